/*
 * Draws a gauge as one indexed frame from an atlas, chosen from a fill fraction, and flashes it
 * once full. setLevel picks the frame, and reaching the top calls maxOut, which holds the top
 * frame frozen until unfreeze is called. After that, act alternates the top frame with nothing
 * until the blink count runs out. hit returns null, so the gauge never takes touches.
 */
package com.zalsano.welder.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zalsano.welder.GameSound;
import com.zalsano.welder.GameSystems;
import com.zalsano.welder.Welder;

public class ChargeGauge extends Actor {
    final String frameName;
    final TextureAtlas atlas;
    private final int maxLevel;
    private boolean maxedOut;
    private boolean blinkOn;
    private int blinkCount;
    private float blinkTime;
    private int frameIndex;
    private static final float BLINK_DELAY = 0.05f;
    private final static int NUM_DEFAULT_BLINKS = 5;
    private boolean frozen;

    public ChargeGauge(String name, String frameName, TextureAtlas atlas) {
        super(name);

        this.atlas = atlas;
        this.frameName = frameName;

        // The frame count is the number of atlas regions sharing frameName; index 0 draws nothing.
        maxLevel = atlas.findRegions(frameName).size();
    }
    
    public int getDrawIndex()
    {
        if (frozen) {
            return maxLevel;
        } else if (maxedOut) {
            // While blinking, blinkOn selects either the top frame or 0, which draw skips, so the
            // gauge flashes between full and empty.
            return blinkOn ? maxLevel : 0;
        }
        return frameIndex;
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        int drawFrameIndex = getDrawIndex();

        if (drawFrameIndex >= 1) {
            TextureRegion gaugeFrame = atlas.findRegion(frameName,
                    drawFrameIndex);
            batch.draw(gaugeFrame, x, y, gaugeFrame.getRegionWidth(),
                    gaugeFrame.getRegionHeight());
        }
    }

    @Override
    public Actor hit(float x, float y) {
        // default is to avoid touch problems with any Actor's on top of this
        // one.
        return null;
    }
    
    @Override
    public void act(float delta)
    {
    	super.act(delta);
    	
    	if (!frozen && maxedOut) {
    		// When the count reaches zero, blinking stops and draw falls back to frameIndex, still
    		// the top frame after setLevel(1).
    		if (blinkCount < 1) {
    			// Stop blinking
    			maxedOut = false;
    		} else {
    			blinkTime += delta;
    			
    			if (blinkTime > BLINK_DELAY) {
    				blinkOn = !blinkOn;
    				
    				if (blinkOn) {
    					// Worked case with 5 blinks: the toggles go on, off, on and so on, and the
    					// count hits 0 on the ninth toggle, so the flash lasts at least 9 × 0.05 =
    					// 0.45 s.
    					--blinkCount;
    				}
        			
    				blinkTime = 0.0f;
    			}
    		}
    	}
    }

    public void setLevel(float pct) {
        pct = Math.min(1.0f, pct);
        // Example with 10 frames: pct 0.96 rounds to 10 but is pulled back to 9, so only pct of 1
        // or more reaches the top frame and calls maxOut.
        frameIndex = Math.round(maxLevel * pct);
        if (pct < 1.0f && frameIndex >= maxLevel) {
            frameIndex = maxLevel - 1;
        }

        if (frameIndex >= maxLevel) {
            maxOut(NUM_DEFAULT_BLINKS);
        }
    }

    private void maxOut(int numBlinks)
    {
		maxedOut = true;
		blinkCount = numBlinks;
		blinkOn = false;
		blinkTime = 0.0f; 
		frozen = true;
    }
    
    public void unfreeze()
    {
    	frozen = false;
    	
    	// The sound plays only when the gauge was maxed out and the game-state manager reports the
    	// game ready.
    	if (maxedOut && GameSystems.gameStateMgr.isGameReady()) {
    		Welder.soundMgr.playSoundEffect(GameSound.EARN_SWAP_BONUS);
    	}
    }
    
    public void goBerserk()
    {
		// With 99999 blinks the gauge keeps flashing until reset clears maxedOut. The unfreeze
		// call starts the flashing at once.
		maxOut(99999);
		unfreeze();
    }
    
    public void reset()
    {
    	// The blink fields are left as they are, because maxOut sets every one of them before any
    	// new blinking.
    	maxedOut = false;
    	frozen = false;
    	frameIndex = 0;
    }
}
