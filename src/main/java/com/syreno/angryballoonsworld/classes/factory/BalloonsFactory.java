/*
 * Builds balloon connectors for one world. createBalloon pairs the logic and graphic parts made by
 * subclass hooks, and getBalloon hands balloons out through a pool that holds a reference back to
 * this factory.
 */
package com.syreno.angryballoonsworld.classes.factory;

import com.syreno.angryballoonsworld.interfaces.IBalloonsFactory;
import com.syreno.angryballoonsworld.interfaces.IWorld;
import com.syreno.angryballoonsworld.model.MyPool;
import com.syreno.angryballoonsworld.presenter.balloons.BalloonConnector;

public abstract class BalloonsFactory implements IBalloonsFactory {
    private IWorld world;
    private MyPool pool;

    public BalloonsFactory(IWorld world) {
        this.world = world;
        pool = new MyPool(this);
    }


    @Override
    public BalloonConnector createBalloon() {
        BalloonConnector balloon = new BalloonConnector(world);
        balloon.setLogicBalloon(createLogicBalloon());
        balloon.setGraphicBalloon(createGraphicBalloon());
        // Every connector from one factory gets the same pool.
        balloon.setPool(pool);
        return balloon;
    }

    public BalloonConnector getBalloon() {
        return pool.obtainPoolItem();
    }
}
