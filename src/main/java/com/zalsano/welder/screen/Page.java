package com.zalsano.welder.screen;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.zalsano.gdx.utils.UI;
import com.zalsano.welder.ui.LightboxButton;
import com.zalsano.welder.ui.SoundButton;

/**
 * Base for menu pages built from header, body and footer tables, each page receiving the clicks of
 * its own buttons. The tables exist only after onLoaded, so the getters return null before then.
 */
public abstract class Page implements ClickListener {
	
	protected PageManager manager;
	
	public static final String STATS_DATA_BG = "ww-ui-ipad-vert-menu-stats-pg-hist-data-bg";
	public static final String TIPS_BACKGROUND = "menu-home-tips-bkg-kindle";
	public static final String TIPS_TOP_FADE = "menu-help-tnt-data-bg-ol-top";
	public static final String TIPS_BOT_FADE = "menu-help-tnt-data-bg-ol-btm";
	
	public static final int TIPS_BODY_WIDTH = 540;
	public static final int SUBHEADER_LEFT_PADDING = 8;
	protected static final int TITLE_PADDING_TOP = 24;
	protected static final int MAX_BODY_HEIGHT = 620;
	
	private Table header;
	private Table body;
	private Table footer;
	
	/**
	 * When false, the header takes the previous page's header height so the body starts at the
	 * same place.
	 */
	boolean hasUniqueHeader;
	
	private static final int FOOTER_BUTTON_PADDING = 16;
	private static final String MENU_DIR = "menu/";
	
	/**
	 * Footer button names tried in order when the back button is pressed.
	 */
	private static String[] backButtonSequence = {"home","back"};
	
	final String name;
	final String skinName;
	final String skinTextureFilename;
	final String skinJsonFileName;

	boolean loaded;
	boolean added;
	
	
	/**
	 * Skin files derive from skinName, e.g. "about" gives menu/about.png and menu/about.json.
	 */
	public Page(String name, String skinName) {
		this.name = name;
		this.skinName = skinName;
		this.skinTextureFilename = MENU_DIR + skinName + ".png";
		this.skinJsonFileName = MENU_DIR + skinName + ".json";
	}
	
	public String toString() {
		return name.toUpperCase();
	}
	
	
	/**
	 * Set the manager
	 * @param manager
	 */
	public void setManager(PageManager manager) {
		this.manager = manager;
	}
	
	
	/********************************
	 * BEHAVIORAL FUNCTIONS
	 ********************************/
	protected void addHeaderRows(Table table) {
		
	}
	
	protected void addBodyRows(Table body) {
		
	}
	
	protected void addFooterRows(Table table) {
		
	}
	
	
	
	/**
	 * Hook for subclasses when the page is removed; does nothing by default.
	 */
	public void onRemove() {
		
	}
	
	/**
	 * Create the header, body and footer from the implementing child class
	 */
	private void createTables() {

		//create empty tables
		header = new Table("header");
		body = new Table("body");
		footer = new Table("footer");
		
		//call the implementing child contstruct header, body, footer
		addHeaderRows(header);
		addBodyRows(body);
		addFooterRows(footer);
		
		//set the size of the tables correctly
		packTables();
		
		//set y offset
		int boxBottom = 1000;
		// Tables stack down from y = 1000: the header's top sits at 1000, the body directly under
		// it, and the footer at the origin.
		header.y = boxBottom - header.height;
		body.y = header.y - body.height;
		footer.y = footer.x = 0;
		
		//register this page as the click listener for the buttons in the tables
		UI.setTableButtonListeners(header, this);
		UI.setTableButtonListeners(body, this);
		UI.setTableButtonListeners(footer, this);
		
	}
	
	
	/**
	 * Called after loading.
	 * Builds the tables once the UI skins and assets are available.
	 */
	void onLoaded() {
		
		// Tables are built once; a second call would replace them, which only assertions catch.
		assert (!loaded);
		
		createTables();
		
		loaded = true;
	}
	
	private void packTables() {
		
		// All three tables share one width, so their columns line up.
		int tableWidth = 600;
		
		header.width(tableWidth);
		body.width(tableWidth);
		footer.width(tableWidth);
		
		//if this table has not set its the table height, preset it to the previous table's height
		if (!hasUniqueHeader) {
			Actor previousHeader = manager.getPreviousHeader();
			if (previousHeader != null) {
				int previousHeight = Math.round(previousHeader.height);
				header.height(previousHeight);
				// The previous page's header is shown again, since this page's header only copies
				// its height.
				previousHeader.visible = true;
			}
		}
		
		//set footer so pack will compute body to it
		header.pack();
		int footerHeight = 146;
		footer.height(footerHeight);
		footer.pack();
		// The body fills what header and footer leave, e.g. 1000 - 100 - 146 = 754 for a 100-high
		// header.
		int bodyHeight = Math.round(1000.0F - header.height - footerHeight);
		body.height(bodyHeight);
		body.pack();
	}
	
