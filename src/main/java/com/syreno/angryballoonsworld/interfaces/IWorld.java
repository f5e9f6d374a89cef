/*
 * Contract for one level's state: running score, lives, time and speed, which the alter methods
 * change; the level's layout points, spawn tables and tutorials; and a set of balloons that are
 * added, removed or activated together. initialize hands over the IWorldView that the world draws
 * into and asks whether the game runs.
 */
package com.syreno.angryballoonsworld.interfaces;

import android.graphics.Point;

import com.syreno.angryballoonsworld.model.BalloonSelector;
import com.syreno.angryballoonsworld.model.Frequency;
import com.syreno.angryballoonsworld.presenter.balloons.BalloonConnector;

import java.util.List;

public interface IWorld {

	public void addBalloon(BalloonConnector currentBalloon);
	public void activateAllBalloons();
	public void alterLevelDuration(int t);
	public void alterScore(int s);
	public void alterLives(int lives);
	public void alterTime(float time);
	public void alterSpeed(int speed);
	public void removeBalloon(BalloonConnector balloonConnector);
	public int getScore();
	public int getLives();
	public float getTime();
	public int getSpeed();
	public int getLevelNumber();
	public Point getMapCoordinates();
	public Point getMonumentCoordinates();
	public Point getClownDelta();
	public String getLevelName();
	public List<Frequency> getFrequencies();
	public List<BalloonSelector> getBalloonTypes();
	public List<String> getTutorialsList();
	public int getLevelDuration();
	public void initialize(IWorldView view);
	public Boolean clownWalks();
	public boolean isGameRunning();
}
