/** Stand-in for libGDX 0.9.6 com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver. */
package com.badlogic.gdx.assets.loaders.resolvers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;

public class InternalFileHandleResolver implements FileHandleResolver {
	public FileHandle resolve(String fileName) {
		return Gdx.files.internal(fileName);
	}
}
