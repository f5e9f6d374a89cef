/*
 * Runs the game's page flow and resource lifecycle on top of BaseEngine. On start it applies the
 * sound and music preferences, loops the background music and shows the splash page; the splash
 * callback reads the level definitions from the assets "levels" folder, builds the pages and loads
 * the menu resources, then hands off to user selection. Entering or leaving a level also goes
 * through the splash page: its run() unloads one resource set and loads the other, and
 * getNextPage() picks the page shown next. The current level is kept as a 1-based number into the
 * sorted levels list, which retry, restart, win and the lives method all read.
 */
package com.syreno.angryballoonsworld.presenter;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.syreno.andengineextensions.BaseEngine;
import com.syreno.andengineextensions.BaseGameActivity;
import com.syreno.andengineextensions.IAsyncCallback;
import com.syreno.andengineextensions.IOUtils;
import com.syreno.andengineextensions.Page;
import com.syreno.andengineextensions.Utils;
import com.syreno.angryballoonsworld.R;
import com.syreno.angryballoonsworld.interfaces.IWorld;
import com.syreno.angryballoonsworld.model.World;
import com.syreno.angryballoonsworld.view.balloons.GraphicBalloon;
import com.syreno.angryballoonsworld.view.balloons.GraphicBombBalloon;
import com.syreno.angryballoonsworld.view.balloons.GraphicBossBalloon;
import com.syreno.angryballoonsworld.view.balloons.GraphicFastSpeedBalloon;
import com.syreno.angryballoonsworld.view.balloons.GraphicFrogBalloon;
import com.syreno.angryballoonsworld.view.balloons.GraphicLessTimeBalloon;
import com.syreno.angryballoonsworld.view.balloons.GraphicLifeDownBalloon;
import com.syreno.angryballoonsworld.view.balloons.GraphicLifeUpBalloon;
import com.syreno.angryballoonsworld.view.balloons.GraphicMediumAngryBalloon;
import com.syreno.angryballoonsworld.view.balloons.GraphicMoreTimeBalloon;
import com.syreno.angryballoonsworld.view.balloons.GraphicSeahorseBalloon;
import com.syreno.angryballoonsworld.view.balloons.GraphicSlowSpeedBalloon;
import com.syreno.angryballoonsworld.view.balloons.GraphicStrongAngryBalloon;
import com.syreno.angryballoonsworld.view.balloons.GraphicUltraAngryBalloon;
import com.syreno.angryballoonsworld.view.balloons.GraphicWeakAngryBalloon;
import com.syreno.angryballoonsworld.view.balloons.Rope;
import com.syreno.angryballoonsworld.view.buttons.ContinueButton;
import com.syreno.angryballoonsworld.view.buttons.GearButton;
import com.syreno.angryballoonsworld.view.buttons.GreenUserButton;
import com.syreno.angryballoonsworld.view.buttons.LockerButton;
import com.syreno.angryballoonsworld.view.buttons.MainMenuButton;
import com.syreno.angryballoonsworld.view.buttons.MapButton;
import com.syreno.angryballoonsworld.view.buttons.MoreGamesButton;
import com.syreno.angryballoonsworld.view.buttons.NewGameButton;
import com.syreno.angryballoonsworld.view.buttons.OkButton;
import com.syreno.angryballoonsworld.view.buttons.OnOffButton;
import com.syreno.angryballoonsworld.view.buttons.OrangeUserButton;
import com.syreno.angryballoonsworld.view.buttons.QuitButton;
import com.syreno.angryballoonsworld.view.buttons.RestartButton;
import com.syreno.angryballoonsworld.view.buttons.ResumeButton;
import com.syreno.angryballoonsworld.view.buttons.RetryButton;
import com.syreno.angryballoonsworld.view.buttons.SimpleButton;
import com.syreno.angryballoonsworld.view.buttons.WorldMapButton;
import com.syreno.angryballoonsworld.view.hud.GreenProgressBar;
import com.syreno.angryballoonsworld.view.hud.LifeBar;
import com.syreno.angryballoonsworld.view.hud.YellowProgressBar;
import com.syreno.angryballoonsworld.view.pages.GamePage;
import com.syreno.angryballoonsworld.view.pages.LoosePage;
import com.syreno.angryballoonsworld.view.pages.MainMenuPage;
import com.syreno.angryballoonsworld.view.pages.PausePage;
import com.syreno.angryballoonsworld.view.pages.SettingsPage;
import com.syreno.angryballoonsworld.view.pages.SplashScreenPage;
import com.syreno.angryballoonsworld.view.pages.UserSelectionPage;
import com.syreno.angryballoonsworld.view.pages.VideoPage;
import com.syreno.angryballoonsworld.view.pages.WinPage;
import com.syreno.angryballoonsworld.view.pages.WorldMapPage;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Game engine for this game.
 * 
 */
