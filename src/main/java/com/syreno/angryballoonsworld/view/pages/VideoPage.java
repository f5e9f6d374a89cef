/*
 * Plays a video by starting VideoActivity with a resource id, then hands control straight to the
 * world map. loadResources must run first, because it stores the activity and engine and builds
 * the intent. loadScene launches the activity and returns an empty scene, and loadComplete then
 * calls goToWorldMap(false).
 */
package com.syreno.angryballoonsworld.view.pages;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.syreno.andengineextensions.Page;
import com.syreno.angryballoonsworld.presenter.GameEngine;
import com.syreno.angryballoonsworld.view.VideoActivity;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;

public class VideoPage extends Page {

	private static Activity mActivity;
	private static Engine mEngine;
	private static Intent mIntent;

	private Scene mScene;

	public static void loadResources(Activity activity, Engine engine,
			int resource) {
		mEngine = engine;
		mActivity = activity;

		// The intent is built once per loadResources call; a later call replaces it with the new
		// resource id.
		mIntent = new Intent(mActivity, VideoActivity.class);
		mIntent.putExtra("video_resource", resource);

	}

	@Override
	public Scene loadScene() {
		// The activity is started each time a scene is loaded, not when resources are loaded.
		mActivity.startActivity(mIntent);
		
		mScene = new Scene();
		return mScene;
	}
	
	@Override
	public void loadComplete() {
		// The base completion handling runs before the world map is requested, with its flag set
		// to false.
		super.loadComplete();
		((GameEngine) mEngine).goToWorldMap(false);
	}

	@Override
	public Scene getScene() {
		return mScene;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true for every key, so Back and all other keys are consumed while this page is
		// shown.
		return true;
	}
}
