/*
 * Builds the level-complete screen, showing the world's score, the level's stored high score and
 * the level's flag. The static loadResources call loads the background and font atlases and stores
 * the activity and engine. loadLevelResources must then store the world and load its flag before
 * loadScene, which reads both. loadScene also updates the high score and the unlocked-level
 * counter in the user preferences. The mAnimation flag it sets is passed to backToWorldMap when
 * the world-map button is tapped.
 */
package com.syreno.angryballoonsworld.view.pages;

import android.graphics.Color;
import android.view.KeyEvent;

import com.syreno.andengineextensions.BaseGameActivity;
import com.syreno.andengineextensions.Page;
import com.syreno.andengineextensions.TransparentBitmapTextureAtlasSource;
import com.syreno.angryballoonsworld.interfaces.ITapListener;
import com.syreno.angryballoonsworld.interfaces.IWorld;
import com.syreno.angryballoonsworld.presenter.GameEngine;
import com.syreno.angryballoonsworld.view.buttons.MainMenuButton;
import com.syreno.angryballoonsworld.view.buttons.WorldMapButton;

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

public class WinPage extends Page implements ITapListener {

	private static BitmapTextureAtlas mBackgroundTextureAtlas;
	private static TextureRegion mBackgroundTextureRegion;

	private static BitmapTextureAtlas mFontTextureAtlas;
	private static Font mFont;

	/**
	 * Static but replaced on each loadLevelResources call, so unloadLevelResources releases only
	 * the atlas loaded most recently.
	 */
	private static BitmapTextureAtlas mFlagAtlas;

	private static Engine mEngine;
	private static BaseGameActivity mActivity;

	/**
	 * True only when this win raised "last_level" during the last loadScene.
	 */
	private boolean mAnimation;

	private Scene mScene;

	private WorldMapButton mWorldMapButton;
	private MainMenuButton mMainMenuButton;

	private Text mYourScoreText;
	private Text mHighScoreText;
	private Text mScoreText;
	private Text mHighScore;

	private IWorld mWorld;

	private Sprite mFlagSprite;
	private TextureRegion mFlagRegion;

