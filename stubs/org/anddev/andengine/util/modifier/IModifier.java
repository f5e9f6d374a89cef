/*
 * Stand-in for AndEngine GLES1's IModifier: changes an item over time until it is finished.
 */
package org.anddev.andengine.util.modifier;

public interface IModifier<T> {

	public void onUpdate(float pSecondsElapsed, T pItem);

	public boolean isFinished();
}
