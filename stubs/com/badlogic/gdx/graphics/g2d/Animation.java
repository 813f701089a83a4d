/** Stand-in for libGDX 0.9.6 com.badlogic.gdx.graphics.g2d.Animation: key frame selection by state time. */
package com.badlogic.gdx.graphics.g2d;

import java.util.List;

public class Animation {
	final TextureRegion[] keyFrames;
	final float frameDuration;

	public Animation(float frameDuration, List<? extends TextureRegion> keyFrames) {
		this.frameDuration = frameDuration;
		this.keyFrames = keyFrames.toArray(new TextureRegion[0]);
	}

	public TextureRegion getKeyFrame(float stateTime, boolean looping) {
		int frame = (int)(stateTime / frameDuration);
		return keyFrames[looping ? frame % keyFrames.length : Math.min(keyFrames.length - 1, frame)];
	}

	public boolean isAnimationFinished(float stateTime) {
		return (int)(stateTime / frameDuration) > keyFrames.length - 1;
	}
}
