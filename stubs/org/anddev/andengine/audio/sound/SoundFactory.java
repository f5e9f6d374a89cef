/*
 * Stand-in for AndEngine GLES1's SoundFactory: sounds from the assets, under a base path.
 */
package org.anddev.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;

import org.anddev.andengine.audio.BaseAudioManager;

public class SoundFactory {

	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static Sound createSoundFromAsset(final SoundManager pSoundManager, final Context pContext,
			final String pAssetPath) throws IOException {
		// This stub only checks that the asset opens; AndEngine loads it into the manager's
		// SoundPool.
		BaseAudioManager.checkAsset(pContext, sAssetBasePath + pAssetPath);
		final Sound sound = new Sound(pSoundManager);
		pSoundManager.add(sound);
		return sound;
	}
}
