/** Stand-in for libGDX 0.9.6 com.badlogic.gdx.Game: an ApplicationListener forwarding to the current Screen. */
package com.badlogic.gdx;

public abstract class Game implements ApplicationListener {
	private Screen screen;

	public void dispose() {
		if (screen != null) screen.hide();
	}

	public void pause() {
		if (screen != null) screen.pause();
	}

	public void resume() {
		if (screen != null) screen.resume();
	}

	public void render() {
		if (screen != null) screen.render(Gdx.graphics.getDeltaTime());
	}

	public void resize(int width, int height) {
		if (screen != null) screen.resize(width, height);
	}

	/** Hides the old screen, then shows the new one and sizes it to the display. */
	public void setScreen(Screen screen) {
		if (this.screen != null) this.screen.hide();
		this.screen = screen;
		if (screen != null) {
			screen.show();
			screen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		}
	}

	public Screen getScreen() {
		return screen;
	}
}
