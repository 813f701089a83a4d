/*
 * A horizontal slider widget that draws a filled track to the left of the knob, a plain track to
 * the right, and the knob itself, using images from a ColoredSliderStyle. Touches on pointer 0
 * move the knob, and each touch event turns the x position into value and notifies the listener.
 * getValue rounds value down to a multiple of steps. draw recomputes the knob position from value
 * every frame, so setValue needs no other call to move the knob.
 */
package com.zalsano.welder.ui;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;

public class ColoredSlider extends Widget {
	private float min, max, steps;
	private float sliderPos, value;
	private boolean isDragging;
	private ValueChangedListener listener = null;
	private ColoredSliderStyle style;
	
	public static interface ValueChangedListener{
		public void changed(ColoredSlider slider, float value);
	}
	
	public static class ColoredSliderStyle
	{
		NinePatch slider;
		TextureRegion knob;
		NinePatch sliderOn;
		
		public ColoredSliderStyle(){};
		public ColoredSliderStyle (NinePatch slider, NinePatch sliderOn, TextureRegion knob) {
			this.slider = slider;
			this.knob = knob;
			this.sliderOn = sliderOn;
		}
	}
	
	public ColoredSlider(Skin skin)
	{
		// 100 steps across the range 0 to 1; steps is the size of one step.
		this(0, 1, 1f / 100, skin);
	}
	
	public ColoredSlider(float min, float max, float steps, Skin skin)
	{
		this(min, max, steps, skin.getStyle(ColoredSliderStyle.class));
	}
	
	public ColoredSlider(float min, float max, float steps, ColoredSliderStyle style)
	{
		this(min, max, steps, style, null);
	}

	public ColoredSlider(float min, float max, float steps, ColoredSliderStyle style, String name) {
		super(name);
		
		if (min > max) throw new IllegalArgumentException("min must be > max: " + min + " > " + max);
		if (steps < 0) throw new IllegalArgumentException("steps must be > 0: " + steps);
		setStyle(style);
		this.min = min;
		this.max = max;
		this.steps = steps;
		value = min;
		// setStyle must run before these lines, because getPrefHeight reads the style's knob and
		// track.
		width = getPrefWidth();
		height = getPrefHeight();
	}
	
	public void setStyle (ColoredSliderStyle style) {
		if (style == null) throw new IllegalArgumentException("style cannot be null.");
		this.style = style;
		// The preferred height depends on the style's images, so enclosing layouts are asked to
		// measure again.
		invalidateHierarchy();
	}
	
	public ColoredSliderStyle getStyle () {
		return style;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		NinePatch slider;
		TextureRegion knob;
		NinePatch sliderOn;
	
		slider = style.slider;
		knob = style.knob;
		sliderOn = style.sliderOn;

		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		// Example: width 140, knob 20, range 0..1, value 0.5 gives sliderPos (140 - 20) × 0.5 =
		// 60. The clamps keep the knob within 0..width - knob width.
		sliderPos = (value - min) / (max - min) * (width - knob.getRegionWidth());
		sliderPos = Math.max(0, sliderPos);
		sliderPos = Math.min(width - knob.getRegionWidth(), sliderPos);
		// The track is centred vertically, and the int cast rounds the offset down to a whole
		// pixel.
		float y = this.y + (int)((height - slider.getTotalHeight()) * 0.5f);
		// The filled track runs to the knob's centre and the plain track starts there, so the
		// split lies under the knob. With sliderPos 60 and knob 20, the filled track is 70 wide
		// and the plain one starts at x + 70 and is 70 wide.
		float sliderOnWidth = knob.getRegionWidth() / 2;
		boolean drawOnSlider = true;
		boolean drawSlider = true;
		float sliderOnW = sliderPos + sliderOnWidth;
		float sliderW = width - sliderPos - sliderOnWidth;
		float sliderX = this.x + sliderPos + sliderOnWidth;
		
		// At either end only one track is drawn: at max the filled track spans the whole width,
		// and at min the plain track does.
		if (value >= max) {
			sliderOnW = width;
			drawSlider = false;
		}
		else if (value <= min) {
			drawOnSlider = false;
			sliderX = this.x;
			sliderW = width;
		}
		
		if (drawOnSlider) {
			sliderOn.draw(batch, this.x, y, sliderOnW, slider.getTotalHeight());
		}
		if (drawSlider) {
			slider.draw(batch, sliderX, y, sliderW, slider.getTotalHeight());
		}
		batch.draw(knob, this.x + sliderPos, this.y + (int)((height - knob.getRegionHeight()) * 0.5f));
	}

	@Override
	public boolean touchDown (float x, float y, int pointer) {
		// Only the first pointer is handled. Returning true claims the touch, so the drag and up
		// events follow.
		if (pointer != 0) return false;
		isDragging = true;
		calculatePositionAndValue(x);
		return true;
	}

	@Override
	public void touchUp (float x, float y, int pointer) {
		isDragging = false;
		// Release also updates the value, so the point where the finger lifts sets the final
		// value.
		calculatePositionAndValue(x);
	}

	@Override
	public void touchDragged (float x, float y, int pointer) {
		calculatePositionAndValue(x);
	}

	private void calculatePositionAndValue (float x) {
		TextureRegion knob = style.knob;
		// Centres the knob on the touch point and clamps it, then maps the knob position linearly
		// to value. With width 140 and knob 20, a touch at x 40 gives sliderPos 30 and value
		// 30/120 = 0.25 for range 0..1.
		sliderPos = x - knob.getRegionWidth() / 2;
		sliderPos = Math.max(0, sliderPos);
		sliderPos = Math.min(width - knob.getRegionWidth(), sliderPos);
		value = min + (max - min) * (sliderPos / (width - knob.getRegionWidth()));
		// The listener gets the stepped value from getValue, not the raw one.
		if (listener != null) listener.changed(this, getValue());
	}
	
	public boolean isDragging () {
		return isDragging;
	}

	public void setValueChangedListener (ValueChangedListener listener) {
		this.listener = listener;
	}

	public float getValue () {
		// Floors to the step below: value 0.257 with steps 0.01 gives floor(25.7) × 0.01 = 0.25,
		// give or take float rounding.
		return (float)(Math.floor(value / steps)) * steps;
	}

	public void setValue (float value) {
		if (value < min || value > max) throw new IllegalArgumentException("value must be >= min and <= max: " + value);
		this.value = value;
	}

	public void setRange (float min, float max) {
		// Unlike the constructor, this requires min to be strictly below max. value resets to min
		// and the listener is told.
		if (min >= max) throw new IllegalArgumentException("min must be < max");
		this.min = min;
		this.max = max;
		value = min;
		if (listener != null) listener.changed(this, getValue());
	}
	
	@Override
	public float getPrefWidth () {
		// The width is fixed at 140 whatever the style.
		return 140;
	}

	@Override
	public float getPrefHeight () {
		// The height fits the taller of the knob image and the track.
		return Math.max(style.knob.getRegionHeight(), style.slider.getTotalHeight());
	}

}
