/** Stand-in for libGDX 0.9.6 com.badlogic.gdx.scenes.scene2d.Stage: root group, camera, focus and input dispatch (no rendering). */
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

public class Stage implements InputProcessor {
	private final Group root = new Group("root");
	private final OrthographicCamera camera;
	private final SpriteBatch batch = new SpriteBatch();
	private final Actor[] touchFocus = new Actor[20];
	private Actor keyboardFocus;
	private final Vector2 coords = new Vector2();
	private final Vector3 tmp = new Vector3();

	public Stage(float width, float height, boolean stretch) {
		camera = new OrthographicCamera(width, height);
		root.setStage(this);
		setViewport(width, height, stretch);
	}

	/** Without stretch one side grows to the screen's aspect ratio; the camera is centred on the stage. */
	public void setViewport(float width, float height, boolean stretch) {
		// Without Gdx.graphics the stage keeps the given size, while libGDX always reads the
		// screen size here.
		float sw = Gdx.graphics == null ? 0 : Gdx.graphics.getWidth(), sh = Gdx.graphics == null ? 0 : Gdx.graphics.getHeight();
		if (!stretch && sw > 0 && sh > 0) {
			if (width > height && width / sw <= height / sh) width = sw * height / sh;
			else height = sh * width / sw;
		}
		camera.viewportWidth = width;
		camera.viewportHeight = height;
		camera.position.set(width / 2, height / 2, 0);
	}

	public Camera getCamera() {
		return camera;
	}

	public Group getRoot() {
		return root;
	}

	public void addActor(Actor actor) {
		root.addActor(actor);
	}

	/** Removes the actor from wherever it is in this stage's tree. */
	public void removeActor(Actor actor) {
		if (root.isAncestorOf(actor)) actor.remove();
	}

	public Actor findActor(String name) {
		return root.findActor(name);
	}

	public void act(float delta) {
		root.act(delta);
	}

	public void draw() {
		if (!root.visible) return;
		// Unlike libGDX, this stub neither updates the camera nor sets the batch's projection
		// matrix before drawing.
		batch.begin();
		root.draw(batch, 1);
		batch.end();
	}

	public void dispose() {
		batch.dispose();
	}

	/** Screen pixels (y down) to stage coordinates through the camera. */
	public void toStageCoordinates(int x, int y, Vector2 out) {
		camera.unproject(tmp.set(x, y, 0));
		out.x = tmp.x;
		out.y = tmp.y;
	}

	public void setKeyboardFocus(Actor actor) {
		keyboardFocus = actor;
	}

	public Actor getKeyboardFocus() {
		return keyboardFocus;
	}

	public void setTouchFocus(Actor actor, int pointer) {
		touchFocus[pointer] = actor;
	}

	public Actor getTouchFocus(int pointer) {
		return touchFocus[pointer];
	}

	private void toRoot(int x, int y) {
		toStageCoordinates(x, y, coords);
		Group.toChildCoordinates(root, coords.x, coords.y, coords);
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		touchFocus[pointer] = null;
		toRoot(x, y);
		return root.touchDown(coords.x, coords.y, pointer);
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		if (touchFocus[pointer] == null) return false;
		toRoot(x, y);
		root.touchUp(coords.x, coords.y, pointer);
		touchFocus[pointer] = null;
		return true;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		if (touchFocus[pointer] == null) return false;
		toRoot(x, y);
		root.touchDragged(coords.x, coords.y, pointer);
		return true;
	}

	@Override
	public boolean touchMoved(int x, int y) {
		toRoot(x, y);
		return root.touchMoved(coords.x, coords.y);
	}

	@Override
	public boolean keyDown(int keycode) {
		return root.keyDown(keycode);
	}

	@Override
	public boolean keyUp(int keycode) {
		return root.keyUp(keycode);
	}

	@Override
	public boolean keyTyped(char character) {
		return root.keyTyped(character);
	}

	@Override
	public boolean scrolled(int amount) {
		return root.scrolled(amount);
	}
}
