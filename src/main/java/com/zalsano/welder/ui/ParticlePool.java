package com.zalsano.welder.ui;

import com.badlogic.gdx.utils.Pool;

/**
 * Pool of HUD particles. A particle is freed from its own action callback while still attached to
 * the HUD, so free takes it off the stage; obtain hands it back fully opaque.
 */
public class ParticlePool extends Pool<Particle>
{
	public ParticlePool(int initialCapacity, int max)
	{
		super(initialCapacity, max);
	}

	@Override
	protected Particle newObject()
	{
		return new Particle();
	}

	@Override
	public Particle obtain()
	{
		Particle particle = super.obtain();
		particle.reset();
		return particle;
	}

	@Override
	public void free(Particle particle)
	{
		particle.remove();
		super.free(particle);
	}
}
