/*
 * Shows a named tutorial animation, falling back to the spinner frames while its texture atlas is
 * still loading. The first loadAnimation call queues the atlas and registers a completion callback
 * that asks the HUD to update all stage animations. updateAnimation then runs loadAnimation again,
 * which now finds the atlas loaded, swaps in the real frames, restarts from time zero, resizes to
 * the new first frame, and invalidates a parent Table so layout uses the new size.
 */
package com.zalsano.welder.ui;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.zalsano.welder.Assets;
import com.zalsano.welder.GameSystems;
import com.zalsano.welder.Welder;
import com.zalsano.welder.screen.LoadingCallback;

public class StageAnimation extends Actor {

    private Animation anim;
    private float animTime;
    /**
     * Asset path built from the animation name; checked on each load to choose spinner or real
     * frames.
     */
    private final String animPath;
    /**
     * When false, draw holds the last frame once the animation ends.
     */
    private final boolean loop;

    /**
     * Play the given stage animation.
     */
    public StageAnimation(String animName, boolean loop) {
        super(animName);
        animPath = SharedUI.buildAnimPath(animName);
        this.loop = loop;
        animTime = 0;
        loadAnimation();
    }

    private void loadAnimation() {
        TextureAtlas animAtlas;

        if (!Welder.assetMgr.isLoaded(animPath)) {
            /* show the spinner until the animation atlas has loaded */
            anim = new Animation(0.05f,
                                 Welder.assetMgr.get(Assets.SPINNER_ATLAS).findRegions("frame"));
            Welder.assetMgr.load(animPath, TextureAtlas.class);
            // Setting a callback here replaces whatever completion callback the asset manager held
            // before.
            Welder.assetMgr.setCompletedCallback(new LoadingCallback() {
                @Override
                public void onLoaded() {
                    GameSystems.hud.updateAllStageAnims();
                }
            });
        } else {
            animAtlas = Welder.assetMgr.get(animPath, TextureAtlas.class);
            // The actor name given to the constructor picks the regions: animName "swap" looks up
            // "tutorial-anim-swap".
            final String frameName = String.format("tutorial-anim-%s", name);
            anim = new Animation(0.05f, animAtlas.findRegions(frameName));
        }

        // Restarting on every load makes the real animation begin at its first frame rather than
        // at the time the spinner had reached.
        restart();
        TextureRegion firstFrame = anim.getKeyFrame(0, false);
        this.width  = firstFrame.getRegionWidth();
        this.height = firstFrame.getRegionHeight();
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        TextureRegion frame = anim.getKeyFrame(animTime, loop);
        float drawX = this.x + ((this.width  - frame.getRegionWidth()) / 2.0f);
        float drawY = this.y + ((this.height - frame.getRegionHeight()) / 2.0f);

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

    public void updateAnimation() {
        loadAnimation();
        // The size may have changed with the new frames, so the owning Table must lay out again.
        if (this.parent instanceof Table) {
            Table parentTable = (Table) this.parent;
            if (parentTable != null) {
                parentTable.invalidate();
            }
        }
    }

    public void restart() {
        animTime = 0;
    }
}
