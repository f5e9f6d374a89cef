/*
 * A text button whose single image is loaded once into static fields shared by every instance.
 * loadResources must run before any instance is constructed, because the constructor passes the
 * static region, which stays null until then. unloadResources releases the atlas from the engine's
 * texture manager.
 */
package com.syreno.angryballoonsworld.view.buttons;

import android.app.Activity;

import com.syreno.andengineextensions.TransparentBitmapTextureAtlasSource;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class MainMenuButton extends SimpleTextButton {

	private static BitmapTextureAtlas mTextTextureAtlas;
	private static TextureRegion mTextTextureRegion;

	public MainMenuButton() {
		super(mTextTextureRegion);
	}

	public static void loadResources(Activity activity, Engine engine) {
		mTextTextureAtlas = new BitmapTextureAtlas(512, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.createFromSource(
				mTextTextureAtlas, new TransparentBitmapTextureAtlasSource(512,
						128), 0, 0);

		mTextTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mTextTextureAtlas, activity,
						"buttons/main_menu.png", 0, 0);

		engine.getTextureManager().loadTexture(mTextTextureAtlas);

	}

	public static void unloadResources(Engine engine) {
		engine.getTextureManager().unloadTexture(mTextTextureAtlas);
	}

}
