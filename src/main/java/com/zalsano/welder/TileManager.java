package com.zalsano.welder;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;
import com.badlogic.gdx.scenes.scene2d.actions.Delay;
import com.badlogic.gdx.scenes.scene2d.actions.MoveTo;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleTo;
import com.zalsano.gdx.utils.Log;
import com.zalsano.welder.popup.ConfirmPopup;
import com.zalsano.welder.popup.ConfirmPopupGeneric;
import com.zalsano.welder.popup.ConfirmPopupWrenchUse;
import com.zalsano.welder.ui.ConfirmResult;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * TileManager contains and manages all the game tiles on the board.
 * It performs swaps and stamps, welds found words, removes welded
 * tiles, lets tiles fall and replenishes the board with new tiles.
 */
public class TileManager extends Group implements OnActionCompleted, Saveable {

  private static final String DEBUG_TAG = "TileManager";
  
  /**
   * A stamped tile starts at 1.5 times its size and shrinks back to 1 over 0.15 seconds.
   */
  private static final float DURATION_BLANK_SCALE = 0.15f;
  private static final float BLANK_SCALE_FACTOR = 1.5f;

  GameBoard board; // a reference to the actual game board
  private Group staticTiles; // holds all non-moving tiles
  private Group movingTiles; // the tiles that are currently on the move
  private int numMovingTiles;
  private float collapseTime;
  private GameWord currentWord;
  private boolean shouldClearMovingTiles;
  private boolean runGravitySim;
  private ArrayList<GameTile> switchedTiles;
  private TileTally tally;
  private LockingArray<GameTile> newTiles;
  private Cascade cascade;
  private MoveUndo undo;
  private Sound fallingTileSound;
  private TileRuleset rules;
  private TileFactory tileFactory;
  private GameTile stampTile;
  private boolean apocSwapActive;
  private SwapType lastSwapType;
  private static final float DURATION_MOVE_DEFAULT = 0.5f;
  
  public TileManager(GameBoard board, GameTile[] tiles) {
    this.board = board;
    staticTiles = new Group();
    movingTiles = new Group();
    // staticTiles is added first, so tiles in movingTiles are drawn on top of it.
    addActor(staticTiles);
    addActor(movingTiles);
    // Each switched pair adds two tiles, hence the capacity of twice the number of rows.
    switchedTiles = new ArrayList<GameTile>(board.getNumRows() * 2);
    tally = new TileTally();
    newTiles = new LockingArray<GameTile>(board.getNumTiles());
    cascade = new Cascade(board, GameSystems.player);
    undo = new MoveUndo();
    // The rules must be loaded before the tile factory is built, because the factory takes
    // rules.interval.
    loadRules();
    assert rules != null;
    tileFactory = new TileFactory(board, rules.interval);
  }
  
  private void loadRules() {
    String path = "settings/tilerules.json";
    rules = Settings.load(path, TileRuleset.class);
  }

  @Override
  public Actor hit(float x, float y) {
    // The tiles don't respond to touch events directly
    return null;
  }

  /**
   * The order matters here. super.act runs the actions first, and a finishing MoveTo can reach
   * clearWeldedTiles and set shouldClearMovingTiles. Welding and gravity run next, and the moving
   * tiles are moved back to the static group only at the end.
   */
  @Override
  public void act(float delta) {
    super.act(delta);
    handleWelding(delta);
    handleGravity(delta);
    // Clear the moving tiles only after all events of this frame
    // have been handled.
    if (shouldClearMovingTiles) 
    {
      shouldClearMovingTiles = false;
      clearMovingTiles();
    }
  }

  private void handleGravity(float delta) 
  {
    if (runGravitySim) 
    {
      // Let each tile obey the laws of physics. Indexed: a landing can end the turn and start a
      // new board, which empties this group.
      for (int i = 0; i < movingTiles.getActors().size(); i++) 
      {
        GameTile tile = (GameTile)movingTiles.getActors().get(i);
        tile.updateFalling(delta);
      }
    }
  }
  
  private void dropTile(GameTile tile)
  {
    movingTiles.addActor(tile);
    tile.startFalling();
    incrementMovingTiles();
  }

  /**
   * Only the last of a batch of moving tiles continues the move. clearWeldedTiles may drop or add
   * tiles again, which restarts the count, so the cycle repeats until nothing falls and nothing is
   * replenished.
   */
  public void onTileMoveComplete(GameTile tile) 
  {
    // This counter must balance incrementMovingTiles. A tile that never reports completion keeps
    // the count above zero and stalls the move.
    numMovingTiles--;
    assert numMovingTiles >= 0;
    if (numMovingTiles == 0) 
    {
      if (fallingTileSound != null)
      {
        fallingTileSound.stop();
      }
      // The landing sound plays only if the last tile to finish was falling. Swap and stamp
      // completions stay silent.
      playTileLandedSound(tile);
      clearWeldedTiles();
    }
  }
  
  private void playTileLandedSound(GameTile movingTile)
  {
    if (movingTile == null || !movingTile.isFalling()) 
    {
      // Only play the "tile landed" sound for tiles that are actually falling
      return;
    }
    // Find out if we have any new broken tiles - they have a special
    // landing sound.
    boolean newBrokenTile = false;
    // newTiles holds the tiles from the latest replenish and is reset when a move ends.
    int numNewTiles = newTiles.size();
    for (int i = 0; i < numNewTiles; i++) 
    {
      GameTile tile = newTiles.getItem(i);
      if (tile != null) 
      {
        if (tile.getType() == TileType.BROKEN) 
        {
          newBrokenTile = true;
          break;
        }
      }
    } 
    if (newBrokenTile) 
    {
      Welder.soundMgr.playSoundEffect(GameSound.TILE_LAND_BROKEN);
    }
    else
    {
      Welder.soundMgr.playSoundEffect(GameSound.TILE_LAND);
    }
  }

