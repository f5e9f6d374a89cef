/*
 * Stand-in for AndEngine GLES1's Scene: written from the game's calls. The root of a scene graph
 * with a background, touch areas, a scene touch listener and an optional modal child scene, which
 * takes the updates and touches in its place.
 */
package org.anddev.andengine.entity.scene;

import java.util.ArrayList;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.background.IBackground;
import org.anddev.andengine.input.touch.TouchEvent;

public class Scene extends Entity {

	public interface ITouchArea {
		public boolean contains(float pX, float pY);

		public float getSceneX();

		public float getSceneY();

		public boolean isVisible();

		public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
	}

	public interface IOnSceneTouchListener {
		public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);
	}

	private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
	private boolean mFrontToBack;
	private boolean mTouchAreaBindingEnabled;
	private ITouchArea mBoundTouchArea;
	private IOnSceneTouchListener mOnSceneTouchListener;
	private IBackground mBackground;
	private boolean mBackgroundEnabled = true;
	private Scene mParentScene;
	private Scene mChildScene;

	public void setBackground(final IBackground pBackground) {
		mBackground = pBackground;
	}

	public void setBackgroundEnabled(final boolean pEnabled) {
		mBackgroundEnabled = pEnabled;
	}

	public void registerTouchArea(final ITouchArea pTouchArea) {
		mTouchAreas.add(pTouchArea);
	}

	public void clearTouchAreas() {
		mTouchAreas.clear();
	}

	/** Touch areas are tried from the last registered to the first. */
	public void setOnAreaTouchTraversalFrontToBack() {
		mFrontToBack = true;
	}

	/** While enabled, the area that took a down event gets the moves and the up after it. */
	public void setTouchAreaBindingEnabled(final boolean pEnabled) {
		mTouchAreaBindingEnabled = pEnabled;
	}

	public void setOnSceneTouchListener(final IOnSceneTouchListener pListener) {
		mOnSceneTouchListener = pListener;
	}

	public Scene getChildScene() {
		return mChildScene;
	}

	public void setChildSceneModal(final Scene pChildScene) {
		mChildScene = pChildScene;
		pChildScene.mParentScene = this;
	}

	/** Removes this scene from its parent scene. */
	public void back() {
		if (mParentScene != null) {
			mParentScene.mChildScene = null;
			mParentScene = null;
		}
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		if (mChildScene == null) {
			super.onManagedUpdate(pSecondsElapsed);
		} else {
			mChildScene.onUpdate(pSecondsElapsed);
		}
	}

	public boolean onSceneTouchEvent(final TouchEvent pEvent) {
		if (mChildScene != null) {
			return mChildScene.onSceneTouchEvent(pEvent);
		}
		if (mBoundTouchArea != null && !pEvent.isActionDown()) {
			final ITouchArea area = mBoundTouchArea;
			if (pEvent.isActionUp()) {
				mBoundTouchArea = null;
			}
			return onAreaTouchEvent(area, pEvent);
		}
		final ITouchArea[] areas = mTouchAreas.toArray(new ITouchArea[0]);
		for (int i = 0; i < areas.length; i++) {
			final ITouchArea area = areas[mFrontToBack ? areas.length - 1 - i : i];
			if (area.isVisible() && area.contains(pEvent.getX(), pEvent.getY())
					&& onAreaTouchEvent(area, pEvent)) {
				if (mTouchAreaBindingEnabled && pEvent.isActionDown()) {
					mBoundTouchArea = area;
				}
				return true;
			}
		}
		return mOnSceneTouchListener != null && mOnSceneTouchListener.onSceneTouchEvent(this, pEvent);
	}

	private static boolean onAreaTouchEvent(final ITouchArea pArea, final TouchEvent pEvent) {
		return pArea.onAreaTouched(pEvent, pEvent.getX() - pArea.getSceneX(), pEvent.getY() - pArea.getSceneY());
	}
}
