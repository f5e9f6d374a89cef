/*
 * Callbacks that IGraphicBalloon.setEventsListener registers for animation end, loss and tap
 * events.
 */
package com.syreno.angryballoonsworld.interfaces;

public interface IEventListener {

	public void onAnimationEnded();
	public void onLost();
	public void onTap();
}
