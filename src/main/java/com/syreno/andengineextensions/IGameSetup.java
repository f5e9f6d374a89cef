/*
 * Lets BaseGameActivity.onLoadEngine obtain its BaseEngine from the subclass.
 */
package com.syreno.andengineextensions;

public interface IGameSetup {

	public abstract BaseEngine loadGameEngine();

}
