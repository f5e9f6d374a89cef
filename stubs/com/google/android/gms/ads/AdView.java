/*
 * Stand-in for the ad service's AdView (ads are not rebuilt here): a plain, empty view in the
 * layout. No ad is ever fetched or shown; each request is only logged.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

	public AdView(final Context pContext, final AttributeSet pAttrs) {
		super(pContext, pAttrs);
	}

	public void loadAd(final AdRequest pAdRequest) {
		Log.i("AdView", "ad requested; the stand-in shows none");
	}
}
