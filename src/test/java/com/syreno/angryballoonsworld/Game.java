package com.syreno.angryballoonsworld;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;

import com.syreno.andengineextensions.BaseEngine;
import com.syreno.andengineextensions.BaseGameActivity;
import com.syreno.andengineextensions.Page;
import com.syreno.angryballoonsworld.interfaces.IWorld;
import com.syreno.angryballoonsworld.view.GameActivity;
import com.syreno.angryballoonsworld.view.balloons.GraphicBalloon;
import com.syreno.angryballoonsworld.view.pages.GamePage;
import com.syreno.angryballoonsworld.view.pages.MainMenuPage;
import com.syreno.angryballoonsworld.view.pages.SplashScreenPage;
import com.syreno.angryballoonsworld.view.pages.UserSelectionPage;
import com.syreno.angryballoonsworld.view.pages.WorldMapPage;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.anddev.andengine.entity.Entity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Drives GameActivity as a player does: taps on the render surface, keys to the activity, dialogs
 * answered through their buttons, and game time advanced by idling the main looper.
 */
public class Game {

	/** Centre of profile slot 1's name; the slots lie 90 px apart, their bins at x 365. */
	public static final float SLOT_X = 200, BIN_X = 365, SLOT_Y = 440, SLOT_STEP = 90;

	public final ActivityController<GameActivity> controller;
	public final GameActivity activity;

	private Game(final ActivityController<GameActivity> pController) {
		controller = pController;
		activity = pController.get();
	}

	public static Game start() {
		return new Game(Robolectric.buildActivity(GameActivity.class).setup());
	}

	/** Edits the game's saved preferences file of that suffix, as a previous run left it. */
	public static SharedPreferences.Editor saved(final String pSuffix) {
		final Context app = RuntimeEnvironment.getApplication();
		return app.getSharedPreferences(app.getPackageName() + pSuffix, 0).edit();
	}

	public static Game atProfiles() {
		final Game game = start();
		game.waitFor(UserSelectionPage.class, 10);
		return game;
	}

	/** A new player "Anna" in slot 1, on the main menu. */
	public static Game atMainMenu() {
		final Game game = atProfiles();
		game.createProfile(1, "Anna");
		game.tap(240, 720);
		game.waitFor(MainMenuPage.class, 1);
		return game;
	}

	/** New Game from the main menu, on the world map. */
	public static Game atWorldMap() {
		final Game game = atMainMenu();
		game.tap(240, 440);
		game.waitFor(WorldMapPage.class, 1);
		return game;
	}

	/** Level 1 started from its open locker, through its two tutorial steps, with balloons rising. */
	public static Game inLevel1() {
		final Game game = atWorldMap();
		game.tap(252, 476);
		game.waitFor(SplashScreenPage.class, 2);
		game.idle(4.5f);
		game.tap(240, 660);
		game.tap(240, 660);
		game.waitFor(GamePage.class, 1);
		game.awaitEntrance();
		return game;
	}

	/** The level's entrance starts a second of real time after the page loads. */
	public void awaitEntrance() {
		try {
			Thread.sleep(1100);
		} catch (final InterruptedException e) {
			throw new AssertionError(e);
		}
		for (int i = 0; i < 400 && !((GamePage) page()).isGameRunning(); i++) {
			idle(0.05f);
		}
	}

	public BaseEngine engine() {
		return (BaseEngine) field(activity, BaseGameActivity.class, "mGameEngine");
	}

	public Page page() {
		return engine().getActivePage();
	}

	public IWorld world() {
		return (IWorld) field(page(), GamePage.class, "mWorld");
	}

	/** Reads a private field the player sees the effect of, such as the music playing. */
	public static Object field(final Object pObject, final Class<?> pClass, final String pName) {
		try {
			final Field field = pClass.getDeclaredField(pName);
			field.setAccessible(true);
			return field.get(pObject);
		} catch (final ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Idles until the page is shown and loaded. */
	public void waitFor(final Class<? extends Page> pPage, final float pMaxSeconds) {
		for (float t = 0; t <= pMaxSeconds; t += 0.05f) {
			idle(0.05f);
			if (pPage.isInstance(page()) && !(Boolean) field(engine(), BaseEngine.class, "mChanging")) {
				return;
			}
		}
		fail("Expected " + pPage.getSimpleName() + " but the game shows " + page().getClass().getSimpleName());
	}

	/**
	 * Advances game time. The splash page's loading thread works in real time, so game time waits
	 * for it, as on a device where loading takes no time.
	 */
	public void idle(final float pSeconds) {
		for (int ms = 0; ms < pSeconds * 1000; ms += 20) {
			awaitLoading();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	private static void awaitLoading() {
		for (final Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
			for (final StackTraceElement frame : thread.getValue()) {
				if (frame.getClassName().startsWith(SplashScreenPage.class.getName())) {
					try {
						thread.getKey().join(10000);
					} catch (final InterruptedException e) {
						throw new AssertionError(e);
					}
					break;
				}
			}
		}
	}

	public void tap(final float pX, final float pY) {
		touch(MotionEvent.ACTION_DOWN, pX, pY);
		touch(MotionEvent.ACTION_UP, pX, pY);
	}

	public void touch(final int pAction, final float pX, final float pY) {
		final long now = SystemClock.uptimeMillis();
		activity.findViewById(R.id.xmllayoutexample_rendersurfaceview)
				.dispatchTouchEvent(MotionEvent.obtain(now, now, pAction, pX, pY, 0));
		idle(0.05f);
	}

	public void key(final int pKeyCode) {
		activity.onKeyDown(pKeyCode, new KeyEvent(KeyEvent.ACTION_DOWN, pKeyCode));
		idle(0.1f);
	}

	public static float slotY(final int pSlot) {
		return SLOT_Y + (pSlot - 1) * SLOT_STEP;
	}

	/** Taps an empty slot and answers the name dialog. */
	public void createProfile(final int pSlot, final String pName) {
		tap(SLOT_X, slotY(pSlot));
		final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(pName);
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		idle(0.1f);
	}

	/** Answers the latest Yes/No dialog. */
	public void answer(final boolean pYes) {
		ShadowAlertDialog.getLatestAlertDialog()
				.getButton(pYes ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(0.1f);
	}

	/** Balloons on screen below the top bar that can still be popped. */
	public List<GraphicBalloon> balloons() {
		final List<GraphicBalloon> balloons = new ArrayList<GraphicBalloon>();
		for (final Entity child : children(page().getScene())) {
			if (child instanceof GraphicBalloon && ((GraphicBalloon) child).isActive()
					&& !((GraphicBalloon) child).isAnimationStarted() && child.getY() > 90) {
				balloons.add((GraphicBalloon) child);
			}
		}
		return balloons;
	}

	@SuppressWarnings("unchecked")
	public static List<Entity> children(final Entity pEntity) {
		return new ArrayList<Entity>((List<Entity>) field(pEntity, Entity.class, "mChildren"));
	}

	public void pop(final GraphicBalloon pBalloon) {
		tap(pBalloon.getX() + pBalloon.getWidth() / 2, pBalloon.getY() + pBalloon.getHeight() / 2);
	}
}
