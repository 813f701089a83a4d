/*
 * Static lookups shared by the menu, stats, options and social tests: the name of the current
 * main-menu page, a recursive search for visible actors of one type, label texts, the URI of the
 * last view intent, and the latest alert dialog with its title and a button press. page works only
 * while the main-menu screen is shown, because it casts the screen to ScreenMainMenu.
 */
package com.zalsano.welder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import android.app.AlertDialog;
import android.content.Intent;

import org.robolectric.shadows.ShadowAlertDialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.zalsano.welder.screen.ScreenMainMenu;

/** Helpers for the menu, stats, options and social tests: pages, labels, intents, dialogs. */
final class Pages {
	static String page(GameDriver g) {
		return ((ScreenMainMenu) g.screen()).getPageManager().getCurrentPage().getClass().getSimpleName();
	}

	/**
	 * Depth-first search that skips invisible actors together with all their children and appends
	 * matches to out in child order. A matching Group is still searched below.
	 */
	static <T> List<T> all(Group group, Class<T> type, List<T> out) {
		for (Actor a : group.getActors()) {
			if (!a.visible) continue;
			if (type.isInstance(a)) out.add(type.cast(a));
			if (a instanceof Group) all((Group) a, type, out);
		}
		return out;
	}

	/** The text of every shown label. */
	static List<String> texts(GameDriver g) {
		List<String> out = new ArrayList<>();
		try {
			// The label text is read through reflection from Label's declared text field; any
			// reflection failure becomes an AssertionError so the calling test fails.
			Field f = Label.class.getDeclaredField("text");
			f.setAccessible(true);
			for (Label l : all(g.stage().getRoot(), Label.class, new ArrayList<>())) out.add((String) f.get(l));
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		return out;
	}

	/** The URI of the ACTION_VIEW intent the last action started. */
	static String viewed(GameDriver g) {
		// Each call takes one intent off Robolectric's recorded list, so calls must match the taps
		// one to one. The action check fails if the intent is not a view intent.
		Intent i = shadowOf(g.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		return i.getDataString();
	}

	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static String title(AlertDialog d) {
		return String.valueOf(shadowOf(d).getTitle());
	}

	static void press(GameDriver g, AlertDialog d, int button) {
		d.getButton(button).performClick();
		// Half a second of game time lets the click's effects show before the caller checks them.
		g.run(0.5f);
	}
}
