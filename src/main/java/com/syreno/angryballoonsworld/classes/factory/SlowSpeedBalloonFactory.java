/*
 * Supplies the slow-speed kind of balloon; the two hooks here are the only kind-specific code,
 * while world, pool and connector wiring live in BalloonsFactory.
 */
package com.syreno.angryballoonsworld.classes.factory;

import com.syreno.angryballoonsworld.interfaces.IWorld;
import com.syreno.angryballoonsworld.model.balloons.LogicBalloon;
import com.syreno.angryballoonsworld.model.balloons.SlowSpeedBalloon;
import com.syreno.angryballoonsworld.view.balloons.GraphicBalloon;
import com.syreno.angryballoonsworld.view.balloons.GraphicSlowSpeedBalloon;

public class SlowSpeedBalloonFactory extends BalloonsFactory {
    public SlowSpeedBalloonFactory(IWorld world) {
        super(world);
    }

    @Override
    public LogicBalloon createLogicBalloon() {
        return new SlowSpeedBalloon();
    }

    /**
     * Typed as GraphicBalloon so the base class stays free of kind checks.
     */
    @Override
    public GraphicBalloon createGraphicBalloon() {
        return new GraphicSlowSpeedBalloon();
    }
}
