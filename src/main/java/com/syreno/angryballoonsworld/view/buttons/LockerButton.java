/*
 * An on/off button whose two-tile image lives in static fields shared by every instance. Tile 0 is
 * inactive and tile 1 active, as ActivableButton reads them. loadResources must run before the
 * constructor, which reads the static region. unloadResources releases the atlas.
 */
package com.syreno.angryballoonsworld.view.buttons;

import android.app.Activity;

import com.syreno.andengineextensions.TransparentBitmapTextureAtlasSource;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class LockerButton extends ActivableButton {

	private static BitmapTextureAtlas mButtonTextureAtlas;
	private static TiledTextureRegion mButtonTextureRegion;

	public LockerButton() {
		super(0, 0, mButtonTextureRegion);
	}

	public static void loadResources(Activity activity, Engine engine) {
		mButtonTextureAtlas = new BitmapTextureAtlas(32, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.createFromSource(
				mButtonTextureAtlas, new TransparentBitmapTextureAtlasSource(
						32, 128), 0, 0);

		// 1 column by 2 rows, giving exactly the two tiles that ActivableButton switches between.
		mButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mButtonTextureAtlas, activity,
						"buttons/btn_locker.png", 0, 0, 1, 2);

		engine.getTextureManager().loadTexture(mButtonTextureAtlas);
	}

	public static void unloadResources(Engine engine) {
		engine.getTextureManager().unloadTexture(mButtonTextureAtlas);
	}

}
