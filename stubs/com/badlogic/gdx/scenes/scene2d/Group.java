/** Stand-in for libGDX 0.9.6 com.badlogic.gdx.scenes.scene2d.Group: actor tree, hit-testing, touch/key routing (no rendering). */
package com.badlogic.gdx.scenes.scene2d;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

public class Group extends Actor {
	protected final List<Actor> children = new ArrayList<Actor>();
	private final Vector2 point = new Vector2();

	public Group() {
	}

	public Group(String name) {
		super(name);
	}

	/** Adds on top, taking the actor from its old parent first. */
	public void addActor(Actor actor) {
		actor.remove();
		children.add(actor);
		adopt(actor);
	}

	public void addActorAt(int index, Actor actor) {
		actor.remove();
		children.add(index, actor);
		adopt(actor);
	}

	private void adopt(Actor actor) {
		actor.parent = this;
		actor.setStage(stage);
		childrenChanged();
	}

	public void removeActor(Actor actor) {
		for (int i = 0; i < children.size(); i++) {
			if (children.get(i) != actor) continue;
			children.remove(i);
			actor.parent = null;
			actor.setStage(null);
			childrenChanged();
			return;
		}
	}

	/** The live child list, index 0 at the bottom. */
	public List<Actor> getActors() {
		return children;
	}

	/** The newest direct child with the name, else a search of child groups in order. */
	public Actor findActor(String name) {
		for (int i = children.size() - 1; i >= 0; i--)
			if (name.equals(children.get(i).name)) return children.get(i);
		for (int i = 0; i < children.size(); i++) {
			Actor child = children.get(i);
			Actor found = child instanceof Group ? ((Group)child).findActor(name) : null;
			if (found != null) return found;
		}
		return null;
	}

	public void clear() {
		for (Actor child : children) {
			child.parent = null;
			child.setStage(null);
		}
		children.clear();
		childrenChanged();
	}

	/** Called whenever a child is added or removed. */
	protected void childrenChanged() {
	}

	@Override
	protected void setStage(Stage stage) {
		super.setStage(stage);
		for (int i = 0; i < children.size(); i++)
			children.get(i).setStage(stage);
	}

	/** Own actions, then every child (visible or not) that is still a child when its turn comes. */
	@Override
	public void act(float delta) {
		super.act(delta);
		for (Actor child : children.toArray(new Actor[children.size()]))
			if (child.parent == this) child.act(delta);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		drawChildren(batch, parentAlpha);
	}

	protected void drawChildren(SpriteBatch batch, float parentAlpha) {
		parentAlpha *= color.a;
		for (int i = 0; i < children.size(); i++) {
			Actor child = children.get(i);
			if (child.visible) child.draw(batch, parentAlpha);
		}
	}

	/** Last-added touchable visible child first, in its coordinates; else this group if strictly inside. */
	@Override
	public Actor hit(float x, float y) {
		for (int i = children.size() - 1; i >= 0; i--) {
			Actor child = children.get(i);
			if (!child.touchable || !child.visible) continue;
			toChildCoordinates(child, x, y, point);
			Actor hit = child.hit(point.x, point.y);
			if (hit != null) return hit;
		}
		return x > 0 && x < width && y > 0 && y < height ? this : null;
	}

	/** Offers the touch to hit children, topmost first; the deepest actor returning true gets the pointer's focus. */
	@Override
	public boolean touchDown(float x, float y, int pointer) {
		if (!touchable || !visible) return false;
		for (int i = children.size() - 1; i >= 0; i--) {
			if (i >= children.size()) continue;
			Actor child = children.get(i);
			if (!child.touchable || !child.visible) continue;
			toChildCoordinates(child, x, y, point);
			float cx = point.x, cy = point.y;
			if (child.hit(cx, cy) == null || !child.touchDown(cx, cy, pointer)) continue;
			if (stage != null && stage.getTouchFocus(pointer) == null) stage.setTouchFocus(child, pointer);
			return true;
		}
		return false;
	}

	/** Forwards to the pointer's focused descendant, in its coordinates (even outside its bounds). */
	@Override
	public void touchUp(float x, float y, int pointer) {
		Actor focus = stage == null ? null : stage.getTouchFocus(pointer);
		if (toDescendant(focus, x, y, point)) focus.touchUp(point.x, point.y, pointer);
	}

	@Override
	public void touchDragged(float x, float y, int pointer) {
		Actor focus = stage == null ? null : stage.getTouchFocus(pointer);
		if (toDescendant(focus, x, y, point)) focus.touchDragged(point.x, point.y, pointer);
	}

	@Override
	public boolean keyDown(int keycode) {
		Actor focus = keyTarget();
		return focus != null && focus.keyDown(keycode);
	}

	@Override
	public boolean keyUp(int keycode) {
		Actor focus = keyTarget();
		return focus != null && focus.keyUp(keycode);
	}

	@Override
	public boolean keyTyped(char character) {
		Actor focus = keyTarget();
		return focus != null && focus.keyTyped(character);
	}

	private Actor keyTarget() {
		Actor focus = stage == null ? null : stage.getKeyboardFocus();
		return isAncestorOf(focus) ? focus : null;
	}

	boolean isAncestorOf(Actor actor) {
		for (; actor != null; actor = actor.parent)
			if (actor.parent == this) return true;
		return false;
	}

	private boolean toDescendant(Actor actor, float x, float y, Vector2 out) {
		if (actor == null || actor.parent == null) return false;
		if (actor.parent == this) {
			toChildCoordinates(actor, x, y, out);
			return true;
		}
		if (!toDescendant(actor.parent, x, y, out)) return false;
		toChildCoordinates(actor, out.x, out.y, out);
		return true;
	}

	/** Parent coordinates to the child's, honouring position, origin, scale and rotation. */
	public static void toChildCoordinates(Actor child, float x, float y, Vector2 out) {
		if (child.rotation == 0 && child.scaleX == 1 && child.scaleY == 1) {
			out.x = x - child.x;
			out.y = y - child.y;
			return;
		}
		x -= child.x + child.originX;
		y -= child.y + child.originY;
		if (child.rotation != 0) {
			double r = Math.toRadians(-child.rotation);
			float cos = (float)Math.cos(r), sin = (float)Math.sin(r), rx = x * cos - y * sin;
			y = x * sin + y * cos;
			x = rx;
		}
		out.x = x / child.scaleX + child.originX;
		out.y = y / child.scaleY + child.originY;
	}
}
