/*
 * Stand-in for AndEngine GLES1's MusicFactory: music from the assets, under a base path.
 */
package org.anddev.andengine.audio.music;

import android.content.Context;

import java.io.IOException;

import org.anddev.andengine.audio.BaseAudioManager;

public class MusicFactory {

	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext,
			final String pAssetPath) throws IOException {
		// This stub only checks that the asset opens; AndEngine also loads it into a MediaPlayer.
		BaseAudioManager.checkAsset(pContext, sAssetBasePath + pAssetPath);
		final Music music = new Music(pMusicManager);
		pMusicManager.add(music);
		return music;
	}
}
