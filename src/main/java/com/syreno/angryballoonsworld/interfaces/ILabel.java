/*
 * Contract for a label whose text is set from an int value.
 */
package com.syreno.angryballoonsworld.interfaces;

public interface ILabel {

	public void setText(int text); 
}
