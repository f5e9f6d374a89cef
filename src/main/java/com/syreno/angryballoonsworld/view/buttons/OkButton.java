/*
 * Builds an OK button from two shared images: a two-frame button sheet and a text label that is
 * centred over it as a child sprite. loadResources fills the static atlases and regions and hands
 * both atlases to the engine's texture manager, so it has to run before any instance is built.
 * unloadResources releases the same two atlases. Every instance shares the static label region,
 * but each one gets its own clone of the tiled button region.
 */
package com.syreno.angryballoonsworld.view.buttons;

import android.app.Activity;

import com.syreno.andengineextensions.TransparentBitmapTextureAtlasSource;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class OkButton extends Button {

	private static BitmapTextureAtlas mButtonTextureAtlas;
	private static TiledTextureRegion mButtonTextureRegion;
	private static BitmapTextureAtlas mTextTextureAtlas;
	private static TextureRegion mTextTextureRegion;
	private Sprite mTextSprite;

	public OkButton() {
		// Without a prior loadResources call the static region is null here, and clone() throws a
		// NullPointerException.
		super(0, 0, mButtonTextureRegion.clone());
		mTextSprite = new Sprite(0, 0, mTextTextureRegion);
		// Centres the label on the button. For example, a 300×100 button with a 60×40 label puts
		// the label at (150 - 30, 50 - 20) = (120, 30).
		mTextSprite.setPosition(getWidth() / 2.0f - mTextSprite.getWidth()
				/ 2.0f, getHeight() / 2.0f - mTextSprite.getHeight() / 2.0f);
		attachChild(mTextSprite);
	}

	public static void loadResources(Activity activity, Engine engine) {
		mButtonTextureAtlas = new BitmapTextureAtlas(512, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Covers the whole 512×256 atlas from (0, 0) with a source of the same size before the
		// asset is placed on top of it.
		BitmapTextureAtlasTextureRegionFactory.createFromSource(
				mButtonTextureAtlas, new TransparentBitmapTextureAtlasSource(512, 256),
				0, 0);
		// One column by two rows splits btn_ok.png into two frames of equal height, stacked
		// vertically.
		mButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mButtonTextureAtlas, activity,
						"buttons/btn_ok.png",
						0, 0, 1, 2);
		mTextTextureAtlas = new BitmapTextureAtlas(64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.createFromSource(
				mTextTextureAtlas, new TransparentBitmapTextureAtlasSource(64, 64),
				0, 0);
		mTextTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mTextTextureAtlas, activity,
						"buttons/ok.png",
						0, 0);
		// Both atlases go to the texture manager in one call, and unloadResources releases the
		// same pair.
		engine.getTextureManager().loadTextures(mButtonTextureAtlas,
				mTextTextureAtlas);
	}

	public static void unloadResources(Engine engine) {
		engine.getTextureManager().unloadTextures(mButtonTextureAtlas,
				mTextTextureAtlas);
	}
}