	/**
	 * Hides the page's tables
	 */
	public void hide() {
		setVisibility(false);
	}
	
	/**
	 * Shows the page's tables
	 */
	public void show() {
		setVisibility(true);
	}
	
	private void setVisibility(boolean isVisible) {
		// Tables are null until onLoaded, so hiding or showing an unloaded page changes nothing.
		if (header != null) {
			header.visible = isVisible;
		}
		if (body != null) {
			body.visible = isVisible;
		}
		if (footer != null) {
			footer.visible = isVisible;
		}
	}
	
	
	/********************************
	 * UI UTILITY FUNCTIONS
	 ********************************/
	
	/**
	 * Common function to create a submenu table with its background
	 */
	protected final Table createSubMenuTable() {
		Table table = new Table("submenu");
		NinePatch bg = new NinePatch(manager.atlas.findRegion("menu-stats-bkg-kindle"));
		table.setBackground(bg);
		
		return table;
	}
	
	
	
	protected final void addHeaderTitle(Table headerTable, String titleImageFilename) {
		Image headerImg = new Image(manager.atlas.findRegion("ww-ui-ipad-vert-menu-title-" + titleImageFilename));
		
		headerTable.padTop(TITLE_PADDING_TOP);
		headerTable.row().expandX().center();
		headerTable.add(headerImg);
	}
	
	
	protected final void addCommonBackButton(Table footer) {
		ImageButton btnToHome = new LightboxButton(manager.skin, "back");
		// Named "back" so handleBackButton can find it; placed at the bottom-left corner.
		footer.row().expandX().expandY().bottom().left();
		footer.add(btnToHome).padLeft(FOOTER_BUTTON_PADDING).padBottom(FOOTER_BUTTON_PADDING);
	}
	
	protected final void addCommonHomeButton(Table footer) {
		ImageButton btnToHome = new LightboxButton(manager.skin, "home");
		// Named "home" so handleBackButton can find it; placed at the bottom-right corner.
		footer.row().expandX().expandY().bottom().right();
		footer.add(btnToHome).padRight(FOOTER_BUTTON_PADDING).padBottom(FOOTER_BUTTON_PADDING);
	}
	
	public Table getBody() {
		return body;
	}
	
	public Table getFooter() {
		return footer;
	}
	
	
	public Table getHeader() {
		return header;
	}
	
	/**
	 * Creates a button with the specified states.
	 */
	protected static SoundButton createNamedButton(String name, TextureRegion up, TextureRegion down, TextureRegion checked) {
		// No background and zero padding; only the up, down and checked images are set.
		ImageButton.ImageButtonStyle myStyle = new ImageButton.ImageButtonStyle(null, null, null, 0, 0, 0, 0, up, down, checked);
		return new SoundButton(myStyle, name);
	}
	
	/**
	 * Creates a reuseable stat plate table which can be added to a parent table
	 */
	protected final Table createStatPlateTable(String text, String value) {
		
		Table table = new Table();
		
		//stats plate background
		TextureRegion texHistoryData = manager.atlas.findRegion(Page.STATS_DATA_BG);
		table.setBackground(new NinePatch(texHistoryData));

		//stats labels
		Label.LabelStyle labelStyle = manager.skin.getStyle("default", Label.LabelStyle.class);
		Label.LabelStyle labelStyleGray = manager.skin.getStyle("hsgray", Label.LabelStyle.class);
		Label lblText = new Label(text, labelStyleGray);
		Label lblValue = new Label(value, labelStyle);
		
		
		//lay out the text/value pairs (16 = right alignment)
		table.row().padBottom(4);
		table.add(lblText).expandX().align(16).padRight(24);
		table.add(lblValue).width(130);
		
		return table;
	}
	
	/**
	 * Called when the back button is pressed.
	 * Clicks the first footer button found in the back button sequence.
	 * @return true if a click was registered, otherwise false.
	 */
	public boolean handleBackButton() {
		boolean clickRegistered = false;
		// Order matters: when a footer has both, "home" is clicked and "back" is not. The footer
		// must already be built.
		for (String btnName : backButtonSequence) {
			Actor clickable = footer.findActor(btnName);
			if (clickable != null) {
				click(clickable, 0, 0);
				clickRegistered = true;
				break;
			}
		}
		return clickRegistered;
	}
}
