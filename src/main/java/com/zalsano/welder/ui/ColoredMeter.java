package com.zalsano.welder.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.zalsano.welder.Assets;

/**
 * Meter drawn in three layers: background, then the centred number, then the overlay.
 */
public class ColoredMeter extends DisplayMeter {
    TextureRegion bgNormal;
    TextureRegion bgAdd;
    TextureRegion bgSubtract;
    TextureRegion overlay;
    private static final float FONT_OFFSET_Y = 9;

    public ColoredMeter(String name, String fontName, String texRootName) {
        super(name, fontName);

        // cache the various meter texture regions
        TextureAtlas atlas = Assets.getBoardAtlas();
        bgNormal = atlas.findRegion(texRootName + "-bg-normal");
        bgAdd = atlas.findRegion(texRootName + "-bg-add");
        bgSubtract = atlas.findRegion(texRootName + "-bg-subtract");
        // Regions come from the board atlas by name. If the normal background is missing, the size
        // lookup below fails.
        overlay = atlas.findRegion(texRootName + "-overlay");

        // assume that all the images are of equal size
        width = bgNormal.getRegionWidth();
        height = bgNormal.getRegionHeight();
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        // Nothing is drawn until a value string has been set.
        if (valueString != null) {
            drawBackground(batch);

            // draw number over the background, manually padding to center the
            // string
            float padX = (width - valueStringLength * digitWidth) / 2;
            // BitmapFont draws from the top of the text, so adding digitHeight puts the digits'
            // bottom at y plus the offset.
            font.draw(batch, valueString, x + padX, y + digitHeight
                    + FONT_OFFSET_Y);

            // draw overlay picture. it's already padded for centered
            // positioning.
            batch.draw(overlay, x, y);
        }
    }

    private void drawBackground(SpriteBatch batch) {
        // TODO doesn't take into account add or subtract
        TextureRegion bgRegion;

        bgRegion = bgNormal;
        batch.draw(bgRegion, x, y);
    }
}
