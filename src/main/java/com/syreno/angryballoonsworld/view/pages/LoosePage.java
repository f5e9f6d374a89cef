/*
 * Shows the level-lost screen. The static loadResources prepares a background texture and a sound
 * that all instances share. loadScene builds a scene with retry and world-map buttons over that
 * background, and loadComplete plays the sound. Taps on the buttons come back through onTap, which
 * hands control to GameEngine. loadResources must run before loadScene or loadComplete, and
 * unloadResources releases the texture and the sound.
 */
package com.syreno.angryballoonsworld.view.pages;

import android.app.Activity;
import android.view.KeyEvent;

import com.syreno.andengineextensions.BaseEngine;
import com.syreno.andengineextensions.Page;
import com.syreno.andengineextensions.TransparentBitmapTextureAtlasSource;
import com.syreno.angryballoonsworld.interfaces.ITapListener;
import com.syreno.angryballoonsworld.presenter.GameEngine;
import com.syreno.angryballoonsworld.view.buttons.MainMenuButton;
import com.syreno.angryballoonsworld.view.buttons.RetryButton;
import com.syreno.angryballoonsworld.view.buttons.WorldMapButton;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class LoosePage extends Page implements ITapListener {
	private Scene mScene;
	private RetryButton mRetryButton;
	private MainMenuButton mMainMenuButton;
	private WorldMapButton mWorldMapButton;
	
	/**
	 * These are static so that resources loaded once serve every instance; loadResources sets
	 * them.
	 */
	private static Engine mEngine;
	private static Activity mActivity;
	private static BitmapTextureAtlas mBackgroundTextureAtlas;
	private static TextureRegion mBackgroundTextureRegion;
	private static Sound mSound;
		
	public static void loadResources(Activity activity, Engine engine) {
		mActivity = activity;
		mEngine = engine;				
		
		// The 512x1024 atlas is first filled with a transparent source of the same size, and then
		// the background asset is drawn over it at 0,0.
		mBackgroundTextureAtlas = new BitmapTextureAtlas(512, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);	
		BitmapTextureAtlasTextureRegionFactory.createFromSource(mBackgroundTextureAtlas, new TransparentBitmapTextureAtlasSource(512, 1024), 0, 0);	
		mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBackgroundTextureAtlas, mActivity, "backgrounds/bck_loose.png", 0, 0);
		
		// A failure to read the sound is only printed and leaves mSound as it was; the texture
		// load below still runs.
		try {
			mSound = SoundFactory.createSoundFromAsset(((BaseEngine)engine).getGameSoundManager(), activity, "loose.ogg");	
		} catch (Exception e) {
			e.printStackTrace();
		}	
		mEngine.getTextureManager().loadTexture(mBackgroundTextureAtlas);
	}
	
	public static void unloadResources(Engine engine) {
		engine.getTextureManager().unloadTexture(mBackgroundTextureAtlas);
		((GameEngine)mEngine).getGameSoundManager().release(mSound);
	}
	
	@Override
	public Scene loadScene()
	{
		mScene = new Scene();
		mScene.setBackground(new SpriteBackground(new Sprite(0,0, mBackgroundTextureRegion)));
		
		mRetryButton = new RetryButton();
		// x 240 is the horizontal centre, so the button's left edge sits half its width to the
		// left of it.
		mRetryButton.setPosition(240 - mRetryButton.getWidth() / 2, 550);
		mRetryButton.setTapListener(this);
		mScene.registerTouchArea(mRetryButton);
		mScene.attachChild(mRetryButton);

		mWorldMapButton = new WorldMapButton();
		// Placed 10 pixels below the bottom of the retry button.
		mWorldMapButton.setPosition(240 - mRetryButton.getWidth() / 2, mRetryButton.getY() + mRetryButton.getHeight() + 10);
		mWorldMapButton.setTapListener(this);
		mScene.registerTouchArea(mWorldMapButton);
		mScene.attachChild(mWorldMapButton);
		
		return mScene;
	}

	@Override
	public void loadComplete() {
		// Plays the loss sound once the page has finished loading, before the base class
		// completes.
		mSound.play();
		super.loadComplete();
	}
	
	@Override
	public Scene getScene() {
		return mScene;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false for every key, so this page consumes no key press.
		return false;
	}
	
	@Override
	public void onTap(Object sender) {
		// Each branch compares by reference against the buttons created in loadScene.
		if (sender == mRetryButton) {
			((GameEngine)mEngine).retry();
		}

		if (sender == mMainMenuButton) {
			((GameEngine)mEngine).backToMainMenu();
		}
		
		if (sender == mWorldMapButton) {
			((GameEngine)mEngine).backToWorldMap(false);
		}
	}
}
