/*
 * Supplies the frog kind of balloon: the base class builds a connector, then sets the FrogBalloon
 * as its logic and the GraphicFrogBalloon as its graphic, in that order.
 */
package com.syreno.angryballoonsworld.classes.factory;

import com.syreno.angryballoonsworld.interfaces.IWorld;
import com.syreno.angryballoonsworld.model.balloons.FrogBalloon;
import com.syreno.angryballoonsworld.model.balloons.LogicBalloon;
import com.syreno.angryballoonsworld.view.balloons.GraphicBalloon;
import com.syreno.angryballoonsworld.view.balloons.GraphicFrogBalloon;

public class FrogBalloonFactory extends BalloonsFactory {
    /**
     * Passes the world on for every connector.
     */
    public FrogBalloonFactory(IWorld world) {
        super(world);
    }

    @Override
    public LogicBalloon createLogicBalloon() {
        return new FrogBalloon();
    }

    @Override
    public GraphicBalloon createGraphicBalloon() {
        return new GraphicFrogBalloon();
    }
}
