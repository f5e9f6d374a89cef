/*
 * Base for push buttons with pressed feedback: tile 1 shows while a finger is down and tile 0
 * otherwise. A release restores tile 0 and notifies the tap listener. Down and move events are
 * also forwarded to the base sprite handler.
 */
package com.syreno.angryballoonsworld.view.buttons;

import com.syreno.angryballoonsworld.interfaces.ITapListener;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public abstract class Button extends AnimatedSprite {

	private ITapListener mTapListener;

	public Button(float pX, float pY, TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion.clone());
	}

	public void setTapListener(ITapListener listener) {
		mTapListener = listener;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
			final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		boolean handled = true;
		if (pSceneTouchEvent.isActionDown()) {
			setCurrentTileIndex(1);
		} else if (pSceneTouchEvent.isActionUp()) {
			setCurrentTileIndex(0);
			if (mTapListener != null) {
				mTapListener.onTap(this);
			}
			// A release returns here without calling the base handler, so only down and move
			// events reach it.
			return handled;
		} else if (pSceneTouchEvent.isActionMove()) {
			// Reverts the pressed look once the finger nears the edge. The two corner points,
			// offset by 10 in scene coordinates, must both lie inside. For example, a touch at
			// (100,100) tests (90,90) and (110,110).
			if (!contains(pSceneTouchEvent.getX() - 10, pSceneTouchEvent.getY() - 10) ||
					!contains(pSceneTouchEvent.getX() + 10, pSceneTouchEvent.getY() + 10)) {
				setCurrentTileIndex(0);
			}
		}
		handled = super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
				pTouchAreaLocalY);
		return handled;
	}
}
