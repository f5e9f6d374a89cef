/*
 * Executing this balloon passes SPEED_MODIFIER, 400, to the world's alterSpeed, the negation of
 * FastSpeedBalloon's -400. Losing it does nothing, and getDescription returns the DESCRIPTION
 * constant.
 */
package com.syreno.angryballoonsworld.model.balloons;

import com.syreno.angryballoonsworld.interfaces.IWorld;

public class SlowSpeedBalloon extends LogicBalloon {

	public static final String DESCRIPTION = "Bomb Balloon blows up all " +
			"\nthe balloons on the game screen\n " +
			"triggering their effects.\nBe careful!";
	public static final int SPEED_MODIFIER = 400;

	@Override
	public String getDescription() {

		return DESCRIPTION;
	}

	@Override
	public void execute(IWorld world) {

		world.alterSpeed(SPEED_MODIFIER);
	}

	@Override
	public void loose(IWorld world) {

	}

}
