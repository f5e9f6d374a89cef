/*
 * Contract for the view that a world attaches graphic balloons to and asks whether the game is
 * running.
 */
package com.syreno.angryballoonsworld.interfaces;

public interface IWorldView {

	public void attachBalloon(IGraphicBalloon balloon);

	public boolean isGameRunning();

}
