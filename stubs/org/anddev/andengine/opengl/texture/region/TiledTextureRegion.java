/*
 * Stand-in for AndEngine GLES1's TiledTextureRegion: a region cut into equal tiles, columns by
 * rows.
 */
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

/**
 * Equal tiles by integer division: 100 wide over 3 columns gives 33-pixel tiles.
 */
public class TiledTextureRegion extends TextureRegion {

	private final int mTileColumns;
	private final int mTileRows;

	public TiledTextureRegion(final BitmapTextureAtlas pTexture, final int pX, final int pY, final int pWidth,
			final int pHeight, final int pTileColumns, final int pTileRows) {
		super(pTexture, pX, pY, pWidth, pHeight);
		mTileColumns = pTileColumns;
		mTileRows = pTileRows;
	}

	public int getTileCount() {
		return mTileColumns * mTileRows;
	}

	public int getTileWidth() {
		return getWidth() / mTileColumns;
	}

	public int getTileHeight() {
		return getHeight() / mTileRows;
	}

	@Override
	public TiledTextureRegion clone() {
		return new TiledTextureRegion(mTexture, mX, mY, getWidth(), getHeight(), mTileColumns, mTileRows);
	}
}
