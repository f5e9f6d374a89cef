/*
 * Loads the eight-frame texture for weak angry balloons into static fields shared by every
 * instance. loadResources must run before the first balloon is constructed, and unloadResources
 * frees the texture for all instances at once. No sound is loaded here.
 */
package com.syreno.angryballoonsworld.view.balloons;

import android.app.Activity;

import com.syreno.andengineextensions.TransparentBitmapTextureAtlasSource;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class GraphicWeakAngryBalloon extends GraphicAngryBalloon {
	
	private static TiledTextureRegion mTextureRegion;
	private static BitmapTextureAtlas mTextureAtlas;	
	
	public GraphicWeakAngryBalloon() {
		// The constructor reads the static region, so it depends on loadResources having been
		// called.
		super(0, 0, mTextureRegion);
	}

	public static void loadResources(Activity activity, Engine engine) {
		mTextureAtlas = new BitmapTextureAtlas(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The transparent source is added before the image at the same origin, so the frames land
		// on a transparent 1024×512 atlas.
		BitmapTextureAtlasTextureRegionFactory.createFromSource(mTextureAtlas, new TransparentBitmapTextureAtlasSource(1024, 512), 0, 0);
		// The image is cut into 4 columns by 2 rows, giving eight frames.
		mTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mTextureAtlas, activity, "balloons/weak_angry_balloon.png", 0, 0, 4, 2);
		engine.getTextureManager().loadTexture(mTextureAtlas);
	}
	public static void unloadResources(Engine engine) {
		engine.getTextureManager().unloadTexture(mTextureAtlas);
	}
}
