/*
 * Shows popups through the shared WindowManager and stores per-popup suppression flags as booleans
 * in a preferences file keyed by pref key. addPopup skips suppressed popups and ones the window
 * manager already holds. For the rest it initializes the popup, positions it, and then either
 * shows it immediately or queues it while the board is busy. Queued popups appear only when
 * showPendingPopups is called. Removal goes through Popup.removePopup, so checkbox choices are
 * saved. The back button clicks the first matching named button on the topmost popup.
 */
package com.zalsano.welder.popup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zalsano.welder.Assets;
import com.zalsano.welder.GameSystems;
import com.zalsano.welder.SocialManager;
import com.zalsano.welder.Welder;
import com.zalsano.welder.ui.ConfirmResult;
import com.zalsano.welder.ui.WindowManager;

public class PopupManager {
	private static final String DEBUG_TAG = "PopupManager";
	private final TextureAtlas atlas;
	private final Preferences pref;
	private final WindowManager mWindowMgr;
	private static final String PREF_FILENAME = "welder_popups.xml";
	/**
	 * Holds at most 16 queued popups, and any beyond that are not stored.
	 */
	private final Popup[] pendingPopups;
	private static final int MAX_PENDING_POPUPS = 16;
	private int numPendingPopups;
	/**
	 * Tried in this order, so a popup with both cancel and ok buttons gets cancel.
	 */
	private static String[] backButtonSequence = {
		"cancel",
		"back",
		"tut-back",
		"ok"
	};
	
	public PopupManager() {
		atlas = Assets.getUIAtlas();
		pref = Gdx.app.getPreferences(PREF_FILENAME);

		// Use the WindowManager
		mWindowMgr = Welder.windowMgr;
		pendingPopups = new Popup[MAX_PENDING_POPUPS];
	}

	
	public boolean hasChildren() {
		return (mWindowMgr.getNumPopups() > 0);
	}

	private boolean addPopup(Popup popup, boolean placeAtBottom) {
		return addPopup(popup, placeAtBottom, false);
	}
	
	/**
	 * Try to add a popup to the WindowManager.
	 * 
	 * @param popup
	 *            Popup to attempt to add
	 * @return True if the popup was added, false if not
	 */
	private boolean addPopup(Popup popup, boolean placeAtBottom, boolean forceAlert) {		
		boolean added = false;
		// forceAlert skips the suppression check, and a null pref key never counts as suppressed.
		final boolean shouldAlert = (forceAlert || !isPopupSuppressed(popup.getPrefKey()));
		if (shouldAlert && !mWindowMgr.hasPopup(popup)) {
			popup.placeAtBottom = placeAtBottom;
			// initialize must run before center and getHeight, because both read tables it
			// creates.
			popup.initialize(this);
			if(!popup.doNotCenter) {
				popup.center();
			}
			
			float targetY;
			if(GameSystems.board != null) {
				// For a board 1000 high and a popup 600 high the offset is 200, so the popup sits
				// at board.y + 200.
				final float boardCenteredY = (GameSystems.board.height-popup.getHeight())/2;
				targetY = GameSystems.board.y+boardCenteredY;
			} else {
				// Global coordinates go y-up, so this is still centered.
				final int boardRenderedHeight = 1000;
				
				targetY = (boardRenderedHeight-popup.getHeight())/2;
			}
			
			popup.y = targetY;
			
			if(GameSystems.board != null && GameSystems.board.isBusy()) {
				// Queue this popup to be added later
				if(numPendingPopups < MAX_PENDING_POPUPS) {
					pendingPopups[numPendingPopups] = popup;
					numPendingPopups++;
				}
			} else {
				showPopup(popup);
			}
			// Reports true whether the popup was shown now or queued.
			added = true;
		}
		return added;
	}
	
	private void showPopup(Popup popup) {
		if(popup != null) {
			if(popup.placeAtBottom) {
				mWindowMgr.addWindowToBottom(popup);
			} else {
				mWindowMgr.addWindow(popup);
			}
		}
	}
	
	public void showPendingPopups() {
		for(int i = 0; i < numPendingPopups; i++) {
			showPopup(pendingPopups[i]);			
		}
		// Slots are not cleared and are simply overwritten by later queueing.
		numPendingPopups = 0;
	}

	public boolean confirm(ConfirmPopup confirmPopup, ConfirmResult confirmResult) {
		// The result is set even when suppression means the popup is never added.
		confirmPopup.setResult(confirmResult);
		return addPopup(confirmPopup, false);
	}

	public void forceAlert(AlertPopup popup) {
		addPopup(popup, false, true);
	}
	
	public boolean alert(AlertPopup popup) {
		return alert(popup, false);
	}
	
	public boolean alert(AlertPopup popup, boolean placeAtBottom) {
		return addPopup(popup, placeAtBottom);
	}

