/*
 * An on/off button with a third, pushed look: tile 0 inactive, tile 1 active, tile 2 pushed. The
 * image lives in static fields that loadResources must fill before the constructor reads them.
 * push shows tile 2 and later restores whichever tile was showing before it.
 */
package com.syreno.angryballoonsworld.view.buttons;

import android.app.Activity;

import com.syreno.andengineextensions.TransparentBitmapTextureAtlasSource;
import com.syreno.angryballoonsworld.interfaces.IPushableButton;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class MapButton extends ActivableButton implements IPushableButton {

	private static BitmapTextureAtlas mButtonTextureAtlas;
	private static TiledTextureRegion mButtonTextureRegion;

	/**
	 * Tile shown before push(true). It starts at 0, so push(false) on an unpushed, untouched
	 * button shows tile 0.
	 */
	private int mPreviousTileIndex;

	public MapButton() {
		super(0, 0, mButtonTextureRegion);
	}

	public static void loadResources(Activity activity, Engine engine) {
		mButtonTextureAtlas = new BitmapTextureAtlas(32, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.createFromSource(
				mButtonTextureAtlas, new TransparentBitmapTextureAtlasSource(
						32, 128), 0, 0);

		// 1 column by 3 rows, adding the pushed tile 2 beside the two ActivableButton uses.
		mButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mButtonTextureAtlas, activity,
						"buttons/btn_level.png", 0, 0, 1, 3);

		engine.getTextureManager().loadTexture(mButtonTextureAtlas);
	}

	public static void unloadResources(Engine engine) {
		engine.getTextureManager().unloadTexture(mButtonTextureAtlas);
	}

	@Override
	public void push(boolean pushed) {
		// The saved tile is not overwritten while pushed. For example, from tile 1, push(true)
		// saves 1 and shows 2; a second push(true) keeps 1; push(false) restores 1. isActive reads
		// false while tile 2 shows.
		if (getCurrentTileIndex() != 2)
			mPreviousTileIndex = getCurrentTileIndex();
		if (pushed)
			setCurrentTileIndex(2);
		else
			setCurrentTileIndex(mPreviousTileIndex);
	}

}
