/*
 * Represents one letter tile on the board as a scene2d actor, holding its letter, bonus type,
 * selection, weld, gigawatt and fall state. Each frame act advances the weld animation clock, and
 * draw picks a base sprite from that state, layers a weld animation for each direction bit in the
 * weld flag, then adds the gigawatt overlay. GameWord sets the weld flags, and the tile marks
 * itself welded once a weld animation has finished playing. After startFalling, updateFalling must
 * be called every frame until the tile lands at the height the board computes for its index, at
 * which point the tile manager is notified.
 */
package com.zalsano.welder;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zalsano.welder.ui.Particle;
import com.zalsano.welder.ui.ScoreParticle;

public class GameTile extends Actor {
	/**
	 * Bit 4 (value 16), used by GameWord.weld as the flag for a tile with no neighbour links so
	 * that its weld flag is still nonzero.
	 */
	public static final byte DRAW_WELDED = ( 1 << 4 );
	/**
	 * Added to velocity times delta on each fall update, and velocity is then subtracted from y as
	 * is, so a delta of 0.016 adds 0.16 to the per-call drop.
	 */
	private static final float GRAVITY = 10.0f;

	Animation[] weldAnim;
	/**
	 * Seconds since the weld flag became nonzero, used as the time for the weld animations.
	 */
	float weldTime = 0;
	/**
	 * Grows by one delay step for each particle this tile spawns, so its particles appear one
	 * after another.
	 */
	float particleDelay = 0;
	GameBoard board;
	int index;
	private GameLetter letter;
	private TileType type;
	private boolean welded, selected;
	/**
	 * Bitmask of weld directions; zero means the tile is not welding.
	 */
	private byte weldFlag = 0;
	private boolean cooledOff;
	private boolean isGigawatt;
	
	// fall members
	private boolean falling;
	/**
	 * targetY is the landing height taken from board.calcTileY when the fall starts.
	 */
	private float velocity, targetY;


	public GameTile(GameBoard board) {
		this.board = board;
	}

	/**
	 * Clears the type, selection, weld and gigawatt state but keeps the letter, the position and
	 * any fall in progress.
	 */
	public void reset() {
		setType(TileType.NORMAL);
		selected = false;
		welded = false;
		weldTime = 0;
		particleDelay = 0;
		weldFlag = 0;
		cooledOff = false;
		isGigawatt = false;
	}

	public boolean isSelected() { return selected; }
	public void select() { selected = true; }
	public void deselect() { selected = false; }
	public boolean isWelded() { return welded; }

	/**
	 * Selection wins over welding, which wins over the tile type. A negative letter index selects
	 * the blank sprites, which have a single welded look with no cooling stage. For example,
	 * letter index 3, welding and not cooled off, gives tileSprites[3][WELDING].
	 */
	private Sprite getDrawSprite() {
		Sprite sprite;
		if ( letter.index < 0 ) {
			if ( selected ) {
				sprite = board.tileSpriteBlankSelected;
			}
			else if ( weldFlag != 0 ) {
				sprite = board.tileSpriteBlankWelded;
			}
			else {
				sprite  = board.tileSpriteBlank;
			}
		}
		else {
			if ( selected ) {
				sprite = board.tileSprites[letter.index][TileType.SELECTED.ordinal()];
			}
			else if ( weldFlag != 0 ) {
				if ( cooledOff ) {
					sprite = board.tileSprites[letter.index][TileType.WELDED.ordinal()];
				}
				else {
					sprite = board.tileSprites[letter.index][TileType.WELDING.ordinal()];
				}
			}
			else {
				sprite = board.tileSprites[letter.index][type.ordinal()];
			}
		}
		return sprite;
	}

	
	/**
	 * The gigawatt overlay is drawn at the base sprite's size, so it covers the tile exactly;
	 * rotation is always 0.
	 */
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Base sprite

		Sprite drawSprite = getDrawSprite();
		
		// Draw tile sprite from map tile info.
		batch.draw(drawSprite,  x, y, originX, originY, drawSprite.getWidth(), drawSprite.getHeight(), scaleX, scaleY, 0);

		// Draw "welding..." animations
		if ( weldFlag != 0 ) {
			// Weld frames are drawn after the base sprite so they appear on top of it.
			drawWelds(batch);
		}
		
