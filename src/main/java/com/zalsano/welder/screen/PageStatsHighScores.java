/*
 * Shows a fixed list of ten high-score rows inside a scrolling pane. createListTable builds one
 * row per rank, pairing a rank image with a plate from createPlateTable. The plate gets score,
 * level and date only when that rank has a stored entry. The back button returns to the previous
 * page.
 */
package com.zalsano.welder.screen;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.FlickScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.zalsano.welder.StatManager;
import com.zalsano.welder.Welder;

public class PageStatsHighScores extends Page {
	
	private static final String STATS_PLATE_TEX = "ww-ui-ipad-vert-menu-stats-hs-data-bg";
	private static final String STATS_NUMBER_PREFIX = "menu-stats-hs-";
	
	private static final int MAX_HIGH_SCORES = 10;

	public PageStatsHighScores() {
		super("highscores", "stats");
		hasUniqueHeader = false;
	}

	@Override
	public void click(Actor actor, float x, float y) {
		if(actor.name == "back") manager.goBack();
	}
	
	@Override
	protected void addBodyRows(Table body) {
		Image subhead = new Image(manager.atlas.findRegion("ww-ui-ipad-vert-menu-subhead-hs"));
		
		body.row().expandX().center();
		body.add(subhead).padLeft(SUBHEADER_LEFT_PADDING);
		
		Table listTable = createListTable();
		FlickScrollPane scrollPane = new FlickScrollPane(listTable, "flickscroll");
		
		body.row();
		body.add(scrollPane).maxHeight(MAX_BODY_HEIGHT);
	}
	
	private Table createListTable() {
		Table table = new Table();
		table.setClip(true); // clip for scrolling
		
		// Always builds MAX_HIGH_SCORES rows: with three stored scores, ranks 1 to 3 get filled
		// plates and ranks 4 to 10 show empty plates. The rank image name is the prefix plus the
		// rank, so rank 7 uses "menu-stats-hs-7".
		for(int num = 1; num <= MAX_HIGH_SCORES; num++) {
			Image numImage = new Image(manager.skin.getRegion(STATS_NUMBER_PREFIX + num));
			Table plateTable = createPlateTable(num);
			
			Table entry = new Table("highscore-" + num);
			entry.row().expandX();
			entry.add(numImage);
			entry.add(plateTable);
			entry.pack();
			
			table.row();
			table.add(entry);
		}
		
		table.pack();
		return table;
	}

	private Table createPlateTable(int num) {
		Table table = new Table();
		TextureRegion bgRegion = manager.atlas.findRegion(STATS_PLATE_TEX);
		table.setBackground(new NinePatch(bgRegion));
		
		// Ranks are 1-based, so num equal to getNumHighScores is the last stored entry and any
		// higher rank leaves the plate blank.
		if(num <= Welder.stats.getNumHighScores()) {
			StatManager.HighScoreEntry entry = Welder.stats.getHighScoreEntry(num);
			Label.LabelStyle styleWhite = manager.skin.getStyle("default", Label.LabelStyle.class);
			Label.LabelStyle styleGray = manager.skin.getStyle("hsgray", Label.LabelStyle.class);
			
			String scoreText = String.format("%d", entry.score);
			// The level text is the localized "LEVEL" string, a space, then the level number.
			String levelText = String.format("%s %d", Welder.strings.get("LEVEL"), entry.level);
			
			Label lblScore = new Label(scoreText, styleWhite);
			Label lblLevel = new Label(levelText, styleGray);
			Label lblDate = new Label(entry.date, styleGray);
			
			table.row().padBottom(4);
			table.add(lblScore).expandX().align(16).padRight(24); // 16 = right
			table.add(lblLevel).width(140); // fixed width to line up
			table.add(lblDate).width(135); // fixed width to line up
		}
		
		return table;
	}

	@Override
	protected void addFooterRows(Table footer) {
		addCommonBackButton(footer);
	}
}
