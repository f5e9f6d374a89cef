/*
 * Stand-in for AndEngine GLES1's TextureManager: loading an atlas loads each of its sources'
 * bitmaps, as a device does before it hands them to the GPU; it keeps which atlases are loaded.
 */
package org.anddev.andengine.opengl.texture;

import java.util.HashSet;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class TextureManager {

	private final HashSet<BitmapTextureAtlas> mTexturesLoaded = new HashSet<BitmapTextureAtlas>();

	public boolean loadTexture(final BitmapTextureAtlas pTexture) {
		pTexture.load();
		return mTexturesLoaded.add(pTexture);
	}

	public void loadTextures(final BitmapTextureAtlas... pTextures) {
		for (final BitmapTextureAtlas texture : pTextures) {
			loadTexture(texture);
		}
	}

	public boolean unloadTexture(final BitmapTextureAtlas pTexture) {
		return mTexturesLoaded.remove(pTexture);
	}

	public void unloadTextures(final BitmapTextureAtlas... pTextures) {
		for (final BitmapTextureAtlas texture : pTextures) {
			unloadTexture(texture);
		}
	}
}
