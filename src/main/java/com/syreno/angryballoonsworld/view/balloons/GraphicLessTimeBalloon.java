/*
 * Supplies a sprite sheet for this balloon type and nothing else: popping uses the base class's
 * sound and behaviour. Because the constructor passes the static texture region to the base,
 * loadResources must be called beforehand, and unloadResources frees the atlas afterwards.
 */
package com.syreno.angryballoonsworld.view.balloons;

import android.app.Activity;

import com.syreno.andengineextensions.TransparentBitmapTextureAtlasSource;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class GraphicLessTimeBalloon extends GraphicBalloon {
	
	private static BitmapTextureAtlas mTextureAtlas;
	private static TiledTextureRegion mTextureRegion;
	
    public GraphicLessTimeBalloon() {
    	super(0, 0, mTextureRegion);
	}
    
    /**
	 * loads balloon texture
	 */
	public static void loadResources(Activity activity, Engine engine ) {
		// loading texture
		mTextureAtlas = new BitmapTextureAtlas( 1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.createFromSource( 
				mTextureAtlas, new TransparentBitmapTextureAtlasSource( 1024, 512), 0, 0 );
		// The sheet is cut from the atlas origin into a 4×2 grid, so the pop animation has 8
		// frames at 100 ms each.
		mTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset( mTextureAtlas, activity, "balloons/less_time_balloon.png", 0, 0, 4, 2);
		engine.getTextureManager().loadTexture( mTextureAtlas );
		
	}
	
	public static void unloadResources(Engine engine) {
		engine.getTextureManager().unloadTexture( mTextureAtlas );
			
	}

}
