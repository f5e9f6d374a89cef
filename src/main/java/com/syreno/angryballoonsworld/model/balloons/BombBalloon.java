/*
 * When executed, this balloon asks the world to activate all of its balloons, and losing it has no
 * effect. Its tutorial text comes from the DESCRIPTION constant through getDescription.
 */
package com.syreno.angryballoonsworld.model.balloons;

import com.syreno.angryballoonsworld.interfaces.IWorld;

public class BombBalloon extends LogicBalloon {

	public static final String DESCRIPTION = "Bomb Balloon blows up all " +
			"\nthe balloons on the game screen\n " +
			"triggering their effects.\nBe careful!";

	@Override
	public String getDescription() {

		return DESCRIPTION;
	}

	@Override
	public void execute(IWorld world) {

		world.activateAllBalloons();
	}

	@Override
	public void loose(IWorld world) {

	}

}
