package com.zalsano.welder.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;

/**
 * Used to implement text buttons without the hassles of styles, etc.
 *
 */
public class DummyButton extends Actor
{
  private ClickListener clickListener;

  public DummyButton(final String name)
  {
    super(name);
  }

  /**
   * Returning true only when a listener is set lets the button receive the matching touchUp.
   */
  @Override
  public boolean touchDown(float x, float y, int pointer)
  {
    return (clickListener != null);
  }

  /**
   * Releasing outside the bounds cancels the click.
   */
  @Override
  public void touchUp(float x, float y, int pointer)
  {
    if ((hit(x, y) != null) && (clickListener!=null))
    {
      clickListener.click(this, x, y);
    }
  }

  @Override
  public void touchDragged(float x, float y, int pointer)
  {
    // can't drag this button
  }

  @Override
  public void draw (SpriteBatch batch, float parentAlpha)
  {
    // This draws nothing -- it just provides an action bounding box
  }

  public void setClickListener(final ClickListener clickListener)
  {
    this.clickListener = clickListener;
  }

  /**
   * The bounds are strict, so a touch exactly on an edge misses.
   */
  @Override
  public Actor hit (float x, float y)
  {
    return (x > 0 && x < width && y > 0 && y < height) ? this : null;
  }
}
