/*
 * AndEngine pool of balloon connectors: new items come from the factory's createBalloon, obtained
 * items are set active and recycled ones inactive, and each step is logged under the POOL tag.
 */
package com.syreno.angryballoonsworld.model;

import android.util.Log;

import com.syreno.angryballoonsworld.interfaces.IBalloonsFactory;
import com.syreno.angryballoonsworld.presenter.balloons.BalloonConnector;

import org.anddev.andengine.util.pool.GenericPool;

public class MyPool extends GenericPool<BalloonConnector>{
protected IBalloonsFactory factory;
	
	public MyPool(IBalloonsFactory factory) {
		this.factory = factory;
	}
	
	/**
	 * Preallocates pAllocationSize balloons up front, so early obtains need not create them.
	 */
	public MyPool(IBalloonsFactory factory, final int pAllocationSize) {
		this(factory);
		this.batchAllocatePoolItems(pAllocationSize);
	}

	@Override
	protected BalloonConnector onAllocatePoolItem() {
		Log.d("POOL","Object Allocated");
		return this.factory.createBalloon();
	}

	@Override
	protected void onHandleRecycleItem(BalloonConnector pBalloon) {
		Log.d("POOL","Object gived to me");
		pBalloon.setActive(false);
	}
	
	@Override
	protected void onHandleObtainItem(BalloonConnector pBalloon) {
		Log.d("POOL","Object Returned");
		pBalloon.setActive(true);
	}
}
