/*
 * Shows a yes/no alert dialog that cannot be cancelled.
 */
package com.syreno.andengineextensions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.syreno.angryballoonsworld.R;

public class Utils {

	public static void showYesNoDialog(final Activity context,
			final String title, final String message,
			final DialogInterface.OnClickListener onPositiveButtonClick) {
		// The dialog is built on the activity's UI thread, so callers on other threads, such as
		// the engine's, can use it.
		context.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				new AlertDialog.Builder(context)
						.setTitle(title)
						.setMessage(message)
						.setIcon(R.drawable.ic_launcher).setCancelable(false)
						.setPositiveButton("Yes", onPositiveButtonClick)
						.setNegativeButton("No",
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
											int which) {
									}
								}).show();

			}
		});
	}
	
}