		// Draw gigawatts overlay
		if ( isGigawatt ) {
			batch.draw(board.getGigawattOverlay(), x, y, originX, originY, drawSprite.getWidth(), drawSprite.getHeight(), scaleX, scaleY, 0);		
		}
	}

	@Override
	public Actor hit(float x, float y) {
		// Tests a point in local coordinates against the half-open rectangle from 0 up to width
		// and height.
		return (x >= 0 && x < width && y >= 0 && y < height ? this : null);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		
		// update welding animations...
		if ( weldFlag != 0 ) {
			// The clock runs only while flags are set; setWeldFlags does not reset it, but reset
			// does.
			weldTime += delta;
		}
	}

	/**
	 * Velocity grows each call, so the drop speeds up. Once y reaches or passes targetY it is
	 * snapped to targetY.
	 */
	public void updateFalling(float delta) {
		if ( falling ) {
			 velocity += (GRAVITY * delta);
			 y -= velocity;

			 if ( y <= targetY ) {
				y = targetY;
				targetY = 0;
				// The tile manager is notified while isFalling() still returns true; falling is
				// cleared only afterwards.
				board.getTileManager().onTileMoveComplete(this);
				falling = false;
			 }
		}
	}
	
	/**
	 * Draws the current weld frame at the tile corner for each cardinal direction whose bits are
	 * set in the weld flag.
	 */
	private void drawWelds(SpriteBatch batch) {

		for ( Direction dir : Direction.cardinalValues ) {
			if ( weldFlag == DRAW_WELDED ) {
				System.out.println("Stop here");
			}
			
			// A direction counts only when every bit of its pattern is set in the flag.
			boolean directionEnabled = (weldFlag&dir.bitPattern)==(dir.bitPattern);
			
			if ( directionEnabled ) {
				int dirOrdinal = dir.ordinal();
				// The animation does not loop, so after it ends the last frame stays on screen.
				TextureRegion weldFrame = weldAnim[dirOrdinal].getKeyFrame(weldTime, false);
				float drawX = x, drawY = y;
				// Moves the frame so its right edge lines up with the tile's right edge; for a
				// width of 64 and a frame 8 wide, drawX becomes x + 56.
				if ( dir == Direction.RIGHT ) {
					// adjust draw x-coord so it aligns properly on right side of tile.
					drawX += width - weldFrame.getRegionWidth();
				}
				// Moves the frame so its top edge lines up with the tile's top edge.
				if ( dir == Direction.UP ) {
					// adjust draw y-coord so it aligns properly on upper side of tile.
					drawY += height - weldFrame.getRegionHeight();
				}

				batch.draw(weldFrame, drawX, drawY);
				
				// The tile becomes welded once any enabled direction's animation has finished, so
				// this state advances only while the tile is being drawn.
				if ( !welded && weldAnim[dirOrdinal].isAnimationFinished(weldTime) ) {
						welded = true;
				}

			}
		}
	}

	public void setType(TileType newType) { type = newType; }
	public byte getWeldFlag() { return weldFlag; }
	/**
	 * Clears welded and cooledOff so that the welding sprite and animation completion are tracked
	 * again for the new flags.
	 */
	public void setWeldFlags(byte weldFlag) { 
		welded = false;
		cooledOff = false;
		this.weldFlag = weldFlag; 
	}
	public void coolOff() { cooledOff = true; }
	
	public TileType getType() { return type; }
	/**
	 * Starts the fall from rest; index must already be the tile's new board slot.
	 */
	public void startFalling() {
		targetY = board.calcTileY(index);
		falling = true;
		velocity = 0;
	}
	public boolean isFalling() {
		return falling;
	}
	
	public GameLetter getLetter() { return letter; }
	public void setLetter(GameLetter newLetter) {
		letter = newLetter;
	}

	public char getLetterValue() {
		return letter.value;
	}
	public int getLetterIndex() {
		return letter.index;
	}
	public LetterTier getLetterTier() { return letter.tier; }
	
	/**
	 * BROKEN tiles stay in place when the tiles below them are removed.
	 */
	public boolean obeysGravity() {
		return ( type != TileType.BROKEN );
	}

	/**
	 * Only types at or after DOUBLE in TileType order can spawn a particle. A matching multiplier
	 * replaces any bonus particle, so a tile with both a +20 bonus and a 3.0 multiplier shows
	 * BONUS_MULT3. Values with no matching particle leave it null, and no particle is spawned.
	 */
	public void createScoreParticle() {
		if ( type.ordinal() >= TileType.DOUBLE.ordinal() ) {
			ScoreParticle particleType = null;

			// If tile has bonus amount, create that particle.
			int bonusValue = type.getBonusValue();
			if ( bonusValue > 0 ) {
				switch ( bonusValue ) {
				case 10:
					particleType = ScoreParticle.BONUS_ADD10;
					break;
					
				case 20:
					particleType = ScoreParticle.BONUS_ADD20;
					break;

				case 30:
					particleType = ScoreParticle.BONUS_ADD30;
					break;

				default:
					break;
				}
			}

			float tileMultiplier = type.getScoreMultiplier();
			if ( tileMultiplier > 0 ) {
				if ( tileMultiplier == 2.0f ) {
					particleType = ScoreParticle.BONUS_MULT2;
				}
				else if ( tileMultiplier == 3.0f ) {
					particleType = ScoreParticle.BONUS_MULT3;
				}
				else if ( tileMultiplier == 4.0f ) {
					particleType = ScoreParticle.BONUS_MULT4;
				}
			}

			createParticle(particleType);
		}
	}

	/**
	 * Null is ignored, so the delay advances only when a particle is actually created.
	 */
	public void createParticle(ScoreParticle particleType) {
		if ( particleType != null ) {
			GameSystems.hud.createTileParticle(this, particleType, particleDelay);
			particleDelay += Particle.PARTICLE_DELAY_DELTA;
		}
		
	}

	public boolean isGigawatt() { return isGigawatt; }
	/**
	 * A charged tile is drawn with the gigawatt overlay and is counted by GameWord.addTile.
	 */
	public void charge() { isGigawatt = true; }
	public void discharge() { isGigawatt = false; }
}
