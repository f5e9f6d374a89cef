/*
 * Builds a BaseEngine with an empty game subclass and steps its frames by calling onDrawFrame by
 * hand. Each test page appends its lifecycle callbacks to one list, so the order of calls across
 * frames can be asserted. One test follows a page swap frame by frame, and the other hangs a child
 * page over its parent and then takes it back.
 */
package com.syreno.andengineextensions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Swapping pages between frames, and a child page over its parent.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseEngineTest {

	/**
	 * JUnit makes a new instance per test, so the list starts empty; tests clear it after setup so
	 * they assert only the calls that follow.
	 */
	private final List<String> mCalls = new ArrayList<String>();

	private class TestPage extends Page {
		private final String mName;
		/**
		 * Set by loadScene, so getScene returns null until the engine has loaded this page.
		 */
		private Scene mScene;

		TestPage(final String pName) {
			mName = pName;
		}

		@Override
		public Scene loadScene() {
			mCalls.add(mName + ".loadScene");
			return mScene = new Scene();
		}

		@Override
		public Scene getScene() {
			return mScene;
		}

		@Override
		public void loadComplete() {
			mCalls.add(mName + ".loadComplete");
		}

		@Override
		public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
			return false;
		}

		@Override
		protected void onBackFromChildPage() {
			mCalls.add(mName + ".onBackFromChildPage");
		}

		@Override
		public void onClose() {
			mCalls.add(mName + ".onClose");
		}
	}

	private BaseEngine engine() {
		final EngineOptions options = new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT,
				new FillResolutionPolicy(), new Camera(0, 0, 480, 800));
		return new BaseEngine(options) {
			@Override
			public void loadFirstResources() {
			}

			@Override
			public void startGame() {
			}
		};
	}

	@Test
	public void laterPagesSwapAtTheNextFrameAndCompleteAtTheOneAfter() throws Exception {
		final BaseEngine engine = engine();
		final TestPage first = new TestPage("first");
		final TestPage second = new TestPage("second");
		// The first page is loaded at once, so its scene is already the engine's scene before any
		// frame is drawn.
		engine.setPage(first);
		assertSame(first, engine.getActivePage());
		assertSame(first.getScene(), engine.getScene());
		// One frame is drawn before clearing, so none of the first page's own calls reach the list
		// asserted below.
		engine.onDrawFrame(null);
		mCalls.clear();

		engine.setPage(second);
		// On a running engine, setPage only schedules the swap, and the old page stays active
		// until the next frame.
		assertSame(first, engine.getActivePage());
		engine.onDrawFrame(null);
		assertSame(second, engine.getActivePage());
		assertSame(second.getScene(), engine.getScene());
		// The swap frame closes the old page before it loads the new page's scene.
		assertEquals(List.of("first.onClose", "second.loadScene"), mCalls);
		engine.onDrawFrame(null);
		engine.onDrawFrame(null);
		// loadComplete comes only after two further frames, not in the swap frame itself.
		assertEquals(List.of("first.onClose", "second.loadScene", "second.loadComplete"), mCalls);
		final List<ShadowLog.LogItem> views = ShadowLog.getLogsForTag(GoogleAnalyticsTracker.TAG);
		// The last page view logged under the analytics tracker's tag must name the new page's
		// class.
		assertTrue(views.get(views.size() - 1).msg.endsWith(second.getClass().getName()));
	}

	@Test
	public void childPageShowsModallyAndBackReturnsToItsParent() {
		final BaseEngine engine = engine();
		final TestPage parent = new TestPage("parent");
		final TestPage child = new TestPage("child");
		engine.setPage(parent);
		// Setting a child links it back to its parent and hangs the child's scene as the child
		// scene of the parent's scene.
		parent.setChildPage(child);
		assertSame(parent, child.getParentPage());
		assertSame(child.getScene(), parent.getScene().getChildScene());
		mCalls.clear();

		// Going back from the child clears both links, notifying the parent before the child is
		// closed.
		child.back();
		assertFalse(parent.hasChildPage());
		assertEquals(null, parent.getScene().getChildScene());
		assertEquals(List.of("parent.onBackFromChildPage", "child.onClose"), mCalls);
	}
}
