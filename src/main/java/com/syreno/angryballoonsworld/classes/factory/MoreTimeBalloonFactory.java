/*
 * Supplies the more-time kind of balloon to BalloonsFactory, whose createBalloon wraps a
 * MoreTimeBalloon and a GraphicMoreTimeBalloon in one connector bound to the world.
 */
package com.syreno.angryballoonsworld.classes.factory;

import com.syreno.angryballoonsworld.interfaces.IWorld;
import com.syreno.angryballoonsworld.model.balloons.LogicBalloon;
import com.syreno.angryballoonsworld.model.balloons.MoreTimeBalloon;
import com.syreno.angryballoonsworld.view.balloons.GraphicBalloon;
import com.syreno.angryballoonsworld.view.balloons.GraphicMoreTimeBalloon;

public class MoreTimeBalloonFactory extends BalloonsFactory {
    /**
     * The world given here reaches every connector this factory builds.
     */
    public MoreTimeBalloonFactory(IWorld world) {
        super(world);
    }

    @Override
    public LogicBalloon createLogicBalloon() {
        return new MoreTimeBalloon();
    }

    @Override
    public GraphicBalloon createGraphicBalloon() {
        return new GraphicMoreTimeBalloon();
    }
}
