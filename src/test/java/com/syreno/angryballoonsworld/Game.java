package com.syreno.angryballoonsworld;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.syreno.andengineextensions.BaseEngine;
import com.syreno.andengineextensions.BaseGameActivity;
import com.syreno.andengineextensions.Page;
import com.syreno.angryballoonsworld.view.GameActivity;

import java.lang.reflect.Field;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Drives GameActivity as a player does: taps on the render surface, keys to the activity, and game
 * time advanced by idling the main looper.
 */
public class Game {

	public final ActivityController<GameActivity> controller;
	public final GameActivity activity;

	private Game(final ActivityController<GameActivity> pController) {
		controller = pController;
		activity = pController.get();
	}

	public static Game start() {
		return new Game(Robolectric.buildActivity(GameActivity.class).setup());
	}

	public BaseEngine engine() {
		try {
			final Field field = BaseGameActivity.class.getDeclaredField("mGameEngine");
			field.setAccessible(true);
			return (BaseEngine) field.get(activity);
		} catch (final ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	public Page page() {
		return engine().getActivePage();
	}

	/** Advances game time, letting the game's loading thread run alongside. */
	public void idle(final float pSeconds) {
		for (int ms = 0; ms < pSeconds * 1000; ms += 20) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.yield();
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
}
