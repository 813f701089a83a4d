/** Stand-in for libGDX 0.9.6 com.badlogic.gdx.Files: internal and local file handles. */
package com.badlogic.gdx;

import com.badlogic.gdx.files.FileHandle;

public interface Files {
	enum FileType { Internal, Local }

	FileHandle internal(String path);

	FileHandle local(String path);
}
