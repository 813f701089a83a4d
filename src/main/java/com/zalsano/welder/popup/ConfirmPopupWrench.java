/*
 * Confirms spending gigawatts on a wrench, with a message giving cost, balance and next cost over
 * the wrench image, and an activate footer.
 */
package com.zalsano.welder.popup;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.zalsano.welder.Welder;
import com.zalsano.welder.ui.LabelType;

public class ConfirmPopupWrench extends ConfirmPopup
{
	@Override
	public void createContent(PopupManager mgr, Table contentTable)
	{
		setHeaderText(Welder.strings.get("tutorial_wrench_confirm"));
		setHeaderType(LabelType.MEDIUM_WHITE);
		
		final int cost = Welder.gigawattMgr.getWrenchCost();
		final int nextCost = Welder.gigawattMgr.getNextWrenchCost();
		final int numGigawatts = Welder.gigawattMgr.getNumGigawatts();
		
		// The order here is cost, balance, then next cost; e.g. cost 2, balance 8 and next cost 4
		// pass (2, 8, 4).
		final String msg = Welder.strings.get("alert_wrenchactivate", cost, numGigawatts, nextCost);
		final Image wrench = new Image(mgr.getAtlas().findRegion("alert-wrench-iphone"));
		
		addTextRow(contentTable, msg, false);
		
		contentTable.row().pad(0);
		contentTable.add(wrench);
		
		setFooterType(PopupFooterType.ACTIVATE);
	}
}
