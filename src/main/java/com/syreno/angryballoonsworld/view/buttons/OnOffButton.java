/*
 * Provides an on/off toggle button whose two frames come from a single static tiled region that
 * all instances share. loadResources must fill that region before construction, because the
 * constructor reads it directly. A touch counts as a tap only when the finger is released, and the
 * registered tap listener is then told about this button.
 */
package com.syreno.angryballoonsworld.view.buttons;

import android.app.Activity;

import com.syreno.andengineextensions.TransparentBitmapTextureAtlasSource;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class OnOffButton extends ActivableButton {

	private static BitmapTextureAtlas mButtonTextureAtlas;
	private static TiledTextureRegion mButtonTextureRegion;

	public OnOffButton() {
		// Every instance shares this static region rather than getting a copy of it.
		super(0, 0, mButtonTextureRegion);
	}

	public static void loadResources(Activity activity, Engine engine) {
		mButtonTextureAtlas = new BitmapTextureAtlas(128, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.createFromSource(
				mButtonTextureAtlas, new TransparentBitmapTextureAtlasSource(
						128, 256), 0, 0);
		// The sheet is cut into one column and two rows, giving the two vertically stacked frames.
		mButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mButtonTextureAtlas, activity,
						"buttons/btn_on_off.png", 0, 0, 1, 2);
		engine.getTextureManager().loadTextures(mButtonTextureAtlas);
	}

	public static void unloadResources(Engine engine) {
		engine.getTextureManager().unloadTextures(mButtonTextureAtlas);
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Only the release fires the tap, and only if a listener is set. The method returns true
		// for every event, so down and move events are consumed too, and the parent's touch
		// handling is never called.
		if (pSceneTouchEvent.isActionUp()) {
			if (mTapListener != null) {
				mTapListener.onTap(this);
			}
		}
		return true;
	}

}
