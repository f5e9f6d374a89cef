package com.syreno.angryballoonsworld;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start command: launches the game as a player does and prints each page the engine shows
 * until the profile page is up.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayGame {

	@Test
	public void play() {
		final Game game = Game.start();
		int printed = 0;
		for (int step = 0; step < 400 && !(printed > 0 && views().get(printed - 1).msg.endsWith("UserSelectionPage")); step++) {
			game.idle(0.05f);
			for (; printed < views().size(); printed++) {
				System.out.println(views().get(printed).msg);
			}
		}
		System.out.println("The game is on " + game.page().getClass().getSimpleName());
	}

	private static List<ShadowLog.LogItem> views() {
		return ShadowLog.getLogsForTag(GoogleAnalyticsTracker.TAG);
	}
}
