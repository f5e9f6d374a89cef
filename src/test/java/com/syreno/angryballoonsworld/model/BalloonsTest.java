/*
 * Each balloon kind is run against a World built from WorldTest's level template, and the tests
 * check what popping it or letting it escape does to score, lives and level length. setUp gives
 * every test a fresh world, initialized with a view that attaches each graphic balloon to a Scene
 * and always reports the game running. The connector tests go through the factories and tap, move
 * or update the graphic balloons directly. The chooser test fixes the game's random draw by
 * reflection, and tearDown clears it again.
 */
package com.syreno.angryballoonsworld.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.syreno.angryballoonsworld.Game;
import com.syreno.angryballoonsworld.classes.factory.BombBalloonFactory;
import com.syreno.angryballoonsworld.classes.factory.WeakAngryBalloonFactory;
import com.syreno.angryballoonsworld.interfaces.IGraphicBalloon;
import com.syreno.angryballoonsworld.interfaces.IWorldView;
import com.syreno.angryballoonsworld.model.balloons.BombBalloon;
import com.syreno.angryballoonsworld.model.balloons.BossBalloon;
import com.syreno.angryballoonsworld.model.balloons.FastSpeedBalloon;
import com.syreno.angryballoonsworld.model.balloons.FrogBalloon;
import com.syreno.angryballoonsworld.model.balloons.LessTimeBalloon;
import com.syreno.angryballoonsworld.model.balloons.LifeDownBalloon;
import com.syreno.angryballoonsworld.model.balloons.LifeUpBalloon;
import com.syreno.angryballoonsworld.model.balloons.LogicBalloon;
import com.syreno.angryballoonsworld.model.balloons.MediumAngryBalloon;
import com.syreno.angryballoonsworld.model.balloons.MoreTimeBalloon;
import com.syreno.angryballoonsworld.model.balloons.SeahorseBalloon;
import com.syreno.angryballoonsworld.model.balloons.SlowSpeedBalloon;
import com.syreno.angryballoonsworld.model.balloons.StrongAngryBalloon;
import com.syreno.angryballoonsworld.model.balloons.UltraAngryBalloon;
import com.syreno.angryballoonsworld.model.balloons.WeakAngryBalloon;
import com.syreno.angryballoonsworld.presenter.GameEngine;
import com.syreno.angryballoonsworld.presenter.balloons.BalloonConnector;
import com.syreno.angryballoonsworld.settings.GameKeys;
import com.syreno.angryballoonsworld.view.balloons.GraphicBalloon;

import java.util.Random;

import org.anddev.andengine.entity.scene.Scene;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each balloon kind's effect on the world, the bomb, speed changes, escapes and the weighted
 * choice of the next balloon.
 */
@RunWith(RobolectricTestRunner.class)
public class BalloonsTest {

	private World mWorld;

	/**
	 * Balloon resources are loaded through the engine before any factory below builds a graphic
	 * balloon.
	 */
	@Before
	public void setUp() throws Exception {
		((GameEngine) Game.atProfiles().engine()).loadBalloonsResources();
		// This is the default level: score 0, 10 lives, 30 seconds, weak balloons weighted 60 and
		// bombs weighted 40.
		mWorld = WorldTest.world("");
		mWorld.initialize(new IWorldView() {
			private final Scene mScene = new Scene();

			@Override
			public void attachBalloon(final IGraphicBalloon pBalloon) {
				((GraphicBalloon) pBalloon).attach(mScene, mWorld);
			}

			@Override
			public boolean isGameRunning() {
				return true;
			}
		});
	}

	@After
	public void tearDown() throws Exception {
		// Sets GameKeys' random field back to null, so the fixed draw from one test never carries
		// over to the next.
		randomChoice(null);
	}

	@Test
	public void eachKindChangesScoreLivesOrTime() {
		// kind, then the score, lives and seconds a pop adds, then the lives an escape adds
		final Object[][] kinds = {
				{ new WeakAngryBalloon(), 10, 0, 0, -1 }, { new MediumAngryBalloon(), 20, 0, 0, -2 },
				{ new StrongAngryBalloon(), 30, 0, 0, -3 }, { new UltraAngryBalloon(), 100, 0, 0, -4 },
				{ new BossBalloon(), 0, 0, 0, -10 }, { new FrogBalloon(), -150, 0, 0, 0 },
				{ new SeahorseBalloon(), -50, 0, 0, 0 }, { new LifeUpBalloon(), 0, 1, 0, 0 },
				{ new LifeDownBalloon(), 0, -1, 0, 0 }, { new MoreTimeBalloon(), 0, 0, 5, 0 },
				{ new LessTimeBalloon(), 0, 0, -5, 0 } };
		for (final Object[] kind : kinds) {
			final LogicBalloon balloon = (LogicBalloon) kind[0];
			// These values are taken again before each kind, because one world carries every
			// earlier kind's changes. After WeakAngryBalloon's escape, for example, lives are 9,
			// not 10.
			final int score = mWorld.getScore(), lives = mWorld.getLives(), length = mWorld.getLevelDuration();
			balloon.execute(mWorld);
			final String name = balloon.getClass().getSimpleName();
			assertEquals(name, score + (Integer) kind[1], mWorld.getScore());
			assertEquals(name, lives + (Integer) kind[2], mWorld.getLives());
			assertEquals(name, length + (Integer) kind[3], mWorld.getLevelDuration());
			// The escape is checked on top of the pop, so the expected lives add both columns. For
			// LifeUpBalloon that is the starting lives plus 1 plus 0.
			balloon.loose(mWorld);
			assertEquals(name, lives + (Integer) kind[2] + (Integer) kind[4], mWorld.getLives());
		}
	}

