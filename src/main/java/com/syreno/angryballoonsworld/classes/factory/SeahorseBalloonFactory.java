/*
 * Supplies the seahorse kind of balloon: the base class asks for the logic part first and the
 * graphic part second, then attaches its pool to the finished connector.
 */
package com.syreno.angryballoonsworld.classes.factory;

import com.syreno.angryballoonsworld.interfaces.IWorld;
import com.syreno.angryballoonsworld.model.balloons.LogicBalloon;
import com.syreno.angryballoonsworld.model.balloons.SeahorseBalloon;
import com.syreno.angryballoonsworld.view.balloons.GraphicBalloon;
import com.syreno.angryballoonsworld.view.balloons.GraphicSeahorseBalloon;

public class SeahorseBalloonFactory extends BalloonsFactory {
    public SeahorseBalloonFactory(IWorld world) {
        super(world);
    }

    /**
     * New SeahorseBalloon on every call.
     */
    @Override
    public LogicBalloon createLogicBalloon() {
        return new SeahorseBalloon();
    }

    @Override
    public GraphicBalloon createGraphicBalloon() {
        return new GraphicSeahorseBalloon();
    }
}
