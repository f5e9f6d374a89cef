/*
 * Stand-in for the analytics service's tracker: nothing is sent anywhere. The session and each
 * page view are logged with android.util.Log, so a run shows which pages were shown.
 */
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

public class GoogleAnalyticsTracker {

	public static final String TAG = "GoogleAnalyticsTracker";
	private static GoogleAnalyticsTracker INSTANCE;

	public static GoogleAnalyticsTracker getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new GoogleAnalyticsTracker();
		}
		return INSTANCE;
	}

	public void startNewSession(final String pAccountId, final int pDispatchPeriod, final Context pContext) {
		Log.i(TAG, "session started");
	}

	public void trackPageView(final String pPage) {
		Log.i(TAG, "page view " + pPage);
	}

	public void stopSession() {
		Log.i(TAG, "session stopped");
	}
}
