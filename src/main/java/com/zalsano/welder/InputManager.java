/*
 * Filters and routes libgdx input events. Each event first passes isValidInputEvent: a stage must
 * be connected, input must not be ignored, and the event must not be older than Welder's resume
 * time. Until connectToStage is called, every event is swallowed. Valid events go to the stage
 * while any popup or panel is open, otherwise to the default processor if one is set, otherwise to
 * the stage.
 */
package com.zalsano.welder;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.zalsano.welder.screen.ScreenMainMenu;

public class InputManager implements InputProcessor {
	private Stage stage;
	private InputProcessor defaultInputProc;
	private boolean ignoreInput;
	
	public InputManager() { 
		// Catching the back key lets keyUp handle it instead of the system acting on it.
		Gdx.input.setCatchBackKey(true);
	}
	
	public void connectToStage(Stage stage) {
		this.stage = stage;
	}
	
	public InputProcessor getDefaultInputProcessor() {
		return defaultInputProc;
	}
	
	public void setDefaultInputProcessor(InputProcessor proc) {
		defaultInputProc = proc;
	}
	
	private InputProcessor getInputProc() {
		// Open popups or panels take priority over the default processor, so the stage gets the
		// input.
		if (Welder.popupMgr.hasChildren() || Welder.panelMgr.hasChildren()) {
			return stage;
		}
		if (defaultInputProc != null) {
			return defaultInputProc;
		}
		return stage;
	}
	
	@Override
	public boolean keyDown(int keycode) {
		// Rejected events return true, meaning handled, so nothing further processes them.
		if (!isValidInputEvent()) { return true; }
		return getInputProc().keyDown(keycode);
	}

	@Override
	public boolean keyUp(int keycode) {
		if (!isValidInputEvent()) { return true; }
		if (Welder.getRequestHandler().isBuildDebuggable()) {
			Debug.keyUp(keycode);
		}
		if (isBackButton(keycode)) {
			// On back, popups, then panels, then the main menu screen are asked in turn; the first
			// one that handles it ends the event.
			if (Welder.popupMgr.handleBackButton()) { return true; }
			if (Welder.panelMgr.handleBackButton()) { return true; }
			Screen screen = Welder.screenMgr.getScreen();
			if (screen instanceof ScreenMainMenu) {
				ScreenMainMenu screenMM = (ScreenMainMenu)screen;
				if ((screenMM != null) && screenMM.handleBackButton()) { return true; }
			}
		}
		return getInputProc().keyUp(keycode);
	}

	@Override
	public boolean keyTyped(char character) {
		if (!isValidInputEvent()) { return true; }
		return getInputProc().keyTyped(character);
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		if (!isValidInputEvent()) { return true; }
		return getInputProc().touchDown(x, y, pointer, button);
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		if (!isValidInputEvent()) { return true; }
		return getInputProc().touchUp(x, y, pointer, button);
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		if (!isValidInputEvent()) { return true; }
		return getInputProc().touchDragged(x, y, pointer);
	}

	@Override
	public boolean touchMoved(int x, int y) {
		if (!isValidInputEvent()) { return true; }
		return getInputProc().touchMoved(x, y);
	}

	@Override
	public boolean scrolled(int amount) {
		// Scroll events are never handled.
		return false;
	}

	private boolean hasValidInputProcessor() {
		return (stage != null);
	}

	private boolean isValidInputEvent() {
		if (!hasValidInputProcessor()) { return false; }
		if (ignoreInput) { return false; }
		long eventTime = Gdx.input.getCurrentEventTime();
		// When the event has no timestamp, the current time is used instead. Events stamped before
		// Welder.getResumeTime() are rejected.
		if (eventTime == 0) { eventTime = System.nanoTime(); }
		return (eventTime >= Welder.getResumeTime() );
	}
	
	public void setIgnoreInput(boolean ignore) {
		ignoreInput = ignore;
	}
	
	public static boolean isBackButton(int keycode) {
		// 244: alternate back key code
		return ((keycode == Keys.BACK) || (keycode == 244));
	}
}
