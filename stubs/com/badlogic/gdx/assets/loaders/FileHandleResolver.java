/** Stand-in for libGDX 0.9.6 com.badlogic.gdx.assets.loaders.FileHandleResolver: maps asset names to files. */
package com.badlogic.gdx.assets.loaders;

import com.badlogic.gdx.files.FileHandle;

public interface FileHandleResolver {
	FileHandle resolve(String fileName);
}
