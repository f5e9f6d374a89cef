/*
 * Stand-in for AndEngine GLES1's TouchOptions: whether touches run on the update thread.
 */
package org.anddev.andengine.engine.options;

public class TouchOptions {

	private boolean mRunOnUpdateThread;

	public boolean isRunOnUpdateThread() {
		return mRunOnUpdateThread;
	}

	public TouchOptions setRunOnUpdateThread(final boolean pRunOnUpdateThread) {
		mRunOnUpdateThread = pRunOnUpdateThread;
		return this;
	}
}
