/*
 * Supplies the fast-speed kind of balloon to the shared building and pooling path in
 * BalloonsFactory, which wraps these two parts with the world in a BalloonConnector.
 */
package com.syreno.angryballoonsworld.classes.factory;

import com.syreno.angryballoonsworld.interfaces.IWorld;
import com.syreno.angryballoonsworld.model.balloons.FastSpeedBalloon;
import com.syreno.angryballoonsworld.model.balloons.LogicBalloon;
import com.syreno.angryballoonsworld.view.balloons.GraphicBalloon;
import com.syreno.angryballoonsworld.view.balloons.GraphicFastSpeedBalloon;

public class FastSpeedBalloonFactory extends BalloonsFactory {
    public FastSpeedBalloonFactory(IWorld world) {
        super(world);
    }

    /**
     * Called once per createBalloon call.
     */
    @Override
    public LogicBalloon createLogicBalloon() {
        return new FastSpeedBalloon();
    }

    @Override
    public GraphicBalloon createGraphicBalloon() {
        return new GraphicFastSpeedBalloon();
    }
}
