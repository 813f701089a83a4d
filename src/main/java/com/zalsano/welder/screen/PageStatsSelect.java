/*
 * Presents the stats hub: four buttons that open the high scores, previous game and historical
 * pages or the leaderboard, plus a home button. click matches the button names set in
 * createSubMenu, logs an analytics event and pushes a new page onto the manager, so going back
 * from a sub page returns here.
 */
package com.zalsano.welder.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.zalsano.welder.FlurryEvent;
import com.zalsano.welder.Welder;
import com.zalsano.welder.ui.LightboxButton;

public class PageStatsSelect extends Page {

	public PageStatsSelect() {
		super("stats", "stats");
		hasUniqueHeader = true;
	}

	@Override
	public void click(Actor actor, float x, float y) {
		if(actor.name == "home") {
			manager.goBack();
		} else if(actor.name == "highscores") {
            Welder.flurry.logEvent(FlurryEvent.STATS_HIGHSCORES);
			// A new page instance is built on every click, so its contents reflect the stats at
			// that moment.
			manager.push(new PageStatsHighScores());
		} else if (actor.name == "prevgame") {
            Welder.flurry.logEvent(FlurryEvent.STATS_PREVIOUSGAME);
			manager.push(new PageStatsPreviousGame());
		} else if (actor.name == "historical") {
            Welder.flurry.logEvent(FlurryEvent.STATS_HISTORICAL);
			manager.push(new PageStatsHistorical());
		} else if(actor.name == "leaderboard") {
			// When the setting turns the leaderboard service off, an alert with no callback
			// explains this and no analytics event is logged. Otherwise the event is logged and
			// the leaderboard is shown.
			if(!Welder.settings.isOpenFeintEnabled()) {
				Welder.getRequestHandler().alert(Welder.strings.get("menu_GCdisable"), Welder.strings.get("menu_GCdisable_msg"), null);
			} else {
                Welder.flurry.logEvent(FlurryEvent.STATS_LEADERBOARD);
				Welder.getRequestHandler().showLeaderboard();
			}
		}
	}

	@Override
	protected void addHeaderRows(Table header) {
		addHeaderTitle(header, name);
	}

	@Override
	protected void addBodyRows(Table body) {
		Table submenu = createSubMenu();
		
		body.row().expandX().expandY().center();
		body.add(submenu);
	}
	
	private Table createSubMenu() {
		Table table = createSubMenuTable();
		
		ImageButton btnHighScores = new LightboxButton(manager.skin, "highscores");
		ImageButton btnPrevGame = new LightboxButton(manager.skin, "prevgame");
		ImageButton btnHistorical = new LightboxButton(manager.skin, "historical");
		ImageButton btnLeaderboard = new LightboxButton(manager.skin, "leaderboard");
		
		// Every row gets 5 units of space below it, which separates the four buttons.
		table.defaults().spaceBottom(5);
		table.row().expandX().center();
		table.add(btnHighScores);
		table.row();
		table.add(btnPrevGame);
		table.row();
		table.add(btnHistorical);
		table.row();
		table.add(btnLeaderboard);
		table.pack();
		
		return table;
	}
	
	@Override
	protected void addFooterRows(Table footer) {
		addCommonHomeButton(footer);
	}
	
}
