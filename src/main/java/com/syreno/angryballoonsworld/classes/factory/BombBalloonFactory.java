/*
 * Supplies the bomb kind of balloon: the base class calls the two hooks here and joins a
 * BombBalloon and a GraphicBombBalloon into one BalloonConnector.
 */
package com.syreno.angryballoonsworld.classes.factory;

import com.syreno.angryballoonsworld.interfaces.IWorld;
import com.syreno.angryballoonsworld.model.balloons.BombBalloon;
import com.syreno.angryballoonsworld.model.balloons.LogicBalloon;
import com.syreno.angryballoonsworld.view.balloons.GraphicBalloon;
import com.syreno.angryballoonsworld.view.balloons.GraphicBombBalloon;

public class BombBalloonFactory extends BalloonsFactory {
    /**
     * Each factory instance gets its own pool from the base constructor.
     */
    public BombBalloonFactory(IWorld world) {
        super(world);
    }

    @Override
    public LogicBalloon createLogicBalloon() {
        return new BombBalloon();
    }

    @Override
    public GraphicBalloon createGraphicBalloon() {
        return new GraphicBombBalloon();
    }
}
