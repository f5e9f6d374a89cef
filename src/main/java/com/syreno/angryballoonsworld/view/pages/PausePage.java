/*
 * Shows the pause screen over a level. loadScene builds music and sound-effect toggles seeded from
 * the music and sfx preferences, adds resume, restart and main-menu buttons, and resets a ten-slot
 * cheat buffer. onTap resumes through back(), hands restart and main menu to GameEngine, or flips
 * a toggle, which sets the matching master volume to 0 or 1 and saves the new state. onKeyDown
 * records volume-key presses into the cheat buffer and checks the buffer when menu is pressed.
 * loadResources must run first, since it sets the static engine, activity and textures.
 */
package com.syreno.angryballoonsworld.view.pages;

import android.view.KeyEvent;

import com.syreno.andengineextensions.BaseGameActivity;
import com.syreno.andengineextensions.Page;
import com.syreno.andengineextensions.TransparentBitmapTextureAtlasSource;
import com.syreno.angryballoonsworld.interfaces.ITapListener;
import com.syreno.angryballoonsworld.presenter.GameEngine;
import com.syreno.angryballoonsworld.view.buttons.MainMenuButton;
import com.syreno.angryballoonsworld.view.buttons.OnOffButton;
import com.syreno.angryballoonsworld.view.buttons.RestartButton;
import com.syreno.angryballoonsworld.view.buttons.ResumeButton;

