/*
 * Stand-in for AndEngine GLES1's RenderSurfaceView: a plain view in the layout; the activity
 * hands its touches to the engine. Nothing is rendered.
 */
package org.anddev.andengine.opengl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class RenderSurfaceView extends View {

	public RenderSurfaceView(final Context pContext, final AttributeSet pAttrs) {
		super(pContext, pAttrs);
	}
}