	@Test
	public void bombSetsOffEveryOtherBalloonOnScreen() {
		final BalloonConnector weak = new WeakAngryBalloonFactory(mWorld).getBalloon();
		final BalloonConnector otherBomb = new BombBalloonFactory(mWorld).getBalloon();
		final BalloonConnector bomb = new BombBalloonFactory(mWorld).getBalloon();
		mWorld.addBalloon(weak);
		mWorld.addBalloon(otherBomb);
		mWorld.addBalloon(bomb);
		// Tapping the last bomb pops the weak balloon and the other bomb. A score of 10 is the
		// weak balloon's 10 alone, so neither bomb adds points here.
		bomb.onTap();
		assertEquals(10, mWorld.getScore());
		assertTrue(mWorld.mBalloons.isEmpty());
		for (final BalloonConnector popped : new BalloonConnector[] { weak, otherBomb }) {
			((GraphicBalloon) popped.getGraphicBalloon()).onUpdate(0.15f);
			assertTrue(popped.getGraphicBalloon().isAnimationStarted());
		}
	}

	@Test
	public void speedBalloonsChangeRisingBalloonsButKeepThemRising() {
		final BalloonConnector weak = new WeakAngryBalloonFactory(mWorld).getBalloon();
		mWorld.addBalloon(weak);
		// A negative y velocity means rising, so the balloon starts out rising at 100 per second.
		weak.getGraphicBalloon().getPhysicsHandler().setVelocity(0, -100);
		new FastSpeedBalloon().execute(mWorld);
		// Traced: -100 becomes -500 after a fast balloon, then -100 and -50 after two slow ones,
		// and the sign stays negative throughout.
		assertEquals(-500, weak.getGraphicBalloon().getPhysicsHandler().getVelocityY(), 0);
		new SlowSpeedBalloon().execute(mWorld);
		assertEquals(-100, weak.getGraphicBalloon().getPhysicsHandler().getVelocityY(), 0);
		new SlowSpeedBalloon().execute(mWorld);
		assertEquals(-50, weak.getGraphicBalloon().getPhysicsHandler().getVelocityY(), 0);
	}

	@Test
	public void escapedBalloonCostsItsPenaltyAndGoesBackToThePool() {
		final WeakAngryBalloonFactory factory = new WeakAngryBalloonFactory(mWorld);
		final BalloonConnector weak = factory.getBalloon();
		mWorld.addBalloon(weak);
		final GraphicBalloon graphic = (GraphicBalloon) weak.getGraphicBalloon();
		// Places the balloon one pixel further above the top than its scaled width, so the single
		// update that follows sees it as escaped.
		graphic.setPosition(graphic.getX(), -graphic.getWidthScaled() - 1);
		graphic.onUpdate(0.02f);
		// Lives are 10 minus the weak balloon's escape cost of 1.
		assertEquals(9, mWorld.getLives());
		assertFalse(mWorld.mBalloons.contains(weak));
		assertFalse(weak.isActive());
		// This compares identity: the factory hands back the very same connector and marks it
		// active again.
		assertTrue(factory.getBalloon() == weak);
		assertTrue(weak.isActive());
	}

	@Test
	public void chooserPicksTheFirstKindWhoseRunningWeightReachesTheDraw() throws Exception {
		// The running weights are 60 for weak and 100 for bomb. A draw of 60 reaches 60 and gives
		// weak; a draw of 61 passes it and gives bomb.
		final BalloonsChooser chooser = new BalloonsChooser(mWorld);
		randomChoice(60);
		assertTrue(chooser.getBalloonConnector().getLogicBalloon() instanceof WeakAngryBalloon);
		randomChoice(61);
		assertTrue(chooser.getBalloonConnector().getLogicBalloon() instanceof BombBalloon);

		// Weak is renamed to cloud-balloon at weight 60 and the bomb drops to weight 30, for a
		// total of 90.
		final World odd = new World(new JSONObject(String.format(WorldTest.LEVEL, "")
				.replace("weak-angry-balloon", "cloud-balloon").replace("'weight': 40", "'weight': 30")));
		randomChoice(10);
		// The test expects a bomb from a draw of 10, even though 10 falls within the cloud entry's
		// 60.
		assertTrue(new BalloonsChooser(odd).getBalloonConnector().getLogicBalloon() instanceof BombBalloon);
		randomChoice(95);
		// A draw of 95, past the total of 90, is expected to give no connector at all.
		assertNull(new BalloonsChooser(odd).getBalloonConnector());
	}

	/** Makes the game's random draw return the given number. */
	private static void randomChoice(final Integer pChoice) throws Exception {
		final java.lang.reflect.Field random = GameKeys.class.getDeclaredField("mRandom");
		random.setAccessible(true);
		// nextInt ignores its bound and returns the number as it is; null puts no Random in the
		// field.
		random.set(null, pChoice == null ? null : new Random() {
			@Override
			public int nextInt(final int pBound) {
				return pChoice;
			}
		});
	}
}
