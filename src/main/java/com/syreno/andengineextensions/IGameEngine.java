/*
 * Engine contract for loading first resources and starting the game.
 */
package com.syreno.andengineextensions;

public interface IGameEngine {

	public abstract void loadFirstResources();
	
	public abstract void startGame();
	
}