  private void handleWelding(float delta) 
  {
    if (currentWord != null) 
    {
      if (currentWord.state == WordState.PENDING) 
      {
        // Once a word starts welding, the move can no longer be undone.
        undo.reset();
        currentWord.weld();
        processWeldedWord(currentWord);
      }
      else if (currentWord.isWelded()) 
      {
        collapseTime += delta;
        float stateDelay = cascade.getStateDelay();
        // The timer restarts at every state delay, even when none of the branches below applies.
        if (collapseTime >= stateDelay) 
        {
          collapseTime = 0f;
          if (board.getWordFinder().hasFoundWords()) 
          {
            currentWord.coolOff();
            currentWord = board.getWordFinder().getNextFoundWord();
          }
          else if (cascade.getState() == Cascade.STATE_ACTIVE) 
          {
            cascade.onPhaseComplete();
          }
          else if (cascade.getState() == Cascade.STATE_FINISHED)
          {
            currentWord = null;
            cascade.onPhaseEnd();
            board.getWordFinder().clearFoundWords();
            clearWeldedTiles();
          }
        }
      }
    }
    else if (board.getWordFinder().hasFoundWords()) 
    {
      // We are starting a new cascade    
      cascade.onPhaseStart();
      currentWord = board.getWordFinder().getNextFoundWord();
      // Swap-type achievements count only for the first cascade after the swap. Clearing the type
      // keeps later cascades from unlocking them.
      if (lastSwapType != null)
      {
        if (lastSwapType == SwapType.REVERSE)
        {
          Cheeve.SWITCHAROO.unlock();
        }
        else if (lastSwapType == SwapType.GROUP)
        {
          Cheeve.WHOLE_WORD_BOUND.unlock();
        }
        lastSwapType = null;
      }
    }
  }
  
  /**
   * Adds the given word to the ongoing cascade score sum,
   * and also forwards it to the stats and achievement checks.
   */
  private void processWeldedWord(GameWord word)
  {
    cascade.scoreWord(word);
    // Forward on trophy-related info
    Welder.stats.processWeldedWord(word);
    checkForWordAchievements(word); 
    if (word.getNumTilesOfType(TileType.TOXIC) > 0)
    {
      Welder.flurry.logGameState(FlurryEvent.GAME_TOXICTILE_CLEARED);
    }
  }

  @Override
  public void draw(SpriteBatch batch, float parentAlpha) {
    super.draw(batch, parentAlpha);
    // The stamp tile is drawn again after the groups, so it appears above its neighbours while it
    // is enlarged.
    if (stampTile != null)
    {
      stampTile.draw(batch, parentAlpha);
    }
  }

  public Group getTileGroup() {
    return staticTiles;
  }

  /**
   * Returns true if at least one tile is currently in motion
   * around the board - example might be a swap, or gravity.
   */
  public boolean isAnimating() {
    // A stamp in progress also counts as animating.
    return (movingTiles.getActors().size() > 0) || (stampTile != null);
  }

  public void addTile(GameTile newTile) {
    staticTiles.addActor(newTile);
  }

  /**
   * Scans the board starting from the bottom.  Any tile that obeys gravity
   * and has empty spaces below it is moved to the lowest free space in its
   * column.  All moving tiles are added to the moving Actors Group and
   * start falling.
   * NOTE:  it is best to destroy any welded tiles on the board prior to calling
   * this method, otherwise tiles will stack on each other in a cascading fashion.
   * @return true if at least one tile has fallen, requiring a "cascade" event.
   */
  public boolean simulateGravity() 
  {
    int numRows = board.getNumRows();
    int numCols = board.getNumCols();
    boolean foundTilesToDrop = false;
    // For each column, scan through the existing tiles
    for (int col = 0; col < numCols; col++)
    {
      // Each column is scanned bottom-up, so lower tiles are moved first and tiles above them find
      // the freed spaces. A tile that ignores gravity stays put and acts as a floor for the tiles
      // above it.
      for (int row = numRows - 1; row >= 0; row--) 
      {
        int tileIndex = board.calcTileIndex(row, col);
        GameTile tile = board.tiles[tileIndex];
        if (tile != null)
        {
          if (!tile.obeysGravity()) 
          {
            continue; // skip - the tile does not respond to gravity
          }
          // Scan from un-occupied tiles adjacent to the current tile, move down
          // until we either reach the bottom, or find an index that is taken.
          // Move the current tile to the lowest unoccupied index found.
          int lowestFreeIndex = 0; // init with bad data!  will be overwritten if needed
          for (int digDeeper = row + 1; digDeeper < numRows; digDeeper++)
          {
            int subIndex = board.calcTileIndex(digDeeper, col);
            GameTile nextTile = board.tiles[subIndex];
            if (nextTile != null) 
            {
              break; // can't go any lower than this
            }
            else 
            {
              lowestFreeIndex = subIndex;
            }
          }
          // Every free slot below a tile has a larger index than the tile, so any real result
          // passes this test and the initial 0 never does. Example: a tile in row 1 with rows 2
          // and 3 empty and row 4 occupied moves to the row 3 slot.
          if (lowestFreeIndex > tileIndex) 
          {
            foundTilesToDrop = true;
            // Move the tile down to the lowest free space
            moveTile(tileIndex, lowestFreeIndex);
            dropTile(tile);
          }
        }
      }
    }
    if (foundTilesToDrop)
    {
      startGravitySim();
    }
    return foundTilesToDrop;
  }

  private void startGravitySim() {
    runGravitySim = true;
  }
  
  private void animateTileMove(GameTile moveTile)
  {
    animateTileMove(moveTile, DURATION_MOVE_DEFAULT);
  }

  /**
   * The target position comes from moveTile.index, so the index must already be updated before
   * this is called.
   */
  private void animateTileMove(GameTile moveTile, float duration) {
    assert moveTile != null;
    float finalX = board.calcTileX(moveTile.index);
    float finalY = board.calcTileY(moveTile.index);
    movingTiles.addActor(moveTile);
    moveTile.deselect();
    moveTile.action(MoveTo.$(finalX, finalY, duration).
        setCompletionListener(this));
    incrementMovingTiles();
  }

  @Override
  public void completed(Action action) {
    GameTile tile = (GameTile)action.getTarget();
    if (tile != null) 
    {
      if (action instanceof Delay) 
      {
        tile.deselect();
      }
      if (action instanceof MoveTo) 
      {
        onTileMoveComplete(tile);
      }
      else if (action instanceof ScaleTo)
      {
        // stampTile is cleared before the count drops, so isAnimating is already false when the
        // move continues.
        stampTile = null;
        onTileMoveComplete(tile);
      }
    }
  }


