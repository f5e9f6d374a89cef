/*
 * Supplies the less-time kind of balloon; BalloonsFactory turns each pair made here into a
 * BalloonConnector tied to the world and to this factory's pool.
 */
package com.syreno.angryballoonsworld.classes.factory;

import com.syreno.angryballoonsworld.interfaces.IWorld;
import com.syreno.angryballoonsworld.model.balloons.LessTimeBalloon;
import com.syreno.angryballoonsworld.model.balloons.LogicBalloon;
import com.syreno.angryballoonsworld.view.balloons.GraphicBalloon;
import com.syreno.angryballoonsworld.view.balloons.GraphicLessTimeBalloon;

public class LessTimeBalloonFactory extends BalloonsFactory {
    public LessTimeBalloonFactory(IWorld world) {
        super(world);
    }

    @Override
    public LogicBalloon createLogicBalloon() {
        return new LessTimeBalloon();
    }

    /**
     * Fresh on each call, like the logic object above.
     */
    @Override
    public GraphicBalloon createGraphicBalloon() {
        return new GraphicLessTimeBalloon();
    }
}
