/*
 * Executing this balloon passes POINTS_MODIFIER, 10, to alterScore, and losing it passes
 * LIVES_MODIFIER, -1, to alterLives. These are the smallest values in the angry series, which
 * rises to 100/-4 in UltraAngryBalloon.
 */
package com.syreno.angryballoonsworld.model.balloons;

import com.syreno.angryballoonsworld.interfaces.IWorld;

public class WeakAngryBalloon extends LogicBalloon {

	public static final String DESCRIPTION = "Bomb Balloon blows up all " +
			"\nthe balloons on the game screen\n " +
			"triggering their effects.\nBe careful!";
	public static final int LIVES_MODIFIER = -1;
	public static final int POINTS_MODIFIER = 10;

	@Override
	public String getDescription() {

		return DESCRIPTION;
	}

	@Override
	public void execute(IWorld world) {

		world.alterScore(POINTS_MODIFIER);
	}

	@Override
	public void loose(IWorld world) {

		world.alterLives(LIVES_MODIFIER);
	}

}
