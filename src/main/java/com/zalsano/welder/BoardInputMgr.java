package com.zalsano.welder;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.zalsano.welder.popup.AlertPopupTapTap;
import com.zalsano.welder.popup.ConfirmPopup;
import com.zalsano.welder.popup.ConfirmPopupGeneric;
import com.zalsano.welder.popup.PopupFooterType;
import com.zalsano.welder.ui.ConfirmResult;

/**
 * Handles board touches and keys: picking tiles, building drag selections, previewing and
 * committing swaps, and detecting double touches. Events it does not use go to the board's Stage.
 */
public class BoardInputMgr implements InputProcessor {
	private static final float DESELECT_TIMER_DELAY = 0.5f;
	/**
	 * Shared scratch written by calcTileDeltas and read right after, so callers must read it
	 * before the next delta calculation.
	 */
	private static Vector2 tileDelta = new Vector2();
	
	Vector3 tmp = new Vector3();
	
	private GameBoard board;
	private TileSelector selection;
	private Group boardTiles;
	private Vector2 boardScaleVec;

	private long lastTouchUp;
	private GameTile lastTouchTile;
	
	private boolean deselectTimerActive;
	private float deselectTimerValue;
	
	private Vector2 dragOrigin;
	private GameTile dragOriginTile;
	private boolean newTileSelected;
	private boolean touchDownInSelection;
	
	private Direction lastGroupSwapDir;
	
	public BoardInputMgr(GameBoard board, TileSelector selection) {
		this.board = board;
		this.selection = selection;
		boardTiles = board.getTileManager().getTileGroup();
		// x is the index step for one column and y the step for one row, e.g. (1, 5) on a 5-column
		// board.
		boardScaleVec = new Vector2(1.0f, board.getNumCols());
		dragOrigin = new Vector2();
	}
		
	private GameTile getHitTile(float x, float y){
		// Did we touch the board?
		float adjX = x - board.x;
		float adjY = y - board.y;
		
		// Did we touch a tile?
		return (GameTile)boardTiles.hit(adjX, adjY);
	}
		
	private int invertY(int y) {
		return 1000 - y;
	}
	
