/**
 * Stand-in for libGDX 0.9.6's com.badlogic.gdx.backends.android.AndroidAudio: sounds and music need their file
 * to exist (GdxRuntimeException otherwise) and play nothing.
 */
package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;

public class AndroidAudio implements Audio {
	private static void load(FileHandle file) {
		if (!file.exists()) throw new GdxRuntimeException("Couldn't load sound/music: " + file.path());
	}

	public Sound newSound(FileHandle file) {
		load(file);
		return new Sound() {
			// The id is always 0, whereas libGDX gives each playing instance its own id.
			public long play(float volume) {
				return 0;
			}

			public long loop(float volume) {
				return 0;
			}

			public void stop() {}

			public void dispose() {}
		};
	}

	public Music newMusic(FileHandle file) {
		load(file);
		return new Music() {
			public void play() {}

			public void stop() {}

			public void setLooping(boolean isLooping) {}

			public void setVolume(float volume) {}

			public void dispose() {}
		};
	}
}
