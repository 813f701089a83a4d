/*
 * Builds a popup as nested tables and runs its lifecycle. initialize creates the master table and
 * lets the subclass fill content through createContent. It then builds the footer from the footer
 * type and wraps header, content and footer in a root table inside master. Header text, header
 * label type, footer type and hasBackground are read only during initialize, so set them before
 * calling it. removePopup saves the suppression checkbox state with the manager, unloads any
 * animation recorded by createPopupAnimation, and detaches the group. Two popups are equal when
 * they have the same class and equal pref keys.
 */
package com.zalsano.welder.popup;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.esotericsoftware.tablelayout.Cell;
import com.zalsano.gdx.utils.UI;
import com.zalsano.welder.FlurryEvent;
import com.zalsano.welder.Welder;
import com.zalsano.welder.ui.LabelType;
import com.zalsano.welder.ui.SharedUI;
import com.zalsano.welder.ui.StageAnimation;

public abstract class Popup extends Group implements ClickListener {
	protected static final int DEFAULT_CONTENT_PADDING = 10;
	protected static final int ROOT_SECTION_PADDING = 20;

	public static final String ALERT_HEADER_TEX = "ww-ui-iphone-vert-msg-popup-header-bg@2x";

	public static final String ALERT_STRING_KEY = "tutorial_alert";
	public static final String TUTORIAL_HEADER_KEY = "tutorial_header";

	protected Table content;
	private Table master;
	private Table root;
	private Table header;
	protected boolean hasBackground = true;

	private String headerText;
	private LabelType headerLabelType;

	private PopupFooterType footerType;
	private Table footer;
	private boolean suppressByDefault = true;
	private String animName;
	private PopupManager manager;
	public boolean placeAtBottom;
	public boolean doNotCenter;

	/**
	 * The order matters: content must exist before createContent fills it, and the footer must
	 * exist before buildRootTable reads the footer field. Root must be packed before master can
	 * size its top padding from root's height.
	 */
	public final void initialize(PopupManager manager) {
		this.manager = manager;
		master = new Table();
		// Align value 1 is center in libgdx, and 8, 16 and 4 below are left, right and bottom.
		master.defaults().pad(0).align(1);

		// TODO - Device independent -- 600 and 1000
		final int POPUP_BOARD_WIDTH = 600;
		final int POPUP_BOARD_HEIGHT = 1000;

		master.width(POPUP_BOARD_WIDTH).height(POPUP_BOARD_HEIGHT);
		content = new Table();
		content.defaults().pad(DEFAULT_CONTENT_PADDING).align(1);
		createContent(manager, content);

		addFooter(getFooterType());
		buildRootTable();
		master.row().fill();
		// Pads root down by half its own packed height, so a root 400 high sits 200 below master's
		// top. The cast drops any fraction.
		master.add(root).padTop((int) root.height / 2);
		master.pack();
		// Listeners are wired after the whole tree is packed, so footer and header buttons created
		// above report to this popup's click.
		UI.setTableButtonListeners(master, this);
		master.setClickListener(this);
		addActor(master);
	}

	public PopupManager getManager() {
		return manager;
	}

	protected void buildRootTable() {
		root = new Table();

		final TextureAtlas uiAtlas = this.manager.getAtlas();
		// The region is looked up even when hasBackground is false, though it is used only when
		// true.
		final TextureRegion backgroundTexture = uiAtlas.findRegion("tutorial-bg");

		if (hasBackground) {
			final NinePatch bgPatch = new NinePatch(backgroundTexture);
			root.setBackground(bgPatch);
		}

		// A header row is added only when setHeaderText was called before initialize.
		if (headerText != null) {
			buildHeaderTable();
			if (header != null) {
				root.row().padTop(ROOT_SECTION_PADDING);
				root.add(header);
			}
		}

		// The content row fills and expands vertically, which pushes the footer row down to the
		// bottom of root.
		root.row().fillX().fillY();
		root.add(content).expandY();

		// A null footer type leaves footer null, so no row is added. NONE still creates an empty
		// table, which gets its own row with 20 bottom padding.
		if (footer != null) {
			root.row().align(4);
			root.add(footer).expandX().fillX().padBottom(ROOT_SECTION_PADDING);
		}

		root.pack();
	}

