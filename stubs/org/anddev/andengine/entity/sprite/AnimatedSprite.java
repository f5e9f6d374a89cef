/*
 * Stand-in for AndEngine GLES1's AnimatedSprite: written from the game's calls. A sprite of one
 * tile of a tiled region whose tile index runs through frames with given durations, once, a number
 * of extra loops, or for ever.
 */
package org.anddev.andengine.entity.sprite;

import java.util.Arrays;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class AnimatedSprite extends Sprite {

	private static final int LOOP_CONTINUOUSLY = -1;

	public interface IAnimationListener {
		public void onAnimationEnd(AnimatedSprite pAnimatedSprite);
	}

	private final int mTileCount;
	private int mCurrentTileIndex;

	private boolean mAnimationRunning;
	private long[] mFrameDurations;
	private int[] mFrames;
	private int mLoopsLeft;
	private int mFrameIndex;
	private float mFrameMillisPassed;
	private IAnimationListener mAnimationListener;

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight());
		mTileCount = pTiledTextureRegion.getTileCount();
	}

	public int getCurrentTileIndex() {
		return mCurrentTileIndex;
	}

	public void setCurrentTileIndex(final int pTileIndex) {
		mCurrentTileIndex = pTileIndex;
	}

	public boolean isAnimationRunning() {
		return mAnimationRunning;
	}

	public void stopAnimation() {
		mAnimationRunning = false;
	}

	public void stopAnimation(final int pTileIndex) {
		mAnimationRunning = false;
		mCurrentTileIndex = pTileIndex;
	}

	public void animate(final long pFrameDuration, final boolean pLoop) {
		animate(pFrameDuration, pLoop, null);
	}

	public void animate(final long pFrameDuration, final boolean pLoop, final IAnimationListener pAnimationListener) {
		final long[] durations = new long[mTileCount];
		Arrays.fill(durations, pFrameDuration);
		animate(durations, 0, mTileCount - 1, pLoop ? LOOP_CONTINUOUSLY : 0, pAnimationListener);
	}

	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final boolean pLoop) {
		animate(pFrameDurations, pFirstTileIndex, pLastTileIndex, pLoop ? LOOP_CONTINUOUSLY : 0, null);
	}

	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex,
			final int pLoopCount, final IAnimationListener pAnimationListener) {
		final int[] frames = new int[pLastTileIndex - pFirstTileIndex + 1];
		for (int i = 0; i < frames.length; i++) {
			frames[i] = pFirstTileIndex + i;
		}
		animate(pFrameDurations, frames, pLoopCount, pAnimationListener);
	}

	public void animate(final long[] pFrameDurations, final int[] pFrames, final int pLoopCount) {
		animate(pFrameDurations, pFrames, pLoopCount, null);
	}

	/** A loop count of 0 plays the frames once; n plays them n more times. */
	public void animate(final long[] pFrameDurations, final int[] pFrames, final int pLoopCount,
			final IAnimationListener pAnimationListener) {
		// Durations and frames of different lengths are not rejected here, unlike AndEngine, which
		// throws IllegalArgumentException.
		mFrameDurations = pFrameDurations;
		mFrames = pFrames;
		mLoopsLeft = pLoopCount;
		mAnimationListener = pAnimationListener;
		mFrameIndex = 0;
		mFrameMillisPassed = 0;
		mCurrentTileIndex = pFrames[0];
		mAnimationRunning = true;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		if (mAnimationRunning) {
			mFrameMillisPassed += pSecondsElapsed * 1000;
			while (mAnimationRunning && mFrameMillisPassed >= mFrameDurations[mFrameIndex]) {
				mFrameMillisPassed -= mFrameDurations[mFrameIndex];
				mFrameIndex++;
				if (mFrameIndex == mFrames.length) {
					if (mLoopsLeft == 0) {
						mAnimationRunning = false;
						if (mAnimationListener != null) {
							mAnimationListener.onAnimationEnd(this);
						}
						break;
					}
					if (mLoopsLeft != LOOP_CONTINUOUSLY) {
						mLoopsLeft--;
					}
					mFrameIndex = 0;
				}
				mCurrentTileIndex = mFrames[mFrameIndex];
			}
		}
		super.onManagedUpdate(pSecondsElapsed);
	}
}
