/*
 * Stand-in for AndEngine GLES1's EngineOptions: written from the game's calls.
 */
package org.anddev.andengine.engine.options;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;

public class EngineOptions {

	public enum ScreenOrientation {
		LANDSCAPE, PORTRAIT
	}

	private final Camera mCamera;
	private final TouchOptions mTouchOptions = new TouchOptions();
	private final RenderOptions mRenderOptions = new RenderOptions();
	private boolean mNeedsSound;
	private boolean mNeedsMusic;

	/**
	 * Fullscreen, orientation and resolution policy are ignored here, unlike AndEngine, which
	 * keeps them for the engine and the activity to read.
	 */
	public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation,
			final FillResolutionPolicy pResolutionPolicy, final Camera pCamera) {
		mCamera = pCamera;
	}

	public Camera getCamera() {
		return mCamera;
	}

	public TouchOptions getTouchOptions() {
		return mTouchOptions;
	}

	public RenderOptions getRenderOptions() {
		return mRenderOptions;
	}

	public boolean needsSound() {
		return mNeedsSound;
	}

	public EngineOptions setNeedsSound(final boolean pNeedsSound) {
		mNeedsSound = pNeedsSound;
		return this;
	}

	public boolean needsMusic() {
		return mNeedsMusic;
	}

	public EngineOptions setNeedsMusic(final boolean pNeedsMusic) {
		mNeedsMusic = pNeedsMusic;
		return this;
	}
}
