/*
 * Plays GameActivity through the Game driver, using taps at screen coordinates, keys and dialog
 * answers, to check the branch points of the menus, the world map, the profile and settings pages,
 * the intro video and the pause page. Each test starts from one of Game's entry states. It then
 * asserts what the player would see: the active page, dialogs, toasts, saved preferences, or
 * entity positions read by reflection.
 */
package com.syreno.angryballoonsworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.VideoView;

import com.syreno.angryballoonsworld.interfaces.IActivableTapReciever;
import com.syreno.angryballoonsworld.view.VideoActivity;
import com.syreno.angryballoonsworld.view.pages.GamePage;
import com.syreno.angryballoonsworld.view.pages.MainMenuPage;
import com.syreno.angryballoonsworld.view.pages.PausePage;
import com.syreno.angryballoonsworld.view.pages.SettingsPage;
import com.syreno.angryballoonsworld.view.pages.SplashScreenPage;
import com.syreno.angryballoonsworld.view.pages.UserSelectionPage;
import com.syreno.angryballoonsworld.view.pages.WinPage;
import com.syreno.angryballoonsworld.view.pages.WorldMapPage;

import java.util.List;

import org.anddev.andengine.entity.Entity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The branches of the menus, the map and the pause page that the jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class FlowsTest {

	/**
	 * The map scrolls by moving this sprite, so its x is read by reflection.
	 */
	private static float mapX(final Game pGame) {
		return ((Entity) Game.field(pGame.page(), WorldMapPage.class, "mapSprite")).getX();
	}

	/**
	 * Presses at one x, moves to another and lifts there, all at y 300, so the gesture is purely
	 * horizontal.
	 */
	private static void drag(final Game pGame, final float pFromX, final float pToX) {
		pGame.touch(MotionEvent.ACTION_DOWN, pFromX, 300);
		pGame.touch(MotionEvent.ACTION_MOVE, pToX, 300);
		pGame.touch(MotionEvent.ACTION_UP, pToX, 300);
	}

	@Test
	public void mapDragsSidewaysAndEasesBackPastEitherEnd() {
		final Game game = Game.atWorldMap();
		// The map opens with its sprite at x -60.
		assertEquals(-60, mapX(game), 0);
		drag(game, 100, 80);
		// A 20 px drag to the left moves the map by the same 20 px, from -60 to -80.
		assertEquals(-80, mapX(game), 0);
		// A 200 px drag to the right from -80 would leave the map at 120, past its left end; after
		// 0.3 s of idling it has eased back to 0.
		drag(game, 100, 300);
		game.idle(0.3f);
		assertEquals(0, mapX(game), 0.01);
		// Four 400 px drags to the left overshoot the right end, and the map then settles at its
		// right limit of 480 - 1753.
		drag(game, 450, 50);
		drag(game, 450, 50);
		drag(game, 450, 50);
		drag(game, 450, 50);
		game.idle(0.3f);
		assertEquals(480 - 1753, mapX(game), 0.01);
		game.key(KeyEvent.KEYCODE_BACK);
		game.waitFor(MainMenuPage.class, 1);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void qaUserHasTheGameBegunAndEveryLevelOpen() {
		final Game game = Game.atProfiles();
		// A profile with this name makes leaving the profile page mark the game as started, and
		// every level button on the map active.
		game.createProfile(1, "_*QA*_");
		game.tap(240, 720);
		game.waitFor(MainMenuPage.class, 1);
		// game_started is read from the active user's preferences.
		assertTrue(game.activity.getUserPreferences().getBoolean("game_started", false));
		game.tap(240, 440);
		game.waitFor(WorldMapPage.class, 1);
		for (final Object button : (List<Object>) Game.field(game.page(), WorldMapPage.class, "buttonsList")) {
			assertTrue(((IActivableTapReciever) button).isActive());
		}
	}

	@Test
	public void startedGameContinuesAtTheLastLevelOrOpensTheMap() {
		final Game game = Game.atWorldMap();
		game.key(KeyEvent.KEYCODE_BACK);
		game.waitFor(MainMenuPage.class, 1);
		game.tap(240, 530);
		game.waitFor(WorldMapPage.class, 1);
		game.key(KeyEvent.KEYCODE_BACK);
		game.waitFor(MainMenuPage.class, 1);
		// Once a game has been started, the tap that Game uses for New Game leads to a level's
		// splash page rather than to the map.
		game.tap(240, 440);
		game.waitFor(SplashScreenPage.class, 1);
		// The splash page carries the two tutorial steps, tap and then bomb, that level 1 shows.
		assertEquals(List.of("tap", "bomb"), Game.field(game.page(), SplashScreenPage.class, "mTutorialPaths"));
	}

	@Test
	public void mainMenuQuitAndBackAskBeforeClosing() {
		final Game game = Game.atMainMenu();
		game.tap(240, 620);
		assertEquals("Quit", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		game.answer(false);
		assertFalse(game.activity.isFinishing());
		// Back on the main menu asks the same question, and answering Yes finishes the activity.
		game.key(KeyEvent.KEYCODE_BACK);
		game.answer(true);
		assertTrue(game.activity.isFinishing());
	}

	@Test
	public void settingsWithoutAProfileStaysWithAToast() {
		final Game game = Game.atMainMenu();
		game.tap(430, 80);
		game.waitFor(SettingsPage.class, 1);
		// Deleting the only profile leaves no active user, which is stored as 0.
		game.tap(Game.BIN_X, Game.slotY(1));
		game.answer(true);
		assertEquals(0, game.activity.getUserPreferences().getActiveUser());
		game.tap(240, 720);
		// Leaving settings without an active user is refused with a toast, and the page stays.
		assertEquals("You have to select a profile!", ShadowToast.getTextOfLatestToast());
		assertTrue(game.page() instanceof SettingsPage);
		// A profile created from settings becomes active, so Back can now leave for the main menu.
		game.createProfile(2, "Ben");
		game.waitFor(SettingsPage.class, 1);
		game.key(KeyEvent.KEYCODE_BACK);
		game.waitFor(MainMenuPage.class, 1);
	}

	@Test
	public void introVideoClosesAtItsEnd() {
		final Intent intent = new Intent().putExtra("video_resource", R.raw.intro);
		final VideoActivity video = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
		final VideoView view = (VideoView) video.findViewById(R.id.surface_view);
		// The view's URI ends with the resource id, so the id passed in the intent is what plays.
		assertTrue(shadowOf(view).getVideoURIString().endsWith("/" + R.raw.intro));
		// Calling the completion listener by hand, as happens at the video's end, must finish the
		// activity.
		shadowOf(view).getOnCompletionListener().onCompletion(new MediaPlayer());
		assertTrue(video.isFinishing());
	}

	@Test
	public void pauseCodesAddLivesOrWinTheLevel() {
		final Game game = Game.inLevel1();
		game.activity.getUserPreferences().setPreference("last_level", 2);
		// Menu opens the pause page, and the codes are typed while it is shown.
		game.key(KeyEvent.KEYCODE_MENU);
		final int lives = game.world().getLives();
		// In this sequence each 0 is typed as Volume Up and each 1 as Volume Down, and it adds 5
		// lives.
		enterCode(game, 0, 0, 0, 0, 0, 1, 1, 1, 1, 0);
		assertEquals(lives + 5, game.world().getLives());
		assertEquals("Hi cheater, enjoy your 5 extra lives!", ShadowToast.getTextOfLatestToast());
		// This second sequence wins the level outright.
		enterCode(game, 0, 0, 1, 1, 0, 1, 0, 1, 0, 1);
		game.waitFor(WinPage.class, 1);
		assertEquals(Integer.valueOf(2), game.activity.getUserPreferences().getInteger("last_level", 0));
	}

	/**
	 * Types each digit as a volume key, 0 as up and 1 as down, then presses Menu after the last
	 * digit.
	 */
	private static void enterCode(final Game pGame, final int... pCode) {
		for (final int digit : pCode) {
			pGame.key(digit == 0 ? KeyEvent.KEYCODE_VOLUME_UP : KeyEvent.KEYCODE_VOLUME_DOWN);
		}
		pGame.key(KeyEvent.KEYCODE_MENU);
	}

	@Test
	public void pauseRestartAndMainMenuAskFirst() {
		final Game game = Game.inLevel1();
		game.idle(2);
		game.key(KeyEvent.KEYCODE_MENU);
		game.tap(240, 530);
		assertEquals("Restart", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		game.answer(true);
		game.waitFor(GamePage.class, 1);
		// After the restart the level's time reads 0.5, far below the two seconds and more played
		// before, so the level began again.
		assertEquals(0.5f, game.world().getTime(), 0);
		assertFalse(game.page().hasChildPage());
		game.key(KeyEvent.KEYCODE_MENU);
		game.tap(240, 620);
		game.answer(true);
		game.waitFor(SplashScreenPage.class, 1);
		// Main Menu from the pause page goes through a splash page, and the main menu is given up
		// to five seconds to load.
		game.waitFor(MainMenuPage.class, 5);
	}

	@Test
	public void leavingTheAppDuringALevelShowsThePausePage() {
		final Game game = Game.inLevel1();
		// Pausing the activity in the middle of a level hangs the pause page over the game page.
		game.controller.pause();
		assertTrue(game.page().getChildPage() instanceof PausePage);
		game.controller.resume();
		game.idle(0.5f);
		// Half a second after resume the pause page is still there, and the player must close it.
		assertTrue(game.page().getChildPage() instanceof PausePage);
		game.key(KeyEvent.KEYCODE_BACK);
		assertFalse(game.page().hasChildPage());
	}

	@Test
	public void profilePageShowsThreeSlotsAndAnOkButton() {
		final Game game = Game.atProfiles();
		assertTrue(game.page() instanceof UserSelectionPage);
		// All three slots of a fresh profile page read <empty>.
		assertEquals(List.of("<empty>", "<empty>", "<empty>"), JobsTest.texts(game.page()));
	}
}
