/** Stand-in for libGDX 0.9.6's com.badlogic.gdx.backends.android.AndroidApplication: an Activity that renders about 60
 * times a second on the main looper (no GL), passes touches and keys on, and serves the Gdx services and preferences. */
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.GLCommon;
import java.util.HashMap;
import java.util.Map;

public class AndroidApplication extends Activity implements Application {
	private static final long FRAME_MS = 16;
	private final Handler looper = new Handler(Looper.getMainLooper());
	private final Runnable frame = this::frame;
	private final Map<String, Preferences> preferences = new HashMap<>();
	private ApplicationListener listener;
	private View view;
	private boolean running;
	private long lastFrame;
	private float deltaTime;
	private int width, height;
	private InputProcessor processor;
	private boolean catchBack;
	private long eventTime;

	/**
	 * useGL2 is ignored because no GL context is made, and create and the first resize run here on
	 * the calling thread rather than on libGDX's render thread.
	 */
	public void initialize(ApplicationListener listener, boolean useGL2) {
		this.listener = listener;
		view = new View(this) {
			@Override
			public boolean onTouchEvent(MotionEvent event) {
				touch(event);
				return true;
			}

			@Override
			protected void onSizeChanged(int w, int h, int oldw, int oldh) {
				if (w == width && h == height) return;
				width = w;
				height = h;
				AndroidApplication.this.listener.resize(w, h);
			}
		};
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		setContentView(view);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		width = metrics.widthPixels;
		height = metrics.heightPixels;
		Gdx.app = this;
		Gdx.graphics = new AndroidGraphics();
		Gdx.input = new AndroidInput();
		Gdx.files = new AndroidFiles(getAssets(), getFilesDir());
		Gdx.audio = new AndroidAudio();
		listener.create();
		listener.resize(width, height);
		startFrames();
	}

	private void startFrames() {
		running = true;
		lastFrame = SystemClock.uptimeMillis();
		// Frames run on the main looper about every 16 ms plus render time, not continuously on a
		// GL thread as in libGDX.
		looper.postDelayed(frame, FRAME_MS);
	}

	private void frame() {
		long now = SystemClock.uptimeMillis();
		deltaTime = (now - lastFrame) / 1000f;
		lastFrame = now;
		listener.render();
		if (running) looper.postDelayed(frame, FRAME_MS);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (!running) return;
		running = false;
		looper.removeCallbacks(frame);
		listener.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (listener == null || running) return;
		listener.resume();
		startFrames();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (listener != null) listener.dispose();
	}

	/** Event time on the System.nanoTime() scale, as libGDX stamps its input events. */
	private void stamp(long uptimeMillis) {
		eventTime = System.nanoTime() - (SystemClock.uptimeMillis() - uptimeMillis) * 1000000L;
	}

	private void touch(MotionEvent e) {
		InputProcessor p = processor;
		if (p == null) return;
		// The processor is called at once on the main thread, whereas libGDX queues input and
		// hands it over before the next render.
		stamp(e.getEventTime());
		int i = e.getActionIndex();
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			p.touchDown((int) e.getX(i), (int) e.getY(i), e.getPointerId(i), 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_CANCEL:
			p.touchUp((int) e.getX(i), (int) e.getY(i), e.getPointerId(i), 0);
			break;
		case MotionEvent.ACTION_MOVE:
			for (int j = 0; j < e.getPointerCount(); j++) p.touchDragged((int) e.getX(j), (int) e.getY(j), e.getPointerId(j));
			break;
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {
		InputProcessor p = processor;
		int code = e.getKeyCode();
		if (p != null) {
			stamp(e.getEventTime());
			if (e.getAction() == KeyEvent.ACTION_DOWN) {
				p.keyDown(code);
				char c = code == KeyEvent.KEYCODE_DEL ? '\b' : (char) e.getUnicodeChar();
				if (c != 0) p.keyTyped(c);
			} else if (e.getAction() == KeyEvent.ACTION_UP) {
				p.keyUp(code);
			}
		}
		if (code == KeyEvent.KEYCODE_BACK && catchBack) return true;
		return super.dispatchKeyEvent(e);
	}

	@Override
	public void log(String tag, String message) {
		Log.i(tag, message);
	}

	@Override
	public Preferences getPreferences(String name) {
		// One instance per name is cached, so puts not yet flushed are shared, whereas libGDX
		// wraps SharedPreferences afresh on each call.
		return preferences.computeIfAbsent(name, n -> new AndroidPreferences(getSharedPreferences(n, MODE_PRIVATE)));
	}

	private class AndroidGraphics implements Graphics {
		private final GLCommon gl = new GLCommon() {
			public void glClearColor(float red, float green, float blue, float alpha) {}

			public void glClear(int mask) {}

			public void glDisable(int cap) {}
		};

		public GLCommon getGLCommon() {
			return gl;
		}

		public int getWidth() {
			return width;
		}

		public int getHeight() {
			return height;
		}

		public float getDeltaTime() {
			return deltaTime;
		}
	}

	private class AndroidInput implements Input {
		public void setCatchBackKey(boolean catchBack) {
			AndroidApplication.this.catchBack = catchBack;
		}

		public long getCurrentEventTime() {
			return eventTime;
		}

		public void setOnscreenKeyboardVisible(boolean visible) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			if (visible) {
				view.requestFocus();
				imm.showSoftInput(view, 0);
			} else {
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		}

		public void setInputProcessor(InputProcessor processor) {
			AndroidApplication.this.processor = processor;
		}
	}
}
