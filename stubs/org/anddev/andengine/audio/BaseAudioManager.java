/*
 * Stand-in for AndEngine GLES1's audio managers: they keep their entities and a master volume that
 * applies to every entity they hold.
 */
package org.anddev.andengine.audio;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;

public abstract class BaseAudioManager<T extends BaseAudioEntity> {

	protected final ArrayList<T> mAudioEntities = new ArrayList<T>();
	protected float mMasterVolume = 1;

	public void add(final T pAudioEntity) {
		mAudioEntities.add(pAudioEntity);
	}

	public float getMasterVolume() {
		return mMasterVolume;
	}

	public void setMasterVolume(final float pMasterVolume) {
		mMasterVolume = pMasterVolume;
		for (final T audioEntity : mAudioEntities) {
			audioEntity.onMasterVolumeChanged(pMasterVolume);
		}
	}

	/** Fails as a device does when the asset is missing. */
	public static void checkAsset(final Context pContext, final String pAssetPath) throws IOException {
		pContext.getAssets().open(pAssetPath).close();
	}
}
