/*
 * Loads one tiled texture and a brake sound into static fields shared by every slow-speed balloon.
 * loadResources must run before the first constructor call and before getSound is used, and
 * unloadResources frees both the texture and the sound for all instances together.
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

public class GraphicSlowSpeedBalloon extends GraphicBalloon {
	
	private static TiledTextureRegion mTextureRegion;
	private static BitmapTextureAtlas mTextureAtlas;
	/**
	 * The sound stays null if loadResources never ran or if loading it failed the first time.
	 */
	private static Sound mSound;
	
	public GraphicSlowSpeedBalloon() {
		// The static region is read at construction time, so loadResources must already have run.
		super(0, 0, mTextureRegion);
	}

	public static void loadResources(Activity activity, Engine engine) {
		mTextureAtlas = new BitmapTextureAtlas(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.createFromSource(mTextureAtlas, new TransparentBitmapTextureAtlasSource(1024, 512), 0, 0);
		// The image is cut into 4 columns by 2 rows, giving eight frames; for example, a 1024×512
		// image gives 256×256 frames.
		mTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mTextureAtlas, activity, "balloons/slow_speed_balloon.png", 0, 0, 4, 2);
		engine.getTextureManager().loadTexture(mTextureAtlas);
		try {
			// A failure here is only printed. The texture is already loaded and mSound keeps its
			// previous value, so the balloon can lack a sound.
			mSound = SoundFactory.createSoundFromAsset(((BaseEngine)engine).getGameSoundManager(), activity, "brake.ogg");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * loadResources casts the engine to BaseEngine, while this method casts it to GameEngine, so
	 * only a GameEngine can be passed here without a ClassCastException.
	 */
	public static void unloadResources(Engine engine) {
		engine.getTextureManager().unloadTexture(mTextureAtlas);
		((GameEngine)engine).getGameSoundManager().release(mSound);
	}
	
	@Override
	public Sound getSound() {
		return mSound;
	}
}
