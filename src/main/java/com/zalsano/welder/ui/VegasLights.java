/*
 * Animates the six title letters as a light show: a single lit letter sweeps right, then back
 * left, then all letters blink twice. A bitmask holds which letters are lit, act advances one step
 * every 0.1 seconds, and draw renders only the lit letters at fixed horizontal offsets. One run is
 * 16 steps, about 1.6 seconds; the show stops after two runs unless looping is set. start resets
 * the sequence, lights the first step at once and plays the lights sound.
 */
package com.zalsano.welder.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zalsano.welder.Assets;
import com.zalsano.welder.GameSound;
import com.zalsano.welder.Welder;

public class VegasLights extends Actor {
    public static final String ACTOR_NAME = "vegasLights";

    private static final String TEX_PREFIX = "welder-lighted-title-%s-kindle";
    /**
     * Slots 1 and 4 share the same region, so six slots need only five lookups.
     */
    private static final int NUM_SLOTS = 6;
    private static final int MAX_STEPS = 16;
    private static final int MAX_CYCLES = 2;
    private static final float CYCLE_INTERVAL = 0.1f;

    private TextureRegion slotTex[];
    private float slotWidth[];
    /**
     * Bit i lit means slot i is drawn; only bits 0 to 5 are read.
     */
    private byte showMask; /* bit set corresponds to slot index */
    private int step;
    /**
     * Time accumulated toward the next step.
     */
    private float cycleTime;
    private boolean loop;
    private boolean running;
    /**
     * Completed 16-step runs; compared against MAX_CYCLES only when not looping.
     */
    private int cycleNum;

    public VegasLights() {
        super(ACTOR_NAME);
        TextureAtlas atlas = Assets.getBoardAtlas();

        slotTex = new TextureRegion[NUM_SLOTS];
        slotTex[0] = atlas.findRegion(String.format(TEX_PREFIX, "W"));
        slotTex[4] = slotTex[1] = atlas.findRegion(String.format(TEX_PREFIX, "E"));
        slotTex[2] = atlas.findRegion(String.format(TEX_PREFIX, "L"));
        slotTex[3] = atlas.findRegion(String.format(TEX_PREFIX, "D"));
        slotTex[5] = atlas.findRegion(String.format(TEX_PREFIX, "R"));

        /* horizontal advance of each slot */
        slotWidth = new float[NUM_SLOTS];
        // Fixed advances used in place of region widths, so letter spacing stays the same whatever
        // the atlas trims.
        slotWidth[0] = 68;
        slotWidth[4] = slotWidth[1] = 51;
        slotWidth[2] = 50;
        slotWidth[3] = 52;
        slotWidth[5] = 62;
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        if (running) {
            float xOffset = 0;
            for (int slotNum = 0; slotNum < NUM_SLOTS; ++slotNum) {
                TextureRegion tex = slotTex[slotNum];
                final boolean shouldShow = (((showMask >> slotNum) & 0x01) == 1);

                if (shouldShow) {
                    batch.draw(tex, x + xOffset, y, tex.getRegionWidth(), tex.getRegionHeight());
                }
                // Advances even for unlit slots so each letter keeps its place: slot 2 always
                // draws at x + 68 + 51 = x + 119.
                xOffset += slotWidth[slotNum];
            }
        }
    }

    @Override
    public Actor hit(float x, float y) {
        /* no hit detection */
        return null;
    }
    
    private void reset() {
    	step = 0;
    	cycleTime = 0;
    	cycleNum  = 0;
    }

    public void start() {
    	reset();
    	running = true;
    	handleStep(step); /* animation starts immediately */
    	Welder.soundMgr.playSoundEffect(GameSound.VEGAS_LIGHTS);
    }

    public void stop() {
        hideAllLetters();
        running = false;
    }

    public void setLooping(boolean loop) {
        this.loop = loop;
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        if (running) {
            cycleTime += delta;
            if (cycleTime >= CYCLE_INTERVAL) {
                // Reset to zero rather than subtracting the interval, so leftover frame time is
                // dropped and each step lasts at least 0.1 seconds.
                cycleTime = 0;
                ++step;
                // After step 15 the counter reaches 16; the first completed run restarts at step 0
                // and the second stops the show, giving 32 steps in all.
                if (step >= MAX_STEPS) {
                    ++cycleNum;
                    if (loop || (cycleNum < MAX_CYCLES)) {
                        step = 0; /* start over */
                    } else {
                        /* done */
                        stop();
                        // Returns so no step is shown after stop has cleared the letters.
                        return;
                    }
                }
                handleStep(step);
            }
        }
    }

    private void handleStep(int aStep) {
        step %= MAX_STEPS;
        // Steps 0 to 5 light slot 0 through 5 in turn; steps 6 to 10 light slots 4 down to 0, so
        // slot 5 is not lit twice in a row.
        switch (step) {
        /* sweep forward, then back, then blink all letters */
        case 0:
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:  turnOnLetter(step);
                 break;

        case 6:
        case 7:
        case 8:
        case 9:
        // For step 7 this lights slot 3.
        case 10: turnOnLetter(10 - step);
                 break;

        case 11: hideAllLetters();
                 break;
        case 12: showAllLetters();
                 break;
        case 13: hideAllLetters();
                 break;
        case 14: showAllLetters();
                 break;
        case 15: hideAllLetters();
                 break;
        }
    }

    private void showAllLetters() {
        // Sets all eight bits, lighting every one of the six slots.
        showMask = (byte)0xff;
    }

    private void hideAllLetters() {
        showMask = (byte)0x00;
    }

    private void turnOnLetter(int step) {
        // Replaces the mask, so only this one letter is lit: step 3 gives 0b1000.
        showMask = (byte)(1 << step);
    }
}
