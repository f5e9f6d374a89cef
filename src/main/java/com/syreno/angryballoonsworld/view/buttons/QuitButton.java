/*
 * Supplies the quit label for a text button. loadResources loads a single image into a private
 * 512×128 atlas and stores its region, and the constructor passes that region on to
 * SimpleTextButton to be centred. The implicit SimpleButton constructor reads that class's own
 * static region, so SimpleButton.loadResources and this loadResources must both run before an
 * instance is created.
 */
package com.syreno.angryballoonsworld.view.buttons;

import android.app.Activity;

import com.syreno.andengineextensions.TransparentBitmapTextureAtlasSource;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class QuitButton extends SimpleTextButton {

	private static BitmapTextureAtlas mTextTextureAtlas;
	private static TextureRegion mTextTextureRegion;

	public QuitButton() {
		// The region is read at construction time, so a later loadResources call does not change
		// the labels of buttons that already exist.
		super(mTextTextureRegion);
	}

	public static void loadResources(Activity activity, Engine engine) {
		mTextTextureAtlas = new BitmapTextureAtlas(512, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Covers the whole atlas from (0, 0) with a source of the same size before quit.png is
		// placed at the same origin.
		BitmapTextureAtlasTextureRegionFactory.createFromSource(
				mTextTextureAtlas, new TransparentBitmapTextureAtlasSource(512, 128),
				0, 0);
		mTextTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mTextTextureAtlas, activity,
						"buttons/quit.png",
						0, 0);
		engine.getTextureManager().loadTexture(mTextTextureAtlas);
	}

	public static void unloadResources(Engine engine) {
		// A second loadResources call replaces the static atlas, so this releases only the most
		// recently loaded atlas.
		engine.getTextureManager().unloadTexture(mTextTextureAtlas);
	}
}
