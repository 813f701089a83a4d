/*
 * Confirms using a wrench, with a localized message and a cancel, OK and suppress footer.
 */
package com.zalsano.welder.popup;

import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.zalsano.welder.Welder;

public class ConfirmPopupWrenchUse extends ConfirmPopup
{	
	public ConfirmPopupWrenchUse()
	{
		// Starts suppressed by default, unlike the popups here that set false.
		setDefaultSuppressionState(true);
	}
	
	@Override
	public void createContent(PopupManager mgr, Table contentTable)
	{
		useAlertHeader();
		addTextRow(contentTable, Welder.strings.get("alert_usewrench"), false);		
		setFooterType(PopupFooterType.CANCEL_OK_SUPPRESS);
	}
}
