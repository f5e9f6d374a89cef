/*
 * Builds the settings screen: two on/off toggles for music and sound effects, three user buttons
 * and an OK button over a background held in static atlases. loadResources must run before
 * loadScene, because the scene and every handler read the static regions, activity and engine it
 * stores. The toggles start from the saved "music" and "sfx" preferences, and each tap flips one,
 * sets the matching master volume and saves its new state at once. OK, Back and Menu save both
 * toggles and go to the main menu only when the active user is non-zero; otherwise a toast asks
 * for a selection. A change reported by the user buttons reapplies the saved volumes and passes
 * this page to setPage again.
 */
package com.syreno.angryballoonsworld.view.pages;

import android.view.KeyEvent;
import android.widget.Toast;

import com.syreno.andengineextensions.BaseGameActivity;
import com.syreno.andengineextensions.Page;
import com.syreno.andengineextensions.TransparentBitmapTextureAtlasSource;
import com.syreno.angryballoonsworld.interfaces.IOnUpdateListener;
import com.syreno.angryballoonsworld.interfaces.ITapListener;
import com.syreno.angryballoonsworld.presenter.GameEngine;
import com.syreno.angryballoonsworld.presenter.buttons.UserButtons;
import com.syreno.angryballoonsworld.view.buttons.ComboButton;
import com.syreno.angryballoonsworld.view.buttons.OkButton;
import com.syreno.angryballoonsworld.view.buttons.OnOffButton;
import com.syreno.angryballoonsworld.view.buttons.OrangeUserButton;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class SettingsPage extends Page implements ITapListener, IOnUpdateListener{

	/**
	 * These statics are shared by every instance and set only by loadResources, so any instance
	 * used before that call sees nulls.
	 */
	private static BaseGameActivity mActivity;
	private static Engine mEngine;
	private static BitmapTextureAtlas mBackgroundTextureAtlas;
	private static BitmapTextureAtlas mIconsTextureAtlas;
	private static TextureRegion mBackgroundTextureRegion;
	private static TextureRegion mSoundTextureRegion;
	private static TextureRegion mMusicTextureRegion;
	private OnOffButton mMusicButton;
	private ComboButton mUserButton1;
	private ComboButton mUserButton2;
	private ComboButton mUserButton3;
	private OnOffButton mSFXButton;
	
	private OkButton mOkButton;
	
	private Scene mScene;
	
	public static void loadResources(BaseGameActivity pActivity, Engine pEngine){
		mEngine = pEngine;
		mActivity = pActivity;
		
		// The 512x1024 atlas is first covered by a transparent source of the same size, then the
		// background asset is placed at its origin.
		mBackgroundTextureAtlas = new BitmapTextureAtlas(512,1024,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.createFromSource(mBackgroundTextureAtlas, new TransparentBitmapTextureAtlasSource(512,1024), 0, 0);
		mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBackgroundTextureAtlas, pActivity, "backgrounds/bck_settings.png",0,0);
		
		// Both icons share one 128x128 atlas, sound at x 0 and music at x 64, so they stay apart
		// only while the sound icon is at most 64 pixels wide.
		mIconsTextureAtlas = new BitmapTextureAtlas(128,128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.createFromSource(mIconsTextureAtlas, new TransparentBitmapTextureAtlasSource(128,128), 0, 0);
		mSoundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mIconsTextureAtlas, pActivity, "icons/sound.png",0,0);
		mMusicTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mIconsTextureAtlas, pActivity, "icons/music.png",64,0);
		
		// Textures are uploaded only here; unloadResources releases exactly these two atlases.
		pEngine.getTextureManager().loadTextures(mBackgroundTextureAtlas,mIconsTextureAtlas);
	}
	
	public static void unloadResources(Engine pEngine){
		pEngine.getTextureManager().unloadTextures(mBackgroundTextureAtlas,mIconsTextureAtlas);
	}
	
	
	@Override
	public Scene loadScene() {
		// The UserButtons object collects the three user buttons added below and reports their
		// changes to this page through onUpdate.
		UserButtons user_buttons = new UserButtons(mActivity);
		mScene = new Scene();
		mScene.setBackground(new SpriteBackground(new Sprite(0,0,mBackgroundTextureRegion)));
		
		mMusicButton = new OnOffButton();
		mSFXButton = new OnOffButton();
		
		mMusicButton.setTapListener(this);
		mSFXButton.setTapListener(this);
		
		mScene.attachChild(mMusicButton);
		mScene.attachChild(mSFXButton);
		mScene.registerTouchArea(mMusicButton);
		mScene.registerTouchArea(mSFXButton);
		
		
		mMusicButton.setPosition(300,50);
		mSFXButton.setPosition(300,250);
		
		mScene.attachChild(new Sprite(70,65,mMusicTextureRegion));
		mScene.attachChild(new Sprite(70,270,mSoundTextureRegion));
		
		// With no stored value, both toggles start as on.
		mSFXButton.setActive(mActivity.getUserPreferences().getBoolean("sfx", true));
		mMusicButton.setActive(mActivity.getUserPreferences().getBoolean("music", true));
		
		mUserButton1 = new OrangeUserButton();
		mUserButton2 = new OrangeUserButton();
		mUserButton3 = new OrangeUserButton();
		
		user_buttons.addComboButton(mUserButton1);
		user_buttons.addComboButton(mUserButton2);
		user_buttons.addComboButton(mUserButton3);
		user_buttons.setOnUpdateListener(this);
		
		mScene.registerTouchArea(mUserButton1);
		mScene.registerTouchArea(mUserButton2);
		mScene.registerTouchArea(mUserButton3);
		
		mScene.attachChild(mUserButton1);
		// Each user button is centred on x 240 from its own width, e.g. a 200 pixel wide button
		// sits at 240 - 100 = 140; each next button goes 10 pixels under the previous one's
		// bottom, and OK 20 pixels under the third.
		mUserButton1.setPosition(240 - mUserButton1.getWidth()/2, 400);
		mScene.attachChild(mUserButton2);
		mUserButton2.setPosition(240 - mUserButton2.getWidth()/2, mUserButton1.getY() + mUserButton1.getHeight() + 10);
		mScene.attachChild(mUserButton3);
		mUserButton3.setPosition(240 - mUserButton3.getWidth()/2, mUserButton2.getY() + mUserButton2.getHeight() + 10);
		mOkButton = new OkButton();
		mOkButton.setTapListener(this);
		mScene.attachChild(mOkButton);
		mOkButton.setPosition(240 - mOkButton.getWidth()/2, mUserButton3.getY() + mUserButton3.getHeight() + 20);
		
		mScene.registerTouchArea(mOkButton);
		
		return mScene;
	}

	@Override
	public Scene getScene() {
		return mScene;
	}

	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		// Only Back and Menu are consumed; any other key returns false so it is handled elsewhere.
		boolean consumed = false;
		switch(pKeyCode){
		case KeyEvent.KEYCODE_BACK:
			consumed = true;
			// An active user of 0 counts as none selected: nothing is saved and the page stays.
			if(mActivity.getUserPreferences().getActiveUser() != 0){
				mActivity.getUserPreferences().setPreference("music", mMusicButton.isActive());
				mActivity.getUserPreferences().setPreference("sfx", mSFXButton.isActive());
				((GameEngine) mEngine).goToMainMenu();	
			}else{
				// The toast is posted through runOnUiThread because Android shows toasts from the
				// UI thread.
				mActivity.runOnUiThread(new Runnable(){
					public void run() {
						Toast.makeText(mActivity, "You have to select an user!", Toast.LENGTH_SHORT).show();
					}
				});
				
			}
			
			break;
		// Menu follows the same save-or-warn path as Back.
		case KeyEvent.KEYCODE_MENU:
			consumed = true;
			if(mActivity.getUserPreferences().getActiveUser() != 0){
				mActivity.getUserPreferences().setPreference("music", mMusicButton.isActive());
				mActivity.getUserPreferences().setPreference("sfx", mSFXButton.isActive());
				((GameEngine) mEngine).goToMainMenu();	
			}else{
				mActivity.runOnUiThread(new Runnable(){
					public void run() {
						Toast.makeText(mActivity, "You have to select a profile!", Toast.LENGTH_SHORT).show();
					}
				});
				
			}
			
			break;
		}
		return consumed;
	}

	@Override
	public void onTap(Object pObject) {
		// OK applies the same rule as the keys: save and leave with a user, warn without one.
		if(pObject == mOkButton){
			if(mActivity.getUserPreferences().getActiveUser() != 0){
				mActivity.getUserPreferences().setPreference("music", mMusicButton.isActive());
				mActivity.getUserPreferences().setPreference("sfx", mSFXButton.isActive());
				((GameEngine) mEngine).goToMainMenu();	
			}else{
				mActivity.runOnUiThread(new Runnable(){
					public void run() {
						Toast.makeText(mActivity, "You have to select a profile!", Toast.LENGTH_SHORT).show();
					}
				});
				
			}
		}
		if(pObject == mSFXButton){
			// An active toggle is turned off and muted; an inactive one is turned on at full
			// volume. The state is saved right away, so it persists even if the page is never left
			// through OK.
			if(mSFXButton.isActive()){
				mEngine.getSoundManager().setMasterVolume(0.0f);
				mSFXButton.setActive(!mSFXButton.isActive());
			}else{
				mEngine.getSoundManager().setMasterVolume(1.0f);
				mSFXButton.setActive(!mSFXButton.isActive());
				
			}
			mActivity.getUserPreferences().setPreference("sfx", mSFXButton.isActive());
		}
		if(pObject == mMusicButton){
			if(mMusicButton.isActive()){
				mEngine.getMusicManager().setMasterVolume(0.0f);
				mMusicButton.setActive(!mMusicButton.isActive());
			}else{
				mEngine.getMusicManager().setMasterVolume(1.0f);
				mMusicButton.setActive(!mMusicButton.isActive());
			}
			mActivity.getUserPreferences().setPreference("music", mMusicButton.isActive());
		}
	}

	@Override
	public void onUpdate(Object pObject) {
		if(mActivity.getUserPreferences().getBoolean("sfx", true)){
			((GameEngine) mEngine).getGameSoundManager().setMasterVolume(1.0f);
		}else{
			((GameEngine) mEngine).getGameSoundManager().setMasterVolume(0.0f);
		}
		if(mActivity.getUserPreferences().getBoolean("music", true)){
			((GameEngine) mEngine).getGameMusicManager().setMasterVolume(1.0f);
		}else{
			((GameEngine) mEngine).getGameMusicManager().setMasterVolume(0.0f);
		}
		 ((GameEngine) mEngine).setPage(this);
	}
}
