/*
 * Executing this balloon passes POINTS_MODIFIER, 20, to alterScore, and losing it passes
 * LIVES_MODIFIER, -2, to alterLives. Across the Weak, Medium, Strong and Ultra angry balloons,
 * these pairs run 10/-1, 20/-2, 30/-3 and 100/-4.
 */
package com.syreno.angryballoonsworld.model.balloons;

import com.syreno.angryballoonsworld.interfaces.IWorld;

public class MediumAngryBalloon extends LogicBalloon {

	public static final String DESCRIPTION = "Bomb Balloon blows up all " +
			"\nthe balloons on the game screen\n " +
			"triggering their effects.\nBe careful!";
	public static final int LIVES_MODIFIER = -2;
	public static final int POINTS_MODIFIER = 20;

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
