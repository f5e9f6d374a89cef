/*
 * Provides the standard two-frame button with no label, as the base for text buttons. A single
 * static tiled region backs every instance of every subclass. loadResources builds it from
 * btn_standard.png on a 512×256 atlas and loads that atlas, and unloadResources releases it.
 * Because every constructor in the hierarchy passes through here, loadResources must run before
 * any subclass is built.
 */
package com.syreno.angryballoonsworld.view.buttons;

import android.app.Activity;

import com.syreno.andengineextensions.TransparentBitmapTextureAtlasSource;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Simple button without any text or image drawing on it.
 */
public abstract class SimpleButton extends Button {

	private static BitmapTextureAtlas mButtonTextureAtlas;
	/**
	 * Shared by every instance of every subclass, because the field is static and is handed over
	 * without being copied.
	 */
	private static TiledTextureRegion mButtonTextureRegion;

	public SimpleButton() {
		// Reads the static region that exists at construction time, so the region stays null if
		// loadResources has not run yet.
		super(0, 0, mButtonTextureRegion);
	}

	public static void loadResources(Activity activity, Engine engine) {
		mButtonTextureAtlas = new BitmapTextureAtlas(512, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.createFromSource(
				mButtonTextureAtlas, new TransparentBitmapTextureAtlasSource(512, 256),
				0, 0);
		// One column by two rows splits the image into two stacked frames of equal height.
		mButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mButtonTextureAtlas, activity,
						"buttons/btn_standard.png",
						0, 0, 1, 2);
		engine.getTextureManager().loadTexture(mButtonTextureAtlas);
	}

	public static void unloadResources(Engine engine) {
		// Only the atlas from the most recent loadResources call is released.
		engine.getTextureManager().unloadTexture(mButtonTextureAtlas);
	}
}
