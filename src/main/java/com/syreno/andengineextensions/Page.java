/*
 * Base for a screen that supplies its scene and key handling, with hooks that do nothing by
 * default. A page can open one child page as a modal child scene over its own scene. Calling
 * back() on the child pops that scene, unlinks the child from its parent, notifies the parent and
 * closes the child.
 */
package com.syreno.andengineextensions;

import android.view.KeyEvent;

import org.anddev.andengine.entity.scene.Scene;

public abstract class Page {

	private Page mChildPage;
	private Page mParentPage;

	public void loadComplete() {
		// OVERRIDE ME!
	};

	public void onPause() {
		// OVERRIDE ME!
	}

	public void onResume() {
		// OVERRIDE ME!
	}

	protected void onSetChildPage() {
		// OVERRIDE ME!
	};

	protected void onBackFromChildPage() {
		// OVERRIDE ME!
	};

	public void setChildPage(Page pChildPage) {
		mChildPage = pChildPage;
		if (pChildPage != null) {
			mChildPage.setParentPage(this);
			onSetChildPage();
			// getScene must return this page's loaded scene, because the child's scene is attached
			// to it.
			getScene().setChildSceneModal(mChildPage.loadScene());
		}
	}

	/**
	 * Call this only on a page that has a parent page.
	 */
	public void back() {
		getScene().back();
		getParentPage().mChildPage = null;
		getParentPage().onBackFromChildPage();
		onClose();
	}

	public Page getChildPage() {
		return mChildPage;
	}

	public Boolean hasChildPage() {
		if (mChildPage == null) {
			return false;
		} else {
			return true;
		}
	}

	public Page getParentPage() {
		return mParentPage;
	}

	public void setParentPage(Page mParentPage) {
		this.mParentPage = mParentPage;
	}

	public abstract Scene loadScene();

	public abstract Scene getScene();

	public abstract boolean onKeyDown(final int keyCode, final KeyEvent event);

	public void onClose() {
		// OVERRIDE ME!
	}

}