public class GameEngine extends BaseEngine {

	// ===========================================================
	// Constants
	// ===========================================================

	/** The width of the camera. */
	public static final int CAMERA_WIDTH = 480;
	/** The height of the camera. */
	public static final int CAMERA_HEIGHT = 800;

	// ===========================================================
	// Fields
	// ===========================================================

	private BaseGameActivity mActivity;
	/**
	 * Background music from carpet.ogg. playCarpet replaces it, onPause/onResume pause and resume
	 * it, and it is stopped when the splash hands over to a level.
	 */
	private Music mCarpet;
	/**
	 * Folder names found under assets/levels; each one is expected to hold a level.json.
	 */
	private String mLevelNames[];
	/**
	 * Parsed worlds sorted by level number. Level n is read at index n - 1, so lookups match only
	 * when the loaded levels are numbered 1, 2, 3 without gaps. The list is null until
	 * loadLevelsList runs inside the first splash callback.
	 */
	private List<IWorld> mLevelsList;
	/**
	 * Set only by goToLevel. Every method that reads index mActualLevel - 1 needs goToLevel to
	 * have run first.
	 */
	private int mActualLevel;
	/**
	 * Tutorial entries handed to the splash page while a level loads. goToLevel fills it and the
	 * splash hand-off to the game page clears it.
	 */
	private LinkedList<String> tutorialsQueue;
	/**
	 * True only when onPause paused playing music, so onResume does not start music that was
	 * already silent.
	 */
	private boolean resumeCarpet;

	// ===========================================================
	// Pages
	// ===========================================================

	private SplashScreenPage mSplashScreenPage;
	private UserSelectionPage mUserSelection;
	private MainMenuPage mMainMenu;
	private SettingsPage mSettings;
	private WorldMapPage mWorldMap;
	private VideoPage mVideoPage;
	private GamePage mGamePage;
	private WinPage mWinPage;
	private LoosePage mLoosePage;
	private PausePage mPausePage;

	// ===========================================================
	// Constructors
	// ===========================================================

	/**
	 * Create a new engine with an engine options.
	 * 
	 * @param pActivity
	 *            the game activity
	 * @param pEngineOptions
	 *            the engine options
	 */
	public GameEngine(final BaseGameActivity pActivity, final EngineOptions pEngineOptions) {
		super(pEngineOptions);
		// The activity is kept for asset access, user preferences, dialogs and every later
		// loadResources call.
		mActivity = pActivity;
		tutorialsQueue = new LinkedList<String>();
	}

	// ===========================================================
	// Methods
	// ===========================================================

	/** Load all balloons resources. */
	public void loadBalloonsResources() {
		// Each balloon type loads its own static resources against this engine; GraphicBalloon and
		// Rope are loaded alongside the concrete types.
		GraphicWeakAngryBalloon.loadResources(mActivity, this);
		GraphicMediumAngryBalloon.loadResources(mActivity, this);
		GraphicStrongAngryBalloon.loadResources(mActivity, this);
		GraphicUltraAngryBalloon.loadResources(mActivity, this);
		GraphicBombBalloon.loadResources(mActivity, this);
		GraphicBossBalloon.loadResources(mActivity, this);
		GraphicFastSpeedBalloon.loadResources(mActivity, this);
		GraphicSlowSpeedBalloon.loadResources(mActivity, this);
		GraphicLessTimeBalloon.loadResources(mActivity, this);
		GraphicMoreTimeBalloon.loadResources(mActivity, this);
		GraphicLifeDownBalloon.loadResources(mActivity, this);
		GraphicLifeUpBalloon.loadResources(mActivity, this);
		GraphicFrogBalloon.loadResources(mActivity, this);
		GraphicSeahorseBalloon.loadResources(mActivity, this);
		GraphicBalloon.loadResources(mActivity, this);
		Rope.loadResources(mActivity, this);
	}

