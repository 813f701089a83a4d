/*
 * Base actor for a numeric meter that eases the shown value toward a target over time.
 * setTargetValue either jumps straight to the target or starts an animation whose length grows
 * with the size of the change. act then advances that animation each frame and rewrites
 * valueString, which subclasses draw with the shared font and may mirror by overriding
 * setValueString.
 */
package com.zalsano.welder.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Interpolator;
import com.badlogic.gdx.scenes.scene2d.interpolators.DecelerateInterpolator;
import com.zalsano.welder.Welder;

/**
 * Draws a string of chars (or any drawable, theoretically)
 *
 */
public abstract class DisplayMeter extends Actor
{
  /** Animated counter interpolator */
  private Interpolator interp = DecelerateInterpolator.$();
  /** Max duration if overshoot amount is high */
  private static final float MAX_DURATION = 5f;

  private float duration;
  private float animTime;
  protected final BitmapFont font;
  protected final float digitWidth, digitHeight;
  protected String valueString;
  private boolean updating;
  /** Difference between current and target values */
  private int valueDelta;
  protected int valueStringLength;

  protected int targetValue;

  /** Current shown value */
  private int currentValue;

  public DisplayMeter(final String name, final String fontName)
  {
    super(name);
    font = Welder.assetMgr.get(fontName, BitmapFont.class);
    // Digits are made fixed width so the width measured from "0" below holds for every digit.
    font.setFixedWidthGlyphs("0123456789");
    BitmapFont.TextBounds bounds = font.getBounds("0");
    digitWidth = bounds.width;
    digitHeight = bounds.height;
    valueString = new String();
  }

  protected void setValueString(final int aValue)
  {
    valueString = Integer.toString(aValue);
    valueStringLength = valueString.length();
  }

  public void setDuration(final float duration)
  {
    this.duration = duration;
  }

  public void setTargetValue(final int aValue, boolean animate)
  {
    targetValue = aValue;
    if (animate)
    {
      startAnimation();
    }
    else
    {
      // Jump straight to the new value
      resetAnimVars();
      currentValue = targetValue;
      setValueString(currentValue);
    }
  }

  private void resetAnimVars()
  {
    updating = false;
    duration = 0f;
    animTime = 0f;
    valueDelta = 0;
  }

  /**
   * Each animation starts from currentValue, which changes only when an animation finishes or a
   * jump is made, and covers valueDelta to reach targetValue.
   */
  private void startAnimation()
  {
    // Animate to new value
    resetAnimVars();
    valueDelta = targetValue - currentValue;
    float absDelta = Math.abs(targetValue-currentValue);

    // Increase duration based on value change
    if (absDelta < 30)
    {
      duration = absDelta/30f;
    }
    else if (absDelta < 250)
    {
      duration = 1f + (absDelta/250f);
    }
    else if (absDelta < 5000)
    {
      duration = 2f + 3*(absDelta/5000f);
    }
    else
    {
      duration = MAX_DURATION;
    }

    updating = true;
  }

  /**
   * Returning null keeps the meter out of touch hit testing.
   */
  @Override
  public Actor hit(float x, float y)
  {
    return null;
  }

  @Override
  public void act(float delta)
  {
    super.act(delta);

    if (updating)
    {
      animTime += delta;
      float pct = animTime/duration;

      if (pct > 1f)
      {
        pct = 1f;
      }

      // Interpolated value to display
      int showValue = Math.round(currentValue + valueDelta * interp.getInterpolation(pct));
      setValueString(showValue);

      // Finishing copies targetValue into currentValue, so the next animation starts from here.
      if (pct == 1f)
      {
        currentValue = targetValue;
        setValueString(targetValue);
        updating = false;
      }
    }
  }

  /**
   * @return True if the meter is animating values
   */
  public boolean isAnimating()
  {
    return updating;
  }

  /**
   * @return Duration given to animator
   */
  public float getAnimDuration()
  {
    return duration;
  }
}
