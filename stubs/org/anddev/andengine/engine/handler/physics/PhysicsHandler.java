/*
 * Stand-in for AndEngine GLES1's PhysicsHandler: velocity and acceleration move its entity on each
 * update.
 */
package org.anddev.andengine.engine.handler.physics;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.IEntity;

public class PhysicsHandler implements IUpdateHandler {

	private final IEntity mEntity;
	private float mVelocityX;
	private float mVelocityY;
	private float mAccelerationX;
	private float mAccelerationY;

	public PhysicsHandler(final IEntity pEntity) {
		mEntity = pEntity;
	}

	public float getVelocityY() {
		return mVelocityY;
	}

	public void setVelocityY(final float pVelocityY) {
		mVelocityY = pVelocityY;
	}

	public void setVelocity(final float pVelocityX, final float pVelocityY) {
		mVelocityX = pVelocityX;
		mVelocityY = pVelocityY;
	}

	public void setAcceleration(final float pAccelerationX, final float pAccelerationY) {
		mAccelerationX = pAccelerationX;
		mAccelerationY = pAccelerationY;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		onUpdate(pSecondsElapsed, mEntity);
	}

	/**
	 * Moves the entity on every update: unlike AndEngine's PhysicsHandler, which skips updates
	 * while disabled, this stub has no enabled switch.
	 */
	protected void onUpdate(final float pSecondsElapsed, final IEntity pEntity) {
		mVelocityX += mAccelerationX * pSecondsElapsed;
		mVelocityY += mAccelerationY * pSecondsElapsed;
		pEntity.setPosition(pEntity.getX() + mVelocityX * pSecondsElapsed,
				pEntity.getY() + mVelocityY * pSecondsElapsed);
	}

	@Override
	public void reset() {
		mVelocityX = mVelocityY = mAccelerationX = mAccelerationY = 0;
	}
}
