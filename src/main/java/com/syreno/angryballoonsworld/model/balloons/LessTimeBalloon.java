/*
 * Executing this balloon passes TIME_MODIFIER, -5, to the world's alterLevelDuration. That mirrors
 * the +5 that MoreTimeBalloon passes, and losing this balloon leaves the world unchanged.
 */
package com.syreno.angryballoonsworld.model.balloons;

import com.syreno.angryballoonsworld.interfaces.IWorld;

public class LessTimeBalloon extends LogicBalloon {

	public static final String DESCRIPTION = "Bomb Balloon blows up all " +
			"\nthe balloons on the game screen\n " +
			"triggering their effects.\nBe careful!";
	public static final int TIME_MODIFIER = -5;

	@Override
	public String getDescription() {

		return DESCRIPTION;
	}

	@Override
	public void execute(IWorld world) {

		world.alterLevelDuration(TIME_MODIFIER);
	}

	@Override
	public void loose(IWorld world) {

	}

}
