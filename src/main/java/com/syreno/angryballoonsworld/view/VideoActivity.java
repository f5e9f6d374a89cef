/*
 * Plays a video resource full screen in portrait and closes itself when playback completes or the
 * back key is pressed; the resource id comes from the launching intent's "video_resource" extra.
 */
package com.syreno.angryballoonsworld.view;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.syreno.andengineextensions.StretchedVideoView;
import com.syreno.angryballoonsworld.R;

public class VideoActivity extends Activity
{
    // Member variables
    private StretchedVideoView mVideoView;

    // Implementation
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle icicle)
    {
        super.onCreate(icicle);
        // Allow user to press the back key to skip video
        Toast.makeText(this, "Press ← to skip", Toast.LENGTH_SHORT ).show();
        
        // The title feature has to be requested before setContentView below, because Android
        // throws if a window feature is requested after content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                  WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);        
        setContentView(R.layout.videoview);

        mVideoView = (StretchedVideoView) findViewById(R.id.surface_view);

        // Play the video resource passed in the intent
        mVideoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + getIntent().getIntExtra("video_resource", 0)));

        // Let VideoView get focus
        mVideoView.requestFocus();
        // On completion the player is stopped and the activity finishes, returning to whatever
        // started it.
        mVideoView.setOnCompletionListener(new OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.stop();
				VideoActivity.this.finish();
			}
			
		});
        mVideoView.start();
    }
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		
		// Only the back key is consumed; any other key returns false without reaching the
		// superclass handler.
		switch(keyCode) {
			case KeyEvent.KEYCODE_BACK:
				mVideoView.stopPlayback();
		    	this.finish();
		        handled = true;
		        
		        break;
    	}
		
		return handled;
	}
}
