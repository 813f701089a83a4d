/** Stand-in for libGDX 0.9.6 com.badlogic.gdx.audio.Music: a streamed music track (the backend plays nothing). */
package com.badlogic.gdx.audio;

import com.badlogic.gdx.utils.Disposable;

public interface Music extends Disposable {
	void play();

	void stop();

	void setLooping(boolean isLooping);

	void setVolume(float volume);

	void dispose();
}
