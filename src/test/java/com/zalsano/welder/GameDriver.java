package com.zalsano.welder;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.math.Vector2;
import com.zalsano.welder.screen.ScreenGame;
import com.zalsano.welder.screen.ScreenMainMenu;
import com.zalsano.welder.screen.WelderScreen;

/**
 * Drives GoogleStarter under Robolectric as a player does: runs frames on the main looper, touches
 * actors where the layout put them (through the game view's MotionEvents) and presses keys.
 */
public class GameDriver {
	public final ActivityController<GoogleStarter> controller;
	public final GoogleStarter activity;

	public GameDriver() {
		// The game systems are static: drop the last test's game so nothing is queued on its board.
		GameSystems.board = null;
		GameSystems.gametype = null;
		controller = Robolectric.buildActivity(GoogleStarter.class).setup();
		activity = controller.get();
	}

	/** Starts the game and runs it through the splash and launch pages to the home page. */
	public static GameDriver startAtHome() {
		GameDriver d = new GameDriver();
		d.waitFor(d::atHome, 30);
		d.run(1);
		return d;
	}

	public void run(float seconds) {
		for (float t = 0; t < seconds; t += 0.05f) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	/** Runs frames until the condition holds; background tasks get real time too (20 ms a step). */
	public void waitFor(BooleanSupplier condition, float maxSeconds) {
		for (float t = 0; t < maxSeconds; t += 0.1f) {
			if (condition.getAsBoolean()) return;
			run(0.1f);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		if (!condition.getAsBoolean()) throw new AssertionError("timed out after " + maxSeconds + " s");
	}

	public WelderScreen screen() {
		return (WelderScreen) Welder.screenMgr.getScreen();
	}

	public Stage stage() {
		return screen().stage;
	}

	public boolean atHome() {
		return screen() instanceof ScreenMainMenu
				&& ((ScreenMainMenu) screen()).getPageManager().getCurrentPage() != null
				&& ((ScreenMainMenu) screen()).getPageManager().getCurrentPage().getClass().getSimpleName().equals("PageHome")
				&& !((ScreenMainMenu) screen()).getPageManager().isBusy();
	}

	public boolean inGame() {
		return screen() instanceof ScreenGame;
	}

	/** The topmost shown actor with this name, or null. */
	public Actor find(String name) {
		List<Actor> found = new ArrayList<Actor>();
		collect(stage().getRoot(), name, found);
		return found.isEmpty() ? null : found.get(found.size() - 1);
	}

	private static void collect(Group group, String name, List<Actor> found) {
		for (Actor a : group.getActors()) {
			if (!a.visible) continue;
			if (name.equals(a.name)) found.add(a);
			if (a instanceof Group) collect((Group) a, name, found);
		}
	}

	/** Touches the middle of the named actor and lifts the finger, then runs half a second. */
	public void tap(String name) {
		Actor a = find(name);
		if (a == null) throw new AssertionError("no actor shown named " + name);
		tap(a);
	}

	public void tap(Actor a) {
		Vector2 p = toStage(a, a.width / 2, a.height / 2);
		tapAt(p.x, p.y);
	}

	public void tapAt(float stageX, float stageY) {
		int[] s = toScreen(stageX, stageY);
		touch(MotionEvent.ACTION_DOWN, s[0], s[1]);
		run(0.05f);
		touch(MotionEvent.ACTION_UP, s[0], s[1]);
		run(0.5f);
	}

	/** Drags from one stage point to another in small steps. */
	public void drag(float x1, float y1, float x2, float y2) {
		int[] a = toScreen(x1, y1), b = toScreen(x2, y2);
		touch(MotionEvent.ACTION_DOWN, a[0], a[1]);
		for (int i = 1; i <= 10; i++) {
			run(0.02f);
			touch(MotionEvent.ACTION_MOVE, a[0] + (b[0] - a[0]) * i / 10, a[1] + (b[1] - a[1]) * i / 10);
		}
		touch(MotionEvent.ACTION_UP, b[0], b[1]);
		run(0.5f);
	}

	public static Vector2 toStage(Actor a, float x, float y) {
		Vector2 p = new Vector2(x, y);
		for (Actor c = a; c != null; c = c.parent) {
			p.x += c.x;
			p.y += c.y;
		}
		return p;
	}

	/** Stage coordinates to screen pixels (y down), the inverse of the stage camera's unproject. */
	public int[] toScreen(float x, float y) {
		Camera cam = stage().getCamera();
		View v = gameView();
		float w = v.getWidth(), h = v.getHeight();
		int sx = Math.round(((x - cam.position.x) / cam.viewportWidth + 0.5f) * w);
		int sy = Math.round(h - 1 - ((y - cam.position.y) / cam.viewportHeight + 0.5f) * h);
		return new int[] { sx, sy };
	}

	public View gameView() {
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	private void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		gameView().dispatchTouchEvent(e);
		e.recycle();
	}

	public void key(int keyCode) {
		long now = SystemClock.uptimeMillis();
		activity.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0));
		activity.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0));
		run(0.5f);
	}

	public void back() {
		key(KeyEvent.KEYCODE_BACK);
	}
}
