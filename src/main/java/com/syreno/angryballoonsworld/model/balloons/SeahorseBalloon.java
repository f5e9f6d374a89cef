/*
 * Executing this balloon passes POINTS_MODIFIER, -50, to the world's alterScore, one third of
 * FrogBalloon's -150. Losing it leaves the world untouched, and getDescription returns the
 * DESCRIPTION constant.
 */
package com.syreno.angryballoonsworld.model.balloons;

import com.syreno.angryballoonsworld.interfaces.IWorld;

public class SeahorseBalloon extends LogicBalloon {

	public static final String DESCRIPTION = "Bomb Balloon blows up all " +
			"\nthe balloons on the game screen\n " +
			"triggering their effects.\nBe careful!";
	public static final int POINTS_MODIFIER = -50;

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

	}

}
