package com.zalsano.welder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.zalsano.welder.popup.AlertPopupBrokenTile;
import com.zalsano.welder.popup.AlertPopupHotTile;
import com.zalsano.welder.popup.AlertPopupToxicTile;

/** J13: special tiles. */
@RunWith(RobolectricTestRunner.class)
public class SpecialTilesTest {
	@Test
	public void tappingHotBrokenOrToxicTileShowsItsAlert() {
		GameDriver game = GameDriver.startAtHome();
		Play.startNormal(game);
		GameTile tile = GameSystems.board.getTile(27);
		Object[][] cases = { { TileType.HOT, AlertPopupHotTile.class }, { TileType.BROKEN, AlertPopupBrokenTile.class },
				{ TileType.TOXIC, AlertPopupToxicTile.class } };
		for (Object[] c : cases) {
			tile.setType((TileType) c[0]);
			game.tap(tile);
			assertEquals(c[1], Play.topPopup().getClass());
			Play.closeAll(game, false);
		}
	}

	@Test
	public void toxicTileOnBoardMakesWordsScoreNothing() {
		GameDriver game = GameDriver.startAtHome();
		Play.startNormal(game);
		Play.setWordBoard();
		GameSystems.board.getTile(63).setType(TileType.TOXIC);
		Play.swap(game, 2, 3);
		assertTrue(GameSystems.player.getTotalWordsWelded() >= 1);
		assertEquals(0, GameSystems.player.getScore());

		// a toxic tile welded inside the word leaves no toxic tile behind: the word scores, +30 GW
		int gw = Play.gigawatts();
		Play.setWordBoard();
		GameSystems.board.getTile(0).setType(TileType.TOXIC);
		Play.swap(game, 2, 3);
		assertTrue(GameSystems.player.getScore() > 0);
		assertEquals(gw + 30, Play.gigawatts());
	}
}
