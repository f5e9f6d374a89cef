/*
 * Supplies the ultra-angry kind of balloon; the base class sets an UltraAngryBalloon as logic and
 * a GraphicUltraAngryBalloon as graphic on a connector for the world.
 */
package com.syreno.angryballoonsworld.classes.factory;

import com.syreno.angryballoonsworld.interfaces.IWorld;
import com.syreno.angryballoonsworld.model.balloons.LogicBalloon;
import com.syreno.angryballoonsworld.model.balloons.UltraAngryBalloon;
import com.syreno.angryballoonsworld.view.balloons.GraphicBalloon;
import com.syreno.angryballoonsworld.view.balloons.GraphicUltraAngryBalloon;

public class UltraAngryBalloonFactory extends BalloonsFactory {
    public UltraAngryBalloonFactory(IWorld world) {
        super(world);
    }

    /**
     * A fresh object per call keeps each connector's logic separate.
     */
    @Override
    public LogicBalloon createLogicBalloon() {
        return new UltraAngryBalloon();
    }

    @Override
    public GraphicBalloon createGraphicBalloon() {
        return new GraphicUltraAngryBalloon();
    }
}
