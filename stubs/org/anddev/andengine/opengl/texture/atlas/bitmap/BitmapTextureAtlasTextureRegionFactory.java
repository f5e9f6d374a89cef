/*
 * Stand-in for AndEngine GLES1's BitmapTextureAtlasTextureRegionFactory: lays a source, or an
 * image from the assets, into an atlas and gives its region, sized by the source or the image.
 */
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {

	public static TextureRegion createFromSource(final BitmapTextureAtlas pAtlas,
			final IBitmapTextureAtlasSource pSource, final int pX, final int pY) {
		pAtlas.addTextureAtlasSource(pSource, pX, pY);
		return new TextureRegion(pAtlas, pX, pY, pSource.getWidth(), pSource.getHeight());
	}

	public static TextureRegion createFromAsset(final BitmapTextureAtlas pAtlas, final Context pContext,
			final String pAssetPath, final int pX, final int pY) {
		// Unlike AndEngine, whose factory prefixes the path with the base path set through its
		// setAssetBasePath, this stub opens pAssetPath exactly as given.
		return createFromSource(pAtlas, new AssetSource(pContext, pAssetPath), pX, pY);
	}

	public static TiledTextureRegion createTiledFromAsset(final BitmapTextureAtlas pAtlas, final Context pContext,
			final String pAssetPath, final int pX, final int pY, final int pTileColumns, final int pTileRows) {
		final AssetSource source = new AssetSource(pContext, pAssetPath);
		pAtlas.addTextureAtlasSource(source, pX, pY);
		return new TiledTextureRegion(pAtlas, pX, pY, source.getWidth(), source.getHeight(), pTileColumns, pTileRows);
	}

	/** An image in the assets, sized by its header; a missing image has size 0 and fails to load. */
	private static class AssetSource implements IBitmapTextureAtlasSource {

		private final Context mContext;
		private final String mAssetPath;
		private final int mWidth;
		private final int mHeight;

		AssetSource(final Context pContext, final String pAssetPath) {
			mContext = pContext;
			mAssetPath = pAssetPath;
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			try (InputStream in = pContext.getAssets().open(pAssetPath)) {
				BitmapFactory.decodeStream(in, null, options);
			} catch (final IOException e) {
				Log.e("AndEngine", "Failed loading asset " + pAssetPath, e);
			}
			mWidth = Math.max(options.outWidth, 0);
			mHeight = Math.max(options.outHeight, 0);
		}

		@Override
		public int getWidth() {
			return mWidth;
		}

		@Override
		public int getHeight() {
			return mHeight;
		}

		/**
		 * This stub ignores pBitmapConfig and decodes in BitmapFactory's default config, whereas
		 * AndEngine's asset source decodes in the config it is given.
		 */
		@Override
		public Bitmap onLoadBitmap(final Bitmap.Config pBitmapConfig) {
			try (InputStream in = mContext.getAssets().open(mAssetPath)) {
				return BitmapFactory.decodeStream(in);
			} catch (final IOException e) {
				return null;
			}
		}

		@Override
		public String toString() {
			return "asset " + mAssetPath;
		}
	}
}
