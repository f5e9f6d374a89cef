package com.syreno.andengineextensions;

import android.graphics.Bitmap;

import org.anddev.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

/**
 * A fully transparent texture source, laid under an atlas's images so that the pixels they do not
 * cover stay clear.
 */
public class TransparentBitmapTextureAtlasSource implements IBitmapTextureAtlasSource {

	private final int mWidth;
	private final int mHeight;

	public TransparentBitmapTextureAtlasSource(final int pWidth, final int pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
	}

	@Override
	public int getWidth() {
		return mWidth;
	}

	@Override
	public int getHeight() {
		return mHeight;
	}

	@Override
	public Bitmap onLoadBitmap(final Bitmap.Config pBitmapConfig) {
		return Bitmap.createBitmap(mWidth, mHeight, pBitmapConfig);
	}

}
