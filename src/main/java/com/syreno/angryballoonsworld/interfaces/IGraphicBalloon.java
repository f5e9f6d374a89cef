/*
 * Contract for the drawn side of a balloon built on AndEngine handlers. It exposes its
 * PhysicsHandler and a velocity range, accepts update handlers, and reports animation end, loss
 * and taps to one IEventListener.
 */
package com.syreno.angryballoonsworld.interfaces;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.physics.PhysicsHandler;

public interface IGraphicBalloon {
	
	public boolean isLost();
	public void execute();
	public void onLost();
	public void setInitialPosition();

	public PhysicsHandler getPhysicsHandler();
	public void unregisterPhysicsHandler();
	public float getMinVelocity();
	public float getMaxVelocity();
	public boolean isAnimationStarted();
	public void registerUpdateHandler(IUpdateHandler ballonHandler);

	public void setEventsListener(IEventListener eventsListener);
}
