/*
 * Callback fired on an update, passing the sender object.
 */
package com.syreno.angryballoonsworld.interfaces;

public interface IOnUpdateListener {
	public void onUpdate(Object sender);
}
