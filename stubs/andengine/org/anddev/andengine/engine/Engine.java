/* Stand-in for AndEngine (GLES1): runs the updates on the main thread and routes touches. Not the original library; nothing is rendered. */
package org.anddev.andengine.engine;

import java.util.ArrayList;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

/**
 * One update every 1/fps seconds (60 here) through a Handler on the main Looper, from start() until
 * stop(). Also the OnTouchListener of the render surface view.
 */
public class Engine implements View.OnTouchListener {
	private final Camera mCamera;
	private Scene mScene;
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final SoundManager mSoundManager = new SoundManager();
	private final MusicManager mMusicManager = new MusicManager();

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	protected int mFramesPerSecond = 60;
	private boolean mRunning;
	private long mStartMillis;
	private long mTickCount;
	private long mLastTickMillis;
	private long mMillisElapsedTotal;

	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			final long now = SystemClock.uptimeMillis();
			final long elapsed = now - Engine.this.mLastTickMillis;
			Engine.this.mLastTickMillis = now;
			Engine.this.scheduleNextTick();
			Engine.this.onUpdate(elapsed);
		}
	};

	public Engine(final EngineOptions pEngineOptions) {
		this.mCamera = pEngineOptions.getCamera();
	}

	public void start() {
		if (!this.mRunning) {
			this.mRunning = true;
			this.mStartMillis = SystemClock.uptimeMillis();
			this.mLastTickMillis = this.mStartMillis;
			this.mTickCount = 0;
			this.scheduleNextTick();
		}
	}

	public void stop() {
		this.mRunning = false;
		this.mHandler.removeCallbacks(this.mTick);
	}

	private void scheduleNextTick() {
		if (this.mRunning) {
			this.mTickCount++;
			this.mHandler.postAtTime(this.mTick, this.mStartMillis + this.mTickCount * 1000 / this.mFramesPerSecond);
		}
	}

	protected void onUpdate(final long pMillisElapsed) {
		this.mMillisElapsedTotal += pMillisElapsed;
		final float secondsElapsed = pMillisElapsed / 1000f;

		final ArrayList<Runnable> runnables;
		synchronized (this.mUpdateThreadRunnables) {
			runnables = new ArrayList<Runnable>(this.mUpdateThreadRunnables);
			this.mUpdateThreadRunnables.clear();
		}
		for (final Runnable runnable : runnables) {
			runnable.run();
		}
		for (final IUpdateHandler updateHandler : new ArrayList<IUpdateHandler>(this.mUpdateHandlers)) {
			updateHandler.onUpdate(secondsElapsed);
		}
		if (this.mScene != null) {
			this.mScene.onUpdate(secondsElapsed);
		}
		this.mCamera.onUpdate(secondsElapsed);
	}

	public float getSecondsElapsedTotal() {
		return this.mMillisElapsedTotal / 1000f;
	}

	/**
	 * Queued runnables run at the start of the next tick on the Android main thread in this stub,
	 * whereas AndEngine runs them on its own update thread.
	 */
	public void runOnUpdateThread(final Runnable pRunnable) {
		synchronized (this.mUpdateThreadRunnables) {
			this.mUpdateThreadRunnables.add(pRunnable);
		}
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public Camera getCamera() {
		return this.mCamera;
	}

	public Scene getScene() {
		return this.mScene;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public FontManager getFontManager() {
		return this.mFontManager;
	}

	public SoundManager getSoundManager() {
		return this.mSoundManager;
	}

	public MusicManager getMusicManager() {
		return this.mMusicManager;
	}

	/**
	 * The view's pixel is mapped onto the camera's unzoomed size (camera-screen coordinates) for the
	 * HUD; if the HUD does not handle it, onto the visible area (scene coordinates) for the scene.
	 */
	@Override
	public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
		final Camera camera = this.mCamera;
		final float baseWidth = camera.getBaseWidth();
		final float baseHeight = camera.getBaseHeight();
		float screenX = pMotionEvent.getX();
		float screenY = pMotionEvent.getY();
		if (pView.getWidth() > 0 && pView.getHeight() > 0) {
			screenX = screenX / pView.getWidth() * baseWidth;
			screenY = screenY / pView.getHeight() * baseHeight;
		}
		final int action = pMotionEvent.getActionMasked();

		final HUD hud = camera.getHUD();
		if (hud != null && hud.onSceneTouchEvent(new TouchEvent(action, screenX, screenY))) {
			return true;
		}
		if (this.mScene != null) {
			final float sceneX = camera.getMinX() + screenX / baseWidth * camera.getWidth();
			final float sceneY = camera.getMinY() + screenY / baseHeight * camera.getHeight();
			this.mScene.onSceneTouchEvent(new TouchEvent(action, sceneX, sceneY));
		}
		return true;
	}
}
