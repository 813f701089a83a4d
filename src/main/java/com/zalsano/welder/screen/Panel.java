/*
 * Base for overlay panels held by a PanelStack. initialize builds a background table, lets the
 * subclass fill it through setupTable, wires button clicks back to the panel and adds the table as
 * a child. Animations queued in pendingActions start only when the stack calls focus, and an "ok"
 * button retracts the top panel. Subclasses react to stack transitions through the empty hook
 * methods at the end.
 */
package com.zalsano.welder.screen;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.zalsano.gdx.utils.UI;
import com.zalsano.welder.Assets;
import com.zalsano.welder.GameSound;
import com.zalsano.welder.Welder;
import com.zalsano.welder.ui.LabelType;
import com.zalsano.welder.ui.SharedUI;

import java.util.ArrayList;

public abstract class Panel extends Group implements ClickListener, OnActionCompleted {

	public boolean moving;
	public boolean removing;
	protected PanelStack stack;
	
	protected TextureAtlas atlas;
	protected Skin skin;
	
	private Table table;
	
	protected static final String FLOURISH_TEX_NAME = "bonus-new-swap-type-flourish";
	protected static final String BONUS_SWAP_TEX_PREFIX = "bonus-swap-award-";	
	protected static final String PANEL_HEADER_TEX = "ww-ui-iphone-vert-msg-full-overlay-header-bg@2x";
	public static final String BACKGROUND_TEX_NAME = "overlay-bg";
	
	private static final int INITIAL_ACTION_CAPACITY = 10;
	
	/**
	 * Actions queued while the panel is not focused; each one is started once on the next focus
	 * call and then dropped.
	 */
	protected ArrayList<PendingAction> pendingActions;
	
	/**
	 * Stays false unless a subclass sets it; canRetract reports it.
	 */
	protected boolean bCanRetract = false;
	
	public Table getTable() {
		return table;
	}
	
	/**
	 * Must be called before the panel is used. The stack, skin, atlas and table are set before
	 * setupTable so subclass code and addPanelHeader can use them. Listeners are attached only
	 * after setupTable has added its buttons.
	 */
	public void initialize(PanelStack panelStack, Skin skin) {
		stack = panelStack;
		this.skin = skin;
		atlas = Assets.getUIAtlas();
		
		pendingActions = new ArrayList<PendingAction>(INITIAL_ACTION_CAPACITY);
		
		table = new Table();
		NinePatch bgPatch = new NinePatch(atlas.findRegion(BACKGROUND_TEX_NAME));
		table.setBackground(bgPatch);
		
		setupTable(table);
		
		UI.setTableButtonListeners(table, this);		
		
		table.pack();
		
		addActor(table);
	}
	
	@Override
	public void click(Actor actor, float x, float y) {
		if(actor.name == "ok") {
			Welder.soundMgr.playSoundEffect(GameSound.BUTTON_NEXT);
			stack.retractTopPanel();
		}
	}
	
	protected final void addPanelHeader(String title) {
		TextureRegion headerBg = new TextureRegion(atlas.findRegion(PANEL_HEADER_TEX));
		NinePatch bgPatch = new NinePatch(headerBg);
		
		Label label = new Label(title, SharedUI.getLabelStyle(LabelType.TITLE));
		label.setWrap(true);
		label.setAlignment(1);
		
		Table headerTable = new Table();
		headerTable.setBackground(bgPatch);
		headerTable.row().align(1).expand().fill();
		headerTable.add(label);

		// padding derived from a hard-coded 600 unit layout
		int pad = (600 - headerBg.getRegionWidth()) / 2;
		
		// With a header region 560 wide, pad is (600 - 560) / 2 = 20. Integer division drops the
		// half unit, so a width of 555 gives 22.
		table.row().padTop(pad).padBottom(pad);
		table.add(headerTable);
	}
	
	/**
	 * Returns the same value addPanelHeader uses as the header row's top and bottom padding.
	 */
	protected int getHeaderPadding() {
		TextureRegion headerBg = new TextureRegion(atlas.findRegion(PANEL_HEADER_TEX));
		return (600 - headerBg.getRegionWidth()) / 2;
	}
	
	public abstract void setupTable(Table table);

	@Override
	public boolean touchDown(float x, float y, int pointer) {
		// Returns true whatever the children do, so the panel claims every touch that lands on it.
		super.touchDown(x, y, pointer);
		
		return true;
	}
	
	public final void focus() {
		// Pending actions are started before onFocus runs, so the hook sees them already attached.
		processPendingActions();
		
		onFocus();
	}
	
	@Override
	public void completed(Action action) {
	}

	private void processPendingActions() {
		for(PendingAction p : pendingActions) {
			// The panel becomes each action's completion listener; completed does nothing here, so
			// a subclass must override it to react.
			p.action.setCompletionListener(this);
			p.actor.action(p.action);
		}
		
		// Clearing after the loop means each queued action is started only once.
		pendingActions.clear();
	}
			
	public final void blur() {
		onBlur();
	}
	
	public boolean canRetract() {
		return bCanRetract;
	}
	
	
	// Overridable hooks
	
	protected void onFocus() {}
	protected void onBlur() {}
	public void onRetractStart() {}
	protected void onRetracted() {}
	public void onDeploying() {}
}
