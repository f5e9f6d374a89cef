/*
 * Stand-in for AndEngine GLES1's IEaseFunction: the share of a modifier's change done after the
 * seconds elapsed.
 */
package org.anddev.andengine.util.modifier.ease;

public interface IEaseFunction {

	public float getPercentage(float pSecondsElapsed, float pDuration);
}
