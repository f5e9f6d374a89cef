/*
 * Android activity that hosts BaseEngine. onLoadEngine gets the engine from the subclass through
 * IGameSetup and keeps it in mGameEngine. Key presses, pauses and resumes are then forwarded to
 * the active page, or to its child page when one is open. Each resume also requests a new banner
 * ad.
 */
package com.syreno.andengineextensions;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;

import com.syreno.angryballoonsworld.R;
import com.syreno.angryballoonsworld.settings.UserPreferences;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.ui.activity.LayoutGameActivity;

public abstract class BaseGameActivity extends LayoutGameActivity implements
		IGameSetup {

	/**
	 * True from onPause until the end of onResume.
	 */
	private boolean mEngineStopPermit;

	private UserPreferences mPreferences;

	protected BaseEngine mGameEngine = null;

	/**
	 * The preferences object is created before the superclass's onCreate runs.
	 */
	protected void onCreate(final Bundle pSavedInstanceState) {
		mPreferences = new UserPreferences(BaseGameActivity.this);
		super.onCreate(pSavedInstanceState);
	}

	@Override
	public Engine onLoadEngine() {
		return mGameEngine = loadGameEngine();
	}

	public void onLoadResources() {
		// Empty Override
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Before the first page is set, every key press is consumed by returning true.
		return !mGameEngine.isGameStarted() ? true : mGameEngine.getActivePage()
				.hasChildPage() ? mGameEngine.getActivePage().getChildPage()
				.onKeyDown(keyCode, event) : mGameEngine.getActivePage()
				.onKeyDown(keyCode, event);
	}

	public Scene onLoadScene() {
		return new Scene();
	}

	@Override
	public void onWindowFocusChanged(final boolean pHasWindowFocus) {
		// While no pause is in progress, losing focus is passed on as still having focus.
		super.onWindowFocusChanged(pHasWindowFocus || !mEngineStopPermit);
	}

	@Override
	protected void onPause() {
		mEngineStopPermit = true;
		// Pages exist only after the first setPage, so the page hooks are skipped until then.
		if (mGameEngine.isGameStarted()) {
			if (mGameEngine.getActivePage().hasChildPage()) {
				mGameEngine.getActivePage().getChildPage().onPause();
			} else {
				mGameEngine.getActivePage().onPause();
			}
		}
		mGameEngine.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mGameEngine.isGameStarted()) {
			if (mGameEngine.getActivePage().hasChildPage()) {
				mGameEngine.getActivePage().getChildPage().onResume();
			} else {
				mGameEngine.getActivePage().onResume();
			}
		}
		mGameEngine.onResume();
		mEngineStopPermit = false;

		 // The layout must contain a view with id adView.
		 AdView adView = (AdView) findViewById(R.id.adView);
	     AdRequest adRequest = new AdRequest.Builder().build();
	     adView.loadAd(adRequest);
	}

	public SharedPreferences getPreferences(int mode) {
		return super.getPreferences(mode);
	}

	public UserPreferences getUserPreferences() {
		return mPreferences;
	}

}
