/*
 * Holds game-wide constants: the bottom HUD's y position, the string keys naming each balloon
 * sprite, and one shared random generator.
 */
package com.syreno.angryballoonsworld.settings;

import java.util.Random;

public final class GameKeys {

	//								//
	// 	GENERAL GAME SETTINGS 		//
	//								//
	public static final int BOTTOM_HUD_Y = 720;
	
	private static Random mRandom;
	
	/**
	 * Creates the generator on the first call and returns that same instance on every later call,
	 * so all callers draw from one sequence.
	 */
	public static final Random getRandom(){
		if(mRandom==null){
			mRandom = new Random();
		}
		
		return mRandom;
	}
	
	//								//
	//	BALLOON KEYS TO SPRITES: 	//
	//								//
	public static final String BOSS_BALLOON = "boss-balloon";
	
	/**
	 * Each balloon kind has its own distinct key string, grouped here in pairs of opposite
	 * effects.
	 */
	public static final String SEAHORSE_BALLOON = "seahorse-balloon";
	public static final String FROG_BALLOON = "frog-balloon";
	
	public static final String BOMB_BALLOON = "bomb-balloon";
	
	public static final String MORE_TIME_BALLOON = "more-time-balloon";
	public static final String LESS_TIME_BALLOON = "less-time-balloon";
	
	public static final String SLOW_SPEED_BALLOON = "slow-speed-balloon";
	public static final String FAST_SPEED_BALLOON = "fast-speed-balloon";
	
	public static final String LIFE_DOWN_BALLOON = "life-down-balloon";
	public static final String LIFE_UP_BALLOON = "life-up-balloon";
	
	public static final String WEAK_ANGRY_BALLOON = "weak-angry-balloon";
	public static final String MEDIUM_ANGRY_BALLOON = "medium-angry-balloon";
	public static final String STRONG_ANGRY_BALLOON = "strong-angry-balloon";
	public static final String ULTRA_ANGRY_BALLOON = "ultra-angry-balloon";
	
}
