/*
 * Names each score or bonus particle by its region in the particle atlas and hands out pooled
 * Particle actors showing that region.
 */
package com.zalsano.welder.ui;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.zalsano.welder.GameSystems;

/**
 * Maps values to image files in the particle atlas.
 *
 */
public enum ScoreParticle
{
  NO_PTS("bonus-no-pts"),
  NO_PTS_TOXIC("bonus-no-pts-toxic"),
  BONUS_ADD5("bonus-plus5"),
  BONUS_ADD10("bonus-plus10"),
  BONUS_ADD15("bonus-plus15"),
  BONUS_ADD20("bonus-plus20"),
  BONUS_ADD30("bonus-toxic-plus30"),
  BONUS_MULT2("bonus-x2"),
  BONUS_MULT3("bonus-x3"),
  BONUS_MULT4("bonus-x4"),

  // Gigawatt Particles
  GIGAWATT_2("bonus-gw-plus2"),
  GIGAWATT_4("bonus-gw-plus4"),
  GIGAWATT_8("bonus-gw-plus8"),
  GIGAWATT_10("bonus-gw-plus10"),
  GIGAWATT_20("bonus-gw-plus20"),
  GIGAWATT_30("bonus-gw-plus30"),
  GIGAWATT_40("bonus-gw-plus40"),
  GIGAWATT_50("bonus-gw-plus50"),
  GIGAWATT_80("bonus-gw-plus80"),
  GIGAWATT_100("bonus-gw-plus100"),
  GIGAWATT_200("bonus-gw-plus200");

  /** Name in the particle atlas */
  final String texName;

  ScoreParticle(final String texName)
  {
    this.texName = texName;
  }

  /**
   * Reuses a Particle from the HUD's shared pool and sets its region and size from the atlas.
   * Calling evaporate on it frees it back to the pool once its upward move finishes.
   */
  public Particle createInstance(final TextureAtlas atlas)
  {
    Particle newParticle = GameSystems.hud.getParticlePool().obtain();
    newParticle.set(atlas, texName);
    return newParticle;
  }
}
