package com.zalsano.welder.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zalsano.welder.Assets;
import com.zalsano.welder.Welder;

/**
 * Dimming overlay that stretches the UI atlas "black" region over its bounds; colour alpha sets
 * how dark it is.
 */
public class DarkActor extends Actor {

	/**
	 * The UI atlas must already be loaded when this actor is constructed.
	 */
	public TextureRegion dimTexture = Welder.assetMgr.get(
			Assets.UI_ATLAS).findRegion("black");

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// parentAlpha is ignored, so only this actor's own alpha sets the dimming.
		batch.setColor(this.color.r, this.color.g, this.color.b, this.color.a);

		batch.draw(dimTexture, this.x, this.y, this.width, this.height);
	}

	@Override
	public Actor hit(float x, float y) {
		// default is to avoid touch problems with any Actor's on top of this
		// one.
		return null;
	}

}
