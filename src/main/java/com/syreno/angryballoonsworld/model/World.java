/*
 * Holds one level's state, parsed from the JSON object under the "level" key: map, monument and
 * clown positions, balloon-type weights, frequency entries, tutorial names, duration and lives,
 * plus running score and time. The constructor parses once; initialize binds the view and parses
 * again, which resets all of it. Balloons passed to addBalloon are attached to the view and queued
 * until activateAllBalloons executes them and empties the queue.
 */
package com.syreno.angryballoonsworld.model;

import android.graphics.Point;

import com.syreno.angryballoonsworld.interfaces.IWorld;
import com.syreno.angryballoonsworld.interfaces.IWorldView;
import com.syreno.angryballoonsworld.presenter.balloons.BalloonConnector;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class World implements IWorld {
 
	public static final String TUTORIALS = "tutorials";
	public static final String FREQUENCIES = "frequencies";
	public static final String BALLOONS = "balloons";
	public static final String NUMBER = "number";
	public static final String NAME = "name";
	private static final String X = "x";
	private static final String Y = "y";
	public static final String MAP_COORDINATES = "map-coordinates";
	public static final String MONUMENT_COORDINATES = "monument-coordinates";
	public static final String CLOWN_DELTA = "clown-delta";
	public static final String LEVEL = "level";
	public static final String LENGTH = "length";
	public static final String LIVES = "lives";
	public static final String CLOWN_WALKS = "clown-walks";
	int mLevelNumber;
	String mLevelNameString;
	/**
	 * Balloons waiting for activateAllBalloons; emptied by it and recreated empty by each parse.
	 */
	List<BalloonConnector> mBalloons;
	List<BalloonSelector> mBalloonsList;
	List<Frequency> mFrequencies;
	private JSONObject mJsonObject;
	int mScore;
	int mLives;
	float mTime;
	int mSpeed;
	private Point mMapCoordinates;
	private Point mMonumentCoordinates;
	private Point mClownDelta;
	private int mLevelDuration;
	private IWorldView mView;
	private List<String> mTutorialsList;
	private Boolean mClownWalks;
	
	
	public World(JSONObject jsonObject) {
		mJsonObject = jsonObject;
		parse();
	}
	  
	/**
	 * Rebuilds all four lists before reading, so earlier content, including queued balloons, is
	 * dropped. clown-delta, clown-walks and tutorials are optional; any other missing key throws a
	 * JSONException that the outer catch logs, and every read after it is skipped.
	 */
	protected void parse() {
		mBalloons = new LinkedList<BalloonConnector>();
		mBalloonsList = new LinkedList<BalloonSelector>();
		mFrequencies = new LinkedList<Frequency>();
		mTutorialsList = new LinkedList<String>();
		try {
			JSONObject levelObject = mJsonObject.getJSONObject(LEVEL);
			JSONObject mapCoordinates = levelObject.getJSONObject(MAP_COORDINATES);
			JSONObject monumentCoordinates  = levelObject.getJSONObject(MONUMENT_COORDINATES);
			// A missing or malformed clown-delta falls back to a zero offset, (0,0).
			try {
				JSONObject clownDelta;
					clownDelta = levelObject.getJSONObject(CLOWN_DELTA);
					mClownDelta = new Point(clownDelta.getInt(X),clownDelta.getInt(Y));					
				} catch (Exception e2) {
					mClownDelta = new Point(0,0);
				}
			// Clown walking defaults to true when the flag is absent or not a boolean.
			try {
				mClownWalks = levelObject.getBoolean(CLOWN_WALKS);
			} catch (Exception e) {
				mClownWalks = true;
			}
			// Tutorials are optional; if reading fails partway, the names already added stay in
			// the list.
			try {
				JSONArray mTutorialsArray = levelObject.getJSONArray(TUTORIALS);
				for(int i=0;i<mTutorialsArray.length();i++) {
					mTutorialsList.add(mTutorialsArray.getString(i));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Both arrays are required; each entry's own parse swallows its errors, so a bad entry
			// is still added with partial values.
			JSONArray mBalloonsArray = levelObject.getJSONArray(BALLOONS);
			JSONArray mFrequenciesArray = levelObject.getJSONArray(FREQUENCIES);
			
			for(int i=0;i<mBalloonsArray.length();i++) {
				BalloonSelector balloon = new BalloonSelector();
				mBalloonsList.add(balloon.parse(mBalloonsArray.getJSONObject(i)));
			}
			for(int i=0;i<mFrequenciesArray.length();i++) {
				Frequency frequency = new Frequency();
				mFrequencies.add(frequency.parse(mFrequenciesArray.getJSONObject(i)));					
			}
			mLevelNumber = levelObject.getInt(NUMBER);
			mLevelNameString = levelObject.getString(NAME);
			mMapCoordinates = new Point(mapCoordinates.getInt(X),mapCoordinates.getInt(Y));
			mMonumentCoordinates = new Point(monumentCoordinates.getInt(X),monumentCoordinates.getInt(Y));						
			// Each parse restarts time at 0.5 and score at 0, and resets lives to the level's
			// value.
			mTime = 0.5f;
			mLevelDuration = levelObject.getInt(LENGTH);
			mLives = levelObject.getInt(LIVES);
			mScore = 0;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Adds a signed delta: a score of 120 with alterScore(-20) becomes 100; lives, time and
	 * duration below work the same way.
	 */
	@Override
	public void alterScore(int s) {
		mScore+=s;		
	}

	@Override
	public void alterLives(int lives) {
		mLives+=lives;
	}

	@Override
	public void alterTime(float time) {
		mTime+=time;				
	}
	
	/**
	 * Forwards the delta to each balloon still queued in mBalloons.
	 */
	@Override
	public void alterSpeed(int speed) {
		for(BalloonConnector balloon : mBalloons) {
			balloon.alterSpeed(speed);
		}
	}
	
	/**
	 * Executes every queued balloon, then removes them all in a second loop over a separate list,
	 * because removing from mBalloons while iterating it would throw
	 * ConcurrentModificationException; afterwards the queue is empty.
	 */
	@Override
	public void activateAllBalloons() {
		List<BalloonConnector> to_remove = new LinkedList<BalloonConnector>();
		for(BalloonConnector balloon : mBalloons) {
			balloon.execute();
			to_remove.add(balloon);
		}		
		for(BalloonConnector balloon : to_remove) {
			removeBalloon(balloon);
		}
	}
	@Override
	public void removeBalloon(BalloonConnector balloon) {		
		mBalloons.remove(balloon);
	}
	/**
	 * Needs initialize to have set mView first; the graphic side goes to the view before the
	 * connector is queued.
	 */
	@Override
	public void addBalloon(BalloonConnector balloon) {
		mView.attachBalloon(balloon.getGraphicBalloon());
		mBalloons.add(balloon);		
	}
	@Override
	public int getScore() {		
		return mScore;
	}
	@Override
	public int getLives() {
		return mLives;
	}
	@Override
	public float getTime() {
		return mTime;
	}
	@Override
	public int getSpeed() {
		return mSpeed;
	}
	@Override
	public int getLevelNumber() {		
		return mLevelNumber;
	}
	@Override
	public Point getMapCoordinates() {		
		return mMapCoordinates;
	}
	@Override
	public Point getMonumentCoordinates() {
		return mMonumentCoordinates;
	}
	@Override
	public Point getClownDelta() {
		return mClownDelta;
	}
	@Override
	public String getLevelName() {
		return mLevelNameString;
	}
	/**
	 * Returns the stored list itself, so callers share it with the world.
	 */
	@Override
	public List<Frequency> getFrequencies() {		
		return mFrequencies;
	}
	@Override
	public List<BalloonSelector> getBalloonTypes() {
		return mBalloonsList;
	}
	@Override
	public List<String> getTutorialsList() {
		return mTutorialsList;
	}
	@Override
	public int getLevelDuration() {		
		return mLevelDuration; 
	}
	/**
	 * Sets the view and parses again, resetting score, lives, time, duration and all lists,
	 * including queued balloons.
	 */
	@Override
	public void initialize(IWorldView view) {
		mView = view;
		parse();
	}
	@Override
	public void alterLevelDuration(int t) {		
		mLevelDuration+=t;
	}
	@Override
	public Boolean clownWalks() {
		return mClownWalks;
	}
	/**
	 * Delegates to the view, so initialize must have run first.
	 */
	@Override
	public boolean isGameRunning() {
		return mView.isGameRunning();
	}
}
