/*
 * Stand-in for AndEngine GLES1's ChangeableText: a text that can be set again, up to a number of
 * characters.
 */
package org.anddev.andengine.entity.text;

import org.anddev.andengine.opengl.font.Font;

public class ChangeableText extends Text {

	private final int mCharactersMaximum;

	public ChangeableText(final float pX, final float pY, final Font pFont, final String pText, final int pCharactersMaximum) {
		super(pX, pY, pFont, pText);
		mCharactersMaximum = pCharactersMaximum;
	}

	public void setText(final String pText) {
		updateText(pText.length() > mCharactersMaximum ? pText.substring(0, mCharactersMaximum) : pText);
	}
}
