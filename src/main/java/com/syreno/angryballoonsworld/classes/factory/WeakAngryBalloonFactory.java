/*
 * Supplies the weak-angry kind of balloon, filling in the two hooks that BalloonsFactory calls
 * from createBalloon before it attaches the shared pool.
 */
package com.syreno.angryballoonsworld.classes.factory;

import com.syreno.angryballoonsworld.interfaces.IWorld;
import com.syreno.angryballoonsworld.model.balloons.LogicBalloon;
import com.syreno.angryballoonsworld.model.balloons.WeakAngryBalloon;
import com.syreno.angryballoonsworld.view.balloons.GraphicBalloon;
import com.syreno.angryballoonsworld.view.balloons.GraphicWeakAngryBalloon;

public class WeakAngryBalloonFactory extends BalloonsFactory {
    public WeakAngryBalloonFactory(IWorld world) {
        super(world);
    }

    /**
     * Returns a new WeakAngryBalloon each time, never a cached one.
     */
    @Override
    public LogicBalloon createLogicBalloon() {
        return new WeakAngryBalloon();
    }

    @Override
    public GraphicBalloon createGraphicBalloon() {
        return new GraphicWeakAngryBalloon();
    }
}
