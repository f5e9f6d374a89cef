/*
 * A name slot button whose texture, delete icon, font and host Activity are kept in static fields
 * shared by every instance. loadResources must run before any instance is built, since the
 * constructor passes these statics to ComboButton. It also stores the Activity that getActivity
 * returns for the name dialog. unloadResources releases both atlases.
 */
package com.syreno.angryballoonsworld.view.buttons;

import android.app.Activity;

import com.syreno.andengineextensions.TransparentBitmapTextureAtlasSource;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class GreenUserButton extends ComboButton {

	private static Activity mActivity;

	private static Font mFont;
	private static BitmapTextureAtlas mFontTextureAtlas;

	private static BitmapTextureAtlas mButtonTextureAtlas;
	private static TiledTextureRegion mButtonTextureRegion;
	private static TextureRegion mBinTextureRegion;

	public GreenUserButton() {
		super(0, 0, mButtonTextureRegion, mBinTextureRegion, mFont);
	}

	public static void loadResources(Activity activity, Engine engine) {

		// Kept statically so every instance can open the name dialog on this Activity.
		mActivity = activity;

		mButtonTextureAtlas = new BitmapTextureAtlas(512, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.createFromSource(
				mButtonTextureAtlas, new TransparentBitmapTextureAtlasSource(
						512, 256), 0, 0);

		mButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mButtonTextureAtlas, activity,
						"buttons/btn_standard.png", 0, 0, 1, 2);

		// Placed at x 350 in the same atlas as the button tiles, so both images share one texture.
		mBinTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mButtonTextureAtlas, activity,
						"buttons/btn_bin_green.png", 350, 0);

		mFontTextureAtlas = new BitmapTextureAtlas(512, 512,
				TextureOptions.BILINEAR);
		BitmapTextureAtlasTextureRegionFactory.createFromSource(
				mFontTextureAtlas, new TransparentBitmapTextureAtlasSource(512,
						512), 0, 0);

		// Size 30, antialiased, in opaque white (0xFFFFFFFF in ARGB). The font gets its own
		// 512x512 atlas with BILINEAR options rather than premultiplied alpha.
		mFont = FontFactory.createFromAsset(mFontTextureAtlas, activity,
				"TypographPro-SemiBold.ttf", 30, true, 0xFFFFFFFF);

		// The font is registered with the font manager before its atlas is loaded together with
		// the button atlas.
		engine.getFontManager().loadFont(mFont);

		engine.getTextureManager().loadTextures(mButtonTextureAtlas,
				mFontTextureAtlas);
	}

	public static void unloadResources(Engine engine) {
		engine.getTextureManager().unloadTextures(mButtonTextureAtlas,
				mFontTextureAtlas);
	}

	@Override
	protected Activity getActivity() {
		return mActivity;
	}
}
