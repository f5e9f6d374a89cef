/*
 * Stand-in for AndEngine GLES1's ColorBackground: a plain colour behind the scene.
 */
package org.anddev.andengine.entity.scene.background;

public class ColorBackground implements IBackground {

	private final float[] mColor;

	public ColorBackground(final float pRed, final float pGreen, final float pBlue) {
		mColor = new float[] { pRed, pGreen, pBlue };
	}

	public float[] getColor() {
		return mColor;
	}
}
