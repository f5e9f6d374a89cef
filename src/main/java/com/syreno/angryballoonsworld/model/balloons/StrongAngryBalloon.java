/*
 * Executing this balloon passes POINTS_MODIFIER, 30, to alterScore, and losing it passes
 * LIVES_MODIFIER, -3, to alterLives. Those values place it between MediumAngryBalloon (20/-2) and
 * UltraAngryBalloon (100/-4).
 */
package com.syreno.angryballoonsworld.model.balloons;

import com.syreno.angryballoonsworld.interfaces.IWorld;

public class StrongAngryBalloon extends LogicBalloon {

	public static final String DESCRIPTION = "Bomb Balloon blows up all " +
			"\nthe balloons on the game screen\n " +
			"triggering their effects.\nBe careful!";
	public static final int LIVES_MODIFIER = -3;
	public static final int POINTS_MODIFIER = 30;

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
