package com.zalsano.welder.popup;

import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;

/**
 * One already-localized message. The string key only names the suppression preference, so each
 * key can be suppressed on its own.
 */
public class AlertPopupGeneric extends AlertPopup
{
	private final String key;
	private final String msg;

	public AlertPopupGeneric(String key, String msg)
	{
		this.key = key;
		this.msg = msg;
	}

	@Override
	protected void createContent(PopupManager mgr, Table contentTable)
	{
		addTextRow(contentTable, msg, false);
	}

	@Override
	public String getPrefKey()
	{
		return Popup.buildGenericPrefKey(getClass(), key);
	}
}
