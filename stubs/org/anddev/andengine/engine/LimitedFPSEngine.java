/*
 * Stand-in for AndEngine GLES1's LimitedFPSEngine: written from the game's calls. Frames are posted
 * every 1/fps seconds, which is the cap.
 */
package org.anddev.andengine.engine;

import org.anddev.andengine.engine.options.EngineOptions;

public class LimitedFPSEngine extends Engine {

	public LimitedFPSEngine(final EngineOptions pEngineOptions, final int pFramesPerSecond) {
		super(pEngineOptions);
		mFrameMillis = 1000 / pFramesPerSecond;
	}
}
