/*
 * Executing this balloon has no effect. Losing it passes LIVES_MODIFIER, -10, to the world's
 * alterLives, which is the largest lives change of any balloon type here. getDescription returns
 * the DESCRIPTION constant.
 */
package com.syreno.angryballoonsworld.model.balloons;

import com.syreno.angryballoonsworld.interfaces.IWorld;

public class BossBalloon extends LogicBalloon {

	public static final String DESCRIPTION = "Bomb Balloon blows up all " +
			"\nthe balloons on the game screen\n " +
			"triggering their effects.\nBe careful!";
	public static final int LIVES_MODIFIER = -10;

	@Override
	public String getDescription() {

		return DESCRIPTION;
	}

	@Override
	public void execute(IWorld world) {

	}

	@Override
	public void loose(IWorld world) {

		world.alterLives(LIVES_MODIFIER);
	}

}
