package com.syreno.andengineextensions;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.font.Font;

/**
 * Shows a non-negative integer with a fixed number of digits. Each position holds ten pre-made
 * Texts, and updates only toggle their visibility.
 */
public class ScoreText extends Entity {

	private int mPreviousValue;
	private final int mCapacity;
	private final int[] mPowI;
	private final int[] mPowI2;
	private final int[] xPos;
	private final int[] mValuesCache;
	private final List<Text[]> mPositions;

	/**
	 * Create a new ScoreText.
	 * 
	 * @param pCapacity
	 *            maximum number of digits the score can reach
	 * @param pFont
	 *            the font to use
	 * @param pX
	 *            ScoreText origin X
	 * @param pY
	 *            ScoreText origin Y
	 * @param pLetterSpacing
	 *            horizontal offset added to the position of every digit
	 */
	public ScoreText(final int pCapacity, final Font pFont, final float pX, final float pY, final float pLetterSpacing) {
		super(pX, pY);
		// -1 makes the first setScore call with a non-negative value redraw. The digit cache of -1
		// does the same per position.
		mPreviousValue = -1;
		pFont.prepareLetters("0123456789".toCharArray());
		mCapacity = pCapacity;
		mPowI = new int[mCapacity];
		mPowI2 = new int[mCapacity];
		xPos = new int[mCapacity];
		mValuesCache = new int[mCapacity];
		mPositions = new ArrayList<Text[]>(mCapacity);
		for (int i = 0; i < mCapacity; i++) {
			mValuesCache[i] = -1;
			// Capacity 3 gives mPowI {1000,100,10} and mPowI2 {100,10,1}.
			mPowI[i] = (int) Math.pow(10, mCapacity - i);
			mPowI2[i] = (int) Math.pow(10, mCapacity - i - 1);
			final Text[] pPos = new Text[10];
			for (int x = 0; x < 10; x++) {
				// Columns are spaced by the width of "0" plus one constant offset.
				final Text pLetter = new Text(pFont.getStringWidth("0") * i + pLetterSpacing, 0, pFont, String.valueOf(x));
				this.attachChild(pLetter);
				// Each digit stays hidden and skips updates until it is chosen.
				pLetter.setVisible(false);
				pLetter.setIgnoreUpdate(true);
				pPos[x] = pLetter;
			}
			mPositions.add(pPos);
		}
	}

	@Override
	public void setVisible(final boolean pVisible) {
		super.setVisible(pVisible);
		if (pVisible) {
			setIgnoreUpdate(false);
			// The digits were hidden with this entity, so only each position's cached digit is
			// shown again.
			for (int i = 0; i < mCapacity; i++) {
				final int value = mValuesCache[i];
				mValuesCache[i] = -1;
				setValueAtPos(i, value);
			}
		} else {
			setIgnoreUpdate(true);
			setChildrenIgnoreUpdate(true);
			setChildrenVisible(false);
		}
	}

	/**
	 * Only the old and new digit at a position change state. A negative value hides every digit
	 * there.
	 */
	private void setValueAtPos(final int pPos, final int pValue) {
		if (mValuesCache[pPos] != pValue) {
			for (int i = 0; i < 10; i++) {
				final Text pLetter = mPositions.get(pPos)[i];
				if (i != pValue) {
					if (pLetter.isVisible()) {
						pLetter.setIgnoreUpdate(true);
						pLetter.setVisible(false);
					}
				} else {
					if (!pLetter.isVisible()) {
						pLetter.setVisible(true);
						pLetter.setIgnoreUpdate(false);
					}
				}
			}
			mValuesCache[pPos] = pValue;
		} else {
			// Nothing to do because value never changed
		}
	}

	public void setScore(final int pValue) {
		if (pValue != mPreviousValue) {
			for (int i = 0; i < mCapacity; i++) {
				// Capacity 3: 42 gives 0,4,2 with leading zeros shown, and 1234 gives 2,3,4
				// because the high digits are dropped.
				xPos[i] = (pValue % mPowI[i]) / mPowI2[i];
				setValueAtPos(i, xPos[i]);
			}
			mPreviousValue = pValue;
		} else {
			// Nothing to do because value never changed
		}
	}

	/*
	 * Same as setScore.
	 */
	public void setText(final int pValue) {
		setScore(pValue);
	}
}
