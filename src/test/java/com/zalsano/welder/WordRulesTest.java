package com.zalsano.welder;

import static com.zalsano.welder.Play.*;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Word finding, word values and bonuses, cascades, undo limits. */
@RunWith(RobolectricTestRunner.class)
public class WordRulesTest {
	static String words() {
		WordFinder wf = GameSystems.board.getWordFinder();
		wf.searchForWords();
		List<String> out = new ArrayList<String>();
		while (wf.hasFoundWords()) {
			GameWord w = wf.getNextFoundWord();
			out.add(w + (w.dir == Direction.RIGHT ? ">" : "v"));
		}
		wf.clearFoundWords();
		return out.toString();
	}

	/** A fresh board has no word; runs across and down give their longest 4-8 letter words; blanks and gaps end runs. */
	@Test
	public void wordFinderTakesLongestWordsOf4To8LettersAcrossAndDown() {
		start(GameDriver.startAtHome());
		for (int i = 0; i < 5; i++) {
			GameSystems.board.getTileManager().newBoard(false);
			assertEquals("[]", words());
		}
		board("zcatzzzz");
		assertEquals("[]", words());
		board("zswordsz");
		assertEquals("[SWORDS>]", words());
		board("absolute");
		assertEquals("[ABSOLUTE>]", words());
		board("wordcats");
		assertEquals("[WORD>, CATS>]", words());
		board("d", "r", "o", "w");
		assertEquals("[WORDv]", words());
		board("wozdzzzz");
		set(tile(7, 2), 'r', TileType.BLANK);
		assertEquals("[WORD>]", words());
		set(tile(7, 2), ' ', TileType.BLANK);
		assertEquals("[]", words());
		set(tile(7, 2), 'r', TileType.NORMAL);
		GameSystems.board.getTileManager().removeTile(tile(7, 2));
		assertEquals("[]", words());
	}

	/** language.json: a letter over its tier's limit is drawn again from outside that tier, whatever the draw. */
	@Test
	public void letterOverItsTierLimitIsRedrawnOutsideTheTier() {
		GameDriver.startAtHome();
		seed();
		GameLetter z = Welder.language.alphabet.findLetter('z');
		TileTally tally = new TileTally();
		tally.tiers[z.tier.ordinal()] = 3;
		for (int i = 0; i < 2000; i++)
			assertNotEquals(z.tier, Welder.language.validateLetter(z, tally).tier);
	}

	/** scoring.json: tier values x tile multipliers x length + tile bonuses; a stamped blank adds no letter value. */
	@Test
	public void wordValueIsTierValuesTimesMultipliersTimesLengthPlusBonuses() {
		GameDriver g = start(GameDriver.startAtHome());
		board("wodrzzzz");
		set(tile(7, 0), 'w', TileType.BROKEN);
		set(tile(7, 1), 'o', TileType.DOUBLE);
		set(tile(7, 2), 'd', TileType.BLANK);
		set(tile(7, 3), 'r', TileType.TRIPLE);
		swap(g, 7, 2, 7, 3);
		g.waitFor(() -> GameSystems.player.getScore() > 0, 10);
		// (w 3 + o 1 + r 1 + blank 0) x (2 x 3 x 4 letters) + broken 20
		assertEquals(140, GameSystems.player.getScore());
	}

	/** The second word of one phase earns the multi-word bonus; a word of the first cascade scores plain. */
	@Test
	public void twoWordsInOneMoveEarnTheMultiWordBonus() {
		GameDriver g = start(GameDriver.startAtHome());
		board("wodrtszz", "zzcnzzzz", "zzzazzzz", "zzzszzzz", "zzzazzzz");
		swap(g, 7, 2, 7, 3);
		settle(g);
		assertEquals("[word=28, sand=20, cats=24]", tube(false).toString());
		// 28 + 20 + multi-word 15, then "cats" formed by the falling tiles (cascade level 1, no bonus yet): 24
		assertEquals(87, GameSystems.player.getScore());
	}

	/** Undo (swap or stamp) is refused once a word welded, and after 3 undos in a stage. */
	@Test
	public void undoIsRefusedOnceWeldingStartedAndAfterThreeInAStage() {
		GameDriver g = start(GameDriver.startAtHome());
		board("wodrzzzz");
		swap(g, 7, 2, 7, 3);
		settle(g);
		g.tap("undo");
		assertEquals("AlertPopupGeneric alert_undofail", popup());
		g.tap("ok");

		board("abzzzzzz");
		int swaps = swaps();
		swap(g, 7, 0, 7, 1);
		settle(g);
		assertEquals("bazzzzzz", row(7));
		undo(g);
		assertEquals("abzzzzzz", row(7));
		set(tile(7, 0), ' ', TileType.BLANK);
		stampA(g, tile(7, 0));
		settle(g);
		assertEquals('a', tile(7, 0).getLetterValue());
		undo(g);
		assertEquals(' ', tile(7, 0).getLetterValue());
		swap(g, 7, 1, 7, 2);
		settle(g);
		undo(g);
		assertEquals(swaps, swaps());
		assertEquals(0, GameSystems.player.getNumUndosLeft());

		swap(g, 7, 1, 7, 2);
		settle(g);
		assertEquals(" zbzzzzz", row(7));
		g.tap("undo");
		assertEquals("AlertPopupGeneric alert_noundo", popup());
	}
}
