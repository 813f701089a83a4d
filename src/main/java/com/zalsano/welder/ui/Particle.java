package com.zalsano.welder.ui;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;
import com.badlogic.gdx.scenes.scene2d.actions.Delay;
import com.badlogic.gdx.scenes.scene2d.actions.FadeOut;
import com.badlogic.gdx.scenes.scene2d.actions.MoveTo;
import com.badlogic.gdx.scenes.scene2d.interpolators.AccelerateInterpolator;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zalsano.welder.GameSystems;
import com.zalsano.welder.WelderGlobals;

/**
 * A particle available for animation off the screen.  These move slightly
 * upwards, and wait for a delay before evaporating.
 *
 */
public class Particle extends Image implements OnActionCompleted
{
  private static final float LIFESPAN = 1.5f;
  public static final float PARTICLE_DELAY_DELTA = 0.5f;

  /**
   * Takes a particle from the HUD pool and gives it the named region.
   */
  public static Particle createInstance(final TextureAtlas atlas, final String texName)
  {
    Particle newParticle = GameSystems.hud.getParticlePool().obtain();
    newParticle.set(atlas, texName);
    return newParticle;
  }

  /**
   * Brings back full opacity, because the fade leaves alpha at 0 before the particle returns to
   * the pool.
   */
  public void reset()
  {
    color.a = 1f;
  }

  /**
   * Sizes the particle to the region's pixel size. A name missing from the atlas makes findRegion
   * return null, and the size lines then throw.
   */
  void set(final TextureAtlas atlas, final String name)
  {
    TextureRegion region = atlas.findRegion(name);
    this.setRegion(region);
    this.width = region.getRegionWidth();
    this.height = region.getRegionHeight();
  }

  /**
   * Causes this particle to slowly evaporate to nothing.
   * Note: after this moment, this particle is officially "dead" and shouldn't
   * be touched.  this object will be recycled.
   * @param delay Time to wait (in seconds) before evaporating
   */
  public void evaporate(final float delay)
  {
    // A delay of exactly zero skips the Delay action and starts at once.
    if (delay == 0f)
    {
      doEvaporate();
    }
    else
    {
      // Stays hidden while waiting, so it appears only when it starts to rise.
      visible = false;
      Action delayAction = Delay.$(delay).setCompletionListener(this);
      this.action(delayAction);
    }
  }

  private void doEvaporate()
  {
    // Evaporate by moving up
    final float travelDelta = WelderGlobals.getTileDim();
    // Rises one tile height over LIFESPAN while fading over the same time. Only the move has a
    // listener, so the particle is freed when the move ends.
    MoveTo moveAction = MoveTo.$(this.x, this.y+travelDelta, LIFESPAN);
    moveAction.setInterpolator(AccelerateInterpolator.$());
    moveAction.setCompletionListener(this);

    FadeOut fadeAction = FadeOut.$(LIFESPAN);
    fadeAction.setInterpolator(AccelerateInterpolator.$());

    this.action(fadeAction);
    this.action(moveAction);
  }

  @Override
  public void completed(Action action)
  {
    // After the delay, the particle is shown and the rise and fade begin. When the move ends, the
    // particle goes back to the pool.
    if (action instanceof Delay)
    {
      // Show again once the delay is over
      this.visible = true;
      doEvaporate();
    }
    else if (action instanceof MoveTo)
    {
      GameSystems.hud.getParticlePool().free(this);
    }
  }
}
