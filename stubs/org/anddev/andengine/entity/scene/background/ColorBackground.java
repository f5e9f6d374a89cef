/*
 * Stand-in for AndEngine GLES1's ColorBackground: a plain colour behind the scene. There is no
 * renderer, so it is not drawn.
 */
package org.anddev.andengine.entity.scene.background;

public class ColorBackground implements IBackground {

	public ColorBackground(final float pRed, final float pGreen, final float pBlue) {
	}
}
