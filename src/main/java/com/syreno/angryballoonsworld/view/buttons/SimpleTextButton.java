/*
 * Lays a text image over the standard button and gives it a small pressed offset. The label is
 * centred once at construction time, and that resting position is stored. Touch events move the
 * label and then pass on to the parent handler.
 */
package com.syreno.angryballoonsworld.view.buttons;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public abstract class SimpleTextButton extends SimpleButton {
	
	private Sprite mTextSprite;
	private float mTextX;
	private float mTextY;
	
	public SimpleTextButton(TextureRegion textTexture) {
		// This runs after the implicit SimpleButton constructor, so getWidth and getHeight already
		// reflect the button frame.
		mTextSprite = new Sprite(0, 0, textTexture);
		mTextX = getWidth() / 2.0f - mTextSprite.getWidth() / 2.0f;
		// Centred, then lowered 2 px. For example, a 300×100 frame with a 200×40 label rests at
		// (50, 32).
		mTextY = getHeight() / 2.0f - mTextSprite.getHeight() / 2.0f + 2;
		mTextSprite.setPosition(mTextX, mTextY);
		attachChild(mTextSprite);
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionDown()) {
			// Pressing shifts the label 2 px left and a further 2 px down, so the label at (50,
			// 32) moves to (48, 34). Releasing the touch restores the resting position.
			mTextSprite.setPosition(mTextX - 2, mTextY + 2);
		}
		if (pSceneTouchEvent.isActionUp()) {
			mTextSprite.setPosition(mTextX, mTextY);
		}
		// After the label has moved, the event is passed to the parent handler, and its return
		// value is returned from here.
		return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	}
	
}
