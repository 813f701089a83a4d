/*
 * Social popup with two modes. The Facebook mode shows login, or logout plus post, depending on
 * login state; the share mode shows email and rate buttons. The constructor turns off centering,
 * background and footer before initialize reads them. createContent stacks a button table over a
 * mode-specific image. Clicks dispatch on the source actor's name, and a click outside the
 * table-and-image area clears every popup. update rebuilds the button table from the current login
 * state and rewires it.
 */
package com.zalsano.welder.popup;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.zalsano.gdx.utils.UI;
import com.zalsano.welder.Assets;
import com.zalsano.welder.FlurryEvent;
import com.zalsano.welder.Welder;
import com.zalsano.welder.ui.DimButton;
import com.zalsano.welder.ui.SharedUI;

public class PopupSocial extends Popup {
	public static final int MODE_FACEBOOK = 0;
	public static final int MODE_SHARE = 1;
	
	private final int mode;
	private Table topTable;
	private Image bottomImage;
	
	public PopupSocial(int mode) {
		super();
		this.doNotCenter = true;
		this.mode = mode;
		this.hasBackground = false;
		this.setFooterType(null);
		// Created once here so update can rebuild the same instance that createContent places in
		// the layout.
		this.topTable = new Table();
	}
	
	@Override
	protected void createContent(PopupManager manager, Table parent) {
		buildTopTable();
		bottomImage = createBottomImage(manager);
		parent.defaults().pad(0).align(1);
		// TODO - Device independent -- 600 and 1000
		final int POPUP_BOARD_WIDTH = 600;
		final int POPUP_BOARD_HEIGHT = 1000;
		parent.width(POPUP_BOARD_WIDTH).height(POPUP_BOARD_HEIGHT);
		// Adds a 30 left padding to the zeroed defaults for the cells that follow.
		parent.defaults().padLeft(30);
		parent.row().padTop(445);
		parent.add(topTable);
		parent.row();
		parent.add(bottomImage);
		parent.setClickListener(this);
	}

	private Image createBottomImage(PopupManager manager) {
		String imageName = "";
		if (mode == MODE_FACEBOOK) {
			imageName = "menu-share-bg-bottom-fb";
		} else if (mode == MODE_SHARE) {
			imageName = "menu-share-bg-bottom-share";
		}
		
		return new Image(manager.getAtlas().findRegion(imageName));
	}
	
	private void buildTopTable() {
		final NinePatch bgPatch = new NinePatch(Assets.getUIAtlas().findRegion("menu-share-top"));
		
		topTable.defaults().padBottom(50);
		topTable.setBackground(bgPatch);
		
		if (mode == MODE_FACEBOOK) {
			if (Welder.getRequestHandler().isFacebookLoggedIn()) {
				DimButton fbLogout = SharedUI.createButton("fb-logout");
				DimButton fbPost = SharedUI.createButton("post");
				topTable.row().padTop(120);
				topTable.add(fbLogout);
				topTable.row();
				topTable.add(fbPost);
			} else {
				DimButton fbLogin = SharedUI.createButton("fb-login");
				// When logged out, post is a plain image, so it never reaches click.
				Image imgPost = new Image(SharedUI.getSkin().getRegion("menu-share-btn-post-fb-inactive"));
				topTable.row().padTop(120);
				topTable.add(fbLogin);
				topTable.row();
				topTable.add(imgPost);
			}
		} else if (mode == MODE_SHARE) {
			DimButton shareEmail = SharedUI.createButton("share-email");
			DimButton shareRate = SharedUI.createButton("share-rate");
			topTable.row().padTop(120);
			topTable.add(shareEmail);
			topTable.row();
			topTable.add(shareRate);
		}
		
		topTable.pack();
	}
	
	@Override
	public void click(Actor source, float x, float y) {
		if (source.name == "fb-login" || source.name == "fb-logout") {
			Welder.getRequestHandler().fbLogin();
		} else if (source.name == "post") {
			Welder.socialMgr.fbPublishHomeFeed();
		} else if (source.name == "share-email") {
			Welder.socialMgr.inviteFriend();
		} else if (source.name == "share-rate") {
			Welder.flurry.logEvent(FlurryEvent.HOME_RATE);
			Welder.socialMgr.rateApp();
		} else if (coordOutOfBounds(x, y)) {
			Welder.popupMgr.clearAllPopups();
		}
	}
	
	/**
	 * The inside area spans the table's width and runs from the image's height below the table up
	 * to the table's top. For a table at x 30, width 500, y 300, height 400 over a 200-high image,
	 * that is x 30..530 and y 100..700.
	 */
	private boolean coordOutOfBounds(float x, float y) {
		return (x < topTable.x || x > topTable.x + topTable.width
				|| y < topTable.y - bottomImage.getImageHeight() || y > topTable.y + topTable.height);
	}
	
	public void update() {
		// Clearing first is needed because buildTopTable appends rows. The new buttons need
		// listeners again.
		topTable.clear();
		buildTopTable();
		UI.setTableButtonListeners(topTable, this);
	}
	
	public int getMode() {
		return mode;
	}
}
