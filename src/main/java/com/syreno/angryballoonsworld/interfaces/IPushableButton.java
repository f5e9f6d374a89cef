/*
 * Contract for a button that can be shown pushed or released.
 */
package com.syreno.angryballoonsworld.interfaces;

public interface IPushableButton {

	public void push(boolean pushed);
}
