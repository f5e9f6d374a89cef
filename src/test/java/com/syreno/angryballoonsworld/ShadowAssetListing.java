/*
 * Robolectric's AssetManager shadow is replaced from UPSIDE_DOWN_CAKE on, so that listing a folder
 * reduces each name the parent shadow returns to its first path segment. A folder's contents then
 * show as its direct children, with each one given once.
 */
package com.syreno.angryballoonsworld;

import android.content.res.AssetManager;
import android.os.Build;

import java.io.IOException;
import java.util.LinkedHashSet;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadow.api.ShadowPicker;
import org.robolectric.shadows.ShadowArscAssetManager14;

/**
 * Host fix: Robolectric 4.18.1 lists each file below an asset folder by its sub-path (so
 * "levels" gives "meadow/level.json"); a device lists only the folder's own entries ("meadow").
 */
@Implements(value = AssetManager.class, minSdk = Build.VERSION_CODES.UPSIDE_DOWN_CAKE, shadowPicker = ShadowAssetListing.Picker.class)
public class ShadowAssetListing extends ShadowArscAssetManager14 {

	/**
	 * Always picks this class, so Robolectric uses it for AssetManager rather than making its own
	 * choice among shadows.
	 */
	public static class Picker implements ShadowPicker<ShadowAssetListing> {
		@Override
		public Class<? extends ShadowAssetListing> pickShadowClass() {
			return ShadowAssetListing.class;
		}
	}

	@Resetter
	public static void reset() {
		// Defers to the parent's reset, which clears the parent shadow's static state between
		// tests.
		ShadowArscAssetManager14.reset();
	}

	@Implementation
	protected static String[] nativeList(final long pAssetManager, final String pPath) throws IOException {
		final LinkedHashSet<String> names = new LinkedHashSet<String>();
		for (final String name : ShadowArscAssetManager14.nativeList(pAssetManager, pPath)) {
			// Keeps only the part before the first slash, so "meadow/level.json" and
			// "meadow/map.png" both give "meadow". The set keeps it once, in the order it was
			// first seen. A name with no slash stays whole.
			names.add(name.split("/")[0]);
		}
		return names.toArray(new String[0]);
	}
}
