/*
 * A SoundButton whose image is tinted gray while pressed and white otherwise, and which clears its
 * default touch sounds.
 */
package com.zalsano.welder.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class DimButton extends SoundButton {

	public DimButton(Skin skin, String styleName) {
		this(skin.getStyle(styleName, ImageButton.ImageButtonStyle.class), styleName);
	}

	public DimButton (ImageButton.ImageButtonStyle buttonStyle, String name) {
		super(buttonStyle, name);
	}

	public DimButton(TextureRegion regionUp, String name) {
		// Only regionUp is given; every other style argument is null or 0.
		super(new ImageButton.ImageButtonStyle(null, null, null, 0, 0, 0, 0, regionUp, null, null), name);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		Color imgColor = getImage().color;
		if(isPressed){
			// The tint is set on every draw because the image's color object is changed in place;
			// setting it only on press would leave the image gray after release.
			imgColor.set(Color.GRAY);
		}else{
			imgColor.set(Color.WHITE);
		}
		super.draw(batch, parentAlpha);
	}
	
	@Override
    protected void setButtonDefaultSounds() {
        sndTouchDown = null;
        sndTouchUp = null;
    }
}
