/*
 * Plays the main player jobs through GameActivity with the Game driver, from start-up and profiles
 * through the menus, settings, the intro and the world map to playing, winning, losing and pausing
 * a level. Tests check saved preferences, Robolectric shadows of dialogs, toasts, started
 * activities and logs, and private fields read by reflection where only the scene shows a result.
 * The two helpers at the end collect the visible Text entities of a scene tree in depth-first
 * order, and several tests index into that list by position.
 */
package com.syreno.angryballoonsworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.widget.EditText;

import com.syreno.andengineextensions.Page;
import com.syreno.angryballoonsworld.presenter.GameEngine;
import com.syreno.angryballoonsworld.settings.UserPreferences;
import com.syreno.angryballoonsworld.view.VideoActivity;
import com.syreno.angryballoonsworld.view.balloons.GraphicAngryBalloon;
import com.syreno.angryballoonsworld.view.balloons.GraphicBalloon;
import com.syreno.angryballoonsworld.view.pages.GamePage;
import com.syreno.angryballoonsworld.view.pages.LoosePage;
import com.syreno.angryballoonsworld.view.pages.MainMenuPage;
import com.syreno.angryballoonsworld.view.pages.PausePage;
import com.syreno.angryballoonsworld.view.pages.SettingsPage;
import com.syreno.angryballoonsworld.view.pages.SplashScreenPage;
import com.syreno.angryballoonsworld.view.pages.UserSelectionPage;
import com.syreno.angryballoonsworld.view.pages.WinPage;
import com.syreno.angryballoonsworld.view.pages.WorldMapPage;
import com.syreno.tools.MoreGames;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * One test a job of ../shared/JOBS.md, played through GameActivity as a player does.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

	/**
	 * The engine's background music, read by reflection so tests can check whether it is playing.
	 */
	private static Music carpet(final Game pGame) {
		return (Music) Game.field(pGame.engine(), GameEngine.class, "mCarpet");
	}

	@Test
	public void startShowsSplashWithMusicThenProfiles() {
		final Game game = Game.start();
		assertTrue(game.page() instanceof SplashScreenPage);
		// The music starts along with the splash page at launch.
		assertTrue(carpet(game).isPlaying());
		game.idle(4.5f);
		// After 4.5 s the splash page is still shown, and the profile page follows within one more
		// second.
		assertTrue(game.page() instanceof SplashScreenPage);
		game.waitFor(UserSelectionPage.class, 1);
		// By then the engine holds two levels in its list.
		assertEquals(2, ((List<?>) Game.field(game.engine(), GameEngine.class, "mLevelsList")).size());
	}

	@Test
	public void createProfileNamesSlotAndMakesItActive() {
		// Empty names as read back from storage.
		Game.saved(".users").putString("User1", new String("")).putString("User2", new String("")).commit();
		final Game game = Game.atProfiles();
		// Tapping an empty slot opens the name dialog.
		game.tap(Game.SLOT_X, Game.slotY(1));
		final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Player Profile", shadowOf(dialog).getTitle());
		final EditText name = (EditText) shadowOf(dialog).getView();
		name.setText("Anna");
		// The name field's first filter caps names at 14 characters.
		assertEquals(14, ((InputFilter.LengthFilter) name.getFilters()[0]).getMax());
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		game.idle(0.1f);
		// Slots are listed in order, with unnamed ones shown as <empty> even though slots 1 and 2
		// were stored as empty strings.
		assertEquals(List.of("Anna", "<empty>", "<empty>"), texts(game.page()));
		final UserPreferences saved = new UserPreferences(game.activity);
		assertEquals("Anna", saved.getUser(1));
		// Naming a slot also makes it the active user.
		assertEquals(1, saved.getActiveUser());
		// A name made only of spaces is saved as an empty name and does not take over as the
		// active user.
		game.createProfile(2, "   ");
		assertEquals("", new UserPreferences(game.activity).getUser(2));
		assertEquals(1, game.activity.getUserPreferences().getActiveUser());
	}

	@Test
	public void selectProfileFollowsItsSoundSettings() {
		// Seeds an earlier run in which slot 2 is named and active, and its own preferences file
		// turns sfx off.
		Game.saved(".users").putString("User2", "Ben").putInt("ActiveUser", 2).commit();
		Game.saved(".users.2").putBoolean("sfx", false).commit();
		final Game game = Game.atProfiles();
		// The active profile's sfx setting already applies on the profile page, as a sound master
		// volume of 0.
		assertEquals(0f, game.engine().getGameSoundManager().getMasterVolume(), 0);
		game.createProfile(1, "Anna");
		game.tap(Game.SLOT_X, Game.slotY(1));
		assertEquals(1, game.activity.getUserPreferences().getActiveUser());
		// Selecting slot 1, which has no stored sfx setting, brings the sound volume back to 1.
		assertEquals(1f, game.engine().getGameSoundManager().getMasterVolume(), 0);
		game.tap(Game.SLOT_X, Game.slotY(2));
		assertEquals(2, game.activity.getUserPreferences().getActiveUser());
		assertEquals(0f, game.engine().getGameSoundManager().getMasterVolume(), 0);
		// Music stays at 1, since only sfx was turned off for slot 2.
		assertEquals(1f, game.engine().getGameMusicManager().getMasterVolume(), 0);
	}

	@Test
	public void deleteProfileEmptiesSlotAndItsDataOnly() {
		final Game game = Game.atProfiles();
		game.createProfile(1, "Anna");
		game.createProfile(2, "Ben");
		// Slot 2 is active after its creation, so it gets last_level 5; slot 1 is then selected
		// and given 2.
		game.activity.getUserPreferences().setPreference("last_level", 5);
		game.tap(Game.SLOT_X, Game.slotY(1));
		game.activity.getUserPreferences().setPreference("last_level", 2);
		// Tapping slot 2's bin asks Delete.
		game.tap(Game.BIN_X, Game.slotY(2));
		assertEquals("Delete", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		game.answer(true);
		final UserPreferences saved = new UserPreferences(game.activity);
		assertEquals("", saved.getUser(2));
		assertEquals(1, saved.getActiveUser());
		// Slot 1's own last_level is left untouched.
		assertEquals(Integer.valueOf(2), saved.getInteger("last_level", 0));
		// Slot 2's own preferences file is emptied.
		assertTrue(game.activity.getSharedPreferences(game.activity.getPackageName() + ".users.2", 0).getAll().isEmpty());
		game.tap(Game.BIN_X, Game.slotY(1));
		game.answer(true);
		// Deleting the active profile leaves no active user, and last_level then reads as 0.
		assertEquals(0, new UserPreferences(game.activity).getActiveUser());
		assertEquals(Integer.valueOf(0), game.activity.getUserPreferences().getInteger("last_level", 0));
	}

	@Test
	public void leaveProfilesNeedsActiveUserAndBackQuits() {
		final Game game = Game.atProfiles();
		game.tap(240, 720);
		// The tap that leaves the profile page is refused without an active user.
		assertEquals("You have to select a profile!", ShadowToast.getTextOfLatestToast());
		assertTrue(game.page() instanceof UserSelectionPage);
		// Back on the profile page asks to quit, and Yes finishes the activity.
		game.key(KeyEvent.KEYCODE_BACK);
		assertEquals("Quit", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		game.answer(true);
		assertTrue(game.activity.isFinishing());
	}

	@Test
	public void mainMenuGreetsAndOpensMoreGamesAndSettings() {
		final Game game = Game.atMainMenu();
		// The greeting shows the profile's name in upper case, split over two lines.
		assertTrue(texts(game.page()).contains("WELCOME ANNA, \nARE YOU READY?"));
		game.tap(240, 530);
		// This button starts MoreGames with the game's package name as an extra.
		final Intent intent = shadowOf(game.activity).getNextStartedActivity();
		assertEquals(MoreGames.class.getName(), intent.getComponent().getClassName());
		assertEquals(game.activity.getPackageName(), intent.getStringExtra("packageName"));
		game.tap(430, 80);
		game.waitFor(SettingsPage.class, 1);
	}

	@Test
	public void settingsTogglesSoundAtOnceAndSaves() {
		final Game game = Game.atMainMenu();
		// Menu on the main menu also opens settings.
		game.key(KeyEvent.KEYCODE_MENU);
		game.waitFor(SettingsPage.class, 1);
		// This toggle turns sound effects off at once, both in the sound manager and in the active
		// user's preferences.
		game.tap(360, 280);
		assertEquals(0f, game.engine().getGameSoundManager().getMasterVolume(), 0);
		assertFalse(game.activity.getUserPreferences().getBoolean("sfx", true));
		game.tap(360, 80);
		// The music toggle mutes the music manager in the same way.
		assertEquals(0f, game.engine().getGameMusicManager().getMasterVolume(), 0);
		game.tap(240, 720);
		game.waitFor(MainMenuPage.class, 1);
		// The music choice is read back from storage after leaving, so leaving settings saves it.
		assertFalse(new UserPreferences(game.activity).getBoolean("music", true));
	}

	@Test
	public void newGamePlaysIntroPausesMusicAndShowsMap() {
		final Game game = Game.atMainMenu();
		game.tap(240, 440);
		// New Game launches VideoActivity with the intro's raw resource id.
		final Intent intent = shadowOf(game.activity).getNextStartedActivity();
		assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(R.raw.intro, intent.getIntExtra("video_resource", 0));
		// The music pauses while the intro starts, and it is playing again 3 s after the map is
		// shown.
		assertFalse(carpet(game).isPlaying());
		game.waitFor(WorldMapPage.class, 1);
		game.idle(3);
		assertTrue(carpet(game).isPlaying());
		// The launched intent is built into a VideoActivity to check that Back closes it.
		final VideoActivity video = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
		video.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(video.isFinishing());
	}

	@Test
	public void worldMapOpensLevelOneAndStartsItAfterASecond() {
		final Game game = Game.atWorldMap();
		// Tapping level 1 leaves the map up for at least 0.8 s before the level's splash page
		// loads.
		game.tap(252, 476);
		game.idle(0.8f);
		assertTrue(game.page() instanceof WorldMapPage);
		game.waitFor(SplashScreenPage.class, 1);
	}

	@Test
	public void levelShowsTutorialThenPopsTappedBalloonForPointsShownOnHud() {
		final Game game = Game.atWorldMap();
		game.tap(252, 476);
		game.waitFor(SplashScreenPage.class, 2);
		// The splash page shows the first tutorial text; after 4.5 s one tap moves to the second,
		// and another starts the level.
		assertTrue(texts(game.page()).contains("Tap the balloons\nbefore they fly away!"));
		game.idle(4.5f);
		game.tap(240, 660);
		assertTrue(texts(game.page()).contains("A bomb pops every\nballoon on screen!"));
		game.tap(240, 660);
		game.waitFor(GamePage.class, 1);
		game.awaitEntrance();
		GraphicBalloon angry = null;
		// Waits up to 400 steps of 0.05 s for an angry balloon to appear on screen, keeping the
		// last one found in a step.
		for (int i = 0; i < 400 && angry == null; i++) {
			game.idle(0.05f);
			for (final GraphicBalloon balloon : game.balloons()) {
				angry = balloon instanceof GraphicAngryBalloon ? balloon : angry;
			}
		}
		final int score = game.world().getScore();
		// Popping it starts its animation and sound and raises the score.
		game.pop(angry);
		assertTrue(angry.isAnimationStarted());
		assertTrue(angry.getSound().isPlaying());
		assertTrue(game.world().getScore() > score);
		// After 0.6 s the progress bar's visible texts, joined together, give the score padded to
		// five digits, for example 00120 for 120.
		game.idle(0.6f);
		assertEquals(String.format("%05d", game.world().getScore()),
				String.join("", visibleTexts((Entity) Game.field(game.page(), GamePage.class, "mGreenProgressBar"))));
	}

	@Test
	public void winUnlocksNextLevelAndSavesHighScore() {
		final Game game = Game.inLevel1();
		// Pops every poppable balloon in each 0.05 s step, for at most 2000 steps, until the win
		// page shows.
		for (int i = 0; i < 2000 && !(game.page() instanceof WinPage); i++) {
			for (final GraphicBalloon balloon : game.balloons()) {
				game.pop(balloon);
			}
			game.idle(0.05f);
		}
		game.waitFor(WinPage.class, 1);
		final UserPreferences saved = new UserPreferences(game.activity);
		// Winning level 1 stores 2 as the last level reached.
		assertEquals(Integer.valueOf(2), saved.getInteger("last_level", 0));
		// The win page's fourth visible text is the high score saved under meadow_high_score.
		assertEquals(saved.getInteger("meadow_high_score", -1), Integer.valueOf(Integer.parseInt(texts(game.page()).get(3))));
		// This tap goes back through a splash page to the map, which is given up to 6 s.
		game.tap(240, 640);
		game.waitFor(SplashScreenPage.class, 1);
		game.waitFor(WorldMapPage.class, 6);
		final Entity clown = (Entity) Game.field(game.page(), WorldMapPage.class, "mClown");
		final float start = clown.getX();
		game.idle(3.2f);
		// After 3.2 s the clown has walked right to x 1350 - 110, within one pixel.
		assertEquals(1350 - 110, clown.getX(), 1);
		assertTrue(clown.getX() > start);
		// The map follows the clown so that it stays about 150 px from the left edge: a clown at
		// 1240 puts the map near -1090.
		assertEquals(-clown.getX() + 150, ((Entity) Game.field(game.page(), WorldMapPage.class, "mapSprite")).getX(), 10);
	}

	@Test
	public void loseRaisesSceneThenRetryRestartsLevel() {
		final Game game = Game.inLevel1();
		// Lets balloons escape until lives drop below zero, for at most 100 s of game time.
		for (int i = 0; i < 1000 && game.world().getLives() >= 0; i++) {
			game.idle(0.1f);
		}
		// Six more seconds let the losing scene play, in which the game stops and the monument is
		// added to the scene.
		game.idle(6);
		assertFalse(((GamePage) game.page()).isGameRunning());
		assertTrue(game.page().getScene().getChildIndex((Entity) Game.field(game.page(), GamePage.class, "mMonument")) >= 0);
		// The lose page follows within 9 s; its sound is a static field, which is why reflection
		// reads it with a null target.
		game.waitFor(LoosePage.class, 9);
		assertTrue(((Sound) Game.field(null, LoosePage.class, "mSound")).isPlaying());
		// Retry restarts the level with a full 10 lives.
		game.tap(240, 590);
		game.waitFor(GamePage.class, 1);
		assertEquals(10, game.world().getLives());
	}

	@Test
	public void pauseFreezesGameAndResumes() {
		final Game game = Game.inLevel1();
		// Menu pauses the level, so game time stands still through 2 s of idling.
		game.key(KeyEvent.KEYCODE_MENU);
		final Page pause = game.page().getChildPage();
		assertTrue(pause instanceof PausePage);
		final float time = game.world().getTime();
		game.idle(2);
		assertEquals(time, game.world().getTime(), 0);
		// The pause page has the same sound toggle as settings.
		game.tap(360, 280);
		assertEquals(0f, game.engine().getGameSoundManager().getMasterVolume(), 0);
		assertFalse(game.activity.getUserPreferences().getBoolean("sfx", true));
		// This tap closes the pause page, after which game time runs again.
		game.tap(240, 440);
		assertFalse(game.page().hasChildPage());
		game.idle(2);
		assertTrue(game.world().getTime() > time);
	}

	@Test
	public void leavingAppPausesLevelAndResumeRequestsAnAd() {
		final Game game = Game.atWorldMap();
		game.idle(3);
		// After 3 s on the map, the activity's first_time flag is already cleared.
		assertFalse(game.activity.getPreferences(0).getBoolean("first_time", true));
		// Ad requests are counted through the AdView log tag, and one resume must add exactly one.
		final int ads = ShadowLog.getLogsForTag("AdView").size();
		game.controller.pause();
		assertFalse(carpet(game).isPlaying());
		game.controller.resume();
		assertTrue(carpet(game).isPlaying());
		assertEquals(ads + 1, ShadowLog.getLogsForTag("AdView").size());
		assertTrue(ShadowLog.getLogsForTag(GoogleAnalyticsTracker.TAG).stream()
				.anyMatch(log -> log.msg.endsWith(WorldMapPage.class.getName())));
		// The splash page view must be logged exactly once, so resuming does not log it again.
		assertEquals(1, ShadowLog.getLogsForTag(GoogleAnalyticsTracker.TAG).stream()
				.filter(log -> log.msg.endsWith(SplashScreenPage.class.getName())).count());
	}

	/** The texts on a page's scene, in order. */
	static List<String> texts(final Page pPage) {
		return visibleTexts(pPage.getScene());
	}

	/** The visible texts below an entity, in order. */
	static List<String> visibleTexts(final Entity pEntity) {
		// Collects depth first, so an entity's own text comes before those of its children, in
		// child order.
		final List<String> texts = new ArrayList<String>();
		if (pEntity instanceof Text && pEntity.isVisible()) {
			texts.add(((Text) pEntity).getText());
		}
		// Walks a copy of the child list made by Game.children.
		for (final Entity child : Game.children(pEntity)) {
			texts.addAll(visibleTexts(child));
		}
		return texts;
	}
}
