/*
 * Tutorial popup for toxic tiles: a title, the toxic letter tile from the shared tile atlas, a
 * wrapped text line, and a nested table that pairs a second text line with the wrench image.
 */
package com.zalsano.welder.popup;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.zalsano.welder.Assets;
import com.zalsano.welder.Welder;
import com.zalsano.welder.ui.SharedUI;

public class AlertPopupIntroToxic extends AlertPopup
{
	@Override
	public void createContent(PopupManager mgr, Table contentTable)
	{
		setHeaderText(Welder.strings.get("tutorial_header"));
		
		final Label title = SharedUI.createTitle("tutorial_toxic_36");
		
		final TextureAtlas tileAtlas = Assets.getTileAtlas();
		final Image tileImage = new Image(tileAtlas.findRegion("letter-toxic-e"));
		final Image wrench = new Image(mgr.getAtlas().findRegion("alert-wrench-iphone"));
		
		final Label line1 = SharedUI.createWrappedLabel(Welder.strings.get("tutorial_toxic_35a"));
		line1.setAlignment(8);
		final Label line2 = SharedUI.createWrappedLabel(Welder.strings.get("tutorial_toxic_35b"));
		line2.setAlignment(8);
		
		// The nested table holds the second line and the wrench side by side in one row, with the
		// text taking the spare width.
		final Table wrenchTable = new Table();
		wrenchTable.row().fillX();
		wrenchTable.add(line2).expandX().padLeft(21).padRight(10);
		// The wrench cell is fixed to the image's own width, rounded to whole units, so the text
		// column cannot squeeze it.
		wrenchTable.add(wrench).width(Math.round(wrench.width)).padRight(21);
		// Packing sizes the nested table to its content before it is added as a single cell.
		wrenchTable.pack();
		
		contentTable.defaults().pad(4);
		contentTable.row().expandX();
		contentTable.add(title);
		contentTable.row();
		contentTable.add(tileImage);
		setTextCell(contentTable.row(), 25);
		contentTable.add(line1);
		// Zero top and bottom padding keeps the wrench row directly under the first line.
		contentTable.row().padTop(0).padBottom(0);
		contentTable.add(wrenchTable).fillX();
	}
}
