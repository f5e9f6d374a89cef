/*
 * Stand-in for AndEngine GLES1's BitmapTextureAtlas: a texture of a given size into which sources
 * are laid; a source must fit in it, and loading fails on a source that gives no bitmap.
 */
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import android.graphics.Bitmap;

import java.util.ArrayList;

import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

public class BitmapTextureAtlas {

	private final int mWidth;
	private final int mHeight;
	private final ArrayList<IBitmapTextureAtlasSource> mSources = new ArrayList<IBitmapTextureAtlasSource>();

	public BitmapTextureAtlas(final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public void addTextureAtlasSource(final IBitmapTextureAtlasSource pSource, final int pX, final int pY) {
		if (pX < 0 || pY < 0 || pX + pSource.getWidth() > mWidth || pY + pSource.getHeight() > mHeight) {
			throw new IllegalArgumentException(pSource + " at " + pX + "," + pY
					+ " exceeds the bounds of the atlas (" + mWidth + "x" + mHeight + ")");
		}
		mSources.add(pSource);
	}

	public void load() {
		for (final IBitmapTextureAtlasSource source : mSources) {
			final Bitmap bitmap = source.onLoadBitmap(Bitmap.Config.ARGB_8888);
			if (bitmap == null) {
				throw new IllegalArgumentException(source + " returned no bitmap");
			}
			bitmap.recycle();
		}
	}
}
