/*
 * Stand-in for AndEngine GLES1's Music.
 */
package org.anddev.andengine.audio.music;

import org.anddev.andengine.audio.BaseAudioEntity;

public class Music extends BaseAudioEntity {

	public Music(final MusicManager pMusicManager) {
		super(pMusicManager);
	}
}
