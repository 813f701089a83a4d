package com.zalsano.welder;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Pool;

import java.util.ArrayList;

/**
 * Finds the dictionary words on the board: runs of letters across (RIGHT) and down (DOWN). A gap or
 * a blank tile with no letter ends a run. Found words queue up as PENDING GameWords for
 * TileManager to weld one by one.
 */
public class WordFinder {
	/**
	 * clearWords gives up after this many re-rolls of the board, so a stubborn board still starts.
	 */
	private static final int MAX_CLEAR_PASSES = 100;

	private final GameBoard board;
	private final Pool<GameWord> wordPool;
	/**
	 * Words found by the last search, taken in order through nextWordIndex. Taken words stay here
	 * (tileInFoundWords still sees them) until clearFoundWords returns them to the pool.
	 */
	private final ArrayList<GameWord> foundWords = new ArrayList<GameWord>();
	private int nextWordIndex;
	private final GameTile[] run;
	private final StringBuilder sb = new StringBuilder();

	public WordFinder(GameBoard board) {
		this.board = board;
		run = new GameTile[Math.max(board.getNumRows(), board.getNumCols())];
		wordPool = new Pool<GameWord>() {
			@Override
			protected GameWord newObject() {
				return new GameWord();
			}

			@Override
			public GameWord obtain() {
				// reset() leaves state alone, so a reused word is made PENDING here.
				GameWord word = super.obtain();
				word.reset();
				word.state = WordState.PENDING;
				return word;
			}
		};
	}

	/**
	 * Drops the previous results, then scans every row left to right and every column top to
	 * bottom (row 0 is the top row).
	 */
	public void searchForWords() {
		clearFoundWords();
		int numRows = board.getNumRows();
		int numCols = board.getNumCols();
		for (int row = 0; row < numRows; row++) {
			scanLine(board.calcTileIndex(row, 0), 1, numCols, Direction.RIGHT);
		}
		for (int col = 0; col < numCols; col++) {
			scanLine(board.calcTileIndex(0, col), numCols, numRows, Direction.DOWN);
		}
	}

	private void scanLine(int startIndex, int step, int length, Direction dir) {
		int runLength = 0;
		// One step past the end closes the last run.
		for (int i = 0; i <= length; i++) {
			GameTile tile = (i < length) ? board.getTile(startIndex + (i * step)) : null;
			if (tile != null && tile.getLetterValue() != Language.SPACE_CHARACTER.value) {
				run[runLength++] = tile;
			} else {
				findWordsInRun(runLength, dir);
				runLength = 0;
			}
		}
	}

	/**
	 * From each start, the longest dictionary word (getFactorLength) of at least MIN_WORD_LENGTH
	 * letters is taken unless it lies wholly inside a word already taken from this run; overlapping
	 * words that reach further are kept. The dictionary holds lower-case words, so the tile letters
	 * are looked up in lower case.
	 */
	private void findWordsInRun(int runLength, Direction dir) {
		Dictionary dict = Welder.language.getDictionary();
		int coveredTo = 0;
		for (int start = 0; start + Language.MIN_WORD_LENGTH <= runLength; start++) {
			int end = Math.min(runLength, start + Language.MAX_WORD_LENGTH);
			sb.setLength(0);
			for (int i = start; i < end; i++) {
				sb.append(Character.toLowerCase(run[i].getLetterValue()));
			}
			int wordLength = dict.getFactorLength(sb.toString());
			if (wordLength >= Language.MIN_WORD_LENGTH && start + wordLength > coveredTo) {
				GameWord word = wordPool.obtain();
				word.dir = dir;
				for (int i = start; i < start + wordLength; i++) {
					word.addTile(run[i]);
				}
				foundWords.add(word);
				coveredTo = start + wordLength;
			}
		}
	}

	public boolean hasFoundWords() {
		return nextWordIndex < foundWords.size();
	}

	/**
	 * Returns null once every found word has been taken.
	 */
	public GameWord getNextFoundWord() {
		return hasFoundWords() ? foundWords.get(nextWordIndex++) : null;
	}

	public void clearFoundWords() {
		for (GameWord word : foundWords) {
			wordPool.free(word);
		}
		foundWords.clear();
		nextWordIndex = 0;
	}

	/**
	 * A fresh board must not hand out free words: one random tile of every word found gets a new
	 * random letter, and the search repeats until the board is clean or MAX_CLEAR_PASSES is reached.
	 */
	public void clearWords() {
		for (int pass = 0; pass < MAX_CLEAR_PASSES; pass++) {
			searchForWords();
			if (!hasFoundWords()) {
				break;
			}
			for (GameWord word : foundWords) {
				GameTile tile = word.getTile(MathUtils.random.nextInt(word.getLength()));
				tile.setLetter(Welder.language.alphabet.getRandomLetter());
			}
		}
		clearFoundWords();
	}

	public boolean tileInFoundWords(GameTile tile) {
		for (GameWord word : foundWords) {
			if (word.hasTile(tile)) {
				return true;
			}
		}
		return false;
	}

	public Pool<GameWord> getWordPool() {
		return wordPool;
	}
}
