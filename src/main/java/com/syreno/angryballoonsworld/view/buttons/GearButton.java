/*
 * A push button whose two-tile image lives in static fields shared by every instance.
 * loadResources must run before the constructor, which reads the static region. unloadResources
 * releases the atlas from the engine's texture manager.
 */
package com.syreno.angryballoonsworld.view.buttons;

import android.app.Activity;

import com.syreno.andengineextensions.TransparentBitmapTextureAtlasSource;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class GearButton extends Button {

	private static BitmapTextureAtlas mButtonTextureAtlas;
	private static TiledTextureRegion mButtonTextureRegion;

	public GearButton() {
		super(0, 0, mButtonTextureRegion);

	}

	public static void loadResources(Activity activity, Engine engine) {
		mButtonTextureAtlas = new BitmapTextureAtlas(64, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.createFromSource(
				mButtonTextureAtlas, new TransparentBitmapTextureAtlasSource(
						64, 128), 0, 0);

		// Slices the image into 1 column and 2 rows. Tile 0 is the normal look and tile 1 the
		// pressed look used by Button.
		mButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mButtonTextureAtlas, activity,
						"buttons/btn_settings.png", 0, 0, 1, 2);

		engine.getTextureManager().loadTexture(mButtonTextureAtlas);
	}

	public static void unloadResources(Engine engine) {
		engine.getTextureManager().unloadTexture(mButtonTextureAtlas);
	}
}
