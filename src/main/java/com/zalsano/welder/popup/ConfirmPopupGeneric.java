/*
 * Confirm popup for any caller-supplied message, shown as one text row under the alert header with
 * cancel and OK.
 */
package com.zalsano.welder.popup;

import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;

public class ConfirmPopupGeneric extends ConfirmPopup
{
	private final String msg;
	
	public ConfirmPopupGeneric(String msg)
	{
		this.msg = msg;
		
		// Header and footer are set at construction, so createContent only adds the message.
		useAlertHeader();
		setFooterType(PopupFooterType.CANCEL_OK);
	}
	
	@Override
	public void createContent(PopupManager mgr, Table contentTable)
	{
		addTextRow(contentTable, msg, false);
	}
}
