/** Stand-in for libGDX 0.9.6 com.badlogic.gdx.audio.Sound: a loaded sound effect (the backend plays nothing). */
package com.badlogic.gdx.audio;

import com.badlogic.gdx.utils.Disposable;

public interface Sound extends Disposable {
	long play(float volume);

	long loop(float volume);

	void stop();

	void dispose();
}
