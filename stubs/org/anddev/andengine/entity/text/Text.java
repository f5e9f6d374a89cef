/*
 * Stand-in for AndEngine GLES1's Text: a shape sized by its font's measure of its lines.
 */
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.HorizontalAlign;

public class Text extends Shape {

	private final Font mFont;
	private String mText;

	public Text(final float pX, final float pY, final Font pFont, final String pText) {
		this(pX, pY, pFont, pText, HorizontalAlign.LEFT);
	}

	/**
	 * The alignment is ignored here; AndEngine uses it to place shorter lines within the text's
	 * width.
	 */
	public Text(final float pX, final float pY, final Font pFont, final String pText, final HorizontalAlign pHorizontalAlign) {
		super(pX, pY, 0, 0);
		mFont = pFont;
		updateText(pText);
	}

	public String getText() {
		return mText;
	}

	protected void updateText(final String pText) {
		mText = pText;
		float width = 0;
		final String[] lines = pText.split("\n");
		for (final String line : lines) {
			width = Math.max(width, mFont.getStringWidth(line));
		}
		setWidth(width);
		setHeight(lines.length * mFont.getLineHeight());
	}
}