  private void clearMovingTiles() 
  {
    // This loop ends only because addActor takes the actor out of movingTiles. If it did not, the
    // size would never drop.
    while (movingTiles.getActors().size() > 0) 
    {
      staticTiles.addActor(movingTiles.getActors().get(0));
    }
  }

  /**
   * This updates only the board slots and the index, not the screen position.
   */
  private void moveTile(int oldIndex, int newIndex) 
  {
    assert board.tiles[newIndex] == null;
    GameTile moveTile = board.tiles[oldIndex];
    assert moveTile != null;
    moveTile.index = newIndex;
    board.tiles[newIndex] = moveTile;
    board.tiles[oldIndex] = null;
  }

  /**
   * Swaps the two given tiles.  This method only mutates the
   * GameTile objects.  It does not actually assign any values to the actor
   * positions on screen.  If visual animation is desired, use
   * animateTileMove().
   */
  private void swapTiles(GameTile leftTile, GameTile rightTile) 
  {
    // The board slots are written using the old indices before the indices are exchanged.
    assert leftTile != null && rightTile != null;
    board.tiles[leftTile.index] = rightTile;
    board.tiles[rightTile.index] = leftTile;
    int temp = leftTile.index;
    leftTile.index = rightTile.index;
    rightTile.index = temp;
  }
   
  public void performSwap(SwapType type, TileSelector selection)
  {
    performSwap(type, selection, null);
  }

  public void performSwap(final SwapType type, final TileSelector selection, final Direction swapDir)
  {
    // If the cost cannot be paid, the selection and any ghost moves are discarded and nothing is
    // consumed.
    final int wrenchCost = calculateSwapWrenchCost(type, selection, swapDir);
    if (wrenchCost > GameSystems.player.getNumWrenches())
    {
      // Tell the user they don't have enough wrenches
      Welder.popupMgr.alertGenericNoSuppress("alert_wrench_insufficient", "tutorial_alert");
      selection.reset();
      revertSwitchedTiles();
    }
    else 
    {
      // Player has enough wrenches to perform the swap.
      // Ask for confirmation of the wrench use, unless the player
      // has suppressed that popup.
      if (wrenchCost > 0)
      {
        if (!Welder.popupMgr.isPopupSuppressed(ConfirmPopupWrenchUse.class))
        {
          // The confirmation is answered later. The wrenches are consumed and the swap is made
          // only from yes().
          Welder.popupMgr.confirm(new ConfirmPopupWrenchUse(), new ConfirmResult() 
          {
            @Override
            public void yes()
            {
              GameSystems.player.consumeWrenches(wrenchCost);
              reallyDoSwap(type, selection, swapDir, wrenchCost);
            }
            @Override
            public void no()
            {
              selection.reset();
              revertSwitchedTiles();
            }
          });
          return; // skip the really-do-it call since we do it from the callback
        }
        else
        {
          GameSystems.player.consumeWrenches(wrenchCost);
        }
      }
      reallyDoSwap(type, selection, swapDir, wrenchCost);
    }
  }
  
  /**
   * Actually executes the swap, saving it first so the user can undo
   * it.  All checks to prevent illegal swaps must be performed
   * before arriving here (e.g. the swap is legal,  the user has enough
   * wrenches to "afford" the swap, etc etc.).
   */
  private void reallyDoSwap(final SwapType type, final TileSelector selection, final Direction swapDir, final int wrenchCost)
  {
    // Save details of the swap to pass it to the
    // undo routine as needed
    undo.saveSwap(type, selection, swapDir, wrenchCost);
    assert GameSystems.player.hasSwapAvailable(type);
    GameSystems.player.consumeSwap(type);
    executeSwap(type, selection, swapDir);
  }
  
  /**
   * A GROUP swap has its own cost rules; any other swap costs
   * one wrench per untouchable tile in the selection.
   * @return The number of wrenches it will cost to perform the described swap.
   */
  private int calculateSwapWrenchCost(SwapType type, TileSelector selection, Direction swapDir)
  {
    int wrenchCost = 0;
    if (type == SwapType.GROUP)
    {
      wrenchCost = calculateGroupSwapWrenchCost(selection, swapDir);
    }
    else
    {
      // Here, the wrenchCost will be equal to the number of untouchable tiles
      // in the selection.
      wrenchCost = selection.getNumUntouchableTiles();
    }
    return wrenchCost;
  }
  
  /**
  * Figures out how much the given group swap costs in wrenches:  one wrench
  * for every untouchable tile that the swap would move.
  */
  private int calculateGroupSwapWrenchCost(TileSelector selection, Direction swapDir)
  {
    int wrenchCost = 0;
    // Find out what tiles I will partner with
    int dirOffset = board.getInputMgr().calcDirOffset(swapDir);
    // Check if this is a parallel or perpendicular swap
    if (board.getInputMgr().directionsAreParallel(selection.dir, swapDir))
    {
      // Parallel swap:  the tile displaced by the thrust tile costs
      // a wrench if it is untouchable, plus the untouchable tiles
      // of the selection itself.
      GameTile thrust = selection.getThrustTile(swapDir); 
      int displaceIndex = thrust.index + dirOffset;
      GameTile displaceTile = board.getTile(displaceIndex);
      if (!displaceTile.getType().isTouchable())
      {
        wrenchCost += 1;
      }
      wrenchCost += selection.getNumUntouchableTiles();
    }
    else // Perpendicular swap
    {
      // Every untouchable tile of each tile pair costs a wrench
      for (int i = 0; i < selection.size(); i++)
      {
        GameTile tile = selection.tiles.get(i);
        GameTile partnerTile = board.getTile(tile.index + dirOffset);
        if (!tile.getType().isTouchable())
        {
          wrenchCost++;
        }
        if (!partnerTile.getType().isTouchable())
        {
          wrenchCost++;
        }
      }
    }
    return wrenchCost;
  }
  
