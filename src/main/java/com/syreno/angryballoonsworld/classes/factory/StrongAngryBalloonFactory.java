/*
 * Supplies the strong-angry kind of balloon to BalloonsFactory, which builds one BalloonConnector
 * per createBalloon call from the StrongAngryBalloon and GraphicStrongAngryBalloon made here.
 */
package com.syreno.angryballoonsworld.classes.factory;

import com.syreno.angryballoonsworld.interfaces.IWorld;
import com.syreno.angryballoonsworld.model.balloons.LogicBalloon;
import com.syreno.angryballoonsworld.model.balloons.StrongAngryBalloon;
import com.syreno.angryballoonsworld.view.balloons.GraphicBalloon;
import com.syreno.angryballoonsworld.view.balloons.GraphicStrongAngryBalloon;

public class StrongAngryBalloonFactory extends BalloonsFactory {
    /**
     * Each instance gets its own pool from the base constructor, separate from other factories'
     * pools.
     */
    public StrongAngryBalloonFactory(IWorld world) {
        super(world);
    }

    @Override
    public LogicBalloon createLogicBalloon() {
        return new StrongAngryBalloon();
    }

    @Override
    public GraphicBalloon createGraphicBalloon() {
        return new GraphicStrongAngryBalloon();
    }
}
