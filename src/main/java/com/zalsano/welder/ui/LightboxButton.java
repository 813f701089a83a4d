/*
 * Sound button whose look toggles between an active and an inactive pair of skin regions, with a
 * text image drawn over the button image. Each button holds its own copy of the named style.
 * setActive edits that copy's up and down regions and reapplies it through setStyle, which also
 * refreshes the overlay from the style's text region.
 */
package com.zalsano.welder.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Scaling;
import com.zalsano.welder.GameSound;

/**
 * Button with an active and an inactive look, plus an overlay text image.
 *
 */
public class LightboxButton extends SoundButton
{
  private boolean active;
  private LightboxButtonStyle style;
  private final Skin skin;
  private final Image text;

  public LightboxButton(final Skin skin, final String styleName)
  {
    // A copy of the skin's style, so that setActive changes this button alone.
    super(new LightboxButtonStyle(skin.getStyle(styleName, LightboxButtonStyle.class)), styleName);
    this.skin = skin;
    // Removes the layout the parent built, so the button image and the text overlay can be added
    // in this order.
    clear();

    text = new Image();
    text.setScaling(Scaling.fit);

    add(getImage());
    add(text);
    setActive(true);

    // Size is taken from the preferred size only after the active style and both children are in
    // place.
    width = getPrefWidth();
    height = getPrefHeight();
  }

  /**
   * Swaps the up and down regions on this button's own style and reapplies it.
   */
  public void setActive(final boolean isActive)
  {
    if (isActive)
    {
      active = true;
      style.regionUp = skin.getRegion("button-active-off");
      style.regionDown = skin.getRegion("button-active-on");
    }
    else
    {
      active = false;
      style.regionUp = skin.getRegion("button-inactive-off");
      style.regionDown = skin.getRegion("button-inactive-on");
    }

    setStyle(style);
  }

  public boolean isActive()
  {
    return active;
  }
  @Override
  public void setStyle(final Button.ButtonStyle style)
  {
    if (!(style instanceof LightboxButtonStyle))
    {
      throw new IllegalArgumentException("style must be a WelderButtonStyle.");
    }

    super.setStyle(style);
    this.style = (LightboxButtonStyle)style;

    // setStyle can run before this constructor assigns text, so the overlay update is skipped
    // then.
    if (text != null)
    {
      updateText();
    }
  }

  private void updateText()
  {
    // A style without a text region leaves the current overlay unchanged.
    if (style.text != null)
    {
      text.setRegion(style.text);
    }
  }

  @Override
  protected void setButtonDefaultSounds()
  {
    sndTouchDown = GameSound.BUTTON_HOME_DOWN;
    sndTouchUp = GameSound.BUTTON_HOME_UP;
  }

  /**
   * Contains additional overlay state for a button, for modifying text.
   *
   */
  static public class LightboxButtonStyle extends ImageButton.ImageButtonStyle
  {
    public TextureRegion text;

    public LightboxButtonStyle()
    {
    }

    public LightboxButtonStyle(final LightboxButtonStyle style)
    {
      super(style.down, style.up, style.checked, style.pressedOffsetX, style.pressedOffsetY, style.unpressedOffsetX,
          style.unpressedOffsetY, style.regionUp, style.regionDown, style.regionChecked);
      text = style.text;
    }
  }
}
