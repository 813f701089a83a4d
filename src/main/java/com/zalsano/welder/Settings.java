/*
 * Parses an internal asset file as JSON into a new instance of the given class, using one shared
 * libGDX Json reader.
 */
package com.zalsano.welder;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;

public class Settings {
	public static final String SETTING_FOLDER_PREFIX = "settings/";
	
	private static Json json = new Json();

	static <T> T load(String path, Class<T> type) {
		FileHandle file = Gdx.files.internal(path);
		return json.fromJson(type, file);
	}
}
