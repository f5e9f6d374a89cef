/*
 * Loads the shared resources for a combo button: a two-frame button sheet, a bin icon and a font.
 * The constructor hands all three to ComboButton. The sheet and the icon share one 512×256 atlas,
 * and the font gets its own 512×512 atlas. loadResources also keeps the activity so that
 * getActivity can return it later. For this reason loadResources must be called before any
 * instance is built or asked for its activity.
 */
package com.syreno.angryballoonsworld.view.buttons;

import android.app.Activity;
import android.graphics.Color;

import com.syreno.andengineextensions.TransparentBitmapTextureAtlasSource;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class OrangeUserButton extends ComboButton {
	
	private static BitmapTextureAtlas mButtonTextureAtlas;
	private static TiledTextureRegion mButtonTextureRegion;
	private static BitmapTextureAtlas mFontTextureAtlas;
	private static Font mFont;
	private static TextureRegion mBinTextureRegion;
	/**
	 * Set only by loadResources; getActivity returns whatever activity the most recent call passed
	 * in.
	 */
	private static Activity mActivity;

	public OrangeUserButton() {
		super(0, 0, mButtonTextureRegion, mBinTextureRegion, mFont);
	}
	
	public static void loadResources(Activity activity, Engine engine) {
		mActivity = activity;
		mButtonTextureAtlas = new BitmapTextureAtlas(512, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Covers the full atlas from (0, 0) with a source of matching size before the two images
		// are placed on it.
		BitmapTextureAtlasTextureRegionFactory.createFromSource(
				mButtonTextureAtlas, new TransparentBitmapTextureAtlasSource(512, 256),
				0, 0);
		mButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mButtonTextureAtlas, activity,
						"buttons/btn_standard.png",
						0, 0, 1, 2);
		// The icon sits at x = 350 on the same atlas as the button sheet, so the sheet has to stay
		// narrower than 350 px or the two images overlap.
		mBinTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mButtonTextureAtlas, activity,
						"buttons/btn_bin_green.png",
						350, 0);
		mFontTextureAtlas = new BitmapTextureAtlas(512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.createFromSource(
				mFontTextureAtlas, new TransparentBitmapTextureAtlasSource(512, 512),
				0, 0);
		// The font is size 30 with antialiasing on and white glyphs, and it is drawn into its own
		// atlas.
		mFont = FontFactory.createFromAsset(mFontTextureAtlas, activity,
				"TypographPro-SemiBold.ttf", 
				30, true, Color.WHITE);
		// The font is registered with the font manager, and the two atlases go to the texture
		// manager separately.
		engine.getFontManager().loadFont(mFont);
		engine.getTextureManager().loadTextures(mButtonTextureAtlas, mFontTextureAtlas);
	}

	public static void unloadResources(Engine engine) {
		engine.getTextureManager().unloadTextures(mButtonTextureAtlas, mFontTextureAtlas);		
	}

	@Override
	protected Activity getActivity() {
		return mActivity;
	}
}
