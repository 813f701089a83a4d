/*
 * Collects the tiles of one word laid along a board direction and turns them into a score, a weld
 * effect and particles. addTile appends tiles and counts their types, vowels, consonants and
 * gigawatt charge at the moment each one is added. weld sets link flags on every tile and moves
 * the word to WELDING; after that isWelded polls the tiles, and coolOff switches them to their
 * cooled sprites. An instance can be reused through reset, which clears the tiles and counts but
 * not state, dir or scoreValue.
 */
package com.zalsano.welder;

import com.zalsano.welder.ui.Particle;
import com.zalsano.welder.ui.ScoreParticle;

public class GameWord {
	/**
	 * Shared by every instance to build word strings, so strings are built one at a time.
	 */
	public static StringBuilder sb = new StringBuilder();
	WordState state;
	private int scoreValue;
	Direction dir;
	/**
	 * Fixed capacity of MAX_WORD_LENGTH; addTile does no bounds check.
	 */
	private GameTile tiles[];
	private int[] tileTypeCount;
	private int length;
	private String wordString;
	boolean hasCascadeBonus;
	private int numConsonants;
	private int numVowels;
	private int numGigawattTiles;
	/**
	 * Grows by one delay step for each word-level particle, so they appear one after another.
	 */
	private float particleDelay;

	public GameWord() {
		state = WordState.PENDING;
		tiles = new GameTile[Language.MAX_WORD_LENGTH];
		tileTypeCount = new int[TileType.staticValues.length];
	}
	
	public void reset() {
		for ( int i = 0; i < tiles.length; i++ ) {
			tiles[i] = null;
		}
		length = 0;
		hasCascadeBonus = false;
		numGigawattTiles = 0;
		for ( int i = 0; i < TileType.staticValues.length; i++ ) {
			tileTypeCount[i] = 0;
		}
		// Clears the cached string, so toString rebuilds it from the new tiles.
		setWordString(null);
		particleDelay = 0;
		numVowels = 0;
		numConsonants = 0;
	}
	
	public void weld() {
		weld(true);
	}
	/**
	 * The sound with bonuses plays when the counts show at least one special tile.
	 */
	public void weld(boolean playSound) {
		byte weldFlags;
		for ( int i = 0; i < getLength(); i++ ) {
			GameTile t = tiles[i];
			if ( t != null ) {
				weldFlags = calcWeldFlags(i, t);
				// Draw center connection if word is complete.
				if ( weldFlags == 0 ) {
					// A tile with no links still gets a nonzero flag, so it is drawn as welded.
					weldFlags = GameTile.DRAW_WELDED;
				}

				t.setWeldFlags(weldFlags);
			}
		}

		if ( playSound ) {
			if ( getNumSpecialTiles() > 0 ) {
				Welder.soundMgr.playSoundEffect(GameSound.WELD_WORD_WITH_BONUSES);
			}
			else {
				Welder.soundMgr.playSoundEffect(GameSound.WELD_WORD);
			}
		}
		
		state = WordState.WELDING;
	}

	/**
	 * Starts from the tile's existing flags, so a tile shared with a crossing word keeps its
	 * earlier links. Each tile except the last links forward along dir, and each except the first
	 * links backward, but only where the board reports a neighbour. For a three-letter word, the
	 * middle tile can get both bits.
	 */
	private byte calcWeldFlags(int index, GameTile t) {
		byte weldFlags = t.getWeldFlag();

		boolean firstLetter = (index == 0);
		boolean lastLetter = ((index + 1) >= getLength());
		Direction oppDir = Direction.getOpposite(dir);

		// Connect to neighbouring tiles along the word's direction
		if ( !lastLetter && GameSystems.board.tileHasSibling(t, dir) ) {
			weldFlags |= dir.bitPattern;
		}
		
		if ( !firstLetter && GameSystems.board.tileHasSibling(t, oppDir) ) {
			weldFlags |= oppDir.bitPattern;
		}

		return weldFlags;
	}

	/**
	 * True when every tile reports welded, and also true for an empty word.
	 */
	public boolean isWelded() {
		for ( int i = 0; i < getLength(); i++ ) {
			if ( !tiles[i].isWelded() ) {	
				return false;
			}	
		}
		
		return true;
	}

	public void coolOff() {
		for ( int i = 0; i < getLength(); i++ ) {
			tiles[i].coolOff();
		}
	}

	/**
	 * Stops at the first empty slot and upper-cases each letter.
	 */
	private void buildWordString() {
		sb.delete(0, sb.length());
		for ( GameTile tile : tiles ) {
			if ( tile == null ) break;
			sb.append(Character.toUpperCase(tile.getLetterValue()));
		}
		setWordString(sb.toString());
	}

	@Override
	public String toString() {
		// Built lazily and cached until setWordString(null).
		if ( wordString == null ) {
			buildWordString();
		}

		return wordString;
	}

	public void spawnParticles() {
		// Get tile info for score particles
		for ( int i = 0; i < getLength(); i++ ) {
			GameTile t = tiles[i];
			TileType tileType = t.getType();

			t.createScoreParticle();
			
			// TOXIC tiles also spawn a GIGAWATT_30 particle on top of their score particle.
			if ( tileType == TileType.TOXIC ) {
				t.createParticle(ScoreParticle.GIGAWATT_30);
			}
		}

	}

