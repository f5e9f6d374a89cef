/*
 * Builds the main menu for the active user from stored preferences. loadScene greets the user by
 * name. When the game_started preference is true it shows Continue and World Map buttons,
 * otherwise a New Game button, followed by More Games, Quit and a settings gear. Taps and the back
 * and menu keys arrive through onTap and onKeyDown, which call into GameEngine, update preferences
 * or start the MoreGames activity. loadResources sets the static engine, activity, background and
 * font, so it must run before loadScene; unloadResources drops the two texture atlases.
 */
package com.syreno.angryballoonsworld.view.pages;

import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;

import com.syreno.andengineextensions.BaseGameActivity;
import com.syreno.andengineextensions.Page;
import com.syreno.andengineextensions.TransparentBitmapTextureAtlasSource;
import com.syreno.angryballoonsworld.interfaces.ITapListener;
import com.syreno.angryballoonsworld.presenter.GameEngine;
import com.syreno.angryballoonsworld.view.buttons.Button;
import com.syreno.angryballoonsworld.view.buttons.ContinueButton;
import com.syreno.angryballoonsworld.view.buttons.GearButton;
import com.syreno.angryballoonsworld.view.buttons.MoreGamesButton;
import com.syreno.angryballoonsworld.view.buttons.NewGameButton;
import com.syreno.angryballoonsworld.view.buttons.QuitButton;
import com.syreno.angryballoonsworld.view.buttons.WorldMapButton;
import com.syreno.tools.MoreGames;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.HorizontalAlign;

public class MainMenuPage extends Page implements ITapListener {
	private Scene mScene;
	/**
	 * loadScene creates only one of the new-game and continue buttons, depending on game_started;
	 * on a fresh page the other one stays null.
	 */
	private Button mNewGameButton;
	private Button mContinueButton;
	
	private Button mWorldMapButton;
	private MoreGamesButton mMoreGamesButton;
	private QuitButton mQuitButton;
	private Button mSettingsButton;
	
	private static Engine mEngine;
	private static BaseGameActivity mActivity;
	private static BitmapTextureAtlas mBackgroundTextureAtlas;
	private static TextureRegion mBackgroundTextureRegion;
	private static BitmapTextureAtlas mFontTextureAtlas;
	private static Font mFont;
	

	public static void loadResources(BaseGameActivity activity, Engine engine) {
		mEngine = engine;
		mActivity = activity;
		
		mBackgroundTextureAtlas = new BitmapTextureAtlas(512, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);	
		BitmapTextureAtlasTextureRegionFactory.createFromSource(mBackgroundTextureAtlas, new TransparentBitmapTextureAtlasSource(512, 1024), 0, 0);	
		mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBackgroundTextureAtlas, activity, "backgrounds/bck_userselection.png", 0, 0);
		
		mFontTextureAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);	
		BitmapTextureAtlasTextureRegionFactory.createFromSource(mFontTextureAtlas, new TransparentBitmapTextureAtlasSource(512, 512), 0, 0);	
		// A 24-point antialiased font from the bundled TrueType asset, coloured orange (255,167,0)
		// and rendered into its own 512x512 atlas; the font manager loads it before any Text uses
		// it.
		mFont = FontFactory.createFromAsset(mFontTextureAtlas, activity, "TypographPro-SemiBold.ttf", 24, true, Color.rgb(255, 167, 0));
		engine.getFontManager().loadFont(mFont);
		
		// Both atlases are loaded in one call; unloadResources releases the same pair.
		engine.getTextureManager().loadTextures(mBackgroundTextureAtlas, mFontTextureAtlas);
	}
	
	public static void unloadResources(Engine engine) {
		engine.getTextureManager().unloadTextures(mBackgroundTextureAtlas, mFontTextureAtlas);
	}
	
	@Override
	public Scene loadScene() {
		
		// The QA user starts with the game already begun
		if (!mActivity.getUserPreferences().getBoolean("game_started", false)) {
			// This is reached only when game_started is false. For the QA user, the flag and
			// last_level 1 are written here; for any other user, false is written back and stored
			// explicitly.
			if (mActivity.getUserPreferences().getUser(mActivity.getUserPreferences().getActiveUser()).equals("_*QA*_")) {
				mActivity.getUserPreferences().setPreference("game_started", true);
				mActivity.getUserPreferences().setPreference("last_level", 1);
			}
			else 
				mActivity.getUserPreferences().setPreference("game_started", false);
		}
		
		mScene = new Scene();
		mScene.setBackground(new SpriteBackground(new Sprite(0,0, mBackgroundTextureRegion)));
		
        // The greeting puts the active user's name on the first line, is uppercased as a whole,
        // and is centre-aligned.
        Text userText = new Text(0, 0, mFont, ("Welcome " + 
        		mActivity.getUserPreferences().getUser(mActivity.getUserPreferences().getActiveUser()) + 
        		", \nare you ready?").toUpperCase(), HorizontalAlign.CENTER);
        // Centred on the camera width; for example, if the camera were 480 wide and the text 300
        // wide, x would be 90.
        userText.setPosition((GameEngine.CAMERA_WIDTH - userText.getWidth()) / 2, 330);
        mScene.attachChild(userText);
		
		// Reads the flag again, so a QA user who was just updated above gets the continue layout.
		if (mActivity.getUserPreferences().getBoolean("game_started", false)) {
			mContinueButton = new ContinueButton();
			// Buttons are centred on x 240 and stacked from y 400, each 10 pixels below the
			// previous one.
			mContinueButton.setPosition(240 - mContinueButton.getWidth() / 2, 400);
			mContinueButton.setTapListener(this);
			mScene.registerTouchArea(mContinueButton);
			mScene.attachChild(mContinueButton);
			
			mWorldMapButton = new WorldMapButton();
			mWorldMapButton.setPosition(240 - mWorldMapButton.getWidth() / 2, mContinueButton.getY() + mContinueButton.getHeight() + 10);
			mWorldMapButton.setTapListener(this);
			mScene.registerTouchArea(mWorldMapButton);
			mScene.attachChild(mWorldMapButton);
			
			mMoreGamesButton = new MoreGamesButton();
			mMoreGamesButton.setPosition(240 - mMoreGamesButton.getWidth() / 2, mWorldMapButton.getY() + mWorldMapButton.getHeight() + 10);
			mMoreGamesButton.setTapListener(this);
			mScene.registerTouchArea(mMoreGamesButton);
			mScene.attachChild(mMoreGamesButton);
		} else {
			mNewGameButton = new NewGameButton();
			mNewGameButton.setPosition(240 - mNewGameButton.getWidth() / 2, 400);
			mNewGameButton.setTapListener(this);
			mScene.registerTouchArea(mNewGameButton);
			mScene.attachChild(mNewGameButton);
			
			mMoreGamesButton = new MoreGamesButton();
			mMoreGamesButton.setPosition(240 - mMoreGamesButton.getWidth() / 2, mNewGameButton.getY() + mNewGameButton.getHeight() + 10); 
			mMoreGamesButton.setTapListener(this);
			mScene.registerTouchArea(mMoreGamesButton);
			mScene.attachChild(mMoreGamesButton);
		}
		
		// Both branches create the More Games button, so Quit's position below it is defined
		// either way.
		mQuitButton = new QuitButton();
		mQuitButton.setPosition(240 - mQuitButton.getWidth() / 2, mMoreGamesButton.getY() + mMoreGamesButton.getHeight() + 10);
		mQuitButton.setTapListener(this);
		mScene.registerTouchArea(mQuitButton);
		mScene.attachChild(mQuitButton);
		
		mSettingsButton = new GearButton();
		// The gear sits at a fixed spot outside the centred stack.
		mSettingsButton.setPosition(400, 50);
		mScene.registerTouchArea(mSettingsButton);
		mSettingsButton.setTapListener(this);
		mScene.attachChild(mSettingsButton);
		
		return mScene;
	}
	
	@Override
	public Scene getScene() {
		return mScene;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back exits the game and menu opens settings, and both are consumed; any other key
		// returns false.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			((GameEngine)mEngine).exit();
			return true;
		case KeyEvent.KEYCODE_MENU:
			((GameEngine)mEngine).goToSettings();
			return true;
		default:
			return false;
		}
	}
	
	@Override
	public void onTap(Object sender) {
		if (sender == mSettingsButton) 
			((GameEngine)mEngine).goToSettings();
		
		if (sender == mWorldMapButton)
			((GameEngine)mEngine).goToWorldMap(false);
		
		if (sender == mContinueButton) {
			// The QA user continues to the world map instead of a saved level.
			if (mActivity.getUserPreferences().getUser(mActivity.getUserPreferences().getActiveUser()).equals("_*QA*_")) 
				((GameEngine)mEngine).goToWorldMap(false);
			else 
				((GameEngine)mEngine).goToLevel(mActivity.getUserPreferences().getInteger("last_level", 1));
		}
		
		// The engine starts the new game first, then game_started and last_level 1 are stored so
		// the next menu shows Continue.
		if (sender == mNewGameButton) {
			((GameEngine)mEngine).startNewGame();
			mActivity.getUserPreferences().setPreference("game_started", true);
			mActivity.getUserPreferences().setPreference("last_level", 1);
		}
		
		if (sender == mMoreGamesButton) {
			// Launches the MoreGames activity and passes this app's package name as an extra.
			Intent i = new Intent(mActivity, MoreGames.class);
			i.putExtra("packageName", mActivity.getPackageName());
			mActivity.startActivity(i);
		}
		
		if (sender == mQuitButton) 
			((GameEngine)mEngine).exit();
	}	
}
