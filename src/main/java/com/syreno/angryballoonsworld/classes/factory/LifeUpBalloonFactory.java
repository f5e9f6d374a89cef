/*
 * Supplies the life-up kind of balloon: LifeUpBalloon for the logic side and GraphicLifeUpBalloon
 * for the view side, joined by createBalloon in the base class.
 */
package com.syreno.angryballoonsworld.classes.factory;

import com.syreno.angryballoonsworld.interfaces.IWorld;
import com.syreno.angryballoonsworld.model.balloons.LifeUpBalloon;
import com.syreno.angryballoonsworld.model.balloons.LogicBalloon;
import com.syreno.angryballoonsworld.view.balloons.GraphicBalloon;
import com.syreno.angryballoonsworld.view.balloons.GraphicLifeUpBalloon;

public class LifeUpBalloonFactory extends BalloonsFactory {
    public LifeUpBalloonFactory(IWorld world) {
        super(world);
    }

    /**
     * Typed as LogicBalloon so the base class can set it without knowing the kind.
     */
    @Override
    public LogicBalloon createLogicBalloon() {
        return new LifeUpBalloon();
    }

    @Override
    public GraphicBalloon createGraphicBalloon() {
        return new GraphicLifeUpBalloon();
    }
}
