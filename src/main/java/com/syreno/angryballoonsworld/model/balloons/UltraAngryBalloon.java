/*
 * Executing this balloon passes POINTS_MODIFIER, 100, to alterScore, and losing it passes
 * LIVES_MODIFIER, -4, to alterLives. The score value jumps from StrongAngryBalloon's 30, while the
 * lives value drops by only one more.
 */
package com.syreno.angryballoonsworld.model.balloons;

import com.syreno.angryballoonsworld.interfaces.IWorld;

public class UltraAngryBalloon extends LogicBalloon {

	public static final String DESCRIPTION = "Bomb Balloon blows up all " +
			"\nthe balloons on the game screen\n " +
			"triggering their effects.\nBe careful!";
	public static final int LIVES_MODIFIER = -4;
	public static final int POINTS_MODIFIER = 100;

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
