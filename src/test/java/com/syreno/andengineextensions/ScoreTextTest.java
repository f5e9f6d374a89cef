/*
 * Reads back the digits a ScoreText shows by reaching its private per-position Text arrays, and
 * checks that a three-position text pads with zeros and keeps only the lowest digits.
 */
package com.syreno.andengineextensions;

import static org.junit.Assert.assertEquals;

import android.graphics.Typeface;

import java.util.List;

import org.anddev.andengine.opengl.font.Font;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.syreno.angryballoonsworld.Game;

/**
 * The digits a ScoreText shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ScoreTextTest {

	/**
	 * Joins each position's visible digit texts and ends every position with a bar, so an empty
	 * segment means nothing is shown there.
	 */
	@SuppressWarnings("unchecked")
	private static String shown(final ScoreText pText) {
		final StringBuilder digits = new StringBuilder();
		for (final org.anddev.andengine.entity.text.Text[] position
				: (List<org.anddev.andengine.entity.text.Text[]>) Game.field(pText, ScoreText.class, "mPositions")) {
			for (final org.anddev.andengine.entity.text.Text digit : position) {
				digits.append(digit.isVisible() ? digit.getText() : "");
			}
			digits.append('|');
		}
		return digits.toString();
	}

	@Test
	public void showsLowDigitsWithLeadingZeros() {
		final ScoreText text = new ScoreText(3, new Font(null, Typeface.DEFAULT, 20, true, 0), 0, 0, 0);
		// Before any setScore, none of the three positions shows a digit.
		assertEquals("|||", shown(text));
		text.setScore(42);
		assertEquals("0|4|2|", shown(text));
		text.setScore(1234);
		// 1234 has four digits, and only the lowest three, 234, fit.
		assertEquals("2|3|4|", shown(text));
		text.setScore(7);
		assertEquals("0|0|7|", shown(text));
		text.setVisible(false);
		// Hiding and showing the whole text again must leave exactly the same digits shown.
		text.setVisible(true);
		assertEquals("0|0|7|", shown(text));
	}
}
