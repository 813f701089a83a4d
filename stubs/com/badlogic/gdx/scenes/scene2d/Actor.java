/** Stand-in for libGDX 0.9.6 com.badlogic.gdx.scenes.scene2d.Actor: public fields, actions, input hooks (no rendering). */
package com.badlogic.gdx.scenes.scene2d;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public abstract class Actor {
	public String name;
	public float x, y, width, height, originX, originY, scaleX = 1, scaleY = 1, rotation;
	public boolean visible = true, touchable = true;
	public final Color color = new Color(1, 1, 1, 1);
	public Group parent;
	public Stage stage;
	private final List<Action> actions = new ArrayList<Action>();

	public Actor() {
	}

	public Actor(String name) {
		this.name = name;
	}

	public abstract void draw(SpriteBatch batch, float parentAlpha);

	public abstract Actor hit(float x, float y);

	/** Runs the actions; completion listeners may add or remove actions (added ones run this frame). */
	public void act(float delta) {
		for (int i = 0; i < actions.size(); i++) {
			Action a = actions.get(i);
			a.act(delta);
			int j = actions.indexOf(a);
			if (j < 0) {
				i--;
				continue;
			}
			i = j;
			if (a.isDone()) {
				actions.remove(i--);
				a.finish();
			}
		}
	}

	public void action(Action action) {
		action.setTarget(this);
		actions.add(action);
	}

	public void remove() {
		if (parent != null) parent.removeActor(this);
	}

	public Stage getStage() {
		return stage;
	}

	protected void setStage(Stage stage) {
		this.stage = stage;
	}

	public boolean touchDown(float x, float y, int pointer) {
		return false;
	}

	public void touchUp(float x, float y, int pointer) {
	}

	public void touchDragged(float x, float y, int pointer) {
	}

	public boolean touchMoved(float x, float y) {
		return false;
	}

	public boolean keyDown(int keycode) {
		return false;
	}

	public boolean keyUp(int keycode) {
		return false;
	}

	public boolean keyTyped(char character) {
		return false;
	}

	public boolean scrolled(int amount) {
		return false;
	}

	/** Converts stage (root) coordinates to this actor's local coordinates, in place. */
	@Override
	public String toString() {
		return name != null ? name : getClass().getSimpleName();
	}
}
