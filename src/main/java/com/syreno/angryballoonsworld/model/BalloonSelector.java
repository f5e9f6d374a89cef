/*
 * One weighted balloon type read from JSON; BalloonsChooser sums these weights to pick a type.
 */
package com.syreno.angryballoonsworld.model;

import org.json.JSONException;
import org.json.JSONObject;

public class BalloonSelector {
	private String mName;
	private int mWeight;
	
	public BalloonSelector() {

	}

	/**
	 * On a JSONException it logs the trace and still returns itself, keeping whatever was read
	 * before the failure.
	 */
	public BalloonSelector parse(JSONObject object) {		
		try {
			mName = object.getString(World.NAME);
			mWeight = object.getInt("weight");			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return this;
	}

	public String getName() {
		return mName;
	}

	public int getWeight() {
		return mWeight;
	}
	
}