	public void alertGeneric(String key, Object... args) {
		final String msg = Welder.strings.get(key, args);
		final AlertPopup popup = new AlertPopupGeneric(key, msg);
		alert(popup);
	}
	
	private AlertPopup createGenericPopup(String key, String msg) {
		final AlertPopup popup = new AlertPopupGeneric(key, msg);
		// Unlike alertGeneric, popups built here get an explicit OK footer.
		popup.setFooterType(PopupFooterType.OK);
		return popup;
	}	

	public void alertGenericNoSuppress(String key, String headerKey) {
		AlertPopup popup = createGenericPopup(key, Welder.strings.get(key));
		if (headerKey != null) {
			popup.setHeaderText(Welder.strings.get(headerKey));
		}
		alert(popup);
	}

	public void alertNoSuppress(String key, Object... args) {
		AlertPopup newPopup = createGenericPopup(key, Welder.strings.get(key, args));
		alert(newPopup);
	}

	public TextureAtlas getAtlas() {
		return atlas;
	}

	private void removeTopWindow() {
		final Actor topActor =  mWindowMgr.getTopmostPopup();
		// The assert is checked only when assertions are enabled. Otherwise a non-Popup top actor
		// fails at the cast.
		assert (topActor instanceof Popup);
		final Popup popup = (Popup) topActor;
		popup.removePopup();
	}

	public void clearAllPopups() {
		// The loop ends only once the window manager's count drops, so each removePopup must take
		// a popup off it.
		while(hasChildren()) {
			removeTopWindow();
		}
	}
	
	public boolean isPopupSuppressed(Class<? extends Popup> popupClass) {
		return isPopupSuppressed(popupClass.toString());
	}
	
	public boolean isPopupSuppressed(String prefKey) {
		// A key with no stored value reads as false through the Preferences default.
		return (prefKey == null) ? false : pref.getBoolean(prefKey);
	}
	
	public boolean hasPopupPref(String prefKey) {
		return pref.contains(prefKey);
	}
	
	public void setPopupSuppression(String prefKey, boolean shouldSuppress) {
		pref.putBoolean(prefKey, shouldSuppress);
		// Flushing after every write persists the change immediately.
		pref.flush();
	}
	
	public void setPopupSuppression(Popup popup, boolean shouldSuppress) {
		final String prefKey = popup.getPrefKey();
		setPopupSuppression(prefKey, shouldSuppress);
	}
	
	/**
	 * Static so it can reset suppression without a manager instance, opening the same preferences
	 * file itself.
	 */
	public static void clearPopupPreferences() {
		final Preferences pref = Gdx.app.getPreferences(PREF_FILENAME);
		pref.clear();
		pref.flush();
		Gdx.app.log(DEBUG_TAG, "preferences cleared");
	}
	
	public void toggleSharePopup(int mode) {	
		if(!Welder.getRequestHandler().isNetworkAvailable()){
			SocialManager.showNoNetworkAlert();
		}else{
			PopupSocial p = getSocialPopup();
			// Toggling the mode already shown closes it. Otherwise every popup is cleared before
			// the other mode opens.
			if (p != null && p.getMode() == mode) {
				p.removePopup();
			} else {
				clearAllPopups();
				Popup socialPopup = new PopupSocial(mode);
				addPopup(socialPopup, false);
			}
		}
	}
	
	public void updateSocialPopup() {
		PopupSocial p = getSocialPopup();
		if (p != null) {
			p.update();
		}
	}
	
	public PopupSocial getSocialPopup() {
		final Actor socialActor = mWindowMgr.findActorByClass(PopupSocial.class);
		if(socialActor != null) {
			PopupSocial social = (PopupSocial)socialActor;
			if (social != null) {
				return social;
			}
		}
		
		return null;
	}

	public boolean handleBackButton() {
		boolean handled = false;
		// A null topmost popup leaves handled false.
		final Popup popup = (Popup) mWindowMgr.getTopmostPopup();
		if (popup != null) {
			for (String buttonName : backButtonSequence){
				if (pressButton(popup, buttonName)){
					handled = true;
					break;
				}
			}
			
		}
		return handled;
	}
	
	private boolean pressButton(Popup popup, String buttonName){
		boolean pressed = false;
		// The comparison is by reference, which matches here because the names come from the
		// literal array above. "ok" is pressed only for OK and OK_SUPPRESS footers.
		if (buttonName != "ok" ||
			popup.getFooterType() == PopupFooterType.OK ||
			popup.getFooterType() == PopupFooterType.OK_SUPPRESS){
			final Actor buttonActor = popup.findActor(buttonName);
			if (buttonActor != null){
				// Simulates a click at (0, 0) on the named actor.
				popup.click(buttonActor, 0, 0);
				pressed = true;
			}
		}
		return pressed;
	}
}
