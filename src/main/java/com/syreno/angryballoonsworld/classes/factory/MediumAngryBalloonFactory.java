/*
 * Supplies the medium-angry kind of balloon; getBalloon in the base class goes through the pool,
 * while createBalloon builds a new connector from the two objects made here.
 */
package com.syreno.angryballoonsworld.classes.factory;

import com.syreno.angryballoonsworld.interfaces.IWorld;
import com.syreno.angryballoonsworld.model.balloons.LogicBalloon;
import com.syreno.angryballoonsworld.model.balloons.MediumAngryBalloon;
import com.syreno.angryballoonsworld.view.balloons.GraphicBalloon;
import com.syreno.angryballoonsworld.view.balloons.GraphicMediumAngryBalloon;

public class MediumAngryBalloonFactory extends BalloonsFactory {
    public MediumAngryBalloonFactory(IWorld world) {
        super(world);
    }

    @Override
    public LogicBalloon createLogicBalloon() {
        return new MediumAngryBalloon();
    }

    /**
     * Always a new GraphicMediumAngryBalloon, never shared.
     */
    @Override
    public GraphicBalloon createGraphicBalloon() {
        return new GraphicMediumAngryBalloon();
    }
}
