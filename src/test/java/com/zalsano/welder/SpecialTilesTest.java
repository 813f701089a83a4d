/*
 * Checks how special tiles change play: tapping a hot, broken or toxic tile opens its own alert
 * popup, and a toxic tile left on the board stops welded words from scoring. Each test starts a
 * game with GameDriver and the static Play helpers, lays out letters with board, forms a word by
 * swapping two tiles, and settles before reading the player's totals.
 */
package com.zalsano.welder;

import static com.zalsano.welder.Play.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.zalsano.welder.popup.AlertPopupBrokenTile;
import com.zalsano.welder.popup.AlertPopupHotTile;
import com.zalsano.welder.popup.AlertPopupToxicTile;

/** Special tiles. */
@RunWith(RobolectricTestRunner.class)
public class SpecialTilesTest {
	@Test
	public void tappingHotBrokenOrToxicTileShowsItsAlert() {
		GameDriver game = start(GameDriver.startAtHome());
		GameTile tile = tile(3, 3);
		// Each row pairs a tile type with the class of the popup expected on top after tapping a
		// tile of that type.
		Object[][] cases = { { TileType.HOT, AlertPopupHotTile.class }, { TileType.BROKEN, AlertPopupBrokenTile.class },
				{ TileType.TOXIC, AlertPopupToxicTile.class } };
		for (Object[] c : cases) {
			// Every case reuses tile (3,3) and only changes its type, with close run between
			// cases.
			tile.setType((TileType) c[0]);
			game.tap(tile);
			assertEquals(c[1], topPopup().getClass());
			close(game, false);
		}
	}

	@Test
	public void toxicTileOnBoardMakesWordsScoreNothing() {
		GameDriver game = start(GameDriver.startAtHome());
		board("wodrzzzz");
		// The swap below turns row 7 into a word in columns 0-3, so a toxic tile at column 7 lies
		// outside it and stays on the board.
		tile(7, 7).setType(TileType.TOXIC);
		swap(game, 7, 2, 7, 3);
		settle(game);
		// The word still counts as welded even though it adds nothing to the score.
		assertTrue(GameSystems.player.getTotalWordsWelded() >= 1);
		assertEquals(0, GameSystems.player.getScore());

		// a toxic tile welded inside the word leaves no toxic tile behind: the word scores, +30 GW
		int gw = gigawatts();
		board("wodrzzzz");
		tile(7, 0).setType(TileType.TOXIC);
		swap(game, 7, 2, 7, 3);
		settle(game);
		assertTrue(GameSystems.player.getScore() > 0);
		assertEquals(gw + 30, gigawatts());
	}
}
