/*
 * Shows an animated loading spinner sprite. The constructor loads its atlas synchronously, builds
 * an animation from the atlas's "frame" regions at 0.05 s per frame, and sizes the sprite to the
 * first frame. draw keeps its own elapsed time and loops through the frames, and reposition places
 * the sprite a padded distance in from the far corner of an area.
 */
package com.zalsano.welder;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Spinner extends Sprite {

  private static final float PADDING_FACTOR = 1.5f;
  
  private Animation anim;
  private float spinTime;
  
  public Spinner() {
    Welder.assetMgr.load(Assets.SPINNER_ATLAS);
    Welder.assetMgr.finishLoading();
    
    anim = new Animation(0.05f, 
        Welder.assetMgr.get(Assets.SPINNER_ATLAS).findRegions("frame"));
    
    TextureRegion frame = anim.getKeyFrame(0f, false);
    setBounds(0, 0, frame.getRegionWidth(), frame.getRegionHeight());
  }
  
  @Override
  public void draw(SpriteBatch batch, float parentAlpha) {
    spinTime += Gdx.graphics.getDeltaTime();
    TextureRegion keyFrame = anim.getKeyFrame(spinTime, true);

    batch.draw(keyFrame, getX(), getY());
  }
  
  public void unload() {
      Welder.assetMgr.unload(Assets.SPINNER_ATLAS.fileName);
  }

  /**
   * Each axis is inset by 1.5 times the sprite's size. For example, a 32-wide sprite in a 480-wide
   * area gets x = 480 - 48 = 432, leaving a 16-pixel gap beyond its right edge.
   */
  public void reposition(int width, int height) {
    float x = width - (getWidth() * PADDING_FACTOR);
    float y = height - (getHeight() * PADDING_FACTOR);
    setPosition(x, y);
  }
}