	/** Unload all balloons resources. */
	public void unloadBalloonsResources() {
		// Mirrors loadBalloonsResources type for type, so every load has a matching unload.
		GraphicWeakAngryBalloon.unloadResources(this);
		GraphicMediumAngryBalloon.unloadResources(this);
		GraphicStrongAngryBalloon.unloadResources(this);
		GraphicUltraAngryBalloon.unloadResources(this);
		GraphicBombBalloon.unloadResources(this);
		GraphicBossBalloon.unloadResources(this);
		GraphicFastSpeedBalloon.unloadResources(this);
		GraphicSlowSpeedBalloon.unloadResources(this);
		GraphicLessTimeBalloon.unloadResources(this);
		GraphicMoreTimeBalloon.unloadResources(this);
		GraphicLifeDownBalloon.unloadResources(this);
		GraphicLifeUpBalloon.unloadResources(this);
		GraphicFrogBalloon.unloadResources(this);
		GraphicSeahorseBalloon.unloadResources(this);
		GraphicBalloon.unloadResources(this);
		Rope.unloadResources(this);
	}

	/** Load all HUD resources. */
	public void loadHUDResources() {
		// HUD bars used on the game page; they are loaded and unloaded together with the game set.
		GreenProgressBar.loadResources(mActivity, this);
		YellowProgressBar.loadResources(mActivity, this);
		LifeBar.loadResources(mActivity, this);
	}

	/** Unload all HUD resources. */
	public void unloadHUDResources() {
		GreenProgressBar.unloadResources(this);
		YellowProgressBar.unloadResources(this);
		LifeBar.unloadResources(this);
	}

	/** Load all pages. */
	public void loadPages() {
		// Only creates the page objects; their textures come from the static loadResources calls.
		// Runs in the splash callback, before getNextPage returns mUserSelection.
		mUserSelection = new UserSelectionPage();
		mMainMenu = new MainMenuPage();
		mSettings = new SettingsPage();
		mWorldMap = new WorldMapPage();
		mVideoPage = new VideoPage();
		mGamePage = new GamePage();
		mWinPage = new WinPage();
		mLoosePage = new LoosePage();
		mPausePage = new PausePage();
	}

