/*
 * Bundles one actor with one action; the constructor stores both references as given.
 */
package com.zalsano.welder.screen;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

class PendingAction {
	Actor actor;
	Action action;
	public PendingAction(Actor actor, Action action) {
		this.actor = actor;
		this.action = action;
	}
}