	protected final void buildHeaderTable() {
		TextureAtlas uiAtlas = manager.getAtlas();
		NinePatch bgPatch = new NinePatch(uiAtlas.findRegion(ALERT_HEADER_TEX));

		// With no label type set, TITLE is stored in the field, so it persists for later builds.
		if (headerLabelType == null) {
			setHeaderType(LabelType.TITLE);
		}

		Label lblAlert = SharedUI.createLabel(headerText, headerLabelType);
		lblAlert.setAlignment(1);

		header = new Table();
		header.setBackground(bgPatch);
		header.row().align(1);
		header.add(lblAlert);
		header.pack();
	}

	private void addActivateButtons() {
		Button btnCancel = SharedUI.createButton("cancel");
		Button btnActivate = SharedUI.createButton("activate");
		footer.row().fillX().expandX();
		footer.add(btnCancel).align(8);
		footer.add(btnActivate).align(16);
	}

	private final void addFooter(PopupFooterType type) {
		if (type != null) {
			footer = new Table();

			if (type == PopupFooterType.OK) {
				Button btnOK = SharedUI.createOKButton();
				footer.row().fillX().expandX();
				footer.add(btnOK).align(1);
			} else if (type == PopupFooterType.OK_SUPPRESS) {
				Button btnOK = SharedUI.createOKButton();
				CheckBox checkbox = SharedUI.createSuppressCheckBox(this);
				footer.row().expandX();
				footer.add(checkbox);
				footer.add(btnOK);
			} else if (type == PopupFooterType.ACTIVATE_SUPPRESS) {
				addActivateButtons();
				CheckBox checkbox = SharedUI.createSuppressCheckBox(this);
				// The checkbox sits in a second row under cancel and activate, and the empty cell
				// keeps that row at two columns.
				footer.row().padTop(5);
				footer.add(checkbox);
				footer.add();
			} else if (type == PopupFooterType.ACTIVATE) {
				addActivateButtons();
			} else if (type == PopupFooterType.CANCEL_OK) {
				createCancelOKButtons();
			} else if (type == PopupFooterType.CANCEL_ONLINE) {
				Button btnCancel = SharedUI.createButton("cancel");
				Button btnActivate = SharedUI.createButton("online");
				footer.row().fillX().expandX();
				footer.add(btnCancel).align(8);
				footer.add(btnActivate).align(16);
			} else if (type == PopupFooterType.CANCEL_OK_SUPPRESS) {
				CheckBox checkbox = SharedUI.createSuppressCheckBox(this);
				// The checkbox row spans both columns so it sits centered above the cancel and OK
				// pair that follows.
				footer.row().fillX().expandX().colspan(2);
				footer.add(checkbox).padBottom(10);
				createCancelOKButtons();
			} else if (type == PopupFooterType.GIGAWATTS_OK) {
				Button btnCancel = SharedUI.createButton("about-gigawatts");
				Button btnActivate = SharedUI.createButton("ok");
				footer.row().fillX().expandX();
				footer.add(btnCancel).align(8);
				footer.add(btnActivate).align(16);
			} else if (type == PopupFooterType.CANCEL_GIGAWATTS) {
				Button btnCancel = SharedUI.createButton("cancel");
				Button btnActivate = SharedUI.createButton("get-gigawatts");
				footer.row().fillX().expandX();
				footer.add(btnCancel).align(8);
				footer.add(btnActivate).align(16);
			}

			footer.pack();
		}
	}

	private void createCancelOKButtons() {
		Button btnCancel = SharedUI.createButton("cancel");
		Button btnActivate = SharedUI.createButton("ok");
		footer.row().fillX().expandX();
		footer.add(btnCancel).align(8);
		footer.add(btnActivate).align(16);
	}

	/**
	 * Only the last name passed here is remembered, and unloadAssets unloads just that one when
	 * the popup is removed.
	 */
	protected final StageAnimation createPopupAnimation(String animName) {
		this.animName = animName;
		return SharedUI.createAnimation(animName);
	}

	protected void setTextCell(Cell<?> cell) {
		// Uses 40 as the default side padding for wrapped text rows.
		setTextCell(cell, 40);
	}

	protected void setTextCell(Cell<?> cell, int padding) {
		cell.fillX().expandX().padLeft(padding).padRight(padding);
	}

