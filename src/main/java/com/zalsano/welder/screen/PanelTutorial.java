/*
 * Shows a five-page tutorial panel of text, animations and an image, and moves between pages with
 * footer buttons. setupTable creates the play and next buttons first, because building the footer
 * places btnNext in it; it then builds page 1. Each page change clamps mPageNum to 1..5, rebuilds
 * the page table and reconfigures the footer. Back is hidden on page 1; on page 5, skip and next
 * are hidden and the next cell is swapped for the play button. Closing stores the checkbox state,
 * and retracting unloads the four animations the pages create.
 */
package com.zalsano.welder.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.zalsano.gdx.utils.UI;
import com.zalsano.welder.FlurryEvent;
import com.zalsano.welder.GameSound;
import com.zalsano.welder.GameType;
import com.zalsano.welder.Welder;
import com.zalsano.welder.ui.DimButton;
import com.zalsano.welder.ui.LabelType;
import com.zalsano.welder.ui.SharedUI;
import com.zalsano.welder.ui.StageAnimation;

public class PanelTutorial extends Panel  {
	private static final int MAX_PAGES = 5;
	private static final int ANIM_PADDING = 68;
	
	public static final String PREF_KEY = "PanelTutorial";
	
	DimButton btnNext;
	DimButton btnPlay;
	Table page;
	Table footerTable;
	/**
	 * True from setupTable until closePanel. buildPage does nothing while it is false, so no page
	 * is rebuilt once closing has started.
	 */
	boolean panelActive;
	
	/**
	 * Current page, kept within 1..MAX_PAGES by nextPage and prevPage.
	 */
	private int mPageNum = 1;
	
	public PanelTutorial() {
		bCanRetract = true;
	}
	
	@Override
	public void setupTable(Table table) {
		panelActive = true;
		addPanelHeader(Welder.strings.get("tutorial_header"));
		btnPlay = new DimButton(skin, "tut-play");
		btnNext = new DimButton(skin, "tut-next");
		footerTable = createFooterTable();
		
		// btnPlay is not in the footer yet, so it is given this panel as its listener separately.
		UI.setTableButtonListeners(footerTable, this);
		btnPlay.setClickListener(this);
		
		page = new Table();
		buildPage();
		
		table.row().fill();
		table.add(page).expandY();
		table.row().fillX();
		table.add(footerTable);
	}
	
	@Override
	protected void onFocus() {
		super.onFocus();
		// Opening the tutorial unlocks sandbox mode for the player's stats.
		Welder.stats.unlockGameMode(GameType.SANDBOX);
	}
	
	@Override
	public void click(Actor actor, float x, float y) {
		// Back and skip play the previous sound; every other button, play included, plays the next
		// sound.
		if (actor.name == "tut-back" || actor.name == "tut-skip") {
			Welder.soundMgr.playSoundEffect(GameSound.BUTTON_PREV);
		} else {
			Welder.soundMgr.playSoundEffect(GameSound.BUTTON_NEXT);
		}
		if (actor.name == "tut-back") {
			Welder.flurry.logEvent(FlurryEvent.TUTORIAL_BACK);
			prevPage();
		} else if (actor.name == "tut-next") {
			Welder.flurry.logEvent(FlurryEvent.TUTORIAL_NEXT);
			nextPage();
		} else if (actor.name == "tut-skip") {
			Welder.flurry.logEvent(FlurryEvent.TUTORIAL_SKIPPED);
			closePanel();
		} else if (actor.name == "tut-play") {
			closePanel();
		}
	}
	
	private void closePanel() {
		panelActive = false;
		processCheckbox();
		
		stack.retractTopPanel();
	}
	
	private void nextPage() {
		// On the last page, min(6, 5) keeps the number at 5, but the page is still rebuilt.
		mPageNum = Math.min(mPageNum + 1, MAX_PAGES);
		buildPage();
	}
	
	private void prevPage() {
		mPageNum = Math.max(1, mPageNum - 1);
		buildPage();
	}
	
	private void configureFooterButtons() {
		if (mPageNum == 1) {
			hideButton("tut-back");
		} else {
			showButton("tut-back");
		}
		
		if (mPageNum == MAX_PAGES) {
			hideButton("tut-skip");
			hideButton("tut-next");
			
			showButton("tut-play");
			// Swaps btnPlay into the cell registered as tut-next, only if such a cell is found.
			if (footerTable.getWidget("tut-next") != null) {
				footerTable.setWidget("tut-next", btnPlay);
			}
		} else {
			// Reverse swap: moving back from the last page puts btnNext into the play cell again.
			if (footerTable.getWidget("tut-play") != null) {
				footerTable.setWidget("tut-play", btnNext);
			}
			hideButton("tut-play");
			
			showButton("tut-skip");
			showButton("tut-next");
		}
	}
	
	private void refresh() {
		configureFooterButtons();
		// invalidate followed by layout applies the new button visibility and page size right
		// away.
		getTable().invalidate();
		getTable().layout();
	}
	
	private Actor findButton(String actorName) {
		return footerTable.findActor(actorName);
	}
	
