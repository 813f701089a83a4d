package com.zalsano.welder.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;

/**
 * Similar to the Image class, this one is animated between two alphas when shown
 *
 */
public class PulsingImage extends Image
{
  // Increasing alpha in seconds
  private static final float PULSE_DURATION = 0.5f;
  /**
   * Alpha changes by 2 per second, so fading in takes 0.5s and a full pulse takes 1s.
   */
  private static final float INV_DURATION = 1/PULSE_DURATION;
  private float alpha;
  private float direction;

  /**
   * Alpha starts at 0 and rises first once show is called.
   */
  public PulsingImage(TextureRegion region, Scaling scaling, int align, String name)
  {
    super(region, scaling, align, name);
  }

  public void show()
  {
    alpha = 0f;
    direction = 1f;
    visible = true;
  }

  @Override
  public void draw(SpriteBatch batch, float parentAlpha)
  {
    // Call this with our internal alpha instead
    super.draw(batch, alpha);
  }

  @Override
  public void act(float delta)
  {
    super.act(delta);

    // At each end the alpha is clamped and the direction reversed, so it bounces between 0 and 1.
    alpha += direction * (INV_DURATION*delta);
    if (alpha > 1.0f)
    {
      alpha = 1f;
      direction = -1f;
    }
    else if (alpha < 0f)
    {
      alpha = 0f;
      direction = 1f;
    }
  }

  public void hide()
  {
    visible = false;
  }
}