	/**
	 * When localizeText is true, text is a key looked up in Welder.strings rather than the text to
	 * display.
	 */
	protected void addTextRow(Table table, String text, boolean localizeText) {
		final Label label;
		if (localizeText) {
			label = SharedUI.createWrappedLabel(Welder.strings.get(text));
		} else {
			label = SharedUI.createWrappedLabel(text);
		}
		addTextRow(table, label);
	}

	protected void addTextRow(Table table, String text) {
		addTextRow(table, text, true);
	}

	protected void addTextRow(Table table, Label label) {
		setTextCell(table.row());
		table.add(label);
	}

	/**
	 * The default key is the class's toString, for example "class
	 * com.zalsano.welder.popup.AlertPopup". PopupManager uses it as the suppression preference
	 * key.
	 */
	public String getPrefKey() {
		return getClass().toString();
	}

	public PopupFooterType getFooterType() {
		return footerType;
	}

	public void setFooterType(PopupFooterType footerType) {
		this.footerType = footerType;
	}

	public boolean getDefaultSuppressionState() {
		return suppressByDefault;
	}

	public void setDefaultSuppressionState(boolean suppressByDefault) {
		this.suppressByDefault = suppressByDefault;
	}

	@Override
	public boolean equals(Object other) {
		boolean result = false;

		// Check the class and the pref key
		final boolean objIsPopup = other instanceof Popup;
		if (objIsPopup) {
			final Popup otherPopup = (Popup) other;
			// Subclass instances never equal a parent-class instance, because the runtime classes
			// must match exactly.
			if (getClass().equals(otherPopup.getClass())) {
				final String thisPrefKey = getPrefKey();
				final String otherPrefKey = otherPopup.getPrefKey();
				if (thisPrefKey == null || otherPrefKey == null) {
					result = (thisPrefKey == otherPrefKey); // If they both are
															// null, that
															// should be true
				} else {
					result = (thisPrefKey.equals(otherPrefKey));
				}
			}
		}

		return result;
	}

	/**
	 * Runs on every removal, so an unchecked box stores false as well as a checked box storing
	 * true. Footers without an actor named "suppressCheckBox" leave preferences untouched.
	 */
	private void processCheckbox() {
		if (footer != null) {
			final Actor checkboxActor = footer.findActor("suppressCheckBox");
			if (checkboxActor != null) {
				if (checkboxActor instanceof CheckBox) {
					final CheckBox checkBox = (CheckBox) checkboxActor;
					manager.setPopupSuppression(this, checkBox.isChecked());
					Welder.flurry.logEvent(FlurryEvent.GAME_CHECKBOX);
				}
			}
		}
	}

	protected abstract void createContent(PopupManager manager, Table parent);

	@Override
	public abstract void click(Actor source, float x, float y);

	/**
	 * Fixed at 600 whatever the laid-out width is.
	 */
	public final float getWidth() {
		return 600;
	}

	/**
	 * Reads master, so it is valid only after initialize.
	 */
	public final float getHeight() {
		return master.height;
	}

	/**
	 * Centers root only horizontally inside a fixed width of 600. For example, a preferred width
	 * of 500 gives x = 50.
	 */
	public void center() {
		float screenWidth = 600;
		float rootWidth = root.getPrefWidth();
		root.x = (screenWidth - rootWidth) / 2f;
	}

	protected final Table getTable() {
		return master;
	}

	private void unloadAssets() {
		if (animName != null) {
			SharedUI.fullyUnloadAnimation(animName);
		}
	}

	public void removePopup() {
		// The checkbox is read before the popup leaves the stage.
		processCheckbox();
		unloadAssets();
		remove();
	}

	/**
	 * Produces the class string, an underscore and the key, for subclasses whose instances need
	 * separate suppression entries.
	 */
	public static String buildGenericPrefKey(Class<? extends Popup> popupClass, String key) {
		return String.format("%s_%s", popupClass.toString(), key);
	}

	public void setHeaderText(String text) {
		headerText = text;
	}

	public void setHeaderType(LabelType labelType) {
		headerLabelType = labelType;
	}

	protected void useAlertHeader() {
		this.setHeaderText(Welder.strings.get(ALERT_STRING_KEY));
	}

	protected final String getHeaderText() {
		return headerText;
	}
}
