/*
 * A slide-in letter keyboard for choosing what to stamp on a blank tile. activate and deactivate
 * slide the image with a MoveTo action, and when that action completes the active flag decides the
 * next step. Once shown, the keyboard takes over input. Once hidden, it sends the chosen letter to
 * the board's input manager, or resets the selection if none was picked, and input goes back to
 * the board. Keys are found by testing touch points against rectangles from a JSON hitmap.
 */
package com.zalsano.welder;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;
import com.badlogic.gdx.scenes.scene2d.actions.MoveTo;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class GameKeyboard extends Group implements InputProcessor, OnActionCompleted {
	Image image, light;
	char letterToStamp;
	final Vector2 coords = new Vector2();
	
	KeyboardHitmap hitmap;
	final float retractedY;
	
	GameBoard board;
	boolean active;
	boolean inputEnabled;

	final static public float SLIDE_DURATION = 0.3f;
	
	public GameKeyboard(GameBoard board, Skin skin) {
		this.board = board;
		
		String path = "keyboard_hitmap.json";
		hitmap = Settings.load(path, KeyboardHitmap.class);
		parseLetters();
		
		TextureRegion region = Welder.assetMgr.get(Assets.KEYBOARD_ATLAS).findRegion("ww-ui-iphone-vert-keyboard@2x");
		image = new Image(region);
		image.invalidate();
		
		// Parks the image fully below the screen with 10 extra units; for example, a 300-high
		// image rests at -310.
		retractedY = 0 - image.height - 10;
		image.y = retractedY;
				
		light = new Image(skin.getRegion("menu-button-down-indicator"));
		light.x = 98;
		light.y = 71;
		light.visible = false;
		
		addActor(image);
		addActor(light);
	}
	
	/**
	 * Keys named letter_x get their last character as the letter, so letter_q stamps 'q'.
	 */
	private void parseLetters() {
		for (KeyboardHitmap.KeyboardObject key : hitmap.objects) {
			if (key.name.startsWith("letter_")) {
				key.letter = key.name.charAt(key.name.length()-1);
			}
		}
	}
	
	public void activate() {
		Welder.soundMgr.playSoundEffect(GameSound.KEYBOARD_DEPLOY);
		// Cleared so a letter from an earlier opening is not stamped if the keyboard closes
		// without a pick.
		letterToStamp = 0;
		active = true;
		moveTo(0, 0);
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
	}

	
	public void moveTo(float x, float y) {				
		MoveTo moveAction = MoveTo.$(x, y, SLIDE_DURATION);
		moveAction.setCompletionListener(this);
		image.action(moveAction);		
	}
	
	public void deactivate() {
		active = false;
		// Input is turned off at once so no further tap lands while the keyboard slides away.
		inputEnabled = false;
		moveTo(0, retractedY);
		Welder.soundMgr.playSoundEffect(GameSound.KEYBOARD_RETRACT);
	}
	
	public void onShowing() {
		inputEnabled = true;
		Welder.inputMgr.setIgnoreInput(false);
		Welder.inputMgr.setDefaultInputProcessor(this);	
	}
	
	public void onHidden() {
		sendLetterToStamp();
		Welder.inputMgr.setDefaultInputProcessor(GameSystems.board.getInputMgr());
	}
	
	
	
	public KeyboardHitmap.KeyboardObject getHitObject(float fx, float fy) {
		int x = Math.round(fx);
		// Reduces to image height minus the stage y, flipping y so it is measured down from the
		// keyboard image's top edge.
		int y = 1000-(1000-Math.round(image.height))-Math.round(fy);
		
		for (KeyboardHitmap.KeyboardObject key : hitmap.objects) {
			// Strict comparisons, so a point exactly on a key's border hits no key.
			if ((x > key.x && x < key.x + key.w) && (y > key.y && y < key.y + key.h)) {
				return key;
			}
		}
		
		return null;
	}
	
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		stage.toStageCoordinates(x, y, coords);
		KeyboardHitmap.KeyboardObject hitObject = getHitObject(coords.x, coords.y);
		
		if (hitObject != null) {
			if (hitObject.name.equals("back")) {
				light.visible = true;				
			}
		}
		
		return true;
	}
	
	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		// Ignored until the show slide has finished and onShowing has enabled input.
		if (!inputEnabled) return false;
		
		light.visible = false;
		stage.toStageCoordinates(x, y, coords);
		KeyboardHitmap.KeyboardObject hitObject = this.getHitObject(coords.x, coords.y);
		if (hitObject == null) {
			return true;
		}
		
		// Any hit key closes the keyboard; a key whose letter is 0 makes sendLetterToStamp reset
		// the selection instead of stamping.
		letterToStamp = hitObject.letter;
		deactivate();
		return false;
	}
	
	private void sendLetterToStamp() {
		if (letterToStamp != 0) {
			Gdx.app.log("GameKeyboard", "selected letter " + letterToStamp);
			board.getInputMgr().stampBlank(letterToStamp);
		} else {
			board.selector.reset();
		}
	}
	
	@Override
	public boolean keyUp(int keycode) {
		if (InputManager.isBackButton(keycode)) {
			deactivate();
		}
		
		return false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		return false;
	}

	@Override
	public boolean touchMoved(int x, int y) {
		return false;
	}

	@Override
	public void completed(Action action) {
		// Only MoveTo completions count, and active still holds the direction of the slide that
		// just ended.
		if (action instanceof MoveTo) {
			if (active) {
				onShowing();
			} else {
				onHidden();
			}
		}
	}
}
