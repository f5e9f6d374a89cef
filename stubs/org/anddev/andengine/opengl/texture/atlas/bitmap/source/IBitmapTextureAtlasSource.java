/*
 * Stand-in for AndEngine GLES1's IBitmapTextureAtlasSource: a sized source of a bitmap laid into
 * an atlas.
 */
package org.anddev.andengine.opengl.texture.atlas.bitmap.source;

import android.graphics.Bitmap;

public interface IBitmapTextureAtlasSource {

	public int getWidth();

	public int getHeight();

	public Bitmap onLoadBitmap(Bitmap.Config pBitmapConfig);
}
