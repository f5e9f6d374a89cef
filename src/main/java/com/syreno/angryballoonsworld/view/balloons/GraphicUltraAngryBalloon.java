/*
 * Loads the eight-frame texture for ultra angry balloons into static fields shared by all
 * instances. loadResources has to come before the first constructor call, and unloadResources
 * releases the texture for every instance together. No sound is loaded here.
 */
package com.syreno.angryballoonsworld.view.balloons;

import android.app.Activity;

import com.syreno.andengineextensions.TransparentBitmapTextureAtlasSource;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class GraphicUltraAngryBalloon extends GraphicAngryBalloon {
	
	private static TiledTextureRegion mTextureRegion;
	private static BitmapTextureAtlas mTextureAtlas;	
	
	public GraphicUltraAngryBalloon() {
		// The static region is read at construction time, so a balloon built before loading gets
		// whatever value the field held.
		super(0, 0, mTextureRegion);
	}

	public static void loadResources(Activity activity, Engine engine) {
		mTextureAtlas = new BitmapTextureAtlas(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The transparent source is added first at the same origin, so the image is written over a
		// transparent 1024×512 atlas.
		BitmapTextureAtlasTextureRegionFactory.createFromSource(mTextureAtlas, new TransparentBitmapTextureAtlasSource(1024, 512), 0, 0);
		// Four columns by two rows give eight frames; a 1024×512 image would give 256×256 frames.
		mTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mTextureAtlas, activity, "balloons/ultra_angry_balloon.png", 0, 0, 4, 2);
		engine.getTextureManager().loadTexture(mTextureAtlas);
	}
	public static void unloadResources(Engine engine) {
		engine.getTextureManager().unloadTexture(mTextureAtlas);
	}
}
