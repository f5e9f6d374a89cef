/*
 * Sound manager that gives each added sound the current master volume. setMasterVolume only stores
 * the value while no sound is registered; otherwise the superclass applies it.
 */
package com.syreno.andengineextensions;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundManager;

public class GameSoundManager extends SoundManager {

	@Override
	public void add(final Sound pSound) {
		super.add(pSound);
		pSound.setVolume(this.getMasterVolume());
	}
	
	public void release(final Sound pSound) {
		pSound.release();
		// The sound is released and removed from the managed list.
		this.mAudioEntities.remove(pSound);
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
