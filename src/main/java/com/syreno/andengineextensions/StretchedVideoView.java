package com.syreno.andengineextensions;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView that fills all the space its layout gives it, whatever the video's aspect ratio.
 */
public class StretchedVideoView extends VideoView {

	public StretchedVideoView(final Context pContext, final AttributeSet pAttrs) {
		super(pContext, pAttrs);
	}

	@Override
	protected void onMeasure(final int pWidthMeasureSpec, final int pHeightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, pWidthMeasureSpec), getDefaultSize(0, pHeightMeasureSpec));
	}

}
