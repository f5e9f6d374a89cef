/*
 * Loads the eight-frame texture for strong angry balloons into static fields that every instance
 * draws from. loadResources must run before any balloon is constructed, and unloadResources frees
 * the texture for all instances at once. No sound is loaded here.
 */
package com.syreno.angryballoonsworld.view.balloons;

import android.app.Activity;

import com.syreno.andengineextensions.TransparentBitmapTextureAtlasSource;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class GraphicStrongAngryBalloon extends GraphicAngryBalloon {
	
	private static TiledTextureRegion mTextureRegion;
	private static BitmapTextureAtlas mTextureAtlas;
	
	public GraphicStrongAngryBalloon() {
		// The constructor uses the static region as it stands, so call loadResources beforehand.
		super(0, 0, mTextureRegion);
	}

	public static void loadResources(Activity activity, Engine engine) {
		mTextureAtlas = new BitmapTextureAtlas(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The transparent 1024×512 source is added ahead of the image at the same origin, so the
		// frames sit on a transparent atlas.
		BitmapTextureAtlasTextureRegionFactory.createFromSource(mTextureAtlas, new TransparentBitmapTextureAtlasSource(1024, 512), 0, 0);
		// The image is cut into 4 columns by 2 rows, giving eight frames.
		mTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mTextureAtlas, activity, "balloons/strong_angry_balloon.png", 0, 0, 4, 2);
		engine.getTextureManager().loadTexture(mTextureAtlas);
	}
	public static void unloadResources(Engine engine) {
		engine.getTextureManager().unloadTexture(mTextureAtlas);
	}
}
