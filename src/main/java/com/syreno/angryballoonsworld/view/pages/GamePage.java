/*
 * Runs one level of the balloon game as an Android page: static methods load textures shared by
 * every game page, loadLevelResources loads one level's images and binds the page to its world,
 * and loadScene builds the HUD, the level background, the monument and the clown. loadResources
 * must come first, since the other methods use the activity, engine and regions it stores, and
 * loadLevelResources must come before loadScene, which reads the world and the flag region. After
 * loadComplete, a one-second delay starts the clown's path animation, and its final listener
 * registers the balloon and environment timers that drive play. The environment timer ends the
 * level with win, or with loose, which runs a timed lose animation before notifying the engine.
 */
package com.syreno.angryballoonsworld.view.pages;

import android.graphics.PointF;
import android.util.Log;
import android.view.KeyEvent;

import com.syreno.andengineextensions.BaseEngine;
import com.syreno.andengineextensions.BaseGameActivity;
import com.syreno.andengineextensions.Page;
import com.syreno.andengineextensions.TransparentBitmapTextureAtlasSource;
import com.syreno.angryballoonsworld.interfaces.IGraphicBalloon;
import com.syreno.angryballoonsworld.interfaces.IWorld;
import com.syreno.angryballoonsworld.interfaces.IWorldView;
import com.syreno.angryballoonsworld.model.BalloonsChooser;
import com.syreno.angryballoonsworld.model.Frequency;
import com.syreno.angryballoonsworld.presenter.GameEngine;
import com.syreno.angryballoonsworld.settings.GameKeys;
import com.syreno.angryballoonsworld.view.balloons.GraphicBalloon;
import com.syreno.angryballoonsworld.view.hud.GreenProgressBar;
import com.syreno.angryballoonsworld.view.hud.LifeBar;
import com.syreno.angryballoonsworld.view.hud.YellowProgressBar;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.physics.PhysicsHandler;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.EntityModifier;
import org.anddev.andengine.entity.modifier.PathModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Acts as the world's view: the world calls attachBalloon to show balloons and isGameRunning to
 * query the play state.
 */
public class GamePage extends Page implements IWorldView {

	/**
	 * Static fields are shared by every instance and are filled by loadResources, so every
	 * instance method depends on that call having run first.
	 */
	private static BaseGameActivity mActivity;

	/**
	 * Created in loadScene and released in onClose; a new loadScene replaces the previous music
	 * object.
	 */
	private static Music mLoop;

	private static Engine mEngine;

	private static BitmapTextureAtlas mHUDTextureAtlas;
	private static TextureRegion mTopHUDTextureRegion;
	private static TextureRegion mBottomHUDTextureRegion;

	private static BitmapTextureAtlas mClownTextureAtlas;
	private static TiledTextureRegion mClownTextureRegion;
	
	private static BitmapTextureAtlas mChainsTextureAtlas;
	private static TextureRegion mChainsTextureRegion;
	
	/**
	 * Load the common resources of the pages
	 */
	public static void loadResources(BaseGameActivity activity, Engine engine) {

		// Save activity and engine
		mActivity = activity;
		// This engine is later cast to BaseEngine and GameEngine, so any other engine type makes
		// those casts throw ClassCastException.
		mEngine = engine;

		// The textures for the HUD
		mHUDTextureAtlas = new BitmapTextureAtlas(512, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Places a source the size of the whole 512x256 atlas at the origin, beneath the images
		// added next.
		BitmapTextureAtlasTextureRegionFactory.createFromSource(
				mHUDTextureAtlas, new TransparentBitmapTextureAtlasSource(512,
						256), 0, 0);
		// The top image goes at y 0 and the bottom image at y 128, so each must fit in 512x128 to
		// avoid overlapping in the atlas.
		mTopHUDTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mHUDTextureAtlas, activity, "HUD/top.png", 0,
						0);
		mBottomHUDTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mHUDTextureAtlas, activity, "HUD/bottom.png",
						0, 128);

