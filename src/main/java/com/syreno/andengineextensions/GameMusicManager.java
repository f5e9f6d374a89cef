/*
 * Music manager that gives each added track the current master volume. setMasterVolume only stores
 * the value when no track is registered; otherwise the superclass applies it.
 */
package com.syreno.andengineextensions;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicManager;

public class GameMusicManager extends MusicManager {

	@Override
	public void add(final Music pMusic) {
		super.add(pMusic);
		pMusic.setVolume(this.getMasterVolume());
	}
	
	public void release(final Music pMusic) {
        pMusic.release();
        // Releases the track and also drops it from the manager.
        this.mAudioEntities.remove(pMusic);
	}

	@Override
	public void setMasterVolume(final float pMasterVolume) {
		if (mAudioEntities.size() > 0) {
			super.setMasterVolume(pMasterVolume);
		} else {
			this.mMasterVolume = pMasterVolume;
		}
	}

}
