/*
 * Hosts the game: creation opens an analytics session, loadGameEngine builds the portrait engine
 * configuration and the GameEngine it returns, and once loading completes a one-time first-start
 * step runs before the first resources load and play starts. The engine is kept in a field for
 * onLoadComplete, so loadGameEngine must have run first.
 */
package com.syreno.angryballoonsworld.view;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.syreno.andengineextensions.BaseEngine;
import com.syreno.andengineextensions.BaseGameActivity;
import com.syreno.angryballoonsworld.R;
import com.syreno.angryballoonsworld.presenter.GameEngine;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;

public class GameActivity extends BaseGameActivity {

	private GameEngine engine;
	private GoogleAnalyticsTracker tracker;

	/**
	 * The tracker session is opened before super.onCreate, so it exists before the base activity
	 * does its own setup; onDestroy closes it before the base teardown.
	 */
	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		
		// google analytics
		this.tracker = GoogleAnalyticsTracker.getInstance();
		// Start the tracker, dispatching every 5 seconds
		tracker.startNewSession("UA-00000000-0", 5, this);
		
		super.onCreate(pSavedInstanceState);
		
	}
	
	@Override
	public BaseEngine loadGameEngine() {
		
		// The camera spans GameEngine's fixed width and height, and the fill policy stretches it
		// over the whole surface; touches are delivered on the engine's update thread.
		final Camera camera = new Camera(0, 0, GameEngine.CAMERA_WIDTH, GameEngine.CAMERA_HEIGHT);
		final EngineOptions engineOptions = new EngineOptions(
				true, EngineOptions.ScreenOrientation.PORTRAIT, new FillResolutionPolicy(), camera);
		engineOptions.setNeedsSound(true);
		engineOptions.setNeedsMusic(true);
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		engineOptions.getRenderOptions().disableExtensionVertexBufferObjects();
		engineOptions.getRenderOptions().disableExtensionDrawTexture();
		
		this.engine = new GameEngine( this, engineOptions );
		return this.engine;
		
	}


	@Override
	protected int getLayoutID() {
		return R.layout.main;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.xmllayoutexample_rendersurfaceview;
	}
	
	
	@Override
	public void onLoadComplete() {
		
		SharedPreferences settings = this.getPreferences(MODE_PRIVATE);
		// The flag defaults to true, so only a run with no stored value calls onFirstStart; commit
		// writes false synchronously before resources load.
		if (settings.getBoolean("first_time", true))
		{
			this.engine.onFirstStart();
			SharedPreferences.Editor editor = this.getPreferences(MODE_PRIVATE).edit();
			editor.putBoolean("first_time", false);
			editor.commit();
		}
		
		this.engine.loadFirstResources();
		this.engine.startGame();
		
	}
	
	@Override
	protected void onDestroy() {
	    // Stop the tracker when it is no longer needed.
	    tracker.stopSession();
	    super.onDestroy();
	}

}
