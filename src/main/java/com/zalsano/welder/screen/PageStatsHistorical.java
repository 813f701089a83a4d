/*
 * Lists lifetime statistics as one plate per entry in a scrolling pane under a subheader. The
 * entries come from the stats manager as a LinkedHashMap, whose insertion order fixes the order of
 * the rows; an empty map gives an empty list.
 */
package com.zalsano.welder.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.FlickScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.zalsano.welder.Welder;

import java.util.LinkedHashMap;

public class PageStatsHistorical extends Page {

	public PageStatsHistorical() {
		super("historical", "stats");
		hasUniqueHeader = false;
	}

	@Override
	public void click(Actor actor, float x, float y) {
		if(actor.name == "back") manager.goBack();
	}
	
	@Override
	protected void addBodyRows(Table body) {
		Image subhead = new Image(manager.atlas.findRegion("ww-ui-ipad-vert-menu-subhead-hist"));
		
		body.row().expandX().center();
		body.add(subhead).padLeft(SUBHEADER_LEFT_PADDING);
		
		Table statTable = createStatTable();
		FlickScrollPane scrollPane = new FlickScrollPane(statTable, "flickscroll");
		
		body.row();
		// The pane never grows past MAX_BODY_HEIGHT, so longer lists scroll instead.
		body.add(scrollPane).maxHeight(MAX_BODY_HEIGHT);
	}
	
	private Table createStatTable() {
		Table statTable = new Table();
		// Clipping keeps rows that scroll outside the pane from drawing beyond it.
		statTable.setClip(true);
		
		LinkedHashMap<String, String> statMap = Welder.stats.getHistoricalStats();
		
		for(String key : statMap.keySet()) {
			Table plate = createStatPlateTable(key, statMap.get(key));
			statTable.row();
			statTable.add(plate);
		}
		
		statTable.pack();
		return statTable;
	}	

	@Override
	protected void addFooterRows(Table footer) {
		addCommonBackButton(footer);
	}
}
