/*
 * Supplies the boss kind of balloon: createBalloon in the base class pairs the BossBalloon logic
 * object made here with a fresh GraphicBossBalloon.
 */
package com.syreno.angryballoonsworld.classes.factory;

import com.syreno.angryballoonsworld.interfaces.IWorld;
import com.syreno.angryballoonsworld.model.balloons.BossBalloon;
import com.syreno.angryballoonsworld.model.balloons.LogicBalloon;
import com.syreno.angryballoonsworld.view.balloons.GraphicBalloon;
import com.syreno.angryballoonsworld.view.balloons.GraphicBossBalloon;

public class BossBalloonFactory extends BalloonsFactory {
    public BossBalloonFactory(IWorld world) {
        super(world);
    }

    /**
     * A new object on every call, so no two connectors share logic state.
     */
    @Override
    public LogicBalloon createLogicBalloon() {
        return new BossBalloon();
    }

    @Override
    public GraphicBalloon createGraphicBalloon() {
        return new GraphicBossBalloon();
    }
}