  private void executeSwap(SwapType type, TileSelector selection, Direction swapDir)
  {
    lastSwapType = type;
    if (type != SwapType.NORMAL)
    {
      Welder.stats.increment(Stat.numSpecialSwapsUsed);
    }
    if (type != SwapType.GROUP)
    {
      int numTilesToSwap;
      if (type == SwapType.NORMAL || type == SwapType.JUMP)
      {
        assert selection.size() == 2;
        numTilesToSwap = 2;
        checkForIdenticalTiles(selection.tiles.get(0), selection.tiles.get(1));
      }
      else
      {
        // REVERSE swap - reverse all tiles in the selection
        numTilesToSwap = selection.size();
      }
       
      // Each tile is swapped with its "partner" tile (tile located at
      // equal distance from other end of selection).
      // Start from the middle tile of the selection and work our
      // way outward.  A middle tile without a distinct partner is
      // only animated.
      int middleIndex = (numTilesToSwap - 1) / 2;
      // This works from the middle outwards. With 5 tiles the middle is 2, so tile 2 is only
      // animated, then 1 swaps with 3 and 0 with 4. With 4 tiles the middle is 1, so 1 swaps with
      // 2 and 0 with 3. With 2 tiles, 0 swaps with 1.
      for (int i = middleIndex; i >= 0; i--)
      {
        GameTile swapTile = selection.tiles.get(i);
        int partnerIndex = numTilesToSwap - (i + 1);
        boolean hasDistinctPartner = (i < partnerIndex);
        if (!hasDistinctPartner)
        {
          // Every tile in the selection gets one MoveTo, so the moving-tile count rises by the
          // selection size. The swap finishes only when all of those moves complete.
          animateTileMove(swapTile);
        }
        else
        {
          GameTile partnerTile = selection.tiles.get(partnerIndex);
          swapTiles(swapTile, partnerTile);
          animateTileMove(swapTile);
          animateTileMove(partnerTile);
        }
      }
      
      // If the swap was a normal swap, and the selection was diagonal,
      // the user has made a diagonal swap.
      if (type == SwapType.NORMAL && tilesAreDiagonal(selection))
      {
        GameSystems.player.setHasMadeDiagonalSwap(true);
      }
      
      if (type == SwapType.JUMP)
      {
        // This equals DURATION_MOVE_DEFAULT, so the landing sound plays as the move animation
        // ends.
        final float soundDelay = 0.5f;
        // Wait a little before playing the landing sound
        GameTile firstTile = selection.tiles.get(0);
        if (firstTile != null)
        {
          firstTile.action(Delay.$(soundDelay).setCompletionListener(new OnActionCompleted()
          {
            @Override
            public void completed(Action action)
            {
              Welder.soundMgr.playSoundEffect(GameSound.JUMP_SWAP_LAND);
            }
          }));
        }
        Welder.soundMgr.playSoundEffect(GameSound.JUMP_SWAP_LAUNCH);
      }
      else if (type == SwapType.REVERSE)
      {
        Welder.soundMgr.playSoundEffect(GameSound.REVERSE_SWAP);
      }
      else
      {
        Welder.soundMgr.playSoundEffect(GameSound.SWAP_TILES);
      }
    }
    else // it is a group swap
    {
      finalizeGroupSwap(selection);
    }
  }
  
  private void checkForIdenticalTiles(GameTile firstTile, GameTile secondTile)
  {
    char firstLetter = firstTile.getLetterValue();
    char secondLetter = secondTile.getLetterValue();
    if (firstLetter == secondLetter)
    {
      // Special check for 'i' against 'i'
      if (firstLetter == 'i')
      {
        Cheeve.TOOTH_FOR_A_TOOTH.unlock();
      }
      else
      {
        Cheeve.DOH.unlock();
      }
    }
  }

  private boolean tilesAreDiagonal(TileSelector selection)
  {
    assert selection.size() == 2;
    GameTile first = selection.tiles.get(0);
    GameTile second = selection.tiles.get(1);
    return board.getInputMgr().tilesAreDiagonal(first, second);
  }

  public void performStamp(GameTile blankTile, GameLetter letter) 
  {
    // Save ability to undo the move, then perform the stamp
    SwapType aSwap = GameSystems.player.getAvailableSwap();
    assert aSwap != null : "must have a valid available swap in order to stamp a blank tile";
    undo.saveStamp(aSwap, blankTile, letter);
    GameSystems.player.consumeSwap(aSwap);
    // WARNING: stats incremented here are decremented again by the undo
    // routine - keep both in balance, else trophy progress will be messed up.
    Welder.stats.increment(Stat.totalBlanksUsed);
    Welder.stats.increment(Stat.numBlanksUsedCum);
    // Execute the stamp
    executeStamp(blankTile, letter);
  }
   
  /**
   * The origin is set to the centre so the scale shrinks towards the middle. The ScaleTo
   * completion clears stampTile and decrements the moving count. The undo routine also uses this
   * method to stamp a space back onto the tile.
   */
  private void executeStamp(GameTile blankTile, GameLetter letter) 
  {
    assert blankTile != null && blankTile.getType() == TileType.BLANK;
    blankTile.setLetter(letter);
    stampTile = blankTile;
    stampTile.scaleX = BLANK_SCALE_FACTOR;
    stampTile.scaleY = BLANK_SCALE_FACTOR;
    stampTile.originX = stampTile.width / 2f;
    stampTile.originY = stampTile.height / 2f;
    // Quickly scale the enlarged tile back down to make it look like
    // someone is stamping the letter on the blank tile.
    Action scaleAction = ScaleTo.$(1f, 1f, DURATION_BLANK_SCALE)
        .setCompletionListener(this);
    stampTile.action(scaleAction);
    incrementMovingTiles();
    // Play a sound
    Welder.soundMgr.playSoundEffect(GameSound.STAMP_LETTER);
  }
 /**
  * Destroys all tiles currently in the welded state, then lets the
  * remaining tiles fall and replenishes the board.  If nothing moves,
  * the move is complete.
  */
  public void clearWeldedTiles() 
  {
    boolean clearedWoodenTiles = false;
    boolean foundTilesToDrop = false;
    for (int tileIndex = 0; tileIndex < board.getNumTiles(); tileIndex++) 
    {
      GameTile currentTile = board.getTile(tileIndex);
      if (currentTile != null) 
      {
        if (currentTile.isWelded()) 
        {
          // Log the cleared tile
          checkForAvalanche(currentTile);
          Welder.gigawattMgr.onWeldedTileCleared();
          if (currentTile.getType() == TileType.BLANK) 
          {
            clearedWoodenTiles = true;
          }
          // Remove the tile!
          removeTile(currentTile);
        }
      }
    }
    // Check for wood-centric achievements here, if needed
    if (clearedWoodenTiles) 
    {
      Cheeve.WOODPECKER.updateProgress();
      Cheeve.LUMBERJACK.updateProgress();
    }
    // Let all tiles fall towards gravity first...
    foundTilesToDrop = simulateGravity();
    // Next, fill the free spaces with new tiles
    int numTilesReplenished = replenishTiles();
    // Nothing fell and nothing was added, so the move is over. Moving tiles are cleared at the end
    // of this frame through the flag rather than here.
    if (!foundTilesToDrop && numTilesReplenished < 1) 
    {
      runGravitySim = false;
      newTiles.reset();
      shouldClearMovingTiles = true;
      board.onMoveComplete();
    }
    else 
    {
      // Play a sound
      if (numTilesReplenished > 0) 
      {
        // The returned sound is kept so onTileMoveComplete can stop the falling loop once the last
        // tile lands.
        fallingTileSound = Welder.soundMgr.playSoundEffect(GameSound.TILE_FALLING, false);
      }
      else 
      {
        Welder.soundMgr.playSoundEffect(GameSound.WELDED_TILE_CLEAR);
      }
      startGravitySim();
    }
  }
  
