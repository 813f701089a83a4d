/*
 * Number meter tied to one swap type that decides on each value change whether it should be
 * active. It disables itself in sandbox games or when the current game type does not allow this
 * swap; otherwise it enables itself and asks the HUD to refresh warning lights and this type's
 * refill button. The warning light pairs a red tint on the meter with showing a pulsing image.
 */
package com.zalsano.welder.ui;

import com.badlogic.gdx.graphics.Color;
import com.zalsano.welder.GameSystems;
import com.zalsano.welder.GameType;
import com.zalsano.welder.SwapType;

public class SwapMeter extends NumberMeter {
    private final SwapType type;
    private final PulsingImage light;

    public SwapMeter(String name, String fontName, int maxDigits, SwapType type, PulsingImage light) {
        super(name, fontName, maxDigits);
        this.type = type;
        this.light = light;
    }

    @Override
    public void setTargetValue(int aValue, boolean animate) {
        super.setTargetValue(aValue, animate);

        // Checked on every value change, so a change of game type takes effect at the next update.
        if (GameSystems.gametype == GameType.SANDBOX || !GameSystems.gametype.isSwapEnabled(type)) {
            this.disable();
        } else {
            this.enable();
            GameSystems.hud.updateWarningLights();
            GameSystems.hud.updateRefillButton(type);
        }
    }

    public void showWarningLight() {
        showWarningLight(false);
    }

    public void showWarningLight(boolean override) {
        // override shows the warning even when this swap type is disabled for the game type.
        if (override || GameSystems.gametype.isSwapEnabled(type)) {
            this.drawColor = Color.RED;
            this.light.show();
        }
    }

    public void hideWarningLight() {
        // Hiding is unconditional and restores the normal white tint.
        this.drawColor = Color.WHITE;
        this.light.hide();
    }
}
