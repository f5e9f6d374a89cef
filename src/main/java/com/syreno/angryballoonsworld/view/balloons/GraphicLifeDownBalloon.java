/*
 * Balloon type with a death sound and its own sheet, both held in statics shared across instances.
 * getSound returns this class's sound, so the inherited execute plays it on a pop; the constructor
 * relies on loadResources having already set the texture region.
 */
package com.syreno.angryballoonsworld.view.balloons;

import android.app.Activity;

import com.syreno.andengineextensions.BaseEngine;
import com.syreno.andengineextensions.TransparentBitmapTextureAtlasSource;
import com.syreno.angryballoonsworld.presenter.GameEngine;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class GraphicLifeDownBalloon extends GraphicBalloon {
	
	private static BitmapTextureAtlas mTextureAtlas;
	private static TiledTextureRegion mTextureRegion;
	
	private static Sound mSound;
	
    public GraphicLifeDownBalloon() {
    	super(0, 0, mTextureRegion);
	}
    
    /**
	 * loads balloon texture and sound
	 */
	public static void loadResources(Activity activity, Engine engine ) {
		// loading texture
		mTextureAtlas = new BitmapTextureAtlas( 1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The whole 1024×512 atlas first receives a transparent source, and the sheet goes on top
		// at the origin as 4 columns by 2 rows, 8 frames.
		BitmapTextureAtlasTextureRegionFactory.createFromSource( 
				mTextureAtlas, new TransparentBitmapTextureAtlasSource( 1024, 512), 0, 0 );
		mTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset( mTextureAtlas, activity, "balloons/life_down_balloon.png", 0, 0, 4, 2);
		engine.getTextureManager().loadTexture( mTextureAtlas );
		
		// loading sound
		try {
			// If loading throws, the error is only printed and mSound keeps its old value, null
			// the first time.
			mSound = SoundFactory.createSoundFromAsset(((BaseEngine)engine).getGameSoundManager(), activity, "death.ogg");
		} catch (final Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public static void unloadResources(Engine engine) {
		// The engine argument is cast to GameEngine to release the sound after the atlas is
		// unloaded.
		engine.getTextureManager().unloadTexture( mTextureAtlas );
		
		// releasing sound
		((GameEngine)engine).getGameSoundManager().release(mSound);
			
	}
	
	public Sound getSound() {
		return mSound;
	}
	
}
