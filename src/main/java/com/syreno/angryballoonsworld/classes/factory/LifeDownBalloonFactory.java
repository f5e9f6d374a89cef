/*
 * Supplies the life-down kind of balloon by filling in the two creation hooks of BalloonsFactory,
 * which combines their results into a BalloonConnector holding this factory's pool.
 */
package com.syreno.angryballoonsworld.classes.factory;

import com.syreno.angryballoonsworld.interfaces.IWorld;
import com.syreno.angryballoonsworld.model.balloons.LifeDownBalloon;
import com.syreno.angryballoonsworld.model.balloons.LogicBalloon;
import com.syreno.angryballoonsworld.view.balloons.GraphicBalloon;
import com.syreno.angryballoonsworld.view.balloons.GraphicLifeDownBalloon;

public class LifeDownBalloonFactory extends BalloonsFactory {
    /**
     * The base constructor stores the world and creates the pool before this body ends.
     */
    public LifeDownBalloonFactory(IWorld world) {
        super(world);
    }

    @Override
    public LogicBalloon createLogicBalloon() {
        return new LifeDownBalloon();
    }

    @Override
    public GraphicBalloon createGraphicBalloon() {
        return new GraphicLifeDownBalloon();
    }
}
