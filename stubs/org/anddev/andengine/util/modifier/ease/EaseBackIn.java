/*
 * Stand-in for AndEngine GLES1's EaseBackIn: starts by backing off a little, then speeds up
 * towards the end (the cubic "back" curve with overshoot 1.70158).
 */
package org.anddev.andengine.util.modifier.ease;

public class EaseBackIn implements IEaseFunction {

	private static final float OVERSHOOT = 1.70158f;
	private static EaseBackIn INSTANCE;

	public static EaseBackIn getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new EaseBackIn();
		}
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		final float t = pSecondsElapsed / pDuration;
		return t * t * ((OVERSHOOT + 1) * t - OVERSHOOT);
	}
}
