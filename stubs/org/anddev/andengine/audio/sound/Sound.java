/*
 * Stand-in for AndEngine GLES1's Sound.
 */
package org.anddev.andengine.audio.sound;

import org.anddev.andengine.audio.BaseAudioEntity;

public class Sound extends BaseAudioEntity {

	public Sound(final SoundManager pSoundManager) {
		super(pSoundManager);
	}
}
