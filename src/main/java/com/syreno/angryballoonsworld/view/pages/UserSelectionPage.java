/*
 * Builds the profile-picking screen. The static loadResources call stores the activity and engine
 * and loads the background texture. It must run before loadScene, because loadScene and both
 * listener callbacks read those static fields. loadScene stacks three user buttons, handed to a
 * UserButtons presenter, and an OK button in one centred column. It registers this page as the OK
 * button's tap listener and as the presenter's update listener. Tapping OK shows a toast while no
 * profile is active, and otherwise goes to the main menu; each update callback reapplies the sound
 * and music volumes from the stored preferences.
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
import com.syreno.angryballoonsworld.view.buttons.GreenUserButton;
import com.syreno.angryballoonsworld.view.buttons.OkButton;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class UserSelectionPage extends Page implements ITapListener, IOnUpdateListener {

	/**
	 * Static, so one atlas and region are shared by every instance; loadResources fills them and
	 * unloadResources releases the atlas.
	 */
	private static BitmapTextureAtlas mBackgroundTextureAtlas;
	private static TextureRegion mBackgroundTextureRegion;

	/**
	 * Set only by loadResources; later code casts the engine to GameEngine, so it must be a
	 * GameEngine instance.
	 */
	private static Engine mEngine;
	private static BaseGameActivity mActivity;

	private Scene mScene;

	private ComboButton mUserButton1;
	private ComboButton mUserButton2;
	private ComboButton mUserButton3;

	private OkButton mOkButton;

	public static void loadResources(BaseGameActivity activity, Engine engine) {
		mEngine = engine;
		mActivity = activity;

		mBackgroundTextureAtlas = new BitmapTextureAtlas(512, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// A source sized to the whole 512x1024 atlas is placed at the origin first, and the
		// background asset is then drawn at the same origin on top of it.
		BitmapTextureAtlasTextureRegionFactory.createFromSource(
				mBackgroundTextureAtlas, new TransparentBitmapTextureAtlasSource(512, 1024),
				0, 0);
		mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBackgroundTextureAtlas, activity,
						"backgrounds/bck_userselection.png", 0, 0);

		// The region above can be drawn only after its atlas has been loaded by the texture
		// manager.
		engine.getTextureManager().loadTextures(mBackgroundTextureAtlas);
	}

	/**
	 * Only the atlas is unloaded; the static region still points at it, so loadResources must run
	 * again before the next loadScene.
	 */
	public static void unloadResources(Engine engine) {
		engine.getTextureManager().unloadTexture(mBackgroundTextureAtlas);
	}

	@Override
	public Scene getScene() {
		return mScene;
	}

	@Override
	public Scene loadScene() {
		// A new presenter is created for each scene; its update listener is attached only after
		// all three buttons have been added.
		UserButtons userButtons = new UserButtons(mActivity);
		mScene = new Scene();
		mScene.setBackground(new SpriteBackground(new Sprite(0, 0,
				mBackgroundTextureRegion)));

		mUserButton1 = new GreenUserButton();
		mUserButton2 = new GreenUserButton();
		mUserButton3 = new GreenUserButton();

		userButtons.addComboButton(mUserButton1);
		userButtons.addComboButton(mUserButton2);
		userButtons.addComboButton(mUserButton3);

		// Buttons not registered as touch areas receive no touches from the scene.
		mScene.registerTouchArea(mUserButton1);
		mScene.registerTouchArea(mUserButton2);
		mScene.registerTouchArea(mUserButton3);

		mScene.attachChild(mUserButton1);
		// Subtracting half the width centres each button on x = 240; for example, a 200-pixel-wide
		// button lands at x = 140.
		mUserButton1.setPosition(
				240.0f - mUserButton1.getWidth() / 2,
				400);

		mScene.attachChild(mUserButton2);
		// Each button starts 10 pixels below the previous one's bottom edge, so the buttons must
		// be positioned in this order. For example, a 60-high first button at y = 400 puts the
		// second at y = 470.
		mUserButton2.setPosition(
				240.0f - mUserButton2.getWidth() / 2,
				mUserButton1.getY() + mUserButton1.getHeight() + 10);

		mScene.attachChild(mUserButton3);
		mUserButton3.setPosition(
				240.0f - mUserButton3.getWidth() / 2,
				mUserButton2.getY() + mUserButton2.getHeight() + 10);

		mOkButton = new OkButton();
		mOkButton.setTapListener(this);
		mScene.attachChild(mOkButton);
		// The OK button gets a larger 20-pixel gap below the third user button.
		mOkButton.setPosition(
				240.0f - mOkButton.getWidth() / 2,
				mUserButton3.getY() + mUserButton3.getHeight() + 20);
		mScene.registerTouchArea(mOkButton);

		userButtons.setOnUpdateListener(this);

		return mScene;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			((GameEngine) mEngine).exit();
			result = true;
			break;
		}
		return result;
	}

	@Override
	public void onTap(Object sender) {
		// Taps from any sender other than the OK button are ignored.
		if (sender == mOkButton) {
			// 0 means no profile has been selected yet
			if (mActivity.getUserPreferences().getActiveUser() == 0) {
				// The toast is posted to the Android UI thread, since a Toast has to be created on
				// a thread with a message loop.
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(mActivity,
								"You have to select a profile!",
								Toast.LENGTH_SHORT).show();
					}
				});
			} else {
				((GameEngine) mEngine).goToMainMenu();
			}
		}
	}

	@Override
	public void onUpdate(Object sender) {
		// Each volume is either full (1) or muted (0); a missing "sfx" or "music" key counts as
		// on.
		if (mActivity.getUserPreferences().getBoolean("sfx", true))
			((GameEngine) mEngine).getGameSoundManager().setMasterVolume(1);
		else
			((GameEngine) mEngine).getGameSoundManager().setMasterVolume(0);

		if (mActivity.getUserPreferences().getBoolean("music", true))
			((GameEngine) mEngine).getGameMusicManager().setMasterVolume(1);
		else
			((GameEngine) mEngine).getGameMusicManager().setMasterVolume(0);
	}

}
