/*
 * Plays a looping spinner animation taken from the spinner atlas's "frame" regions at 0.05 seconds
 * per frame. act advances the clock and draw picks the matching frame, centering it in the actor's
 * bounds. The actor is sized from the first frame and never receives touches.
 */
package com.zalsano.welder.ui;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zalsano.welder.Assets;
import com.zalsano.welder.Welder;

public class SpinnerActor extends Actor {
    private Animation anim;
    private float animTime;

    public SpinnerActor() {
        loadAnimation();
    }

    private void loadAnimation() {
        anim = new Animation(0.05f,
                             Welder.assetMgr.get(Assets.SPINNER_ATLAS).findRegions("frame"));
        TextureRegion firstFrame = anim.getKeyFrame(0, false);
        // Sized once from frame 0; later frames of another size are centered by draw rather than
        // resizing the actor.
        this.width  = firstFrame.getRegionWidth();
        this.height = firstFrame.getRegionHeight();
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        TextureRegion frame = anim.getKeyFrame(animTime, true);
        // Centers the frame: for a 64-wide actor and 48-wide frame, drawX = x + 8.
        float drawX = x + (width  - frame.getRegionWidth())  / 2.0f;
        float drawY = y + (height - frame.getRegionHeight()) / 2.0f;

        batch.draw(frame, drawX, drawY);
    }

    @Override
    public Actor hit(float x, float y) {
        /* no hit detection */
        return null;
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        animTime += delta;
    }
}
