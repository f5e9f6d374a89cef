/*
 * Contract for a view that shows progress given as a float.
 */
package com.syreno.angryballoonsworld.interfaces;

public interface IProgressWiew {

	public void setProgress(float f);
}
