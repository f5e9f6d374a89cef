/*
 * Stand-in for AndEngine GLES1's EntityModifier: runs for a duration of updates, telling its
 * listener when it starts and finishes.
 */
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public abstract class EntityModifier implements IEntityModifier {

	private final float mDuration;
	private final IEntityModifierListener mModifierListener;
	private float mSecondsElapsed;
	private boolean mStarted;
	private boolean mFinished;

	public EntityModifier(final float pDuration, final IEntityModifierListener pModifierListener) {
		mDuration = pDuration;
		mModifierListener = pModifierListener;
	}

	public float getDuration() {
		return mDuration;
	}

	@Override
	public boolean isFinished() {
		return mFinished;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (mFinished) {
			return;
		}
		if (!mStarted) {
			mStarted = true;
			onModifierStarted(pItem);
			if (mModifierListener != null) {
				mModifierListener.onModifierStarted(this, pItem);
			}
		}
		mSecondsElapsed = Math.min(mSecondsElapsed + pSecondsElapsed, mDuration);
		// Here onManagedUpdate gets the total since the start; AndEngine's duration modifiers pass
		// only this update's seconds, capped at the duration left.
		onManagedUpdate(mSecondsElapsed, pItem);
		if (mSecondsElapsed >= mDuration) {
			mFinished = true;
			onModifierFinished(pItem);
			if (mModifierListener != null) {
				mModifierListener.onModifierFinished(this, pItem);
			}
		}
	}

	protected void onModifierStarted(final IEntity pItem) {
	}

	/** Applies the change for the seconds elapsed since the start. */
	protected abstract void onManagedUpdate(float pSecondsElapsed, IEntity pItem);

	protected void onModifierFinished(final IEntity pItem) {
	}
}
