/*
 * Gives a sprite an on/off state that a tap listener can react to, with the state held as the
 * displayed tile: tile 1 means active, tile 0 inactive. The listener is notified only on a touch
 * release while the button is active; every other touch is passed to the base sprite.
 */
package com.syreno.angryballoonsworld.view.buttons;

import com.syreno.angryballoonsworld.interfaces.IActivableTapReciever;
import com.syreno.angryballoonsworld.interfaces.ITapListener;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class ActivableButton extends AnimatedSprite implements
		IActivableTapReciever {

	private int mID;
	protected ITapListener mTapListener;

	public ActivableButton(float pX, float pY, TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion.clone());
	}

	@Override
	public void setTapListener(ITapListener listener) {
		mTapListener = listener;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
			final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		boolean handled = true;

		// An inactive button never notifies the listener, and an active one reacts only to the
		// release, so a down or move event falls through to the base handler.
		if (isActive() && pSceneTouchEvent.isActionUp()) {
			if (mTapListener != null)
				mTapListener.onTap(this);
		} else {
			handled = super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
					pTouchAreaLocalY);
		}

		return handled;
	}

	@Override
	public void setActive(boolean active) {
		setCurrentTileIndex(active ? 1 : 0);
	}

	@Override
	public boolean isActive() {
		// Any tile other than 1 reads as inactive, including extra tiles that subclasses may show.
		return getCurrentTileIndex() == 1;
	}

	@Override
	public int getID() {
		return mID;
	}

	@Override
	public IActivableTapReciever setID(int ID) {
		mID = ID;
		return this;
	}
}