  private void checkForAvalanche(GameTile tile)
  {
    if (tile.getType() == TileType.BROKEN) 
    {
      int numCols = board.getNumCols();
      boolean tileInTopRow = (tile.index < numCols);
      if (tileInTopRow)
      {
        // This tile is in the top row - check for any tiles below it.
        // The tile itself is about to be destroyed, so we skip it
        // by starting at index 1
        int numRows = board.getNumRows();
        for (int i = 1; i < numRows; i++)
        {
          // With 6 columns, a tile at index 2 checks indices 8, 14, 20 and so on down the column.
          // The top row has the lowest indices, so none of the tiles below it have been removed
          // yet in this pass.
          int testIndex = tile.index + (i * numCols);
          if (board.tiles[testIndex] != null)
          {
            return; // exit, not interested in tile counts
          }
        }
        // If we are here, then we know that the AVALANCHE has been achieved
        Cheeve.AVALANCHE.unlock();
      }
    }
  }

  public void removeTile(GameTile tile)
  {
    if (tile != null)
    {
      tile.remove(); // removes tile from actor group
      tileFactory.removeTile(tile);
    }
  }
  
  /**
   * Replenishes the board with new tiles.  Each column is filled from the
   * top down to its first existing tile; the new tiles start above the board
   * and fall into place.  Once the word limit of a later cascade is reached,
   * only consonants are generated.  The new tiles are then passed to the
   * TileRegulator along with the tally of all tiles.
   * @return the number of tiles added to the board
   */
  public int replenishTiles() 
  {
    int numCols = board.getNumCols();
    int numRows = board.getNumRows();
    tally.clear();
    newTiles.reset();
    boolean isFirstCascade = (cascade.getLevel() == 1);
    int numTilesReplenished = 0;
    for (int col = 0; col < numCols; col++) 
    {
      boolean foundTile = false;
      int numTilesToAdd = 0;
      int row;
      for (row = 0; row < numRows; row++) 
      {
        // Count the number of empty spots above the first tile
        // of the column
        int tileIndex = board.calcTileIndex(row, col);
        GameTile tile = board.tiles[tileIndex];
        if (tile != null) 
        {
          foundTile = true;
          tally.add(tile);
        }
        else if (!foundTile)
        {
          numTilesToAdd++; // found an empty spot to fill
        }
      }
      // Remember the letter of the previous new tile in this column
      int lastLetterIndex = -1;
      // New tiles start above the board, one tile height apart. Example: with a board 512 high and
      // tiles 64 high, 3 empty spots get y values of 512, 576 and 640, lowest row first.
      float aboveY = board.height;
      // Fill the column from the lowest empty spot upwards
      for (row = numTilesToAdd - 1; row >= 0; row--) 
      {
        int tileIndex = board.calcTileIndex(row, col);
        float x = (tileIndex % numCols) * WelderGlobals.getTileDim();
        float y = aboveY;
        GameTile newTile = tileFactory.generateTile();
        placeTile(newTile, tileIndex, x, y);
        // The previous new letter of this column is passed to the alphabet before the next letter
        // is picked.
        if (lastLetterIndex >= 0)
        {
          Welder.language.alphabet.ignoreLetterIndex(lastLetterIndex);
        }
        // Get a letter for the new tile
        boolean wordLimitReached = (cascade.getTotalNumWordsFormed() >= 
            GameSystems.gametype.rules.cascadeWordLimit);
        // Only consonants are generated once the word limit is reached, and never during the first
        // cascade.
        GameLetter newLetter = (!isFirstCascade && wordLimitReached)?
            Welder.language.alphabet.getRandomConsonant() : 
            Welder.language.alphabet.getRandomLetter();
        newTile.setLetter(newLetter);
        tally.add(newTile);
        newTiles.add(newTile);
        aboveY += WelderGlobals.getTileDim(); // next letter tile will sit ABOVE the top of the board
        lastLetterIndex = newLetter.index;
      }
      numTilesReplenished += numTilesToAdd;
    }
    // Let the regulator adjust the new tiles
    TileRegulator.regulateTiles(rules, newTiles, tally);
    // Now let the tiles fall into place
    for (int i = 0; i < newTiles.size(); i++)
    {
      dropTile(newTiles.getItem(i));
    }
    return numTilesReplenished;
  }

  private void placeTile(GameTile tile, int tileIndex, float x, float y) 
  {
    assert board.tiles[tileIndex] == null;
    board.tiles[tileIndex] = tile;
    tile.index = tileIndex;
    tile.x = x;
    tile.y = y;
  }

