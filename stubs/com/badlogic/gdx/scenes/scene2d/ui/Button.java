/** Stand-in for libGDX 0.9.6 com.badlogic.gdx.scenes.scene2d.ui.Button: a Table whose click toggles isChecked before
 * telling the user's listener; its "up" patch is the table background (no rendering). */
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;

public class Button extends Table {
	ButtonStyle style;
	boolean isChecked;
	private ClickListener listener;

	public Button(ButtonStyle style, String name) {
		super(name);
		setStyle(style);
		super.setClickListener(new ClickListener() {
			public void click(Actor actor, float x, float y) {
				isChecked = !isChecked;
				if (listener != null) listener.click(actor, x, y);
			}
		});
	}

	public void setStyle(ButtonStyle style) {
		this.style = style;
		// Only up ever becomes the background and the offsets are never read; libGDX's Button
		// shows down or checked by state and shifts by the pressed offsets.
		setBackground(style.up);
	}

	@Override
	public void setClickListener(ClickListener listener) {
		this.listener = listener;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public static class ButtonStyle {
		public NinePatch down, up, checked;
		public float pressedOffsetX, pressedOffsetY, unpressedOffsetX, unpressedOffsetY;

		public ButtonStyle() {
		}

		ButtonStyle(NinePatch down, NinePatch up, NinePatch checked, float pressedOffsetX, float pressedOffsetY,
			float unpressedOffsetX, float unpressedOffsetY) {
			this.down = down;
			this.up = up;
			this.checked = checked;
			this.pressedOffsetX = pressedOffsetX;
			this.pressedOffsetY = pressedOffsetY;
			this.unpressedOffsetX = unpressedOffsetX;
			this.unpressedOffsetY = unpressedOffsetY;
		}
	}
}
