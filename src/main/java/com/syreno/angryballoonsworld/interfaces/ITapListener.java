/*
 * Callback for a tap, passing the tapped object as the sender.
 */
package com.syreno.angryballoonsworld.interfaces;

public interface ITapListener {

	public void onTap(Object sender);
}
