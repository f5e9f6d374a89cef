/*
 * Callback told which object asked to be deleted, passed as the sender.
 */
package com.syreno.angryballoonsworld.interfaces;

public interface IDeleteListener {

	public void onDelete(Object sender);
}
