/*
 * Stand-in for the maker's "More Games" screen, which cannot be had here: it shows the package
 * name it was started for in a plain view, and Back closes it.
 */
package com.syreno.tools;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class MoreGames extends Activity {

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		final TextView view = new TextView(this);
		view.setText(getIntent().getStringExtra("packageName"));
		setContentView(view);
	}
}
