package com.zalsano.welder.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Draws a set of digits where the total width is fit to a set area and each digit has
 * the same width -- no variation between 0 and 1, for example.  This also disables alpha,
 * as that creates other problems.
 *
 */
public class NumberMeter extends DisplayMeter
{
  /** Strings to pull from */
  private String[] digitBuffer;

  /** Color of the value digits */
  protected Color drawColor;
  /** Don't draw at all? */
  private boolean disabled;

  /** Number of digits to draw on the meter */
  private final int maxDigits;
  private static final String zeroString = "0";
  private boolean showEmptyDigits;

  /**
   * digits fixes how many digit cells are laid out across the width.
   */
  public NumberMeter(final String name, final String fontName, final int digits)
  {
    super(name, fontName);
    maxDigits = digits;
    showEmptyDigits = true;

    drawColor = Color.WHITE;
    digitBuffer = new String[maxDigits];
  }

  /**
   * Only the first maxDigits characters are copied. Cells beyond the current length may hold older
   * digits, but draw reads no further than valueStringLength.
   */
  @Override
  protected void setValueString(final int aValue)
  {
    super.setValueString(aValue);

    // Copy chars from value string to digit buffer
    int length = Math.min(maxDigits, valueString.length());
    for (int i=0;i<length;++i)
    {
      digitBuffer[i] = valueString.substring(i, i+1);
    }
  }

  @Override
  public void draw(SpriteBatch batch, float parentAlpha)
  {
    if ((valueString != null) && !disabled)
    {
      // With padding on and 5 digits, the value 42 draws three gray zeros followed by "4" and "2".
      // Each cell is width/5 wide, and each glyph is centered in its cell by (cell -
      // digitWidth)/2.
      final int numDigitsVisible = (showEmptyDigits ? maxDigits : Math.min(maxDigits, valueStringLength));
      // Draw centered in rectangular area, zero padded left!
      float spacePerDigit = width / numDigitsVisible;
      // This goes negative when the value has more characters than maxDigits. Only the leading
      // maxDigits characters are then drawn.
      int blankDigitsToDraw = numDigitsVisible - valueStringLength;
      int valueDigitsDrawn = 0;
      for (int i=0;i<numDigitsVisible;++i)
      {
        // Draw digits and update x-coord as we go
        String charString = zeroString;
        if (blankDigitsToDraw > 0)
        {
          font.setColor(Color.GRAY);
          --blankDigitsToDraw;
        }
        else
        {
          font.setColor(drawColor);
          charString = digitBuffer[valueDigitsDrawn];
          ++valueDigitsDrawn;
        }

        final float offsetX = (i * spacePerDigit);
        final float centerX = (spacePerDigit - digitWidth) / 2f;
        final float drawX = x + offsetX + centerX;
        font.draw(batch, charString, drawX, y);
      }
    }
  }

  /**
   * Stops drawing the gray zero padding in front of the value.
   */
  public void hideEmptyDigits()
  {
    showEmptyDigits = false;
  }

  /**
   * Don't draw anything.
   */
  public void disable()
  {
    disabled=true;
  }

  /**
   * Draw again
   */
  public void enable()
  {
    disabled=false;
  }
}