	public static void loadResources(BaseGameActivity activity, Engine engine) {
		mActivity = activity;
		mEngine = engine;

		mBackgroundTextureAtlas = new BitmapTextureAtlas(512, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.createFromSource(
				mBackgroundTextureAtlas, new TransparentBitmapTextureAtlasSource(512, 1024),
				0, 0);
		mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBackgroundTextureAtlas, mActivity,
						"backgrounds/bck_win.png", 0, 0);

		mFontTextureAtlas = new BitmapTextureAtlas(512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.createFromSource(
				mFontTextureAtlas, new TransparentBitmapTextureAtlasSource(512, 512), 0,
				0);
		// A 14-point, antialiased, white font drawn into its own 512x512 atlas.
		mFont = FontFactory.createFromAsset(mFontTextureAtlas, activity,
				"TypographPro-SemiBold.ttf", 14, true, Color.WHITE);
		engine.getFontManager().loadFont(mFont);

		// Both atlases are loaded in one call; the font was registered with the font manager just
		// above.
		mEngine.getTextureManager().loadTextures(mBackgroundTextureAtlas,
				mFontTextureAtlas);
	}

	public static void unloadResources(Engine engine) {
		engine.getTextureManager().unloadTextures(mBackgroundTextureAtlas, mFontTextureAtlas);
	}

	/**
	 * Must be called for each level before loadScene. The flag path is built as "levels/", then
	 * the level name, then "/flag.png", and the flag is loaded into a 64x64 atlas.
	 */
	public void loadLevelResources(IWorld world) {
		mWorld = world;

		mFlagAtlas = new BitmapTextureAtlas(64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.createFromSource(mFlagAtlas,
				new TransparentBitmapTextureAtlasSource(64, 64), 0, 0);

		mFlagRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				mFlagAtlas, mActivity, "levels/"
						+ mWorld.getLevelName() + "/flag.png", 0, 0);

		mEngine.getTextureManager().loadTexture(mFlagAtlas);
	}

	public void unloadLevelResources() {
		mEngine.getTextureManager().unloadTexture(mFlagAtlas);
	}

	@Override
	public Scene loadScene() {
		mScene = new Scene();
		mScene.setBackground(new SpriteBackground(new Sprite(0, 0,
				mBackgroundTextureRegion)));

		mWorldMapButton = new WorldMapButton();
		// Centred on x = 240 at a fixed y of 600.
		mWorldMapButton.setPosition(240.0f - mWorldMapButton.getWidth() / 2, 600);
		mWorldMapButton.setTapListener(this);
		mScene.registerTouchArea(mWorldMapButton);
		mScene.attachChild(mWorldMapButton);

		mYourScoreText = new Text(0, 0, mFont, "YOUR SCORE");
		mYourScoreText.setPosition(
				(GameEngine.CAMERA_WIDTH - mYourScoreText.getWidth()) / 2, 470);
		mScoreText = new Text(0, 0, mFont, String.valueOf(mWorld.getScore()));
		// Each value sits directly below its label, at the label's y plus its height, and the
		// following label continues the same chain.
		mScoreText
				.setPosition(
						(GameEngine.CAMERA_WIDTH - mScoreText.getWidth()) / 2, mYourScoreText.getY()
								+ mYourScoreText.getHeight());

		mScene.attachChild(mYourScoreText);
		mScene.attachChild(mScoreText);

		// The key is the level name followed by "_high_score"; an absent key yields 0.
		Integer high = mActivity.getUserPreferences().getInteger(
				mWorld.getLevelName() + "_high_score", 0);

		// The stored value is overwritten only when the new score beats it. With 1200 stored, a
		// score of 1500 is saved and shown as the high score; a score of 900 leaves 1200 shown.
		if (high == null || mWorld.getScore() > high) {
			mActivity.getUserPreferences().setPreference(
					mWorld.getLevelName() + "_high_score", mWorld.getScore());
			high = mWorld.getScore();
		}

		mHighScoreText = new Text(0, 0, mFont, "HIGH SCORE");
		mHighScoreText.setPosition(
				(GameEngine.CAMERA_WIDTH - mHighScoreText.getWidth()) / 2, mScoreText.getY()
						+ mScoreText.getHeight());
		mHighScore = new Text(0, 0, mFont, String.valueOf(high));
		mHighScore.setPosition(
				(GameEngine.CAMERA_WIDTH - mHighScore.getWidth()) / 2, mHighScoreText.getY()
						+ mHighScoreText.getHeight());

		mScene.attachChild(mHighScoreText);
		mScene.attachChild(mHighScore);

		// The flag's position is derived from the background size. For example, a 480x800 region
		// gives x ≈ 133.3 and y = 450.
		float x = (float) mBackgroundTextureRegion.getWidth() / 3.6f;
		float y = mBackgroundTextureRegion.getHeight() / 2 + 50;

		mFlagSprite = new Sprite(x, y, mFlagRegion);
		mFlagSprite.setScale(0.8f);
		mScene.attachChild(mFlagSprite);

		// Winning the furthest unlocked level unlocks the next one
		mAnimation = false;
		// "last_level" defaults to 2 when unset. With 3 stored, winning level 3 stores 4 and sets
		// mAnimation, while replaying level 2 changes nothing.
		if (mActivity.getUserPreferences().getInteger("last_level", 2) == mWorld
				.getLevelNumber()) {
			mActivity.getUserPreferences().setPreference("last_level",
					mWorld.getLevelNumber() + 1);
			mAnimation = true;
		}

		return mScene;
	}

	@Override
	public Scene getScene() {
		return mScene;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// No key is consumed here, so Back and other keys are left to other handlers.
		return false;
	}

	@Override
	public void onTap(Object sender) {
		// The animation flag from the last loadScene decides how the world map is entered.
		if (sender == mWorldMapButton)
			((GameEngine) mEngine).backToWorldMap(mAnimation);
		if (sender == mMainMenuButton)
			((GameEngine) mEngine).backToMainMenu();
	}

}
