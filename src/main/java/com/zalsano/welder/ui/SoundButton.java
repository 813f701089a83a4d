/*
 * Wraps a scene2d image button so every press and release plays a sound through the shared sound
 * manager. Each button carries its own down and up sounds, starting from the restart-button pair
 * unless changed with setButtonSounds. A static override pair, once set with setOverrideSounds,
 * replaces those per-button sounds for every button that has not opted out with setIgnoreOverride.
 */
package com.zalsano.welder.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.zalsano.welder.GameSound;
import com.zalsano.welder.Welder;

public class SoundButton extends ImageButton {

    /**
     * Per-button sounds, used when no override applies or the button ignores overrides.
     */
    protected GameSound sndTouchDown;
    protected GameSound sndTouchUp;
    protected boolean ignoreOverride;
    /**
     * Static, so one setOverrideSounds call affects all instances at once.
     */
    private static GameSound sndDownOverride;
    private static GameSound sndUpOverride;
    /**
     * Once set, forces the pressed look on every later draw.
     */
    private boolean lockInPressedState;

    public SoundButton(ImageButtonStyle style, String name) {
        super(style, name);
        // Runs from the constructor, so a subclass override of setButtonDefaultSounds executes
        // before that subclass's own field initializers.
        setButtonDefaultSounds();
    }
    
    public SoundButton(Skin skin, String name) {
        super(skin.getStyle(name, ImageButtonStyle.class), name);
        setButtonDefaultSounds();
    }

    @Override
    public void draw (SpriteBatch batch, float parentAlpha) {
        // Reasserted each frame because the base button updates isPressed from touch events.
        if (lockInPressedState) {
            isPressed = true;
        }

        super.draw(batch, parentAlpha);
    }

    @Override
	public boolean touchDown(float x, float y, int pointer) {
		// No sound plays when the base class rejects the touch.
		if (!super.touchDown(x, y, pointer)) return false;
		if (!ignoreOverride && hasOverride()) {
            Welder.soundMgr.playSoundEffect(sndDownOverride);
        } else {
            Welder.soundMgr.playSoundEffect(sndTouchDown);
        }
        return true;
	}

	@Override
	public void touchUp(float x, float y, int pointer) {
        super.touchUp(x, y, pointer);
        if (!ignoreOverride && hasOverride()) {
            Welder.soundMgr.playSoundEffect(sndUpOverride);
        } else {
            Welder.soundMgr.playSoundEffect(sndTouchUp);
        }
	}
	
	private boolean hasOverride() {
        // Only the down sound decides whether an override is active.
        return (sndDownOverride != null);
    }
	
	public static void setOverrideSounds(GameSound sndDefDown, GameSound sndDefUp) {
        sndDownOverride = sndDefDown;
        sndUpOverride   = sndDefUp;
    }
	
	public void setIgnoreOverride(boolean ignore) {
        ignoreOverride = ignore;
    }

	protected void setButtonDefaultSounds() {
	    sndTouchDown = GameSound.BUTTON_RESTART_DOWN;
		sndTouchUp = GameSound.BUTTON_RESTART_UP;
	}
	
	public void setButtonSounds(GameSound sndDown, GameSound sndUp) {
	    sndTouchDown = sndDown;
	    sndTouchUp = sndUp;
	}

    /**
     * Nothing in this class clears the flag again.
     */
    public void lockInPressedState() {
        this.lockInPressedState = true;
    }
}