  public void newBoard(boolean leaveBoardRaw) {
    int numCols = board.getNumCols();
    int numTiles = board.getNumTiles();
    // First, remove all tiles from the tile factory
    for (GameTile tile : board.tiles) {
      tileFactory.removeTile(tile);
    }
    // Set tiles on board...
    for (int newIndex = 0; newIndex < numTiles; newIndex++) {
      float x = this.x + ((newIndex % numCols) * WelderGlobals.getTileDim());
      float y = board.calcTileY(newIndex);
      // Generate the objects and place them
      GameTile newTile = tileFactory.generateTile();
      GameLetter letter = Welder.language.alphabet.getRandomLetter();
      newTile.setLetter(letter);
      placeTile(newTile, newIndex, x, y);
      addTile(newTile);
    }
    // Fixed tiles are applied after the random letters, so they override those slots.
    setFixedTiles(numCols);

    if (!leaveBoardRaw) {
      board.getWordFinder().clearWords();
    }
  }

  private void setFixedTiles(int numCols) {
    for (TileRuleset.FixedTile tileRule : rules.fixed_tiles) {
      for (TileRuleset.TilePosition pos : tileRule.positions) {
        // Rule positions are 1-based. Row 1, column 1 maps to the index of row 0, column 0.
        int adjustedRow = pos.row - 1;
        int adjustedCol = pos.col - 1;
        int tileIndex = board.calcTileIndex(adjustedRow, adjustedCol);
        GameTile tile = board.tiles[tileIndex];
        if (tile != null) {
          tile.setType(tileRule.type);
          if (tileRule.type == TileType.BLANK) {
            tile.setLetter(Language.SPACE_CHARACTER);
          }
        }
      }
    }
  }
  
  public void setLevelTiles(TileType type, int[] tileIndices)
  {
    setLevelTiles(type, tileIndices, LetterTier.FOUR);
  }
  
  public void setLevelTiles(TileType type, int[] tileIndices, LetterTier tierLimit)
  {
    for (int i = 0; i < tileIndices.length; i++)
    { 
      int index = tileIndices[i];
      GameTile tile = board.tiles[index];
      // A null type removes the tile instead of changing it.
      if (type == null)
      {
        // Remove the current tile - done when a certain tile needs
        // to be removed as part of a specific level design.
        removeTile(tile);
      }
      else
      {
        tile.setType(type);
        TileRegulator.limitTier(tile, tierLimit);
      }
    }
  }
  
  public boolean isBusy()
  {
    return isAnimating() || currentWord != null;
  }
  
  private void incrementMovingTiles()
  {
    numMovingTiles++;
  }
  
  /**
   * Loops through the board and counts the number of tiles
   * of the given type.  Does NOT count a null tile as a "blank tile" type
   * - such a match always returns 0, even if searching for tiles that match
   * the BLANK type.
   * @param targetType - the tile type to search for
   * @return The number of tiles found on the board matching the given type.
   */
  public int getTileCount(TileType targetType)
  {
    int numTilesOfType = 0;
    for (int i = 0; i < board.tiles.length; i++)
    {
      GameTile tile = board.tiles[i];
      if (tile != null)
      {
        if (tile.getType() == targetType)
        {
          numTilesOfType++;
        }
      }
    }
    return numTilesOfType;
  }
  
  public void onCascadeFinished()
  {
    // Five or more words in one cascade triggers the in-game nag and, after an apocalypse swap,
    // the trophy.
    if (cascade.getTotalNumWordsFormed() >= NagManager.NAG_THRESHOLD_CASCADE_WORD_COUNT)
    {
      // Sweet combo!
      Welder.nagMgr.nagInGame(); 
    }
    if (isApocSwapActive())
    {
      Welder.flurry.logGameState(FlurryEvent.GAME_APOCALYPSESWAPCOMPLETED);
      // Gambler trophy - enough words formed after an apocalypse swap
      if (cascade.getTotalNumWordsFormed() >= 5)
      {
        Cheeve.THE_GAMBLER.unlock();
      }
    }
    // The apocalypse flag is cleared after every cascade. Stats are processed before the cascade
    // is reset.
    setApocSwapActive(false);
    Welder.stats.processCascade(cascade);
    cascade.reset(); 
  }
  
  public Cascade getCascade()
  {
    return cascade;
  }
  
  public void undoLastMove()
  {
    if (GameSystems.player.hasUndoAvailable())
    {
      // Ask the player for confirmation, just in case they tapped "undo"
      // by mistake
      if (undo.isValid())
      {
        String msg;                                     
        if (GameSystems.gametype != GameType.SANDBOX)
        {
          int numUndosLeft = GameSystems.player.getNumUndosLeft();
          msg = Welder.strings.get("alert_undo", numUndosLeft);
        }
        else
        {
          msg = Welder.strings.get("alert_undo_sandbox");
        }               
        ConfirmPopup undoPopup = new ConfirmPopupGeneric(msg);
        undoPopup.setHeaderText(Welder.strings.get("header_undo"));
        Welder.popupMgr.confirm(undoPopup, new ConfirmResult()
        {
          @Override
          public void yes()
          {
            executeUndo();
          }
          @Override
          public void no()
          {
          }
        });
      }
      else
      {
        Welder.popupMgr.alertGenericNoSuppress("alert_undofail", "header_undo");
      }
    }
    else
    {
      Welder.popupMgr.alertGenericNoSuppress("alert_noundo", "header_undo");
    }
  }
  
  /**
   * The swap is refunded first and the wrenches last. A swap is undone by running the same swap
   * again on the saved selection, and a stamp is undone by stamping a space. Resetting at the end
   * prevents a second undo of the same move.
   */
  public void executeUndo()
  {
    GameSystems.player.consumeUndo();
    // Always refund the lost swap first - doing it here ensures that
    // the swap is refunded no matter what kind of move needs to be undone.
    GameSystems.player.refundSwap(undo.swapType);
    // If we are undoing a swap, need to re-swap all the tiles into their
    // previous locations.  Otherwise we are undoing a stamp.
    if (undo.containsSwapMove())
    {
      Log.debug(DEBUG_TAG, "Undoing swap move");
      // A group swap's moves are built anew for the reversed direction, as a drag builds them.
      if (undo.swapType == SwapType.GROUP)
      {
        visualizeGroupSwap(undo.savedSelection, undo.swapDir);
      }
      executeSwap(undo.swapType, undo.savedSelection, undo.swapDir);
    }
    else
    {
      Log.debug(DEBUG_TAG, "Undoing stamp move");
      // De-stamp the letter
      GameTile targetTile = undo.savedSelection.tiles.get(0);
      executeStamp(targetTile, Language.SPACE_CHARACTER);
      // Since the stamp has been undone, we need to make sure trophies
      // are brought back in synch with stamp stats too.
      Welder.stats.decrement(Stat.numBlanksUsedCum);
      Welder.stats.decrement(Stat.totalBlanksUsed);
    }
    // At the end, give back any wrenches we used in the move
    if (undo.numWrenchesUsed > 0)
    {
      GameSystems.player.addWrenches(undo.numWrenchesUsed);
    }
    undo.reset();
  }
  
