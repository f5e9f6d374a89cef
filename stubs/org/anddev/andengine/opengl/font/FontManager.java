/*
 * Stand-in for AndEngine GLES1's FontManager: keeps the fonts loaded.
 */
package org.anddev.andengine.opengl.font;

import java.util.ArrayList;

public class FontManager {

	private final ArrayList<Font> mFontsManaged = new ArrayList<Font>();

	public void loadFont(final Font pFont) {
		mFontsManaged.add(pFont);
	}
}
