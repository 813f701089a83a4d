/*
 * Builds a one-row table pairing an uppercased caption in the skin's "default" label style with an
 * uppercased value in its "defaultRed" style, 20 pixels apart.
 */
package com.zalsano.welder.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;

public class StatLabel extends Table {

    public StatLabel(Skin skin, String text, Object value) {
        Label.LabelStyle blackText = skin.getStyle("default", Label.LabelStyle.class);
        Label.LabelStyle redText   = skin.getStyle("defaultRed", Label.LabelStyle.class);

        final String nameString   = text;
        // Any object is accepted and shown via toString; a null value throws here.
        final String valueString  = value.toString();
        Label name = new Label(nameString.toUpperCase(), blackText);
        Label number = new Label(valueString.toUpperCase(), redText);

        this.row();
        this.add(name).padRight(20);
        this.add(number);
    }
}
