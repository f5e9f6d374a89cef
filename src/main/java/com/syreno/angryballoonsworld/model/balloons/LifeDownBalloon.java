/*
 * Executing this balloon passes LIVES_MODIFIER, -1, to the world's alterLives, the same value
 * WeakAngryBalloon passes when it is lost. Losing this balloon does nothing.
 */
package com.syreno.angryballoonsworld.model.balloons;

import com.syreno.angryballoonsworld.interfaces.IWorld;

public class LifeDownBalloon extends LogicBalloon {

	public static final String DESCRIPTION = "Bomb Balloon blows up all " +
			"\nthe balloons on the game screen\n " +
			"triggering their effects.\nBe careful!";
	public static final int LIVES_MODIFIER = -1;

	@Override
	public String getDescription() {

		return DESCRIPTION;
	}

	@Override
	public void execute(IWorld world) {

		world.alterLives(LIVES_MODIFIER);
	}

	@Override
	public void loose(IWorld world) {

	}

}
