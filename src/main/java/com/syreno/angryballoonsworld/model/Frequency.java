/*
 * One spawn-timing entry read from JSON: a time, a balloon ratio and a balloon speed.
 */
package com.syreno.angryballoonsworld.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Frequency {

	private int mTime;
	private float mBalloonsRatio;
	private int mBalloonsSpeed;

	public Frequency() {		
	}

	/**
	 * Reads time, ratio and speed in that order, narrowing ratio from double to float; a
	 * JSONException stops the reading, leaves the later fields unchanged, and this is still
	 * returned.
	 */
	public Frequency parse(JSONObject object) {
		try {
			mTime = object.getInt("time");
			mBalloonsRatio = (float) object.getDouble("ratio");
			mBalloonsSpeed = object.getInt("speed");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return this;
	}
	
	public int getTime() {
		return mTime;
	}

	public int getSpeed() {
		return mBalloonsSpeed;
	}

	public float getRatio() {
		return mBalloonsRatio;
	}
}
