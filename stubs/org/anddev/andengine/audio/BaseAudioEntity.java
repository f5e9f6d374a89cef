/*
 * Stand-in for AndEngine GLES1's audio entities: written from the game's calls. No sound is made;
 * the playing state, looping and volume are kept. The actual volume is the entity's own times its
 * manager's master volume, as last told by the manager.
 */
package org.anddev.andengine.audio;

public abstract class BaseAudioEntity {

	private float mVolume = 1;
	private float mMasterVolume;
	private float mActualVolume;
	private boolean mPlaying;
	private boolean mLooping;
	private boolean mReleased;

	protected BaseAudioEntity(final BaseAudioManager<?> pAudioManager) {
		mMasterVolume = pAudioManager.getMasterVolume();
		mActualVolume = mMasterVolume;
	}

	public void play() {
		mPlaying = !mReleased;
	}

	public void pause() {
		mPlaying = false;
	}

	public void resume() {
		mPlaying = !mReleased;
	}

	public void stop() {
		mPlaying = false;
	}

	public boolean isPlaying() {
		return mPlaying;
	}

	public void setLooping(final boolean pLooping) {
		mLooping = pLooping;
	}

	public void setVolume(final float pVolume) {
		mVolume = pVolume;
		mActualVolume = mVolume * mMasterVolume;
	}

	public float getActualVolume() {
		return mActualVolume;
	}

	void onMasterVolumeChanged(final float pMasterVolume) {
		mMasterVolume = pMasterVolume;
		setVolume(mVolume);
	}

	public void release() {
		mReleased = true;
		mPlaying = false;
	}
}