	@Override
	public void loadFirstResources() {

		// Holds the previous volume only when it was zero; null means nothing has to be restored.
		Float backupMusic = null;

		// A muted music manager is turned up before the background music is created
		if (getGameMusicManager().getMasterVolume() == 0) {
			// Example: with a master volume of 0, backupMusic becomes 0.0, the volume is raised to
			// 1 while the music is created, then set back to 0.
			backupMusic = getGameMusicManager().getMasterVolume();
			getGameMusicManager().setMasterVolume(1);
		}

		try {
			// A failed creation is only printed; mCarpet then keeps whatever it held before.
			mCarpet = MusicFactory.createMusicFromAsset(getGameMusicManager(), mActivity, "carpet.ogg");
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (backupMusic != null) {
			getGameMusicManager().setMasterVolume(backupMusic);
		}

		// Load first resources
		mSplashScreenPage = new SplashScreenPage();
		SplashScreenPage.loadResources(mActivity, this);
		SimpleButton.loadResources(mActivity, this);
		OkButton.loadResources(mActivity, this);
		ContinueButton.loadResources(mActivity, this);

	}

	/**
	 * Parses assets/levels/<name>/level.json for each folder into a World. Bad JSON is logged and
	 * that level is skipped. An IOException on any file exits the loop, skipping the remaining
	 * folders and the sort.
	 */
	private void loadLevelsList() {
		mLevelsList = new LinkedList<IWorld>();
		try {
			mLevelNames = mActivity.getAssets().list("levels");
			for (String levelName : mLevelNames) {
				try {
					mLevelsList.add(new World(new JSONObject(IOUtils.convertStreamToString(mActivity.getAssets().open("levels/" + levelName + "/level.json")))));
				} catch (JSONException j) {
					Log.d("ABW", "Unable to read " + levelName + ". Check the syntax.");
				}
			}
			// Sorts ascending by level number, so the asset listing order does not matter.
			// Example: worlds numbered 3, 1, 2 become 1, 2, 3, and goToLevel(2) reads index 1.
			Collections.sort(mLevelsList, new Comparator<IWorld>() {
				@Override
				public int compare(IWorld lhs, IWorld rhs) {
					return (lhs.getLevelNumber() < rhs.getLevelNumber()) ? -1 : ((lhs.getLevelNumber() > rhs.getLevelNumber()) ? 1 : 0);
				}
			});
		} catch (IOException e) {
			Log.d("ABW", "Cannot read \"levels\" assets folder!");
		}
	}

	/** Load all menu resources. */
	public void loadMenuResources() {
		// WorldMapPage is given mLevelsList, so loadLevelsList must have run before this.
		// VideoPage is given the intro raw resource.
		UserSelectionPage.loadResources(mActivity, this);
		MainMenuPage.loadResources(mActivity, this);
		SettingsPage.loadResources(mActivity, this);
		WorldMapPage.loadResources(mActivity, this, mLevelsList);
		VideoPage.loadResources(mActivity, this, R.raw.intro);
		GreenUserButton.loadResources(mActivity, this);
		OrangeUserButton.loadResources(mActivity, this);
		NewGameButton.loadResources(mActivity, this);
		MoreGamesButton.loadResources(mActivity, this);
		QuitButton.loadResources(mActivity, this);
		WorldMapButton.loadResources(mActivity, this);
		GearButton.loadResources(mActivity, this);
		MapButton.loadResources(mActivity, this);
		LockerButton.loadResources(mActivity, this);
		OnOffButton.loadResources(mActivity, this);
	}

	/** Unload all menu resources. */
	public void unloadMenuResources() {
		// Called by goToLevel before loadGameResources, so the menu textures are gone while a
		// level is active.
		UserSelectionPage.unloadResources(this);
		MainMenuPage.unloadResources(this);
		SettingsPage.unloadResources(this);
		WorldMapPage.unloadResources(this);
		GreenUserButton.unloadResources(this);
		OrangeUserButton.unloadResources(this);
		NewGameButton.unloadResources(this);
		MoreGamesButton.unloadResources(this);
		QuitButton.unloadResources(this);
		WorldMapButton.unloadResources(this);
		GearButton.unloadResources(this);
		MapButton.unloadResources(this);
		LockerButton.unloadResources(this);
		OnOffButton.unloadResources(this);
	}

	/** Load all game resources. */
	public void loadGameResources() {
		// WorldMapButton and OnOffButton are loaded here as well as in the menu set, because
		// unloadMenuResources has already removed them when goToLevel calls this.
		loadBalloonsResources();
		loadHUDResources();
		GamePage.loadResources(mActivity, this);
		WinPage.loadResources(mActivity, this);
		LoosePage.loadResources(mActivity, this);
		PausePage.loadResources(mActivity, this);
		MainMenuButton.loadResources(mActivity, this);
		RetryButton.loadResources(mActivity, this);
		ResumeButton.loadResources(mActivity, this);
		RestartButton.loadResources(mActivity, this);
		WorldMapButton.loadResources(mActivity, this);
		OnOffButton.loadResources(mActivity, this);
		Log.d("SPLASH", "Ho VERAMENTE finito di caricare le risorse!");
	}

	/** Unload all game resources. */
	public void unloadGameResources() {
		unloadBalloonsResources();
		unloadHUDResources();
		GamePage.unloadResources(this);
		WinPage.unloadResources(this);
		LoosePage.unloadResources(this);
		PausePage.unloadResources(this);
		MainMenuButton.unloadResources(this);
		RetryButton.unloadResources(this);
		ResumeButton.unloadResources(this);
		RestartButton.unloadResources(this);
		WorldMapButton.unloadResources(this);
		OnOffButton.unloadResources(this);
	}

	@Override
	public void startGame() {

		// The "sfx" and "music" preferences default to true and map to a master volume of 1 or 0.
		// They are read on every start, overriding the volume change made in loadFirstResources.
		if (mActivity.getUserPreferences().getBoolean("sfx", true)) {
			getGameSoundManager().setMasterVolume(1);
		} else {
			getGameSoundManager().setMasterVolume(0);
		}

		if (mActivity.getUserPreferences().getBoolean("music", true)) {
			getGameMusicManager().setMasterVolume(1);
		} else {
			getGameMusicManager().setMasterVolume(0);
		}
		mCarpet.setLooping(true);
		mCarpet.play();
		// run() loads levels, then pages, then menu resources. The world map needs the levels
		// list, and getNextPage returns mUserSelection, which loadPages creates.
		mSplashScreenPage.initialize(null, new IAsyncCallback() {
			@Override
			public void run() {
				loadLevelsList();
				loadPages();
				loadMenuResources();
			}

			@Override
			public Page getNextPage() {
				return mUserSelection;
			}
		}, 5000);
		setPage(mSplashScreenPage);
	}

	/**
	 * No page-specific reaction is needed when the active page changes.
	 */
	@Override
	public void onPageChanged(Page newPage) {

	}

	public void goToMainMenu() {
		setPage(mMainMenu);
	}

	public boolean isGameRunning() {
		// Delegates to the current world; valid only after goToLevel has set mActualLevel.
		return mLevelsList.get(mActualLevel - 1).isGameRunning();
	}

	/** Go back to the main menu. */
	public void backToMainMenu() {

		// The listener ignores which button was pressed; it runs whenever the dialog helper calls
		// it.
		Utils.showYesNoDialog(mActivity, "Menu", "Are you sure you want to leave this level (all recent changes will be lost)?", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Show the splash screen, unload the game resources and reload the menu resources
				mSplashScreenPage.initialize(null, new IAsyncCallback() {
					@Override
					public void run() {
						// Game and level resources are freed first, music is recreated through
						// playCarpet because it was stopped on entering the level, and the menu
						// set is loaded last.
						unloadGameResources();
						mGamePage.unloadLevelResources(GameEngine.this);
						playCarpet();
						loadMenuResources();
					}

					@Override
					public Page getNextPage() {
						return mMainMenu;
					}
				}, 4000);
				setPage(mSplashScreenPage);
			}
		});
	}

	public void goToUserSelection() {
		setPage(mUserSelection);
	}

	public void goToSettings() {
		setPage(mSettings);
	}

	/**
	 * Music is paused while the video page plays, and a one-shot timer resumes it after 3 seconds.
	 */
	public void startNewGame() {
		mCarpet.pause();
		setPage(mVideoPage);
		this.registerUpdateHandler(new TimerHandler(3, false, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				mCarpet.resume();
			}
		}));
	}

	/**
	 * Changes page only and loads nothing, so it relies on the menu resources already being
	 * loaded. goToLevel uses it when the level number is past the end of the list.
	 */
	public void goToWorldMap(final Boolean animationEnabled) {
		mWorldMap.setAnimationEnabled(animationEnabled);
		setPage(mWorldMap);
	}

	public void backToWorldMap(final Boolean animationEnabled) {
		// Same teardown as backToMainMenu, without the confirmation dialog.
		mSplashScreenPage.initialize(null, new IAsyncCallback() {
			@Override
			public void run() {
				unloadGameResources();
				mGamePage.unloadLevelResources(GameEngine.this);
				playCarpet();
				loadMenuResources();
			}

			@Override
			public Page getNextPage() {
				// The animation flag is applied in getNextPage, just before the map is shown, not
				// when backToWorldMap is called.
				mWorldMap.setAnimationEnabled(animationEnabled);
				return mWorldMap;
			}
		}, 4000);
		setPage(mSplashScreenPage);
	}

	/**
	 * The old Music is released from the manager and a new one is created from the asset, instead
	 * of replaying the instance stopped in goToLevel. If creation fails, play() is called on the
	 * released instance.
	 */
	protected void playCarpet() {
		getGameMusicManager().release(mCarpet);
		try {
			mCarpet = MusicFactory.createMusicFromAsset(getGameMusicManager(), mActivity, "carpet.ogg");
		} catch (Exception e) {
			e.printStackTrace();
		}
		mCarpet.play();
	}

	public void goToLevel(final int levelNumber) {

		// Only an upper bound is checked. Example: with 10 levels, goToLevel(11) shows the world
		// map without animation.
		if (levelNumber <= mLevelsList.size()) {
			mActualLevel = levelNumber;
			IWorld level = mLevelsList.get(mActualLevel - 1);

			// Entries are appended to the shared queue. Because getNextPage clears it, it holds
			// only this level's tutorials while the splash shows.
			for (int i = 0; i < level.getTutorialsList().size(); i++) {
				tutorialsQueue.add(level.getTutorialsList().get(i));
			}

			mSplashScreenPage.initialize(tutorialsQueue, new IAsyncCallback() {
				@Override
				public void run() {
					// Order matters: menu resources go first, then game resources, then the
					// level's own resources, and the world is initialized with the game page last.
					unloadMenuResources();
					loadGameResources();
					mGamePage.loadLevelResources(mLevelsList.get(mActualLevel - 1));
					mLevelsList.get(mActualLevel - 1).initialize(mGamePage);
				}

				@Override
				public Page getNextPage() {
					// Clears the queue and stops the music just before the game page takes over.
					tutorialsQueue.clear();
					mCarpet.stop();
					return mGamePage;
				}
			}, 4000);
			setPage(mSplashScreenPage);
		} else {
			goToWorldMap(false);
		}
	}

	/**
	 * Reinitializes the current world and shows the game page again without reloading resources,
	 * which stay loaded from goToLevel.
	 */
	public void retry() {
		mLevelsList.get(mActualLevel - 1).initialize(mGamePage);
		setPage(mGamePage);
	}

	/**
	 * Same as retry, but only from the confirmation dialog's listener.
	 */
	public void restart() {
		Utils.showYesNoDialog(mActivity, "Restart", "Are you sure you want to restart this level (all recent changes will be lost)?",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						mLevelsList.get(mActualLevel - 1).initialize(mGamePage);
						setPage(mGamePage);
					}
				});
	}

	public void winGame() {
		// The win page loads resources for the current world before it is shown.
		mWinPage.loadLevelResources(mLevelsList.get(mActualLevel - 1));
		setPage(mWinPage);
	}
	
	public void cheatAddLives(int lives){
		// Adds a fixed 5 lives, ignoring the argument, only while the count is below 95. Example:
		// 94 becomes 99 and 95 stays 95. The toast is shown either way.
		IWorld level = mLevelsList.get(mActualLevel - 1);
		if(level.getLives()<95){
			level.alterLives(5);
		}
		Toast.makeText(mActivity, "Hi cheater, enjoy your 5 extra lives!", Toast.LENGTH_SHORT).show();
	}

	public void looseGame() {
		// Only switches page; the world is reinitialized later by retry or restart.
		setPage(mLoosePage);
	}

	public void exit() {
		Utils.showYesNoDialog(mActivity, "Quit", "Are you sure you want to quit the game?", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Finishing the activity ends the game from the dialog listener.
				mActivity.finish();
			}
		});
	}

	public void goToPause() {
		// The pause page is attached as a child of the active page instead of replacing it through
		// setPage.
		getActivePage().setChildPage(mPausePage);
	}

	@Override
	public void onPause() {
		// Music is paused before the base engine pauses, and the flag remembers that it was
		// playing.
		if (mCarpet.isPlaying()) {
			mCarpet.pause();
			resumeCarpet = true;
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		// The base engine resumes first, then music resumes only if onPause paused it. The flag is
		// reset on every resume.
		super.onResume();
		if (resumeCarpet) {
			mCarpet.resume();
		}
		resumeCarpet = false;
	}
}
