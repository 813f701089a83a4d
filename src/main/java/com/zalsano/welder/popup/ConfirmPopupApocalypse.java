/*
 * Confirms a swap activation. In sandbox mode it shows a fixed message; otherwise the message
 * carries the current cost, the next cost and the gigawatt balance. An icon follows below the
 * message, with an activate footer.
 */
package com.zalsano.welder.popup;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.zalsano.welder.GameSystems;
import com.zalsano.welder.GameType;
import com.zalsano.welder.Welder;
import com.zalsano.welder.ui.LabelType;
import com.zalsano.welder.ui.SharedUI;

public class ConfirmPopupApocalypse extends ConfirmPopup 
{
	@Override
	public void createContent(PopupManager mgr, Table contentTable)
	{
		final String msg;

		if (GameSystems.gametype == GameType.SANDBOX)
		{
			msg = Welder.strings.get("alert_ASactivate_sandbox");
		}
		else
		{
			final int cost = Welder.gigawattMgr.getApocSwapCost();
			final int nextApocCost = Welder.gigawattMgr.getNextApocSwapCost();
			final int numGigawatts = Welder.gigawattMgr.getNumGigawatts();
			// Arguments fill the message in this order: current cost, next cost, balance; e.g.
			// costs 3 and 5 with 10 held pass (3, 5, 10).
			msg = Welder.strings.get("alert_ASactivate", cost, nextApocCost, numGigawatts);
		}

		final Label line1 = SharedUI.createWrappedLabel(msg, LabelType.SMALL);
		line1.setAlignment(1);

		final Image image = new Image(mgr.getAtlas().findRegion("ui-as-boardcover-icon@2x"));

		contentTable.defaults().pad(10).align(1);
		// The message row fills the width, with a 20-unit top pad and a label 400 units wide.
		contentTable.row().fillX().padTop(20);
		contentTable.add(line1).width(400);
		// The image row is fixed at 100 by 93 units.
		contentTable.row().width(100).height(93);
		contentTable.add(image);

		setFooterType(PopupFooterType.ACTIVATE);
	}
}