	public void spawnToxicGigawattParticles() {
		for ( int i = 0; i < getLength(); i++ ) {
			GameTile t = tiles[i];
			if ( t.getType() == TileType.TOXIC ) {
				t.createParticle(ScoreParticle.GIGAWATT_30);
			}
		}
	}

	/**
	 * Sums the letter tier values of non-BLANK tiles, the tile bonuses, and the product of the
	 * positive multipliers. The compound assignment into an int truncates each step of that
	 * product. The score is then letters times round(multiplier times length), plus the bonuses;
	 * letters worth 1, 2 and 3 with one DOUBLE tile give 6 × round(2 × 3) = 36.
	 */
	public void calcWordValue(boolean spawnParticles) {
		int wordValue = 0;
		int totalBonus = 0;
		int totalMultiplier = 1;

		// Calc word value
		for ( int i = 0; i < getLength(); i++ ) {
			GameTile t = tiles[i];
			TileType tileType = t.getType();
			LetterTier tileTier = t.getLetterTier();
			if ( tileType != TileType.BLANK ) {
				int letterValue = tileTier.getScoreValue();
				wordValue += letterValue;
			}
			
			int bonusValue = tileType.getBonusValue();
			totalBonus += bonusValue;

			// Grab multiplier value if present...
			float tileMultiplier = tileType.getScoreMultiplier();
			if ( tileMultiplier > 0 ) {
				totalMultiplier *= tileMultiplier;
			}
		}

		wordValue = (wordValue * Math.round(totalMultiplier * getLength())) + totalBonus;
		scoreValue = wordValue;
		
	}

	public int getScoreValue() { return scoreValue; }
	/**
	 * Places the particle midway between the first and last tiles, shifted by the board's offset
	 * into screen space; the word must hold at least one tile.
	 */
	public void createScoreParticle(ScoreParticle particleType) {
		if ( tiles != null ) {
			GameTile firstTile = tiles[0];
			GameTile lastTile = tiles[getLength()-1];
			assert( firstTile != null && lastTile != null );
			float x = ((firstTile.x + lastTile.x)/2.0f) + GameSystems.board.x;
			float y = ((firstTile.y + lastTile.y)/2.0f) + GameSystems.board.y;
			GameSystems.hud.createScoreParticle(particleType, x, y, particleDelay);
			particleDelay += Particle.PARTICLE_DELAY_DELTA;
		}
	}

	public void setScoreValue(int newValue) { scoreValue = newValue; }
	public int getNumTilesOfType(TileType type) { return tileTypeCount[type.ordinal()]; }

	public void setWordString(String string) {
		this.wordString = string;
	}

	/**
	 * True as soon as any special tile type has a nonzero count.
	 */
	public boolean hasBonusTiles() {
		boolean found = false;
		for ( TileType type : TileType.specialTiles ) {
			if ( tileTypeCount[type.ordinal()] > 0 ) {
				found = true;
				break;
			}
		}
		return found;
	}

	public int getNumSpecialTiles() {
		int numSpecialTiles = 0;
		for ( TileType type : TileType.specialTiles ) {
			numSpecialTiles += tileTypeCount[type.ordinal()];
		}
		return numSpecialTiles;
	}

	/**
	 * Null is ignored. A type is counted when the tile is added, so later changes to the tile are
	 * not reflected in the counts.
	 */
	public void addTile(GameTile newTile) {
		if ( newTile != null ) {
			tiles[length] = newTile;
			TileType type = newTile.getType();
			tileTypeCount[type.ordinal()]++;
			if ( newTile.isGigawatt() ) {
				numGigawattTiles++;
			}
			
			// Any letter that is not a vowel is counted as a consonant.
			if ( newTile.getLetter().isVowel() ) {
				numVowels++;
			}
			else {
				numConsonants++;
			}
			
			length++;
		}
	}

	public GameTile getTile(int i) {
		return tiles[i];
	}

	public boolean hasTile(GameTile findTile) {
		for ( int i = 0; i < getLength(); i++ ) {
			if ( tiles[i] == findTile ) {
				return true;
			}
		}
		return false;
	}

	int getLength() {
		return length;
	}

	public int getNumGigawattTiles() { return numGigawattTiles; }
	public int getNumVowels() { return numVowels; }
	public int getNumConsonants() { return numConsonants; }


	/**
	 * Counts only DOUBLE, TRIPLE and QUADRUPLE tiles.
	 */
	public int getNumMultiplierTiles() {
		int numMultiplierTiles = 0;

		numMultiplierTiles += getNumTilesOfType(TileType.DOUBLE);
		numMultiplierTiles += getNumTilesOfType(TileType.TRIPLE);
		numMultiplierTiles += getNumTilesOfType(TileType.QUADRUPLE);

		return numMultiplierTiles;
	}
	
	/**
	 * Compares the cached string from both ends toward the middle; LEVEL, of length 5, checks
	 * index 0 against 4 and 1 against 3.
	 */
	public boolean isPalindrome() {
		for ( int i = 0; i < length/2; i++ ) {
			int backIndex = length - (i + 1); 
			if ( wordString.charAt(i) != wordString.charAt(backIndex) ) {
				return false;
			}
		}
		
		return true;
	}
}
