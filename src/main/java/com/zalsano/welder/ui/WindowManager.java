/*
 * Holds the game's windows in one scene2d group whose child order is drawing order, the last child
 * drawn on top. Panels and popups share the list; the topmost queries scan from the end and the
 * counts scan it all. Adding puts a window on top unless addWindowToBottom inserts it beneath
 * everything.
 */
package com.zalsano.welder.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.zalsano.welder.popup.Popup;
import com.zalsano.welder.screen.Panel;

/* Simple Group that stores all game windows */
public class WindowManager extends Group {

    public void addWindow(Actor actor) {
        this.addActor(actor);
    }

    public void removeWindow(Actor actor) {
        this.removeActor(actor);
    }

    public void addWindowToBottom(Actor actor) {
        this.addActorAt(0, actor);
    }

    public int getNumPanels() {
        int nPanels = 0;
        // Counts exact Panel instances and their subclasses alike, since instanceof is used.
        for (Actor actor : this.getActors()) {
            if (actor instanceof Panel) {
                nPanels++;
            }
        }
        return nPanels;
    }

    public Panel getTopmostPanel() {
        // Scans from the end because the last child is the one drawn on top.
        for (int index = children.size() - 1; index >= 0; --index) {
            Actor actor = children.get(index);
            if (actor instanceof Panel) {
                return (Panel)actor;
            }
        }
        // Null when the group holds no panel.
        return null;
    }

    public int getNumPopups() {
        int nPopups = 0;
        for (Actor actor : this.getActors()) {
            if (actor instanceof Popup) {
                nPopups++;
            }
        }
        return nPopups;
    }

    public Actor getTopmostPopup() {
        for (int index = children.size() - 1; index >= 0; --index) {
            Actor actor = children.get(index);
            if (actor instanceof Popup) {
                return actor;
            }
        }
        return null;
    }

	public boolean hasPopup(Popup popup) {
		for (Actor actor : this.getActors()) {
			// Matches by equals, which for actors not overriding it means the same instance.
			if (actor.equals(popup)) {
				return true;
			}
		}
		return false;
	}

    public void clearPanels() {
        // Walks backwards so removing a child does not shift the indexes still to be visited.
        for (int index = children.size() - 1; index >= 0; --index) {
            Actor actor = children.get(index);
            if (actor instanceof Panel) {
                actor.remove();
            }
        }
    }

    public Actor findActorByClass(Class<?> classType) {
        for (int i = 0; i < children.size(); ++i) {
            Actor actor = children.get(i);
            // Exact class match: subclasses of classType are not found. The bottom-most match is
            // returned first.
            if (actor.getClass().equals(classType)) {
                return actor;
            }
        }

        return null;
    }
}