  public void executeApocalypseSwap()
  {
    setApocSwapActive(true);
    // Leave the board raw, so the word finder's words are not cleared
    newBoard(true);
  }

  @Override
  public void saveData(ObjectOutputStream saveFile) throws IOException 
  {
    // Empty slots stay null in the saved array, so loadData removes those tiles again.
    int numTiles = board.getNumTiles();
    SavedTile[] tileData = new SavedTile[numTiles];
    for (int i = 0; i < numTiles; i++) 
    {
      GameTile tile = board.tiles[i];
      if (tile == null) 
      {
        continue; // skip this one
      }
      SavedTile newTile = new SavedTile();
      newTile.rawLetter = tile.getLetterValue();
      newTile.typeOrdinal = tile.getType().ordinal();
      newTile.isCharged = (byte)((tile.isGigawatt())? 1 : 0);
      tileData[i] = newTile;
    }
    saveFile.writeInt(numTiles);
    saveFile.writeObject(tileData);
    // Let the tile factory save its state
    tileFactory.saveData(saveFile);
  }

  /**
   * newBoard fills every slot first, so boardTile is never null here. The reads follow the write
   * order of saveData: the count, the tile array, then the factory state.
   */
  @Override
  public void loadData(ObjectInputStream saveFile) throws IOException, 
    ClassNotFoundException 
  {
    newBoard(true);
    int numSavedTiles = saveFile.readInt();
    SavedTile[] tileData = (SavedTile[])saveFile.readObject();
    tileFactory.loadData(saveFile);
    int numTiles = board.getNumTiles();
    assert numSavedTiles == numTiles;
    // Now re-build the board from the loaded data
    for (int i = 0; i < numSavedTiles; i++) 
    {
      SavedTile savedTile = tileData[i];
      GameTile boardTile = board.tiles[i];
      assert boardTile != null;
      if (savedTile == null) 
      {
        removeTile(boardTile);
      } 
      else 
      {
        GameLetter letterObj = Welder.language.alphabet.findLetter(savedTile.rawLetter);
        // If the saved letter is unknown, turn the tile into a blank tile
        if (letterObj == null) 
        {
          // A letter that the current alphabet does not know turns the tile into a blank tile.
          boardTile.setLetter(Language.SPACE_CHARACTER);
          boardTile.setType(TileType.BLANK);
        }
        else
        {
          boardTile.setLetter(letterObj);
          // The type is restored by ordinal, so reordering TileType changes the type of every
          // saved tile.
          boardTile.setType(TileType.staticValues[savedTile.typeOrdinal]);
        }
        if (savedTile.isCharged == 1)
        {
          boardTile.charge();
        }
      }
    }
  }
  
  /**
   * Destroys the board row by row, with a delay between rows.
   */
  public void destroyBoard()
  {
    final float ROW_DELAY = 0.7f;
    // Rows start at 0, 0.7, 1.4 seconds and so on, top row first. Each row is cleared 1 second
    // after it is welded.
    float delay = 0f;
    // Destroy each row - start top, work down
    for (int rowNum = 0; rowNum < board.getNumRows(); rowNum++)
    {
      final int finalRowNum = rowNum;
      board.action(Delay.$(delay).setCompletionListener(new OnActionCompleted()
      {
        @Override
        public void completed(Action action)
        {
          destroyRow(finalRowNum);
        }
      }));
      delay += ROW_DELAY;
    }
  }
  
  /**
   * Welds the given row as a word, plays a sound (a special one for
   * the final row), and clears the row after a short delay.
   */
  private void destroyRow(final int rowNum)
  {
    boolean finalRow = false;
    int numCols = board.getNumCols();
    int startIndex = numCols * rowNum;
    int endIndex = startIndex + numCols;
    GameWord destroyWord = board.getWordFinder().getWordPool().obtain();
    for (int i = startIndex; i < endIndex; i++)
    {
      destroyWord.addTile(board.tiles[i]);
    }
    // Animate the row as if it was formed by a normal word
    destroyWord.dir = Direction.RIGHT;
    destroyWord.weld(false); // NO sound for partial-word weld animation
    // Rows are numbered from 0, so the last row is numRows - 1.
    finalRow = (rowNum + 1 == board.getNumRows()); // check to see if we are done at this point
    if (finalRow)
    {
      Welder.soundMgr.playSoundEffect(GameSound.TWO_HUNDRED_PTS);
    }
    else
    {
       Welder.soundMgr.playSoundEffect(GameSound.WELD_WORD);
    }
    // Actually destroy the row after a brief delay (word-destroy animation)
    board.action(Delay.$(1f).setCompletionListener(new OnActionCompleted()
    {
      @Override
      public void completed(Action action)
      {
        clearRow(rowNum);
      }
    }));
  }
  
  /**
   * Removes all tiles of the given row from the board.
   */
  private void clearRow(final int rowNum)
  {
    int numCols = board.getNumCols();
    int startIndex = numCols * rowNum;
    int endIndex = startIndex + numCols;
    for (int tileIndex = startIndex; tileIndex < endIndex; tileIndex++)
    {
      GameTile currentTile = board.getTile(tileIndex);
      if (currentTile != null)
      {
        removeTile(currentTile);
      }
    }
  }
  
