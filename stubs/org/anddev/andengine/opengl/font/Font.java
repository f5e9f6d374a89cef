/*
 * Stand-in for AndEngine GLES1's Font: a typeface at a size and colour, measured with Android's
 * Paint. No glyphs are rendered.
 */
package org.anddev.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class Font {

	private final Paint mPaint = new Paint();

	public Font(final BitmapTextureAtlas pTexture, final Typeface pTypeface, final float pSize,
			final boolean pAntiAlias, final int pColor) {
		mPaint.setTypeface(pTypeface);
		mPaint.setTextSize(pSize);
		mPaint.setAntiAlias(pAntiAlias);
		mPaint.setColor(pColor);
	}

	/** A renderer would draw these glyphs into the font's texture ahead of use. */
	public void prepareLetters(final char... pCharacters) {
	}

	public float getStringWidth(final String pText) {
		return mPaint.measureText(pText);
	}

	public float getLineHeight() {
		final Paint.FontMetrics metrics = mPaint.getFontMetrics();
		return metrics.descent - metrics.ascent;
	}
}