import java.util.Arrays;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class PausePage extends Page implements ITapListener {
	private Scene mScene;
	private ResumeButton mResumeButton;
	private MainMenuButton mMainMenu;
	private RestartButton mRestart;
	
	private OnOffButton mSFXButton;
	private OnOffButton mMusicButton;
	
	private static BaseGameActivity mActivity;
	private static Engine mEngine;
	private static BitmapTextureAtlas mBackgroundTextureAtlas;
	private static TextureRegion mBackgroundTextureRegion;
	private static BitmapTextureAtlas mIconsTextureAtlas;
	private static TextureRegion mSoundTextureRegion;
	private static TextureRegion mMusicTextureRegion;
	
	// Cheat sequences: volume up enters 0, volume down enters 1, menu confirms
	private int[] cheat_next_level = new int[]
		{0, 0, 1, 1, 0, 1, 0, 1, 0, 1};
	private int[] cheat_5_lives = new int[]
		{0, 0, 0, 0, 0, 1, 1, 1, 1, 0};
	/**
	 * Index of the next slot to write in user_inputed_cheat. It stops at 9, so any press after the
	 * tenth overwrites the last slot.
	 */
	private int cheatCount;
	/**
	 * Allocated in loadScene, so onKeyDown relies on loadScene having run.
	 */
	private int[] user_inputed_cheat; 
	
	public PausePage() {
		cheatCount = 0;
	}
	
	public static void loadResources(BaseGameActivity activity, Engine engine) {
		mEngine = engine;
		mActivity = activity;
		
		mBackgroundTextureAtlas = new BitmapTextureAtlas(512, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);	
		BitmapTextureAtlasTextureRegionFactory.createFromSource(mBackgroundTextureAtlas, new TransparentBitmapTextureAtlasSource(512, 1024), 0, 0);	
		mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBackgroundTextureAtlas, activity, "backgrounds/bck_settings.png", 0, 0);
		
		mIconsTextureAtlas = new BitmapTextureAtlas(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);	
		BitmapTextureAtlasTextureRegionFactory.createFromSource(mIconsTextureAtlas, new TransparentBitmapTextureAtlasSource(128, 128), 0, 0);	
		mSoundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mIconsTextureAtlas, activity, "icons/sound.png", 0, 0);
		// The two icons are drawn at x 0 and x 64 of the 128x128 atlas, so they don't overlap as
		// long as each is at most 64 wide.
		mMusicTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mIconsTextureAtlas, activity, "icons/music.png", 64, 0);
		
		engine.getTextureManager().loadTextures(mBackgroundTextureAtlas, mIconsTextureAtlas);
	}
	
	public static void unloadResources(Engine engine) {
		engine.getTextureManager().unloadTextures(mBackgroundTextureAtlas, mIconsTextureAtlas);
	}
	
	@Override
	public Scene loadScene() {
		// Each time the scene loads, the buffer starts fresh and zeroed, which drops any partial
		// sequence held in the old one.
		user_inputed_cheat = new int[10];
		mScene = new Scene();
		mScene.setBackground(new SpriteBackground(new Sprite(0,0, mBackgroundTextureRegion)));
		
		mMusicButton = new OnOffButton();
		mSFXButton = new OnOffButton();
		mMusicButton.setTapListener(this);
		mSFXButton.setTapListener(this);
		mScene.attachChild(mMusicButton);
		mScene.attachChild(mSFXButton);
		mScene.registerTouchArea(mMusicButton);
		mScene.registerTouchArea(mSFXButton);
		mMusicButton.setPosition(300, 50);
		mSFXButton.setPosition(300, 250);

		// Toggle states come from stored preferences and default to on.
		mSFXButton.setActive(mActivity.getUserPreferences().getBoolean("sfx", true));
		mMusicButton.setActive(mActivity.getUserPreferences().getBoolean("music", true));
	    mScene.attachChild(new Sprite(70, 65, mMusicTextureRegion));
	    mScene.attachChild(new Sprite(70, 270, mSoundTextureRegion));
		
		mResumeButton = new ResumeButton();
		mResumeButton.setPosition(240 - mResumeButton.getWidth() / 2, 400);
		mResumeButton.setTapListener(this);
		mScene.registerTouchArea(mResumeButton);
		mScene.attachChild(mResumeButton);
		
		mRestart = new RestartButton();
		// Restart and main menu share the resume button's left edge and stack 10 pixels apart
		// below it.
		mRestart.setPosition(240 - mResumeButton.getWidth() / 2, mResumeButton.getY() + mResumeButton.getHeight() + 10);
		mRestart.setTapListener(this);
		mScene.registerTouchArea(mRestart);
		mScene.attachChild(mRestart);
		
		mMainMenu = new MainMenuButton();
		mMainMenu.setPosition(240 - mResumeButton.getWidth() / 2, mRestart.getY() + mRestart.getHeight() + 10);
		mMainMenu.setTapListener(this);
		mScene.registerTouchArea(mMainMenu);
		mScene.attachChild(mMainMenu);
		
		return mScene;
	}
	
	@Override
	public Scene getScene() {
		return mScene;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			back();
			handled = true;
			break;
		case KeyEvent.KEYCODE_MENU:
			cheatCount = 0;
			// Arrays.equals compares all ten slots, and unfilled slots stay 0. For example, nine
			// presses of up, up, up, up, up, down, down, down, down followed by menu match
			// cheat_5_lives, because its tenth entry is 0.
			if (Arrays.equals(user_inputed_cheat, cheat_next_level)) {
				// Leaves the pause page, hides the HUD, and then marks the level won.
				back();
				
				mEngine.getCamera().getHUD().setVisible(false);
				((GameEngine)mEngine).winGame();
			}
			
			if (Arrays.equals(user_inputed_cheat, cheat_5_lives)) 
				((GameEngine)mEngine).cheatAddLives(5);
			
			// The buffer is cleared whether or not a sequence matched; cheatCount was already set
			// back to 0 above.
			user_inputed_cheat = new int[10];
			handled = true;
			break;
		case KeyEvent.KEYCODE_VOLUME_UP:
			// Volume keys leave handled false, so they are reported as not consumed.
			user_inputed_cheat[cheatCount] = 0;
			if (cheatCount < 9)
				cheatCount++;
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			user_inputed_cheat[cheatCount] = 1;
			if (cheatCount < 9)
				cheatCount++;
			break;
		}
		return handled;
	}

	@Override
	public void onTap(Object sender) {
		// The checks run in sequence against the references from loadScene, and a sender matches
		// at most one of them.
		if (sender == mResumeButton) 
			back();
		
		if (sender == mRestart)
			((GameEngine)mEngine).restart();

		if (sender == mMainMenu) 
			((GameEngine)mEngine).backToMainMenu();

		if (sender == mSFXButton) {
			// When on, the toggle mutes with master volume 0 and switches the button off; when
			// off, it restores volume 1 and switches it on. The resulting state is saved under
			// sfx.
			if (mSFXButton.isActive()) {
	    		mEngine.getSoundManager().setMasterVolume(0);
	    		mSFXButton.setActive(!mSFXButton.isActive());
	    	} else {
	    		mEngine.getSoundManager().setMasterVolume(1);
	    		mSFXButton.setActive(!mSFXButton.isActive());
			}
			mActivity.getUserPreferences().setPreference("sfx", mSFXButton.isActive());
		}
		
		if (sender == mMusicButton) {
			if (mMusicButton.isActive()) {
	    		// Music uses the same toggle, through the music manager and the music preference.
	    		mEngine.getMusicManager().setMasterVolume(0);
	    		mMusicButton.setActive(!mMusicButton.isActive());
	    	} else {
	    		mEngine.getMusicManager().setMasterVolume(1);
	    		mMusicButton.setActive(!mMusicButton.isActive());
			}
			mActivity.getUserPreferences().setPreference("music", mMusicButton.isActive());
		}
	}	
}
