/*
 * Keeps a horizontally scrolling strip of played words, with stage separators between them, under
 * a fixed overlay image. Each new word or separator is appended at the right edge by addItem,
 * which grows the inner group's width. slideToNewWord then records the start and distance of a
 * scroll, and act plays it forward over half a second. The strip can be written out as tagged text
 * and value pairs and rebuilt through the same add path. Clicking a word starts a lookup of that
 * word.
 */
package com.zalsano.welder.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Interpolator;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.interpolators.LinearInterpolator;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.FlickScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;
import com.zalsano.welder.Assets;
import com.zalsano.welder.Cheeve;
import com.zalsano.welder.FlurryEvent;
import com.zalsano.welder.GameSystems;
import com.zalsano.welder.GameWord;
import com.zalsano.welder.Saveable;
import com.zalsano.welder.Welder;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class WordTube extends Group implements ClickListener, Saveable
{
	public static final String ACTOR_NAME = "wordtube";
	
	private static final String LEVEL_SEP_TAG = "#LEVEL";

	private static final float SLIDE_TO_NEW_WORD_DURATION = 0.5f;
	
	private static final float WORDITEM_PAD_RIGHT = 12;
	
	public static final Color TEXT_COLOR = Color.WHITE;
	public static final Color NUMBER_COLOR = Color.RED;
	
	private final TextureAtlas atlas;
	private final BitmapFont font;
	
	private final TextureRegion overlay;
	public final TextureRegion separator;
	
	public TextureRegion wordBgTex;

	private final FlickScrollPane scrollPane;

	private final Group itemGroup;

	private Actor lastItem;
	private int lastStageNum;
	
	/**
	 * Animation state shared by slideToNewWord, which sets it, and act, which advances it until
	 * scrolledToNewWord turns true.
	 */
	private float oldScrollX;
	private float moveAlpha;
	private float paneDelta;
	private boolean scrolledToNewWord;

	private Interpolator interp;

	/**
	 * This is 2 per second, so at 60 frames per second each frame adds 1/30 to moveAlpha and a
	 * slide takes about 30 frames.
	 */
	private final float invDuration;

	public WordTube(Stage stage)
	{
		super(ACTOR_NAME);
		atlas = Assets.getBoardAtlas();
		font = Welder.assetMgr.get(Assets.FONT_CPLATE28);
		
		overlay = atlas.findRegion("gamescreen-wordtube-overlay");
		separator = atlas.findRegion("wordtube-word-separator");
		
		// The tube's size comes from the overlay region, so the overlay drawn in draw covers the
		// whole actor.
		width = overlay.getRegionWidth();
		height = overlay.getRegionHeight();
		
		itemGroup = new Group();
		scrollPane = new FlickScrollPane(itemGroup, "flickscroll");
		scrollPane.width = 507;
		scrollPane.x = 44;
		scrollPane.y = 21;
		addActor(scrollPane);
		
		// Create the interpolator
		interp = LinearInterpolator.$();
		
		// Precalculate the interpolation alpha increment per second (1f/duration)
		invDuration = 1f/SLIDE_TO_NEW_WORD_DURATION;
		
		// reset needs scrollPane built first, because it lays out the pane and copies its width to
		// itemGroup.
		reset();
		wordBgTex = Welder.assetMgr.get(Assets.BOARD_ATLAS).findRegion("maroon");
	}
	
	public void draw(SpriteBatch batch, float parentAlpha)
	{
		super.draw(batch, parentAlpha);
		batch.draw(overlay, x, y);
	}
	
	/** Attach a new item to the last one in the word tube
	 * 
	 * @param newItem
	 */
	private void addItem(Actor newItem)
	{
		if(newItem != null)
		{
			// If lastItem is null, then these are the first entries into tube since it was cleared
			if(lastItem == null)
			{
				// Worked example: after reset the group width is 507, and a first word 100 wide
				// gives 507 - 112 = 395. The word sits at x 395, then the width grows back to 495,
				// which leaves a 12 pixel right pad.
				itemGroup.width -= newItem.width + WORDITEM_PAD_RIGHT;
				newItem.x = itemGroup.x + itemGroup.width;
			}
			else
			{
				newItem.x = (lastItem.x + lastItem.width);
			}
			
			// If last item was a separator, adjust for actual X pos of WordItem
			if(lastItem instanceof Image)
			{
				// A new item that follows an Image is pulled left by the separator region's width
				// so that the two overlap, and the group shrinks by the same amount.
				float sepWidth = separator.getRegionWidth();
				newItem.x -= sepWidth;
				
				// Extend backwards to append word separator, between words but not the last one
				itemGroup.width -= sepWidth;
			}
			
			// If this new item is a word, make it clickable
			if(newItem instanceof WordItem)
			{
				((WordItem)newItem).setClickListener(this);
			}

			// Add word or separator
			itemGroup.addActor(newItem);
			// The group width must grow before slideToNewWord lays out the pane, otherwise getMaxX
			// would not yet cover the new item.
			itemGroup.width += newItem.width;

			slideToNewWord();
			lastItem = newItem;
		}
	}
	
	private void slideToNewWord()
	{
		// Jumping to the end of the old extent first makes oldScrollX the starting point of the
		// slide; the layout after it then gives the new maximum.
		scrollPane.setScrollPercentX(1);
		
		oldScrollX = scrollPane.getScrollX();
		
		scrollPane.invalidate();
		scrollPane.layout();
		
		paneDelta = scrollPane.getMaxX() - oldScrollX;
		moveAlpha = 0;
		scrolledToNewWord = false;
	}
	
	public void act(float delta)
	{
		super.act(delta);
		// Waits while the pane still needs layout, so the slide never starts from a stale maximum.
		if(!scrollPane.needsLayout() && !scrolledToNewWord)
		{
			// Increment according to delta time
			moveAlpha += invDuration * delta;
			
			scrollPane.setScrollX(oldScrollX + paneDelta * interp.getInterpolation(moveAlpha));
			
			if(scrollPane.getScrollX() >= scrollPane.getMaxX())
			{
				scrolledToNewWord = true;
			}
		}
	}
	
	private void clearWords()
	{
		itemGroup.clear();
	}
	
	private void addWord(String wordString, int value)
	{
		WordItem newWord = new WordItem(this, font, wordString, value);
		addItem(newWord);
	}
	
	public void addWord(GameWord word)
	{
		int currentStageNum = GameSystems.levelMgr.getStageNumber();
		// lastStageNum is 0 after reset, so the first word of any stage from 1 upward is preceded
		// by its separator; a lower or equal stage adds none.
		if(currentStageNum > lastStageNum)
		{
			addLevelSeparator(currentStageNum);
		}
		addWord(word.toString(), word.getScoreValue());
	}

	public void addLevelSeparator(int levelNum)
	{
		// Stage numbers are padded to two digits, so stage 3 loads "level-separator-03".
		// Named with its stage number, which saveData stores.
		Image levelSep = new Image(atlas.findRegion(String.format("level-separator-%02d", levelNum)), Scaling.stretch, 1, String.valueOf(levelNum));
		addItem(levelSep);
		lastStageNum = levelNum;
	}
	
	@Override
	public void click(Actor actor, float x, float y)
	{
		// Only WordItem clicks log the event, unlock the achievement and request the lookup, which
		// is passed both the word text and its value.
		if(actor != null && actor instanceof WordItem)
		{
			Welder.flurry.logEvent(FlurryEvent.WORD_LOOKED_UP_WORDNIC);
			Cheeve.WORD_NERD.unlock();
			WordItem wordItem = (WordItem) actor;
			Welder.getRequestHandler().doWordnikLookup(wordItem.toString(), wordItem.getValue());
		}
	}
	
	public TextureRegion getHighlightTexture()
	{
		return wordBgTex;
	}
	
	@Override
	public void saveData(ObjectOutputStream saveFile) throws IOException
	{
		// The count is written before the array, and loadData reads exactly that many entries
		// back. Actors that are neither Image nor WordItem leave a null slot.
		int numItems = itemGroup.getActors().size();
		SavedWord[] savedWords = new SavedWord[numItems];
		
		int childNum = 0;
		
		for(Actor actor : itemGroup.getActors())
		{
			SavedWord newWord = null;
			
			if(actor instanceof Image)
			{
				// Separators are saved with the stage number they show (a restarted level starts
				// the tube at its own stage).
				newWord = new SavedWord(LEVEL_SEP_TAG, Integer.parseInt(actor.name));
			}
			else if(actor instanceof WordItem)
			{
				WordItem wordItem = (WordItem)actor;
				newWord = new SavedWord(wordItem.toString(), wordItem.getValue());
			}
			
			savedWords[childNum] = newWord;
			childNum++;
		}
		
		saveFile.writeInt(numItems);
		saveFile.writeObject(savedWords);
	}

	@Override
	public void loadData(ObjectInputStream saveFile) throws IOException,	ClassNotFoundException
	{
		// Items are rebuilt through addLevelSeparator and addWord, so positions, widths,
		// lastStageNum and the scroll slide are worked out again rather than read back.
		clearWords();
		
		int numSavedWords = saveFile.readInt();
		SavedWord[] words = (SavedWord[]) saveFile.readObject();
		
		for(int i=0; i < numSavedWords; i++)
		{
			SavedWord word = words[i];
			
			if(word.text.equals(LEVEL_SEP_TAG))
			{
				addLevelSeparator(word.value);
			}
			else
			{
				addWord(word.text, word.value);
			}
		}
	}

	public void reset()
	{
		lastItem = null;
		lastStageNum = 0;
		// The pane is laid out after the group is cleared, and only then is the group width set to
		// the visible width that the first addItem counts back from.
		clearWords();
		
		scrollPane.invalidate();
		scrollPane.layout();
		itemGroup.width = scrollPane.width;
	}
	
}
