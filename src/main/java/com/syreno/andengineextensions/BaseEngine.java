/*
 * Drives page navigation on top of an engine limited to 60 frames per second. The first setPage
 * call loads the page's scene at once. Later calls only queue the page. The next onDrawFrame then
 * closes the current page, loads the queued page's scene and skips the normal frame. The frame
 * after that runs normally and then calls loadComplete, records an analytics page view and calls
 * onPageChanged. Music and sound managers exist only when the engine options ask for them.
 */
package com.syreno.andengineextensions;

import android.util.Log;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.LimitedFPSEngine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.opengl.font.FontFactory;

public abstract class BaseEngine extends LimitedFPSEngine implements
		IGameEngine {

	/**
	 * Set by the first setPage and never reset; isGameStarted reports it.
	 */
	private boolean initialized = false;

	private Page mActivePage;
	/**
	 * True from a queued page switch until that page's completion callbacks have run, one normal
	 * frame after its scene was set.
	 */
	private boolean mChanging;

	/**
	 * Non-null while a switch is pending; onDrawScene skips drawing during that time.
	 */
	private Page mPageToSet;

	private GameMusicManager mGameMusicManager;
	private GameSoundManager mGameSoundManager;

	public BaseEngine(final EngineOptions pEngineOptions) {
		super(pEngineOptions, 60);

		// Asset names given to the font, sound and music factories are resolved under these
		// folders.
		FontFactory.setAssetBasePath("fonts/");
		SoundFactory.setAssetBasePath("sounds/");
		MusicFactory.setAssetBasePath("music/");

		if (pEngineOptions.needsMusic()) {
			mGameMusicManager = new GameMusicManager();
		}
		if (pEngineOptions.needsSound()) {
			mGameSoundManager = new GameSoundManager();
		}
	}

	public Camera getCamera() {
		return mCamera;
	}

	public Page getActivePage() {
		return mActivePage;
	}

	public void setPage(final Page pPage) {
		if (!initialized) {
			initialized = true;
			mActivePage = pPage;
			setScene(getActivePage().loadScene());
			mActivePage.loadComplete();
			GoogleAnalyticsTracker.getInstance().trackPageView(
					mActivePage.getClass().getName());
			onPageChanged(mActivePage);
			mPageToSet = null;
		} else {
			mPageToSet = pPage;
			mChanging = true;
			final long alle = System.currentTimeMillis();
			Log.d("SPLASH", "Sto per registrsre uh alle " + alle);
		}
		// setChildPage(null) only clears the field, so the page opens with no child link.
		if (pPage.hasChildPage()) {
			pPage.setChildPage(null);
		}
	}

	protected void onDrawScene(final GL10 pGL) {
		if (mPageToSet == null) {
			super.onDrawScene(pGL);
		}
	}

	public void onDrawFrame(final GL10 pGL) throws InterruptedException {
		// A pending switch replaces a whole frame: no scene update or draw runs here, only the
		// page swap.
		if (mPageToSet != null && initialized) {
			// If the active page is a child, back() pops its modal scene and closes it, and then
			// its parent is closed as well.
			if (mActivePage.getParentPage() != null) {
				mActivePage.back();
				mActivePage.getParentPage().onClose();
			} else {
				mActivePage.onClose();
			}
			mActivePage = mPageToSet;
			setScene(getActivePage().loadScene());
			mPageToSet = null;
		} else {
			super.onDrawFrame(pGL);
			// mPageToSet is already null here, so this runs on the first normal frame after a
			// swap.
			if (mPageToSet == null && mChanging) {
				mChanging = false;
				mActivePage.loadComplete();
				GoogleAnalyticsTracker.getInstance().trackPageView(
						mActivePage.getClass().getName());
				onPageChanged(mActivePage);
			}
		}
	}

	public boolean isGameStarted() {
		return initialized;
	}

	public void onPageChanged(final Page newPage) {
	}

	public void onFirstStart() {
	}

	@Deprecated
	public MusicManager getMusicManager() throws IllegalStateException {
		return getGameMusicManager();
	}

	@Deprecated
	public SoundManager getSoundManager() throws IllegalStateException {
		return getGameSoundManager();
	}

	public GameMusicManager getGameMusicManager()
			throws IllegalStateException {
		// The deprecated getters end up here, so they also throw when music is off in the options.
		if (mGameMusicManager == null) {
			throw new IllegalStateException(
					"To enable the GameMusicManager, check the EngineOptions!");
		}
		return mGameMusicManager;
	}

	public GameSoundManager getGameSoundManager() throws IllegalStateException {
		if (mGameSoundManager == null) {
			throw new IllegalStateException(
					"To enable the GameSoundManager, check the EngineOptions!");
		}
		return mGameSoundManager;
	}

}