	/**
	 * The adjacency check stops an offset of +1 or -1 from wrapping onto the first or last tile of
	 * another row.
	 */
	private boolean tileCanMoveInDirection(GameTile tile, int dirOffset) {
		boolean result = false;
		if (tile != null) {
			int targetIndex = tile.index + dirOffset;
			GameTile target = board.getTile(targetIndex);
			if (target != null && tilesAreAdjacent(tile, target) && isTileTouchable(target)) {
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * True only if the whole selection can shift one cell in dir. An empty selection always gives
	 * false.
	 */
	public boolean canGroupMoveInDirection(Direction dir) {
		boolean result = false;
		if (selection.size() >= 1) {
			int dirOffset = calcDirOffset(dir);
			assert (dirOffset != 0) : "direction offset cannot be zero";
			
			// If the letter tiles are touching one another (drag direction is orthogonal to selection line)
			if (directionsAreParallel(dir, selection.dir) == false) {
				// Running count of untouchable tiles that would be pushed aside. It is checked
				// after each tile together with the untouchable tiles already selected, so the
				// move fails as soon as the total exceeds the player's wrenches.
				int displacedTilesWrenchCost = 0;
				for (int i = 0; i < selection.tiles.size(); ++i) {
					GameTile tile = selection.tiles.get(i);
					if (tileCanMoveInDirection(tile, dirOffset)) {
						int targetIndex = tile.index + dirOffset;
						GameTile target = board.getTile(targetIndex);
						if (target.getType().isTouchable() == false) {
							++displacedTilesWrenchCost;
						}
						int totalWrenchCost = displacedTilesWrenchCost +  selection.getNumUntouchableTiles();
						if (totalWrenchCost <= GameSystems.player.getNumWrenches()) {
						}
						else {
							// Cannot move: the displacement of untouchable piece(s) would cost more than we have available
							return result; // FALSE
						}
					}
					else {
						// Cannot move: this tile is blocked in this direction
						return result; // FALSE
					}
				}
			}
			// The letter tiles are not touching one another (drag direction is along the selection line)
			else {
				// Along the selection line only the tile returned by getThrustTile is checked for
				// room.
				GameTile thrust = selection.getThrustTile(dir);
				if (tileCanMoveInDirection(thrust, dirOffset) == false) {
					// Cannot move: the "thrust" tile is blocked in this direction
					return result; // FALSE
				}
			}
			
			// If we got here, this group of tiles can be moved in this direction
			result = true;
		}
		return result;
	}
	
	/**
	 * A zero cross product means the directions are parallel, and this includes opposite
	 * directions. This overwrites Vector2.tmp.
	 */
	public boolean directionsAreParallel(Direction first, Direction second) {
		boolean result = false;
		if (first != null && second != null) {
			Vector2.tmp.set(first.vec);
			if (Vector2.tmp.crs(second.vec) == 0.0f) {
				result = true;
			}
		}
		return result;
		
	}
	
	/**
	 * A non-touchable tile already in the selection costs no extra wrench, because
	 * getNumUntouchableTiles already counts it. With 2 wrenches, 1 untouchable tile selected and a
	 * new untouchable target, 2 are needed, so it is allowed.
	 */
	public boolean isTileTouchable(GameTile tile) {
		boolean result = false;
		assert (tile != null);

		// Check tile type
		boolean tileTypeIsTouchable = tile.getType().isTouchable();
						
		// Check wrench count
		int wrenchCost = 0;
		if (tileTypeIsTouchable == false && selection.contains(tile) == false) {
			wrenchCost = 1;
		}
				
		boolean wrenchAvailableForThisTile;
		if (GameSystems.player.getNumWrenches() >= selection.getNumUntouchableTiles() + wrenchCost) {
			wrenchAvailableForThisTile = true;
		} else {
			wrenchAvailableForThisTile = false;
		}
		
		// The tile is touchable if its tile type is touchable or a wrench is available for it
		if (tileTypeIsTouchable || wrenchAvailableForThisTile) {
			result = true;
		}
		return result;
	}
	
	/**
	 * Rebuilds the selection as a straight line from the first selected tile toward the touch
	 * point in the nearest cardinal direction. The line stops at the first missing, untouchable or
	 * non-adjacent tile.
	 */
	private void handleGroupSelection(GameTile hitTile, int x, int y) {
		if (selection.size() >= 1) {
			GameTile origin = selection.tiles.get(0);
			int length = 1;
			int dirOffset = 0;
			if (hitTile != origin) {
				int boardX = (int)(x - board.x);
				int boardY = (int)(y - board.y);
				// Find the vector from the origin tile center to the touch point and pick the closest cardinal direction
				float originCenterX = origin.x + (origin.width / 2.0f);
				float originCenterY = origin.y + (origin.height / 2.0f);
				Vector2.tmp.set(boardX, boardY);
				Vector2.tmp.sub(originCenterX, originCenterY);
				Vector2.tmp.nor();
				Direction dragDir = Direction.getBestCardinalDir(Vector2.tmp);
				
				// No cardinal direction fits the drag
				if (dragDir == null) {
					return;
				}
				
				dirOffset = calcDirOffset(dragDir);
				
				int numCols = board.getNumCols();
				int deltaX = (Math.abs((hitTile.index % numCols) - (origin.index % numCols)));
				int deltaY = (Math.abs((hitTile.index / numCols) - (origin.index / numCols)));
				// Line length is the larger of the column and row gaps plus one. With 5 columns,
				// origin index 7 (col 2, row 1) and hit 19 (col 4, row 3), the length is 3.
				length = Math.max(deltaX, deltaY) + 1;
				selection.dir = dragDir;
			}
			else {
				selection.dir = null;
			}
			
			// Cache LAST tile (this would need to be adjusted if selection order changes to FCFS)
			GameTile oldLastTile = selection.getLastTile();
			
			// Clear out the old selection
			// Note: if new tile is being selected, the origin is still inside the group: only remove tiles, not this event		
			while (selection.size() > 1) {
				// Everything but the origin is dropped, so the origin stays at index 0 while the
				// line is rebuilt.
				selection.removeLastTile();
			}
			
			// Add the hit tile and any applicable in-between tiles
			GameTile lastTile = origin;
			int tileIndex = origin.index + dirOffset; // account for origin tile already in selection
			// The adjacency test ends the line when a step wraps past a row edge.
			for (int step = 1; step < length && tileIndex < board.getNumTiles(); ++step, tileIndex += dirOffset) {
				GameTile addTile = board.getTile(tileIndex);
				if (addTile != null && isTileTouchable(addTile)){
					if (lastTile == null || tilesAreAdjacent(lastTile, addTile)) {
						selection.addTile(addTile);
						lastTile = addTile;
					}
					else {
						break;
					}
				}
				else {
					break;
				}
			}
			
			// Cache NEW tile (needed explicitly for cases where touchDragged is called without a prior
			// call to touchUp to add a detectable new tile)
			GameTile newLastTile = selection.getLastTile();
			
			// Play sound if last letter tile has changed
			if (oldLastTile != newLastTile) {
				// The sound plays only when the end of the line changed, so dragging within one
				// cell stays silent.
				Welder.soundMgr.playSoundEffect(GameSound.SELECT_TILE);
			}
		}
	}
	
	/**
	 * Returns the index step to the neighbour in dir, with rows counted downward, or 0 for null.
	 * This overwrites Vector2.tmp for cardinal directions.
	 */
	public int calcDirOffset(Direction dir) {
		// Calculate the offset from an index in the 1D boardTiles list to its neighbor in the given 2D direction
		int result;
		if (dir == null) {
			// TODO: Handle opposite error cases in a detectable, safe way
			result = 0;
		} else if (dir.isCardinal()) {
			Vector2.tmp.set(boardScaleVec);
			Vector2.tmp.mul(dir.mat);
			Vector2.tmp.y *= -1;
			// Only one component is non-zero for a cardinal direction, so that component is the
			// offset.
			result = (int)((Vector2.tmp.x == 0) ? Vector2.tmp.y : Vector2.tmp.x);
		}
		else {
			float roundedX = (dir.vec.x < 0.0f) ? -1.0f : 1.0f;
			float roundedY = (dir.vec.y < 0.0f) ? -1.0f : 1.0f;
			roundedY *= -1;
			// Diagonals add a column step and a row step. On a 5-column board, vec (1, 1) gives 1
			// + (-5) = -4.
			int colOffset = (int)(boardScaleVec.x * roundedX);
			int rowOffset = (int)(boardScaleVec.y * roundedY);
			result = colOffset + rowOffset;
		}
		return result;
	}
		
	/**
	 * With adjacent tiles in NORMAL mode the player is warned before a jump swap. In every other
	 * case the swap runs at once.
	 */
	private void handleJumpSwap(boolean tilesAdjacent) {
		cancelDeselectTimer();
		if (tilesAdjacent && GameSystems.gametype == GameType.NORMAL) {
			ConfirmPopup p = new ConfirmPopupGeneric(Welder.strings.get("alert_jumpwarn")); 
			p.setFooterType(PopupFooterType.CANCEL_OK_SUPPRESS);
			p.setSuppressionKey("alert_jumpwarn");
			p.setDefaultSuppressionState(false);
			// When the dialog shows, the swap or the reset happens later in its callbacks.
			boolean dialogShowed = Welder.popupMgr.confirm(p, new ConfirmResult() {
				@Override
				public void yes() {
					// Confirmed: perform jump swap
					board.getTileManager().performSwap(SwapType.JUMP, selection);
				}
				@Override
				public void no() {
					// Canceled: Reset things
					selection.reset();
				}
			});
			
			// User has opted out of the dialog, so do the work now
			if (dialogShowed == false) {
				// confirm returned false, meaning the user suppressed the warning earlier, so the
				// swap runs without asking.
				board.getTileManager().performSwap(SwapType.JUMP, selection);
			}
		}
		else {
			// No warning needed: jump swap directly
			board.getTileManager().performSwap(SwapType.JUMP, selection);
		}
		
	}
	
	/**
	 * Called for a second quick touch on the same selected tile. A single blank tile opens the
	 * keyboard; a group is reverse-swapped.
	 */
	public void handleDoubleTouch(GameTile hitTile) {
		cancelDeselectTimer();
		int numSelectedTiles = selection.size();
		if (numSelectedTiles >= 1) {
			if (numSelectedTiles == 1) {
				if (hitTile.getType() == TileType.BLANK) {
					GameLetter letter = hitTile.getLetter();
					if (letter == Language.SPACE_CHARACTER && GameSystems.player.hasAnySwapAvailable()) {
						// Show the keyboard to stamp the blank tile
						Welder.inputMgr.setIgnoreInput(true);
						// Input stays ignored while the keyboard is up; stampBlank consumes the
						// chosen letter.
						GameSystems.keyboard.activate();
					}
					else {
						// The player has used all of their swaps for the level
						// OR the tile being stamped has an actual letter on it (not a space)
						selection.reset();
					}
				}
				else if (selection.isFrozen()) {
					// In all other cases (non-blank single tile selection) allow the user to deselect the tile
					selection.reset();
				}
			}
			else {
				// Multiple tiles selected: try a reverse swap
				if (GameSystems.player.hasSwapAvailable(SwapType.REVERSE)) {
					board.getTileManager().performSwap(SwapType.REVERSE, selection);
				}
				else {	
					Welder.popupMgr.alertGeneric("alert_noreverse");
				}
			}
		}
	}

	/**
	 * Stores the column and row gaps in tileDelta. Indices are row-major, so col = index % numCols
	 * and row = index / numCols.
	 */
	private void calcTileDeltas(GameTile tileOne, GameTile tileTwo) {
		assert (tileOne != null && tileTwo != null) : "Cannot calculate deltas of non-existent tiles";
		
		int numCols = board.getNumCols();
		int numTilesApartHorz = Math.abs((tileOne.index % numCols) - (tileTwo.index % numCols));
		int numTilesApartVert = Math.abs((tileOne.index / numCols) - (tileTwo.index / numCols));
		tileDelta.set(numTilesApartHorz, numTilesApartVert);
	}
	
	public boolean tilesAreAdjacent(GameTile tileOne, GameTile tileTwo) {
		boolean result = true;
		
		if (tileOne != null && tileTwo != null) {
			calcTileDeltas(tileOne, tileTwo);
			int numTilesApartHorz = Math.round(tileDelta.x);
			int numTilesApartVert = Math.round(tileDelta.y);
			
			// Diagonal neighbours count as adjacent too. Only a gap above 1 in either axis fails.
			if (numTilesApartHorz > 1 || numTilesApartVert > 1) {
				result = false;
			}
		}
		else {
			result = false;
		}
		return result;
	}
	
	public boolean tilesAreDiagonal(GameTile tileOne, GameTile tileTwo) {
		boolean result = false;
		if (tileOne != null && tileTwo != null) {
			calcTileDeltas(tileOne, tileTwo);
			int numTilesApartHorz = Math.round(tileDelta.x);
			int numTilesApartVert = Math.round(tileDelta.y);
			// True whenever the gaps add up to 2, which includes (1, 1) and also (2, 0) or (0, 2).
			if (numTilesApartHorz + numTilesApartVert == 2) {
				result = true;
			}
		}
		return result;
	}
	
	public void stampBlank(char rawLetter) {
		if (selection.size() >= 1) {
			GameTile blankTile = selection.getTiles().get(0);
			// The blank tile is taken before the reset empties the selection.
			selection.reset();			
			GameLetter letter = Welder.language.alphabet.findLetter(rawLetter);
			board.getTileManager().performStamp(blankTile, letter);
		}
	}
	
	/**
	 * A timer that is already running is not restarted.
	 */
	private void startDeselectTimer() {
		if (deselectTimerActive == false) {
			deselectTimerValue = 0.0f;
			deselectTimerActive = true;
		}
	}
	
	private void cancelDeselectTimer() {
		deselectTimerActive = false;
	}
	
	public void update(float delta) {

		if (deselectTimerActive) {
			deselectTimerValue += delta;
			if (deselectTimerValue >= DESELECT_TIMER_DELAY) {
				// Once the timer expires, a multi-tile selection is cleared; a single tile stays
				// selected.
				if (selection.tiles.size() > 1) {
					selection.reset();
				}
				deselectTimerActive = false;
			}
		}
	}
	
	/**
	 * Starts a possible selection or drag. While the board is busy or the game is not ready the
	 * event is swallowed.
	 */
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		boolean result = true;
		if (board.busy() == false && GameSystems.gameStateMgr.isGameReady()) {
			// If we previously had a group swap but still left the same touch down active,
			// select only one tile where the user is touching
			// NOTE: this is a special exception: for cases like this, it is okay to call  
			// revertSwitchedTiles because the visualize() call has surely been called.
			if (lastGroupSwapDir != null) {
				// A group swap was shown during a drag that never got its touchUp, so the preview
				// is undone before starting over.
				selection.reset();
				board.getTileManager().revertSwitchedTiles();
			}

			cancelDeselectTimer();
			
			// The Stage does its own unprojection, so pass-through calls get the raw screen
			// coordinates.
			int originalX = x; // Defensive copy for pass-through after OpenGL coordinate conversion
			int originalY = y;
			invertY(y);
			
			lastGroupSwapDir = null;
			dragOriginTile = null;
			newTileSelected = false;
			touchDownInSelection = false;
		
			// Translate incoming coordinates into game coordinates
			board.getStage().getCamera().unproject(tmp.set(x, originalY, 0));
			
			int worldX = Math.round(tmp.x);
			int worldY = Math.round(tmp.y);

			// Group swap directions are measured from this point for the rest of the drag.
			dragOrigin.set(worldX, worldY);
			GameTile hitTile = getHitTile(worldX, worldY);
			if (hitTile != null) {
				// Are we trying to pick up a welded tile?
				if (hitTile.isWelded()) {
					// BAIL: Cannot select a welded tile
				}
				// Are we trying to select an untouchable (non-normal) tile without enough wrenches?
				else if (isTileTouchable(hitTile) == false) {
					GameSystems.gameStateMgr.checkForTileTypeAlert(hitTile.getType());
				}
				// If not in selection, select this tile (previous selection of more than one tile will be reset)
				else {
					Welder.soundMgr.playSoundEffect(GameSound.SELECT_TILE);
					if (selection.contains(hitTile) == false) {
						// A touch on a new tile replaces a multi-tile selection but extends a
						// single-tile one to two.
						if (selection.size() >= 2) {
							selection.reset();
						}
						selection.addTile(hitTile);
						newTileSelected = true;
					} else {
						touchDownInSelection = true;
					}
					// Mark the origin even if this is an input on an already selected tile
					dragOriginTile = hitTile;
				}

			} else {
				// Pass it through to the Stage if we didn't touch a tile
				result = board.getStage().touchDown(originalX, originalY, pointer, button);
			}
		} // END GAME READY
		return result;
	}

	/**
	 * Ends a touch: commits a previewed group swap, detects double touches, swaps a frozen pair,
	 * and freezes the selection.
	 */
	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		boolean result;
		if (board.busy()) {
			result = true;
		} else if (GameSystems.gameStateMgr.isGameReady() == false) {
			result = true;
		} else {
			int originalX = x; // Defensive copy for pass-through after OpenGL coordinate conversion
			int originalY = y;
			invertY(y);
			// Translate incoming coordinates into game coordinates
			board.getStage().getCamera().unproject(tmp.set(x, originalY, 0));
			int worldX = Math.round(tmp.x);
			int worldY = Math.round(tmp.y);

			// Detect double touch by time since last touchUp
			boolean doubleTouch;
			long now = System.nanoTime();
			// Two touchUps within 500,000,000 ns (0.5 s) count as a double touch.
			doubleTouch = (now - lastTouchUp < 500000000);
			lastTouchUp = now;

			GameTile hitTile = getHitTile(worldX, worldY);
			if (hitTile != null) {
				// Are we trying to pick up a welded tile?
				if (hitTile.isWelded()) {
					// BAIL: Cannot select a welded tile
					return true;
				}
				
				// Complete a visualized group swap if there is a direction and some tiles
				if (lastGroupSwapDir != null && selection.size() > 0){
					// Lifting the finger commits the swap that touchDragged previewed.
					board.getTileManager().performSwap(SwapType.GROUP, selection, lastGroupSwapDir);
					lastGroupSwapDir = null;
					return true;
				}
				
				// Are we touching a selected tile?
				if (selection.contains(hitTile)) {
					// The double touch must land on the same tile as the previous touchUp.
					if (doubleTouch && lastTouchTile == hitTile) {
						// Second touch on an already-selected BLANK tile implies that a stamp
						// is being attempted.
						// OR
						// Second touch on already-selected tiles implies that the
						// user wishes to do a reverse or deselect
						handleDoubleTouch(hitTile);
						return true;
					} else {
						if (selection.isFrozen()) {
							int numSelectedTiles = selection.size();
							if (numSelectedTiles == 1) {
								// A single selected tile is deselected when it is touched
								selection.reset();
							} else if (numSelectedTiles > 1) {
								// Start auto-unfreeze timer
								startDeselectTimer();
								
								// Only act when tiles were added since the selection was last frozen
								if (numSelectedTiles != selection.getNumFrozenTiles()) {
									// The selection grew since it was last frozen. Two tiles try a
									// normal swap when adjacent and one is available, otherwise a
									// jump swap.
									if (numSelectedTiles == 2) {
										// See if a simple swap will work: if not, try a jump swap
										GameTile prevTile = selection.getTiles().get(0);
										boolean tilesAdjacent = tilesAreAdjacent(hitTile, prevTile);									
										if (tilesAdjacent && GameSystems.player.hasSwapAvailable(SwapType.NORMAL)) {
											cancelDeselectTimer();
											board.getTileManager().performSwap(SwapType.NORMAL, selection);
											return true;
										}
										else if (GameSystems.player.hasSwapAvailable(SwapType.JUMP)) {
											handleJumpSwap(tilesAdjacent);
											return true;
										}
									}
									// Reset existing selection (start over with the new hit tile)
									selection.reset();
									// The touched tile becomes the only selected tile and the
									// start of the next move.
									selection.addTile(hitTile); // Set up for next move	
								}
							}
						}
					}
				}
			} else {
				// If we missed all board tiles but were within the frame of the board graphic, show the alert
				if (worldX >= board.x && worldX < (board.x + board.width)
				 && worldY >= board.y && worldY < (board.y + board.height) ) {
						// A touch inside the board frame that hits no tile lands on a gap between
						// tiles.
						Welder.popupMgr.alertGeneric("alert_brokentap");
				}
			}//END: hitTile not empty case
			
			// Freeze the selection only when some tiles are selected
			if (selection.size() > 0) {
				// Freezing marks the end of this touch. Later taps then add to the selection
				// rather than rebuilding it by drag.
				selection.freeze();
				lastTouchUp = now;
				// hitTile may be null here when the touch missed every tile.
				lastTouchTile = hitTile;
			}
			
			// Pass the event through to the Stage if we didn't use it above
			result = board.getStage().touchUp(originalX, originalY, pointer, button);
		}// END GAME READY
		return result;
	}
	
	/**
	 * Handles drags over tiles. Whenever a tile is hit, the event is consumed and the Stage never
	 * sees it.
	 */
	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		boolean result;
		if (board.busy()) {
			result = true;
		} else if (GameSystems.gameStateMgr.isGameReady() == false) {
			result = true;
		} else {
			// Defensive copy for pass-through after OpenGL coordinate conversion
			int originalX = x;
			int originalY = y;
			invertY(y);
			// Translate incoming coordinates into board coordinates
			board.getStage().getCamera().unproject(tmp.set(x, originalY, 0));
			int worldX = Math.round(tmp.x);
			int worldY = Math.round(tmp.y);
		
			if (selection.size() > 0) {
				GameTile hitTile = getHitTile(worldX, worldY);
				if (hitTile == null) {
					// Do nothing if we missed all board tiles
				} else {
					// Are we trying to pick up a welded tile?
					if (hitTile.isWelded()) {
						// BAIL: Cannot select a welded tile
						return true;
					}
					// Are we trying to select an untouchable (non-normal) tile without enough wrenches?
					if (isTileTouchable(hitTile) == false) {
						GameSystems.gameStateMgr.checkForTileTypeAlert(hitTile.getType());
						board.getTileManager().revertSwitchedTiles();
						selection.reset();
						return true;
					}
					
					// With neither group nor reverse swaps available, dragging only replaces the
					// selection with the single tile under the finger.
					boolean canGroupSwap = GameSystems.player.hasSwapAvailable(SwapType.GROUP);
					boolean canReverseSwap = GameSystems.player.hasSwapAvailable(SwapType.REVERSE);
					if (canGroupSwap == false && canReverseSwap == false) {
						if (selection.contains(hitTile) == false) {
							// If not in selection, select this tile (existing WILL be reset)
							selection.reset();
							// At this point we know the user is attempting to single-tile select 
							// without having access to reverse. The Tap-Tap tutorial pops up, to direct
							// the user to tap-tap-tap
							if (GameSystems.gametype.isSwapEnabled(SwapType.REVERSE) == false) {
								// The tap-tap tutorial is offered only in game types where reverse
								// swaps are disabled.
								boolean dialogShowed = Welder.popupMgr.alert(new AlertPopupTapTap());
								
								// After the tutorial, freeze the selection to continue tap-tap
								if (dialogShowed) {
									// After the tutorial the selection is left empty and frozen.
									selection.freeze();
									return true;
								}
							}
							Welder.soundMgr.playSoundEffect(GameSound.SELECT_TILE);
							selection.addTile(hitTile);
						}
					}
					else {
						// If we have access to one or more selection-based swap types (group or reverse), AND if...
						// A) we had a touchDown without a touchUp for a different tile other that the one in our current selection
						//    and the drag operation has resulted in landing on a tile other than the one that started the drag
						// Then reset our selection to the last tile we had touched down and continue
						if (newTileSelected && dragOriginTile != selection.getFirstTile() && hitTile != dragOriginTile) {
							// This touchDown added a new tile to an older selection and the finger
							// has left it, so the selection restarts from the touched-down tile.
							selection.reset();
							selection.addTile(dragOriginTile);
						}
						if (selection.isFrozen() == false) {
							handleGroupSelection(hitTile, worldX, worldY);
						}
						else if (canGroupSwap && touchDownInSelection
						&& selection.getNumFrozenTiles() > 1) {
							//TODO: encapsulate these into a method, handleGroupSwap(worldX, worldY)
							if (selection.getNumFrozenTiles() > 1) {
								
								// Find the best group-swap direction given the current position
								Vector2.tmp.set(worldX, worldY);
								// Measured from the touchDown point, not from the previous drag
								// event.
								Vector2.tmp.sub(dragOrigin);
								Vector2.tmp.nor();
								Direction dir = Direction.getBestDir(Vector2.tmp);
								
								if (dir != null) {
									// Check if we're far enough to justify a move
									Vector2.tmp.set(worldX, worldY);
									Vector2.tmp.sub(dragOrigin);
									// Projection of the drag onto dir; only movement along dir
									// counts toward the threshold.
									float dragDistance = Vector2.tmp.dot(dir.vec);
									
									// If drag magnitude exceeds the threshold, try to visualize the
									// group swap
									if (dragDistance > WelderGlobals.getDragThreshold() 
									 && canGroupMoveInDirection(dir)) {
										// A preview is drawn only when the direction changes, so
										// repeated events in one direction do nothing.
										if (dir != lastGroupSwapDir) {
											Gdx.app.log("BoardInputMgr", dir.toString());
											board.getTileManager().visualizeGroupSwap(selection, dir);
											lastGroupSwapDir = dir;
										}
									}
									
									// Drag magnitude too low or swap not possible: revert the last visualization
									else if (lastGroupSwapDir != null) {
										// The preview is undone once the drag falls back under the
										// threshold or the move becomes impossible.
										board.getTileManager().revertSwitchedTiles();										
										lastGroupSwapDir = null;
									}
								}
								
							}
						}
					}
					// A drag over any tile is consumed even when it changed nothing.
					return true;
				}
			}
			// If we did not handle event inline, pass through event after converting coordinates
			result = board.getStage().touchDragged(originalX, originalY, pointer);
		}// END GAME READY
		return result;
	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		boolean result = true;
		// While the board is busy every key is swallowed.
		if (board.busy() == false){
			
			if (InputManager.isBackButton(keycode)) {
				GameSystems.gameStateMgr.gotoMainMenu();
			}
			else if (keycode == Keys.DEL){
				// Undo
				GameSystems.board.getTileManager().undoLastMove();
			}
			else{
			// Not handled here: let other input processors see this key
				result = false;
			}
		}
		return result;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchMoved(int screenX, int screenY) {
		// No behavior needed
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}

	/**
	 * The swap preview is reverted before the selection is cleared.
	 */
	public void resetSelection() {
		board.getTileManager().revertSwitchedTiles();
		selection.reset();
	}
}
