/*
 * A World is built from a JSON level and its fields are checked through the getters. A shared
 * template with one slot for optional fields also serves BalloonsTest. The tests cover every field
 * being read, the defaults for optional ones, reading stopping where the balloons list is absent,
 * and running changes being undone by initialize.
 */
package com.syreno.angryballoonsworld.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A level read from JSON, with its required and optional fields, and its running values.
 */
@RunWith(RobolectricTestRunner.class)
public class WorldTest {

	/**
	 * The %s slot sits before 'balloons' and is filled by String.format with optional fields that
	 * each end in a comma, or with "" for none. org.json's parser accepts the single quotes.
	 */
	static final String LEVEL = "{'level': {'number': 3, 'name': 'dock', 'map-coordinates': {'x': 10, 'y': 20},"
			+ " 'monument-coordinates': {'x': 30, 'y': 40}, %s"
			+ " 'balloons': [{'name': 'weak-angry-balloon', 'weight': 60}, {'name': 'bomb-balloon', 'weight': 40}],"
			+ " 'frequencies': [{'time': 0, 'ratio': 1.5, 'speed': 100}, {'time': 10, 'ratio': 0.5, 'speed': 120}],"
			+ " 'length': 30, 'lives': 10}}";

	static World world(final String pOptional) throws Exception {
		return new World(new JSONObject(String.format(LEVEL, pOptional)));
	}

	@Test
	public void readsEveryField() throws Exception {
		// Covers all three optional fields: a clown offset that may be negative, a walking flag,
		// and a tutorial list.
		final World world = world("'clown-delta': {'x': 5, 'y': -7}, 'clown-walks': false, 'tutorials': ['tap', 'bomb'],");
		assertEquals(3, world.getLevelNumber());
		assertEquals("dock", world.getLevelName());
		assertEquals(new Point(10, 20), world.getMapCoordinates());
		assertEquals(new Point(30, 40), world.getMonumentCoordinates());
		assertEquals(new Point(5, -7), world.getClownDelta());
		assertFalse(world.clownWalks());
		assertEquals(Arrays.asList("tap", "bomb"), world.getTutorialsList());
		assertEquals("bomb-balloon", world.getBalloonTypes().get(1).getName());
		assertEquals(40, world.getBalloonTypes().get(1).getWeight());
		assertEquals(10, world.getFrequencies().get(1).getTime());
		assertEquals(0.5f, world.getFrequencies().get(1).getRatio(), 0);
		assertEquals(120, world.getFrequencies().get(1).getSpeed());
		assertEquals(30, world.getLevelDuration());
		assertEquals(10, world.getLives());
		// Time starts at 0.5, which the later test raises to 1.5 with alterTime(1).
		assertEquals(0.5f, world.getTime(), 0);
	}

	@Test
	public void optionalFieldsTakeTheirDefaults() throws Exception {
		final World world = world("");
		// The defaults are an offset of (0, 0), walking true and an empty tutorial list.
		assertEquals(new Point(0, 0), world.getClownDelta());
		assertTrue(world.clownWalks());
		assertTrue(world.getTutorialsList().isEmpty());
		assertEquals(3, world.getLevelNumber());
	}

	@Test
	public void missingBalloonsLeavesTheRestUnread() throws Exception {
		// Renaming 'balloons' to 'kinds' is expected to leave even number, name and lives, which
		// appear near it in the text, at their defaults of 0, null and 0.
		final World world = new World(new JSONObject(String.format(LEVEL, "").replace("'balloons'", "'kinds'")));
		assertEquals(0, world.getLevelNumber());
		assertNull(world.getLevelName());
		assertEquals(0, world.getLives());
	}

	@Test
	public void changesAddUpAndInitializeStartsOver() throws Exception {
		final World world = world("");
		world.alterScore(20);
		world.alterScore(-5);
		world.alterLives(-3);
		world.alterTime(1);
		world.alterLevelDuration(5);
		// Score is 20 - 5 = 15, lives 10 - 3 = 7, time 0.5 + 1 = 1.5, and length 30 + 5 = 35.
		assertEquals(15, world.getScore());
		assertEquals(7, world.getLives());
		assertEquals(1.5f, world.getTime(), 0);
		assertEquals(35, world.getLevelDuration());
		// A null view is accepted here, and every running value returns to the level's starting
		// value.
		world.initialize(null);
		assertEquals(0, world.getScore());
		assertEquals(10, world.getLives());
		assertEquals(0.5f, world.getTime(), 0);
		assertEquals(30, world.getLevelDuration());
	}
}