  /**
   * Ghost moves change only screen positions, never tile indices or board slots. Reverting first
   * keeps repeated previews from stacking on top of each other. Each switch adds one pair to
   * switchedTiles, and finalizeGroupSwap later replays those pairs in order.
   */
  public void visualizeGroupSwap(TileSelector selection, Direction swapDir) {
    // Undo current placement - go back to original pos
    revertSwitchedTiles();
    int dirOffset = board.getInputMgr().calcDirOffset(swapDir);
    // Check if this is a parallel or perpendicular swap
    if (board.getInputMgr().directionsAreParallel(selection.dir, swapDir)) {
      GameTile thrust = selection.getThrustTile(swapDir); 
      // Element of the selection to "push" through the other elements
      int displaceIndex = thrust.index + dirOffset;
      // The loop order depends on the direction. This makes the displaced tile walk through the
      // selection starting from the thrust end, with each step switching it with the next selected
      // tile.
      if (swapDir == Direction.DOWN || swapDir == Direction.RIGHT)
      {
        for (int i = 0; i < selection.size(); i++)
        {
          int currIndex = selection.tiles.get(i).index;
          switchTiles(board.tiles[displaceIndex], board.tiles[currIndex]);
          displaceIndex = currIndex;
        }
      }
      else
      {
        for (int i = selection.size() - 1; i >= 0; i--)
        {
          int currIndex = selection.tiles.get(i).index;
          switchTiles(board.tiles[displaceIndex], board.tiles[currIndex]);
          displaceIndex = currIndex;
        }
      }
    }
    else {
      // Perpendicular:  iterate through the selection, and switch each
      // tile with the tile one step towards the direction defined
      // by 'swapDir'.
      for (int i = 0; i < selection.size(); i++)
      {
        GameTile tile = selection.tiles.get(i);
        GameTile partnerTile = board.getTile(tile.index + dirOffset);
        switchTiles(tile, partnerTile);
      }
    }
    Welder.soundMgr.playSoundEffect(GameSound.JUMP_SWAP_LAND);
  }
  
  public void revertSwitchedTiles() {
    if (switchedTiles.size() < 1) {
      return;
    }
    // Loop through array and restore original tile pos
    for (GameTile tile : switchedTiles) {
      revertTile(tile);
    }
    // Done with this array
    switchedTiles.clear();
  }
  
  private void switchTiles(GameTile tileOne, GameTile tileTwo) {
    // Switch positions only
    float x = tileOne.x;
    float y = tileOne.y;
    tileOne.x = tileTwo.x;
    tileOne.y = tileTwo.y;
    tileTwo.x = x;
    tileTwo.y = y;
    // Save them for later so we can undo our ghost moves
    switchedTiles.add(tileOne);
    switchedTiles.add(tileTwo);
  }
   
  private void revertTile(GameTile tile) {
    // Snap the tile back to the position of its grid index
    int tileIndex = tile.index;
    tile.x = board.calcTileX(tileIndex);
    tile.y = board.calcTileY(tileIndex);
  }
  
  /**
   * The switched tiles are stored in pairs, in the order visualizeGroupSwap switched them.
   * Replaying swapTiles on each pair in that same order moves the tiles along the same chain on
   * the board. revertTile then snaps each tile to the position of its new index.
   */
  public void finalizeGroupSwap(TileSelector selection)
  {
    // Loop through the switched tiles in pairs of two, swap the tiles
    // on the board, and snap them to their proper positions.
    for (int i = 0; i < switchedTiles.size() / 2; i++)
    {
      int pairIndex = i * 2;
      GameTile first = switchedTiles.get(pairIndex);
      GameTile second = switchedTiles.get(pairIndex+1);
      swapTiles(first, second);
      revertTile(first);
      revertTile(second);
    }
    // No MoveTo runs here, so the moving count is unchanged and the move continues straight into
    // clearWeldedTiles.
    selection.reset();
    // Skip the welding animation and go straight to the gravity and
    // replenish steps.
    clearWeldedTiles();
  }
  
  private void checkForWordAchievements(GameWord word) 
  {
    String wordString = word.toString();
    // Special words
    if (wordString.equals("WELDER"))
    {
      Cheeve.NAMESAKE.unlock();
    }
    else if (wordString.equals("XYZZY"))
    {
      Cheeve.MAGIC_WORD.unlock();
    }
    // Word length
    if (word.getLength() == 6) 
    {
      Cheeve.SIX_DEGREES.unlock();
    }
    else if (word.getLength() == 7)
    {
      Cheeve.SEVEN_WONDERS.unlock();
    }
    else if (word.getLength() == 8)
    {
      Cheeve.HARD_EIGHT.unlock();
    }
    // Word score
    int wordValue = word.getScoreValue();
    // The score ranges do not overlap, so at most one score trophy unlocks per word.
    if (wordValue >= 250 && wordValue < 500)
    {
      Cheeve.SWAP_ALMIGHTY.unlock();
    }
    else if (wordValue >= 500 && wordValue < 1000)
    {
      Cheeve.SWAPASAURUS.unlock();
    }
    else if (wordValue >= 1000 && wordValue < 1500)
    {
      Cheeve.HOLY_SWAP.unlock();
    }
    else if (wordValue >= 1500 && wordValue < 50000)
    {
      Cheeve.ATOMIC_SWAP.unlock();
    }
    else if (wordValue >= 50000)
    {
      Cheeve.DIAMOND_MINE.unlock();
    }
    // Abundance of certain tile types
    if (word.getNumTilesOfType(TileType.HOT) == 2)
    {
      Cheeve.HOT_STUFF.unlock();
    }
    if (word.getNumTilesOfType(TileType.BROKEN) == 3)
    {
      Cheeve.SCRAP_MERCHANT.unlock();
    }
    if (word.getNumMultiplierTiles() == 3)
    {
      Cheeve.GOLD_RUSH.unlock();
    }
    if (word.getNumTilesOfType(TileType.BLANK) == word.getLength())
    {
      Cheeve.BLOCKHEAD.unlock();
    }
    // Type of word
    if (word.isPalindrome())
    {
      Cheeve.MADAM_IM_ADAM.unlock();
    }
    // Vowels
    int numVowels = word.getNumVowels();
    if (numVowels == 0) 
    {
      Cheeve.MOLTEN_STEEL.unlock();
    }
    else if (numVowels == 4)
    {
      Cheeve.LEAD_POISONING.unlock();
    }
  }
  
  public boolean isApocSwapActive() {
    return apocSwapActive;
  }
  
  public void setApocSwapActive(boolean active) {
    apocSwapActive = active;
  } 

  public void clearSavedUndo() {
    undo.reset();
  }
  
  /**
   * Primes the interval counters of the tile factory.
   */
  public void primeTileFactory()
  {
    tileFactory.primeIntervalCounters();
  }
}