		// The texture for the clown
		mClownTextureAtlas = new BitmapTextureAtlas(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.createFromSource(
				mClownTextureAtlas, new TransparentBitmapTextureAtlasSource(1024,
						1024), 0, 0);
		// Cuts the clown sheet into 4 columns by 5 rows, giving 20 frames indexed 0 to 19; the
		// clown listener uses frames up to 19.
		mClownTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mClownTextureAtlas, mActivity,
						"clown/game.png", 0, 0, 4, 5);
		
		mChainsTextureAtlas = new BitmapTextureAtlas(512, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.createFromSource(mChainsTextureAtlas,
				new TransparentBitmapTextureAtlasSource(512, 1024), 0, 0);
		mChainsTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mChainsTextureAtlas,
				mActivity, "clown/chains.png", 0, 0);
		
		// The same three atlases must be passed to unloadResources to free them.
		mEngine.getTextureManager().loadTextures(mHUDTextureAtlas, mClownTextureAtlas, mChainsTextureAtlas);
	}

	/**
	 * Unload the common resources of the pages
	 */
	public static void unloadResources(Engine engine) {

		// Unload the textures
		engine.getTextureManager().unloadTextures(mHUDTextureAtlas,
				mClownTextureAtlas, mChainsTextureAtlas);

	}

	/**
	 * Stores the world used by loadScene, the timers and the HUD refresh, then lets the world
	 * initialize against this view before the chooser is built from it.
	 */
	public void loadLevelResources(IWorld world) {

		mWorld = world;
		
		// Initialize the world
		world.initialize(this);

		mBalloonsChooser = new BalloonsChooser(mWorld);

		// The texture for the background
		mBackgroundTextureAtlas = new BitmapTextureAtlas(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.createFromSource(
				mBackgroundTextureAtlas,
				new TransparentBitmapTextureAtlasSource(1024, 1024), 0, 0);

		// The texture for the monument
		mMonumentTextureAtlas = new BitmapTextureAtlas(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.createFromSource(
				mMonumentTextureAtlas,
				new TransparentBitmapTextureAtlasSource(1024, 1024), 0, 0);

		// The texture for the flag
		mFlagAtlas = new BitmapTextureAtlas(64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.createFromSource(mFlagAtlas,
				new TransparentBitmapTextureAtlasSource(64, 64), 0, 0);

		// All level images come from the folder "levels/<level name>/"; top sits at x 0 and bottom
		// at x 512, so each half may be at most 512 wide.
		mTopTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBackgroundTextureAtlas, mActivity,
						"levels/" + world.getLevelName() + "/top.png", 0, 0);
		mBottomTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBackgroundTextureAtlas, mActivity,
						"levels/" + world.getLevelName() + "/bottom.png", 512, 0);
		mMonumentTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mMonumentTextureAtlas, mActivity,
						"levels/" + world.getLevelName() + "/monument.png", 0,
						0);
		mFlagRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				mFlagAtlas, mActivity, "levels/" + world.getLevelName()
						+ "/flag.png", 0, 0);

		mEngine.getTextureManager().loadTextures(mBackgroundTextureAtlas,
				mMonumentTextureAtlas, mFlagAtlas);

	}

	/**
	 * Frees only the per-level atlases; the shared ones stay until unloadResources.
	 */
	public void unloadLevelResources(Engine engine) {

		// Unload textures
		engine.getTextureManager().unloadTextures(mBackgroundTextureAtlas,
				mMonumentTextureAtlas, mFlagAtlas);

	}

	/**
	 * Load the scene, loading all components needed
	 */
	@Override
	public Scene loadScene() {

		// Create the Scene
		mScene = new Scene();

		// Load Music and Sounds
		Float backupMusic = ((BaseEngine) mEngine).getGameMusicManager()
				.getMasterVolume();
		((BaseEngine) mEngine).getGameMusicManager().setMasterVolume(1);
		// Master music volume is forced to 1 while the loop is created and then restored to the
		// saved value.
		try {
			mLoop = MusicFactory.createMusicFromAsset(
					((BaseEngine) mEngine).getGameMusicManager(), mActivity,
					"game_loop.ogg");
		} catch (Exception e) {
			e.printStackTrace();
		}
		((BaseEngine) mEngine).getGameMusicManager().setMasterVolume(
				backupMusic);

		// The "sfx" preference defaults to true; turning it off mutes sound by volume 0 rather
		// than disabling playback.
		if (mActivity.getUserPreferences().getBoolean("sfx", true))
			((BaseEngine) mEngine).getGameSoundManager().setMasterVolume(1);
		else
			((BaseEngine) mEngine).getGameSoundManager().setMasterVolume(0);

		// Applied after the restore above, so the "music" preference decides the final music
		// volume.
		if (mActivity.getUserPreferences().getBoolean("music", true))
			((BaseEngine) mEngine).getGameMusicManager().setMasterVolume(1);
		else
			((BaseEngine) mEngine).getGameMusicManager().setMasterVolume(0);

		// Init the HUD
		mHUD = new HUD();
		// Returning true marks the touch as handled, so with the front-to-back traversal set
		// below, touches on the top bar stop there instead of reaching entities behind it.
		mTopHUD = new Sprite(0, -1, mTopHUDTextureRegion) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				return true;
			}
		};
		mHUD.registerTouchArea(mTopHUD);
		mHUD.setTouchAreaBindingEnabled(true);
		// The bottom bar is only drawn; it is not registered as a touch area.
		mBottomHUD = new Sprite(0, GameKeys.BOTTOM_HUD_Y, mBottomHUDTextureRegion);
		mHUD.attachChild(mTopHUD);
		mHUD.attachChild(mBottomHUD);
		mScene.registerTouchArea(mTopHUD);

		// Setup the HUD bars
		mLifeBar = new LifeBar();
		// Bar positions are relative to the top HUD sprite because the bars are attached to it as
		// children.
		mLifeBar.setPosition(20, 25);

		mGreenProgressBar = new GreenProgressBar();
		mGreenProgressBar.setPosition(120, 25);
		// The flag sits at -20,-20 relative to the green bar, overhanging its top-left corner.
		Sprite flag = new Sprite(-20, -20, mFlagRegion);
		mGreenProgressBar.attachChild(flag);

		mYellowProgressBar = new YellowProgressBar();
		mYellowProgressBar.setPosition(300, 25);

		// Setup status of progress bar based on world
		mLifeBar.setText(mWorld.getLives());
		// The time bar starts full at 1; refreshHUD lowers it as world time passes.
		mYellowProgressBar.setProgress(1);

		// Attach bars
		mTopHUD.attachChild(mLifeBar);
		mTopHUD.attachChild(mGreenProgressBar);
		mTopHUD.attachChild(mYellowProgressBar);

		// The background of the Level
		mLevelBackground = new Rectangle(0, -800, 480, 1600);
		// The 480x1600 background starts at y -800; the top image is at 0 and the bottom at 799,
		// one pixel of overlap, and getBckModifier later slides the whole rectangle to y 0.
		mLevelBackground
				.attachChild(new Sprite(0, 0, mTopTextureRegion));
		mLevelBackground
				.attachChild(new Sprite(0, 799, mBottomTextureRegion));
		// Monument coordinates come from the world and are relative to the background rectangle,
		// which is its parent.
		mMonument = new Sprite(mWorld.getMonumentCoordinates().x,
				mWorld.getMonumentCoordinates().y, mMonumentTextureRegion);
		mLevelBackground.attachChild(mMonument);
		mScene.attachChild(mLevelBackground);

		// Show the HUD on the camera
		mHUD.setVisible(true);
		mEngine.getCamera().setHUD(mHUD);

		// Change the Traversal algorithm
		mScene.setOnAreaTouchTraversalFrontToBack();

		// Init the timers for spawn balloons and compute environmental changes
		mBalloonsTimer = getBalloonsTimer();
		// Both timers are only created here; registerUpdateHandlers attaches them once the clown
		// intro ends.
		mEnvironmentTimer = getEnvironmentTimer();

		// Set position of clown
		mClown = new AnimatedSprite(0, 0, mClownTextureRegion);
		// Centers the clown horizontally on the monument and aligns its bottom to the monument's
		// bottom, plus 10 and the world's y delta; e.g. monument x 100 width 200 and clown width
		// 100 give x = 100 + (200 - 100) / 2 = 150.
		final PointF mClownStopCoordinates = new PointF((mMonument.getX()
				+ (mMonument.getWidth() - mClown.getWidth()) / 2), (mMonument
				.getY()
				+ mMonument.getHeight() - mClown.getHeight()) + 10 + mWorld.getClownDelta().y);
		// The start point is 200 pixels left of the stop point, shifted by the world's x delta, at
		// the same height.
		final PointF mClownStartCoordinates = new PointF(mClownStopCoordinates.x - 200 + mWorld.getClownDelta().x, mClownStopCoordinates.y);
		// Parks the clown just off the left edge at y 900 in background coordinates until the path
		// modifier moves it.
		mClown.setPosition(-mClown.getWidth(), 900);
		mLevelBackground.attachChild(mClown);

		// Setup HUD info
		mYellowProgressBar.setText(mWorld.getLevelDuration());
		mGreenProgressBar.setText(mWorld.getScore());
		Log.d("A", "Quando?");
		// A walking clown gets a three-point path over 6 seconds ending on the monument; otherwise
		// a two-point path over 4 seconds ending at the start point.
		if (mWorld.clownWalks()) {
			clownModifier = new PathModifier(6, new PathModifier.Path(3).to(
					-mClown.getWidth(), 700).to(mClownStartCoordinates.x,
					mClownStartCoordinates.y).to(mClownStopCoordinates.x,
					mClownStopCoordinates.y), getClownModifierListener());
		} else {
			clownModifier = new PathModifier(4, new PathModifier.Path(2).to(
					-mClown.getWidth(), 700).to(mClownStartCoordinates.x,
					mClownStartCoordinates.y), getClownModifierListener());
		}
		// Re-arms the intro so the next loadComplete starts it for this newly built scene.
		isFirst = true;

		return mScene;
	}

	/**
	 * OPENING ANIMATION
	 */
	private boolean isFirst = true;

	/**
	 * Runs the intro once per loadScene: waits about a second, then hands the clown its path
	 * modifier, and restarts the music loop from the beginning.
	 */
	@Override
	public void loadComplete() {
		if (isFirst) {
			final long startTime = System.currentTimeMillis();
			Log.d("SPLASH", "Sto per chiamare uh " + startTime);
			mScene.registerUpdateHandler(new IUpdateHandler() {

				@Override
				public void reset() {

				}

				@Override
				public void onUpdate(float pSecondsElapsed) {
					// Integer division means 999 ms gives 0 and 1000 ms gives 1, so the modifier
					// is registered on the first frame at least one second after startTime.
					if ((System.currentTimeMillis() - startTime) / 1000 >= 1) {
						mClown.registerEntityModifier(clownModifier);
						// The handler removes itself so the modifier is registered only once.
						mScene.unregisterUpdateHandler(this);
					}
				}
			});
			isFirst = false;
			if (mLoop.isPlaying())
				mLoop.stop();
			mLoop.setLooping(true);
			mLoop.play();
		}
	}

	/**
	 * Over 2 seconds moves the background rectangle from y -800 to y 0, 800 pixels down.
	 */
	private EntityModifier getBckModifier() {
		return new PathModifier(2, new PathModifier.Path(2).to(0, -800).to(0, 0));
	}

	/**
	 * Hides the HUD and pauses the music, remembering whether it was playing so
	 * onBackFromChildPage can choose resume or play.
	 */
	@Override
	protected void onSetChildPage() {
		mHUD.setVisible(false);
		if (mLoop.isPlaying()) {
			mLoop.pause();
			mPlaying = true;
		} else
			mPlaying = false;
		super.onSetChildPage();
	}

	/**
	 * Resumes paused music; if it was not playing when the child page opened, starts it with play
	 * instead.
	 */
	@Override
	protected void onBackFromChildPage() {
		mHUD.setVisible(true);
		if (mPlaying)
			mLoop.resume();
		else
			mLoop.play();
		super.onBackFromChildPage();
	}

	/**
	 * Stops music, queues timer removal on the update thread, detaches all scene children, then
	 * releases the music through the engine's music manager.
	 */
	@Override
	public void onClose() {
		mLoop.stop();
		unregisterUpdateHandlers();
		mScene.detachChildren();
		((GameEngine) mEngine).getGameMusicManager().release(mLoop);
		super.onClose();
	}

	/**
	 * Fires first after the first frequency's ratio in seconds; it resets itself after each
	 * balloon so it repeats, and the environment timer may change its interval later.
	 */
	private TimerHandler getBalloonsTimer() {
		return new TimerHandler(mWorld.getFrequencies().get(0).getRatio(),
				new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						mWorld.addBalloon(mBalloonsChooser.getBalloonConnector());
						pTimerHandler.reset();
					}
				});
	}

	/**
	 * A timer that is estimate and setup the environmental conditions.
	 */
	private TimerHandler getEnvironmentTimer() {
		// Created with auto-reset off, so it fires every 0.5 seconds only while the callback keeps
		// calling reset.
		return new TimerHandler(0.5f, false, new ITimerCallback() {
			// Index of the next frequency to apply; it belongs to this timer instance and only
			// moves forward.
			private int mCounter = 0;

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {

				// Continues while time is below duration + 1 and lives are not negative; with
				// duration 60 and 0.5-second steps, the tick at time 60.5 still runs and moves
				// time to 61, and the next tick ends the level.
				if (mWorld.getTime() - 1 < mWorld.getLevelDuration()
						&& mWorld.getLives() >= 0) {

					// Applies at most one frequency change per tick, in list order, once world
					// time reaches that frequency's time.
					if (mCounter < mWorld.getFrequencies().size()) {
						Frequency mActualFrequency = mWorld.getFrequencies()
								.get(mCounter);
						if (mWorld.getTime() >= mActualFrequency.getTime()) {
							mBalloonsTimer.setTimerSeconds(mActualFrequency
									.getRatio());
							mCounter++;
						}
					}

					// Refresh HUD rapresentation
					refreshHUD(mWorld.getLevelDuration(), mWorld.getTime());

					// Update world
					mWorld.alterTime(0.5f);
					// Needed because auto-reset is off; on the ending branch no reset happens, so
					// the timer stops firing.
					pTimerHandler.reset();
				} else {
					// Lives at or above zero at the end mean a win; negative lives end the level
					// as a loss as soon as this check runs.
					if (mWorld.getLives() >= 0)
						win();
					else
						loose();
				}
			}
		});
	}

	/**
	 * Hides the HUD and queues timer removal before the engine handles the win.
	 */
	protected void win() {
		mHUD.setVisible(false);
		unregisterUpdateHandlers();
		((GameEngine) mEngine).winGame();
	}

	/**
	 * Progress is the fraction of time left: total 60 and passed 15 give 1 - 15 / 60 = 0.75 with
	 * text 45.
	 */
	private void refreshHUD(float totalTime, float passedTime) {
		mYellowProgressBar.setProgress(1 - passedTime / totalTime);
		// The cast truncates toward zero, so 0.5 seconds left shows 0; a negative remainder leaves
		// the previous text.
		int time = (int) (totalTime - passedTime);
		if (time >= 0)
			mYellowProgressBar.setText(time);
		mGreenProgressBar.setText(mWorld.getScore());
		// Negative lives are shown as 0.
		if (mWorld.getLives() >= 0)
			mLifeBar.setText(mWorld.getLives());
		else
			mLifeBar.setText(0);
	}

	/**
	 * Drives the clown's frames along the intro path; the final callback chain is what starts the
	 * game timers.
	 */
	private PathModifier.IPathModifierListener getClownModifierListener() {
		return new PathModifier.IPathModifierListener() {

			@Override
			public void onPathWaypointStarted(PathModifier pPathModifier,
					IEntity pEntity, int pWaypointIndex) {

				// Only the walking path changes animation at later waypoints: it shows frame 7,
				// then loops frames 8 to 13.
				if (mWorld.clownWalks() && pWaypointIndex != 0) {
					mClown.stopAnimation(7);
					long[] frameDurations = { 200, 200, 200, 200, 200, 200 };
					mClown.animate(frameDurations, 8, 13, true);
				}

			}

			@Override
			public void onPathWaypointFinished(PathModifier pPathModifier,
					IEntity pEntity, int pWaypointIndex) {

				// Walking clowns show frame 4 and then play frames 5, 6, 7 with loop count 0 at
				// each waypoint end.
				if (mWorld.clownWalks()) {
					mClown.stopAnimation(4);
					long[] frameDurations = { 200, 200, 200 };
					int[] frames = { 5, 6, 7 };
					mClown.animate(frameDurations, frames, 0);
				}

			}

			@Override
			public void onPathStarted(PathModifier pPathModifier,
					IEntity pEntity) {

				// Loops frames 0 to 4 at 200 ms each for the whole path until a waypoint or finish
				// callback replaces it.
				long[] frameDurations = { 200, 200, 200, 200, 200 };
				mClown.animate(frameDurations, 0, 4, true);

			}

			@Override
			public void onPathFinished(PathModifier pPathModifier,
					IEntity pEntity) {

				// Shows frame 13, plays frames 14 and 15 once, then the listener chains the next
				// animation.
				mClown.stopAnimation(13);
				long[] frameDurations = { 100, 100 };
				mClown.animate(frameDurations, 14, 15, 0,
						new AnimatedSprite.IAnimationListener() {

							@Override
							public void onAnimationEnd(
									AnimatedSprite pAnimatedSprite) {

								long[] frameDurations = { 200, 200, 200, 200,
										200, 200 };
								int[] frames = { 16, 17, 18, 19, 18, 17 };

								// Plays frames 16 to 19 and back to 17 with loop count 3; only
								// when it ends are the game timers registered.
								mClown.animate(frameDurations, frames, 3,
										new AnimatedSprite.IAnimationListener() {

											@Override
											public void onAnimationEnd(
													AnimatedSprite pAnimatedSprite) {

												registerUpdateHandlers();
											}

										});

								// Starts sliding the background down at the same time as the
								// animation above.
								mLevelBackground
										.registerEntityModifier(getBckModifier());

							}

						});

			}
		};
	}

	/**
	 * Only the intro's final animation calls this, so play starts after the intro.
	 */
	private void registerUpdateHandlers() {
		mScene.registerUpdateHandler(mBalloonsTimer);
		mScene.registerUpdateHandler(mEnvironmentTimer);
		setGameRunning(true);
	}

	/**
	 * Removal is posted to the update thread rather than done here, since callers include timer
	 * callbacks running inside the scene's update pass; touch areas are cleared as well.
	 */
	private void unregisterUpdateHandlers() {
		mEngine.runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
				mScene.unregisterUpdateHandler(mBalloonsTimer);
				mScene.unregisterUpdateHandler(mEnvironmentTimer);
				mScene.clearTouchAreas();
			}
		});
	}

	@Override
	public boolean isGameRunning() {
		// Becomes true when the intro ends and false only in the delayed step of loose; win leaves
		// it unchanged.
		return is_game_running;
	}

	private void setGameRunning(boolean value) {
		is_game_running = value;
	}

	/**
	 * Updates the HUD once more, stops the timers, then after 5 seconds runs the lose animation
	 * and, 8 seconds later, notifies the engine.
	 */
	private void loose() {

		// Refresh HUD one more time
		refreshHUD(mWorld.getLevelDuration(), mWorld.getTime());

		// Stop balloons from spawning
		unregisterUpdateHandlers();

		// Now we doing the intro animation for loose
		mScene.registerUpdateHandler(new TimerHandler(5f,
				new ITimerCallback() {

					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						// Mark is game as not running
						setGameRunning(false);

						// Make all entity in the scene
						// (BUT THE BACKGROUND AND BALLOONS)
						// move up
						mScene.callOnChildren(new IEntity.IEntityMatcher() {

							@Override
							public boolean matches(IEntity pEntity) {
								// Skips every Rectangle, which includes the level background, and
								// every balloon, so those stay in place.
								return !((pEntity instanceof Rectangle) || (pEntity instanceof GraphicBalloon));
							}
						}, new IEntity.IEntityCallable() {

							@Override
							public void call(IEntity pEntity) {
								// Each matched entity is moved to y 0 and then rises at 300 pixels
								// per second.
								pEntity.setPosition(pEntity.getX(), 0);
								PhysicsHandler h = new PhysicsHandler(pEntity);
								h.setVelocityY(-300);
								pEntity.registerUpdateHandler(h);
							}
						});

						// Create e temporize a sprite (CHAINS) moving up
						final Sprite chains = new Sprite(0, 0,
								mChainsTextureRegion);
						// Chains start centered in the 480-wide screen at y 800 and rise at the
						// same speed as the other entities.
						chains.setPosition((480 - chains.getWidth()) / 2, 800);
						PhysicsHandler h = new PhysicsHandler(chains);
						h.setVelocityY(-300);
						chains.registerUpdateHandler(h);
						mScene.attachChild(chains);

						mEngine.runOnUpdateThread(new Runnable() {

							@Override
							public void run() {

								// Moves the monument from the background to the scene on the
								// update thread, so it leaves the background's coordinates and
								// rises with the chains.
								mMonument.detachSelf();
								mScene.attachChild(mMonument);
								// Puts the monument's vertical center at the chains' current
								// bottom; chains at y 800 with height 400 and a 200-high monument
								// give y = 800 + 400 - 100 = 1100.
								mMonument.setPosition((480 - mMonument
										.getWidth()) / 2, chains.getY()
										+ chains.getHeight()
										- mMonument.getHeight() / 2);
								// Create the other sprite (MONUMENT) moving up
								// and temporize it
								PhysicsHandler h = new PhysicsHandler(mMonument);
								h.setVelocityY(-300);
								mMonument.registerUpdateHandler(h);

								// After 8 seconds notify this to engine
								mScene.registerUpdateHandler(new TimerHandler(
										8f, new ITimerCallback() {

											@Override
											public void onTimePassed(
													TimerHandler pTimerHandler) {

												// Hides the HUD before the engine handles the loss.
												mHUD.setVisible(false);
												((GameEngine) mEngine)
														.looseGame();

											}
										}));

							}
						});

					}
				}));

	}

	/**
	 * Main Elements represented in GamePage
	 */
	private HUD mHUD;
	/**
	 * Picks the balloon connector the spawn timer adds to the world each time it fires.
	 */
	private BalloonsChooser mBalloonsChooser;
	private TimerHandler mBalloonsTimer;
	private TimerHandler mEnvironmentTimer;
	private IWorld mWorld;
	private AnimatedSprite mClown;
	/**
	 * Built in loadScene and registered on the clown by loadComplete's one-second handler.
	 */
	private PathModifier clownModifier;

	/**
	 * Resources for level
	 */
	private BitmapTextureAtlas mBackgroundTextureAtlas;
	private TextureRegion mTopTextureRegion;
	private TextureRegion mBottomTextureRegion;
	private BitmapTextureAtlas mMonumentTextureAtlas;
	private TextureRegion mMonumentTextureRegion;
	private BitmapTextureAtlas mFlagAtlas;
	private TextureRegion mFlagRegion;

	/**
	 * Helpers that supervise the life and the time progress bars
	 */
	private LifeBar mLifeBar;
	private GreenProgressBar mGreenProgressBar;
	private YellowProgressBar mYellowProgressBar;
	private Sprite mTopHUD;
	private Sprite mBottomHUD;
	private Rectangle mLevelBackground;
	private Scene mScene;
	/**
	 * Read by the world through isGameRunning.
	 */
	private boolean is_game_running;

	private Sprite mMonument;
	/**
	 * Whether the music was playing when a child page opened; read on return to choose resume or
	 * play.
	 */
	private boolean mPlaying;

	@Override
	public Scene getScene() {
		return mScene;
	}

	
	
	/**
	 * Catch menu button and set current state to paused
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the menu key is consumed, by sending the engine to pause; every other key returns
		// false.
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			((GameEngine) mEngine).goToPause();
			return true;
		}
		return false;
	}

	/**
	 * Add balloon to scene
	 */
	@Override
	public void attachBalloon(IGraphicBalloon graphicBalloon) {
		// The cast requires GraphicBalloon instances; any other IGraphicBalloon throws
		// ClassCastException.
		GraphicBalloon pGraphicBalloon = (GraphicBalloon) graphicBalloon;
		// A negative index means the balloon is not yet a scene child, so repeated calls attach it
		// only once.
		if (mScene.getChildIndex(pGraphicBalloon) < 0) {
			pGraphicBalloon.attach(mScene, mWorld);
		}
	}

	/**
	 * Go to pause when the page is paused
	 */
	@Override
	public void onPause() {
		( (GameEngine) mEngine ).goToPause();
	}
	

}
