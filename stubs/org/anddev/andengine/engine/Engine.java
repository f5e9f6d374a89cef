/*
 * Stand-in for AndEngine GLES1's Engine (no registry serves AndEngine): written from the game's
 * calls. It draws nothing; it keeps the scene, game time, update handlers, queued runnables and
 * touches. Frames run on the main looper while the engine is started.
 */
package org.anddev.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

public class Engine implements View.OnTouchListener {

	protected final Camera mCamera;
	private final EngineOptions mEngineOptions;
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private SoundManager mSoundManager;
	private MusicManager mMusicManager;
	private Scene mScene;
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	protected long mFrameMillis = 1000 / 60;
	private boolean mRunning;
	private long mLastTick;

	private final Runnable mFrame = new Runnable() {
		@Override
		public void run() {
			if (!mRunning) {
				return;
			}
			mHandler.postDelayed(this, mFrameMillis);
			try {
				onDrawFrame(null);
			} catch (final InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	};

	public Engine(final EngineOptions pEngineOptions) {
		mEngineOptions = pEngineOptions;
		mCamera = pEngineOptions.getCamera();
		if (pEngineOptions.needsSound()) {
			mSoundManager = new SoundManager();
		}
		if (pEngineOptions.needsMusic()) {
			mMusicManager = new MusicManager();
		}
	}

	public Camera getCamera() {
		return mCamera;
	}

	public TextureManager getTextureManager() {
		return mTextureManager;
	}

	public FontManager getFontManager() {
		return mFontManager;
	}

	public SoundManager getSoundManager() throws IllegalStateException {
		if (mSoundManager == null) {
			throw new IllegalStateException("Sound is off in the EngineOptions");
		}
		return mSoundManager;
	}

	public MusicManager getMusicManager() throws IllegalStateException {
		if (mMusicManager == null) {
			throw new IllegalStateException("Music is off in the EngineOptions");
		}
		return mMusicManager;
	}

	public Scene getScene() {
		return mScene;
	}

	public void setScene(final Scene pScene) {
		mScene = pScene;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.remove(pUpdateHandler);
	}

	/** Runs the runnable at the start of the next update. */
	public void runOnUpdateThread(final Runnable pRunnable) {
		synchronized (mUpdateThreadRunnables) {
			mUpdateThreadRunnables.add(pRunnable);
		}
	}

	public void onLoadComplete(final Scene pScene) {
		setScene(pScene);
	}

	public void start() {
		if (!mRunning) {
			mRunning = true;
			mLastTick = SystemClock.uptimeMillis();
			mHandler.postDelayed(mFrame, mFrameMillis);
		}
	}

	public void stop() {
		mRunning = false;
		mHandler.removeCallbacks(mFrame);
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onDrawFrame(final GL10 pGL) throws InterruptedException {
		final long now = SystemClock.uptimeMillis();
		final float secondsElapsed = (now - mLastTick) / 1000f;
		mLastTick = now;
		// In this stub, update and draw run one after the other on the main looper. AndEngine runs
		// updates on its own update thread and onDrawFrame only renders.
		onUpdate(secondsElapsed);
		onDrawScene(pGL);
	}

	protected void onUpdate(final float pSecondsElapsed) {
		final Runnable[] runnables;
		synchronized (mUpdateThreadRunnables) {
			runnables = mUpdateThreadRunnables.toArray(new Runnable[0]);
			mUpdateThreadRunnables.clear();
		}
		for (final Runnable runnable : runnables) {
			runnable.run();
		}
		for (final IUpdateHandler handler : mUpdateHandlers.toArray(new IUpdateHandler[0])) {
			handler.onUpdate(pSecondsElapsed);
		}
		if (mScene != null) {
			mScene.onUpdate(pSecondsElapsed);
		}
		if (mCamera.getHUD() != null) {
			mCamera.getHUD().onUpdate(pSecondsElapsed);
		}
	}

	/** There is no renderer: nothing is drawn. */
	protected void onDrawScene(final GL10 pGL) {
	}

	/** Touches on the render surface, mapped to the camera as the fill resolution policy stretches it. */
	@Override
	public boolean onTouch(final View pView, final MotionEvent pEvent) {
		final TouchEvent event = new TouchEvent(pEvent.getActionMasked(),
				pEvent.getX() * mCamera.getWidth() / pView.getWidth(),
				pEvent.getY() * mCamera.getHeight() / pView.getHeight());
		if (mEngineOptions.getTouchOptions().isRunOnUpdateThread()) {
			runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					onSceneTouchEvent(event);
				}
			});
			return true;
		}
		return onSceneTouchEvent(event);
	}

	private boolean onSceneTouchEvent(final TouchEvent pEvent) {
		if (mCamera.getHUD() != null && mCamera.getHUD().isVisible()
				&& mCamera.getHUD().onSceneTouchEvent(pEvent)) {
			return true;
		}
		return mScene != null && mScene.onSceneTouchEvent(pEvent);
	}
}