	private void setButtonVisibility(String actorName, boolean visible) {
		Actor button = findButton(actorName);
		// A name that is not found in the footer is ignored.
		if (button != null) {
			button.visible = visible;
		}
	}
	
	private void hideButton(String buttonName) {
		setButtonVisibility(buttonName, false);
	}
	
	private void showButton(String buttonName) {
		setButtonVisibility(buttonName, true);
	}
	
	private Table createFooterTable() {
		DimButton btnSkip = new DimButton(skin, "tut-skip");
		DimButton btnBack = new DimButton(skin, "tut-back");
		
		CheckBox cbox = SharedUI.createSuppressCheckBox(PREF_KEY, true);
		
		Table table = new Table();
		table.defaults().padBottom(20);
		
		// 8 = left, 16 = right
		table.row().expandX();
		table.add(btnSkip).align(8);
		table.add(btnNext).align(16);
		
		table.row();
		table.add(cbox).expandX().align(8);
		table.add(btnBack).align(16);
		
		table.pack();
		
		return table;
	}
	
	@Override
	protected void onRetracted() {
		super.onRetracted();
		
		// Unloads the animations that buildPage creates, by the same names.
		SharedUI.fullyUnloadAnimation("basic");
		SharedUI.fullyUnloadAnimation("blank");
		SharedUI.fullyUnloadAnimation("four");
		SharedUI.fullyUnloadAnimation("cross");
	}
	
	private void processCheckbox() {
		if (footerTable != null) {
			Actor actor = footerTable.findActor("suppressCheckBox");
			if (actor != null && actor instanceof CheckBox) {
				CheckBox checkBox = (CheckBox)actor;
				// Stores the checkbox state as the popup suppression setting under PREF_KEY, then
				// logs the checkbox event.
				Welder.popupMgr.setPopupSuppression(PREF_KEY, checkBox.isChecked());
				Welder.flurry.logEvent(FlurryEvent.GAME_CHECKBOX);
			}
		}
	}
	
	private void buildPage() {
		// page stays null until setupTable creates it.
		if (page == null || !panelActive) {
			return;
		}
		
		page.clear();
				
		if (mPageNum == 1) {
			// Logged whenever page 1 is built, so returning to the first page logs it again.
			Welder.flurry.logGameState(FlurryEvent.GAME_TUTORIAL);
			
			Label line1 = SharedUI.createWrappedLabel(Welder.strings.get("tutorial_guide_138"), LabelType.MEDIUM);
			Label line2 = SharedUI.createLabel(Welder.strings.get("tutorial_guide_141"), LabelType.MEDIUM);
			StageAnimation anim = SharedUI.createAnimation("basic");
			anim.width = 260;
			anim.height = 190;
			
			// colspan(2) lets the wrapped first line span both cells of the row below, which holds
			// line2 and the animation.
			page.row().colspan(2).padTop(40);
			page.add(line1).fillX();
			page.row().expand();
			page.add(line2);
			// A negative right pad of ANIM_PADDING lets the animation reach 68 units past the
			// right edge of its cell.
			page.add(anim).padRight(-ANIM_PADDING);
			
		} else if (mPageNum == 2) {
			Label line1 = SharedUI.createWrappedLabel(Welder.strings.get("tutorial_guide_139"), LabelType.MEDIUM);
			StageAnimation anim = SharedUI.createAnimation("blank");
			anim.width = 450;
			anim.height = 120;
			
			page.row().fillX();
			page.add(line1).expandX();
			// The negative pad is set as a row default here, so the animation cell added next
			// picks it up.
			page.row().expand().padRight(-ANIM_PADDING);
			page.add(anim);
			
		} else if (mPageNum == 3) {
			Label line1 = SharedUI.createWrappedLabel(Welder.strings.get("tutorial_guide_140"), LabelType.MEDIUM);
			StageAnimation anim = SharedUI.createAnimation("four");
			anim.width = 450;
			anim.height = 120;
			
			page.row().fillX();
			page.add(line1).expandX();
			page.row().expand().padRight(-ANIM_PADDING);
			page.add(anim);
			
		} else if (mPageNum == 4) {
			Label line1 = SharedUI.createWrappedLabel(Welder.strings.get("tutorial_guide_137"), LabelType.MEDIUM);
			StageAnimation anim = SharedUI.createAnimation("cross");
			anim.width = 360;
			anim.height = 288;
			
			page.row().fillX();
			page.add(line1).expandX();
			page.row().expand().padRight(-ANIM_PADDING);
			page.add(anim);
		
		} else if (mPageNum == 5) {
			Label line1 = SharedUI.createWrappedLabel(Welder.strings.get("tutorial_guide_127a"), LabelType.MEDIUM);
			Label line2 = SharedUI.createWrappedLabel(Welder.strings.get("tutorial_guide_127b"), LabelType.MEDIUM);
			
			Image imgSwapMeter = new Image(atlas.findRegion("swap-gauge@2x"));
			
			page.row().fillX();
			page.add(line1).expandX();
			page.row().padTop(70);
			page.add(imgSwapMeter);
			
			page.row().fillX().expand();
			page.add(line2).expandX();
		}
		
		// refresh follows so the footer buttons match the new mPageNum.
		page.pack();
		refresh();
	}
}
