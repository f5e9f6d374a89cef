/*
 * Stand-in for AndEngine GLES1's TextureRegion: a rectangle of an atlas.
 */
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

/**
 * Holds an atlas rectangle's position and size, nothing more.
 */
public class TextureRegion {

	protected final BitmapTextureAtlas mTexture;
	protected final int mX;
	protected final int mY;
	private final int mWidth;
	private final int mHeight;

	public TextureRegion(final BitmapTextureAtlas pTexture, final int pX, final int pY, final int pWidth, final int pHeight) {
		mTexture = pTexture;
		mX = pX;
		mY = pY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public int getWidth() {
		return mWidth;
	}

	public int getHeight() {
		return mHeight;
	}
}
