/*
 * Tutorial popup pairing a wrapped text line with the basic animation in a single row.
 */
package com.zalsano.welder.popup;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.zalsano.welder.FlurryEvent;
import com.zalsano.welder.Welder;
import com.zalsano.welder.ui.SharedUI;
import com.zalsano.welder.ui.StageAnimation;

public class AlertPopupTapTap extends AlertPopup 
{
	@Override
	public void createContent(PopupManager mgr, Table contentTable)
	{
		// The logging sits in createContent, so it fires when content is built rather than at
		// construction.
		Welder.flurry.logGameState(FlurryEvent.GAME_TAPTAP);
		
		useAlertHeader();
		
		final Label line1 = SharedUI.createWrappedLabel(Welder.strings.get("tutorial_taptap_4"));
		line1.setAlignment(8);
		
		final StageAnimation anim = createPopupAnimation("basic");
		anim.width = 260;
		anim.height = 190;
		
		contentTable.row().padTop(40);
		// The text is fixed at 180 units wide with a 30-unit left pad, and the 260 by 190
		// animation takes the cell to its right.
		contentTable.add(line1).width(180).padLeft(30);
		contentTable.add(anim);
	}
}
