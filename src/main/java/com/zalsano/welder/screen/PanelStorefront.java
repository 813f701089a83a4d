/*
 * Builds a store panel with a title header, a middle table of gigawatt packs to buy, and a footer
 * with back and about buttons. setupTable first fills the middle table with a loading label and a
 * spinner. onFocus asks the gigawatt manager to fetch store data. markToRefresh sets a flag, and
 * the next act call consumes it to rebuild the middle table from GigawattSKU.storefrontSkus, one
 * row per SKU. Each row's buy button passes that SKU's string to the request handler's purchase
 * call.
 */
package com.zalsano.welder.screen;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.zalsano.welder.Assets;
import com.zalsano.welder.GigawattSKU;
import com.zalsano.welder.Welder;
import com.zalsano.welder.ui.LabelType;
import com.zalsano.welder.ui.SharedUI;
import com.zalsano.welder.ui.SpinnerActor;

import java.text.NumberFormat;

public class PanelStorefront extends Panel implements OnActionCompleted {
	private static final String STOREFRONT_HEADER_TEX = "ww-ui-iphone-vert-msg-full-overlay-header-bg@2x";
	private static final String unavailableString = "";
	
	/**
	 * Set by markToRefresh and cleared in act, so the table is rebuilt during the next act call
	 * rather than inside markToRefresh.
	 */
	private boolean needsRefresh;
	/**
	 * Kept as a field so refreshSkuTable can replace the loading row that setupTable put here.
	 */
	private final Table skuTable;
	
	public PanelStorefront() {
		bCanRetract = true;
		skuTable = new Table();
		skuTable.defaults().pad(5);
	}
	
	@Override
	public void setupTable(Table table) {
		Table headerTable = createHeaderTable();
		Table footerTable = createFooterTable();
		
		Label lblLoading = SharedUI.createLabel(Welder.strings.get("menu_loading"), LabelType.LARGE);
		skuTable.row();
		skuTable.add(lblLoading);
		skuTable.add(new SpinnerActor()).padLeft(20);
		
		table.defaults().pad(20);
		table.row();
		table.add(headerTable);
		table.row().fillY();
		// expandY lets the SKU list take the vertical space left between the header and the
		// footer.
		table.add(skuTable).expandY();
		table.row().fillX();
		table.add(footerTable);
	}
	
	private Table createHeaderTable() {
		NinePatch bgPatch = new NinePatch(Assets.getUIAtlas().findRegion(STOREFRONT_HEADER_TEX));
		Label lblAlert = SharedUI.createLabel(Welder.strings.get("title_storefront"), LabelType.TITLE);
		// centered
		lblAlert.setAlignment(1);
		
		Table header = new Table();
		header.setBackground(bgPatch);
		header.row().align(1);
		header.add(lblAlert);
		
		header.pack();
		
		return header;
	}
	
	private Table createFooterTable() {
		Button btnAbout = SharedUI.createButton("about-gigawatts");
		Button btnBack = SharedUI.createButton("back");
		
		Table footer = new Table();
		footer.row().expandX();
		footer.add(btnBack);
		footer.add(btnAbout);
		
		footer.pack();
		
		return footer;
	}
	
	private Table createSKUTable(final GigawattSKU sku) {
		int wattAmount = sku.getWattAmount();
		// Grouped for the default locale, e.g. 10000 becomes 10,000 in a US locale.
		String wattString = NumberFormat.getNumberInstance().format(wattAmount);
		
		Label lblWatts = SharedUI.createLabel(wattString, LabelType.MEDIUM);
		// right-aligned
		lblWatts.setAlignment(16);
		
		String priceString = sku.getPriceString();
		// A null or empty price falls back to unavailableString. A numeric price such as 0.99 is
		// reformatted as currency for the default locale, e.g. $0.99 in a US locale. Text that
		// parseFloat rejects is caught and kept unchanged.
		if (priceString == null || priceString.length() < 1) {
			priceString = unavailableString;
		} else {
			try {
				float price = Float.parseFloat(priceString);
				priceString = NumberFormat.getCurrencyInstance().format(price);
			} catch(NumberFormatException e) { }
		}
		
		Label lblCost = SharedUI.createLabel(priceString, LabelType.MEDIUM_RED);
		lblCost.setAlignment(16);
		
		Button btnPurchase = SharedUI.createButton("buy");
		btnPurchase.setClickListener(new ClickListener() {
			@Override
			public void click(Actor actor, float x, float y) {
				// sku is final, so each row's listener captures the SKU built into that row.
				Welder.getRequestHandler().purchaseGigawatts(sku.getSkuString());
			}			
		});
		
		Table itemTable = new Table();
		itemTable.row();
		itemTable.add(lblWatts).padRight(100).width(100);
		itemTable.add(lblCost).width(100);
		itemTable.add(btnPurchase).padLeft(40);
		itemTable.pack();
		
		return itemTable;
	}
	
	@Override
	public void click(Actor actor, float x, float y) {
		// These names match the names given to the footer buttons in createFooterTable.
		if (actor.name == "back") {
			Welder.panelMgr.retractTopPanel();
		} else if (actor.name == "about-gigawatts") {
			// The powerplant panel is pushed beneath this one before this one retracts.
			Welder.panelMgr.pushUnder(new PanelPowerplant());
			Welder.panelMgr.retractTopPanel();
		}
	}
	
	public void refreshSkuTable() {		
		// Removes the loading row, or the previous SKU rows, before one row is added per
		// storefront SKU.
		skuTable.clear();
		
		GigawattSKU[] skus = GigawattSKU.storefrontSkus;
		for (GigawattSKU sku : skus) {
			skuTable.row();
			skuTable.add(createSKUTable(sku));
		}
		
		skuTable.pack();
	}
	
	@Override
	public void onFocus() {
		Welder.gigawattMgr.fetchStoreData();
	}
	
	public void markToRefresh() {
		needsRefresh = true;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		
		if (needsRefresh) {
			needsRefresh = false;			
			refreshSkuTable();
		}
	}
}
