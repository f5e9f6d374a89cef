/*
 * Stand-in for AndEngine GLES1's shapes: an entity with a size, scaled about its centre, that can
 * be a touch area.
 */
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public abstract class Shape extends Entity implements Scene.ITouchArea {

	private float mWidth;
	private float mHeight;
	private float mScaleX = 1;
	private float mScaleY = 1;

	public Shape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY);
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getWidth() {
		return mWidth;
	}

	public void setWidth(final float pWidth) {
		mWidth = pWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	protected void setHeight(final float pHeight) {
		mHeight = pHeight;
	}

	public float getWidthScaled() {
		return mWidth * mScaleX;
	}

	public float getHeightScaled() {
		return mHeight * mScaleY;
	}

	public float getScaleX() {
		return mScaleX;
	}

	public float getScaleY() {
		return mScaleY;
	}

	public void setScale(final float pScale) {
		setScale(pScale, pScale);
	}

	public void setScale(final float pScaleX, final float pScaleY) {
		mScaleX = pScaleX;
		mScaleY = pScaleY;
	}

	/** Culling only spares a renderer work; there is none. */
	public void setCullingEnabled(final boolean pCullingEnabled) {
	}

	/** Whether the scene point lies in the shape as scaled about its centre. */
	@Override
	public boolean contains(final float pX, final float pY) {
		final float left = getSceneX() + (mWidth - getWidthScaled()) / 2;
		final float top = getSceneY() + (mHeight - getHeightScaled()) / 2;
		return pX >= left && pX <= left + getWidthScaled() && pY >= top && pY <= top + getHeightScaled();
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
			final float pTouchAreaLocalY) {
		return false;
	}
}
