package com.zalsano.welder.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL11;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.zalsano.welder.Welder;
import com.zalsano.welder.ui.SoundButton;

/**
 * Base screen for a fixed 600x1000 virtual stage, letterboxed on the device with tiled bars
 * filling the cropped margins.
 */
public abstract class WelderScreen implements Screen {
    protected Color backgroundColor = Color.BLACK;
    private Vector2 crop = new Vector2(0, 0);
    protected boolean freezeRender;
    private boolean initialized;
    public Stage stage;

    private static final float TARGET_FPS = 60f;
    /**
     * Frame time is capped at one 60 fps frame, so after a stall actions advance at most about
     * 0.0167 s per frame instead of jumping.
     */
    private static final float MAX_FRAME_DELTA = 1f / TARGET_FPS;

    public WelderScreen() {
        super();

        stage = new Stage(600f, 1000f, false);
    }

    @Override
    public void show() {
        // initialize runs only on the first show of this instance.
        if (!initialized) {
            initialize();
            initialized = true;
        }
    }

    @Override
    public void hide() {
        // release the screen's resources and its assets.
        dispose();
        // dispose runs first, so the stage is torn down before the screen's assets are released.
        unloadAssets();
    }

    @Override
    public void pause() {
        // In the current strategy we affect pausing and resuming though show()
        // and hide().
    }

    @Override
    public void resume() {
        // In the current strategy we affect pausing and resuming though show()
        // and hide().
    }

    @Override
    public void resize(int width, int height) {
        if (stage != null) {
            crop = new Vector2(0, 0);
            boolean scaleProportional = false;
            float wScaledPerPixel, hScaledPerPixel;
            float desiredRatio = 600f / 1000f;
            // For example, 768x1024 gives 0.75, which is wider than the 0.6 target.
            float actualRatio = width / (float) height;

            if (actualRatio > desiredRatio) {
                // scaled height, add width to viewport. scale based on height.
                hScaledPerPixel = height / 1000f;
                // For 768x1024: 1.024 px per unit, so the game area is 614.4 px wide and each side
                // bar is 76.8 px.
                crop.x = (width - 600f * hScaledPerPixel) / 2;
                // The viewport widens to 1000 * 0.75 = 750 units, keeping the full 1000-unit
                // height.
                stage.setViewport(1000f * actualRatio,
                        1000f, scaleProportional);
            } else if (actualRatio < desiredRatio) {
                // scaled width, add height to viewport. scale based on width.
                wScaledPerPixel = width / 600f;
                // For 480x1000: 0.8 px per unit, so the game area is 800 px tall and each bar is
                // 100 px.
                crop.y = (height - 1000f * wScaledPerPixel) / 2;
                stage.setViewport(600f, 1000f,
                        scaleProportional);
            } // else there's nothing to resize

            // Regardless of cropping or expanding the base view of the game
            // the point of intersection between the two axis, the center of
            // the view, is always the same to preserve centered rendering.
            stage.getCamera().position.set(600f / 2,
                    1000f / 2, 0f);
        }
    }

    public void freezeRendering() {
        freezeRender = true;
    }

    protected void clearScreen(GLCommon gl) {
        gl.glClearColor(backgroundColor.r, backgroundColor.g,
                backgroundColor.b, backgroundColor.a);
        gl.glClear(GL11.GL_COLOR_BUFFER_BIT);
    }

    @Override
    public void render(float delta) {
        if (stage != null && !freezeRender) {
            delta = Math.min(delta, MAX_FRAME_DELTA);
            stage.act(delta);
            GLCommon gl = Gdx.graphics.getGLCommon();
            clearScreen(gl);
            stage.draw();
            // hiding crop code in the render method. every screen wants this
            // functionality so do not make them invoke a separate call.
            drawCropRectangles(gl);
        }
    }

    private void drawCropRectangles(GLCommon gl) {
        // disable depth as it is useful when rendering the entire game scene.
        // here we want everything to be visible.
        gl.glDisable(GL11.GL_DEPTH_TEST);

        // Bar positions below are in device pixels taken from Gdx.graphics, not in stage units.
        TextureRegion texRegion = Welder.bgTile.getRegion();
        Welder.bgBatch.begin();
        float width = Welder.bgTile.width;
        float height = Welder.bgTile.height;
        int colCount, rowCount, i;
        float x, y;

        // bottom-top rectangles first
        if (crop.y > 0) {
            colCount = (int) Math.ceil((double) Gdx.graphics.getWidth() / width);
            for (i = 0; i < colCount; ++i) {
                x = i * width;
                // Each bottom tile ends at crop.y, and each top tile starts at the top bar's inner
                // edge.
                Welder.bgBatch.draw(texRegion, x, crop.y - height, width,
                        height);
                Welder.bgBatch.draw(texRegion, x, Gdx.graphics.getHeight()
                        - crop.y, width, height);
            }
        }

        // left-right rectangles next
        if (crop.x > 0) {
            rowCount = (int) Math.ceil((double) Gdx.graphics.getHeight() / height);
            // Rows step downward from the top edge, one tile height at a time.
            y = Gdx.graphics.getHeight() - height; // start from the top
            for (i = 0; i < rowCount; ++i) {
                Welder.bgBatch.draw(texRegion, crop.x - width, y, width, height);
                Welder.bgBatch.draw(texRegion, Gdx.graphics.getWidth() - crop.x,
                        y, width, height);
                y -= height;
            }
        }

        Welder.bgBatch.end();
    }

    @Override
    public void dispose() {
        // The stage is nulled so render and resize skip it from now on.
        if (stage != null) {
            stage.dispose();
            stage = null;
        }

        Welder.soundMgr.stopMusic();
        // Clears the SoundButton overrides so they do not carry over to the next screen.
        SoundButton.setOverrideSounds(null, null);
    }

    abstract protected void initialize();

    abstract public void loadAssets();

    abstract public void unloadAssets();

}
