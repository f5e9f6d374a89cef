/*
 * UserPreferences is checked over a plain Robolectric activity. The checks cover profiles in slots
 * one to three, which of them is active, and settings that are read and written for the active
 * profile only. A second instance over the same activity confirms what was stored.
 */
package com.syreno.angryballoonsworld.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Up to three profiles, the active one, and each one's own settings.
 */
@RunWith(RobolectricTestRunner.class)
public class UserPreferencesTest {

	private Activity mActivity;
	private UserPreferences mPreferences;

	@Before
	public void setUp() {
		mActivity = Robolectric.buildActivity(Activity.class).get();
		mPreferences = new UserPreferences(mActivity);
	}

	@Test
	public void newUserIsSavedAndBecomesActive() throws Exception {
		// With no profile created, the active user is 0.
		assertEquals(0, mPreferences.getActiveUser());
		mPreferences.newUser(2, "Ben");
		// A new instance over the same activity still sees Ben, so newUser stored the profile and
		// not just memory.
		final UserPreferences reloaded = new UserPreferences(mActivity);
		assertEquals("Ben", reloaded.getUser(2));
		assertEquals("", reloaded.getUser(1));
		assertEquals(2, reloaded.getActiveUser());
	}

	@Test
	public void settingsBelongToTheActiveUser() throws Exception {
		mPreferences.setPreference("sfx", false);
		// While no user is active, setting sfx to false is not seen afterwards; the read gives the
		// default, true.
		assertTrue(mPreferences.getBoolean("sfx", true));
		mPreferences.newUser(1, "Anna");
		mPreferences.setPreference("sfx", false);
		mPreferences.setPreference("last_level", 3);
		mPreferences.newUser(2, "Ben");
		assertTrue(mPreferences.getBoolean("sfx", true));
		// Ben's new slot does not see Anna's last_level of 3 and gets the default of 1.
		assertEquals(Integer.valueOf(1), mPreferences.getInteger("last_level", 1));
		mPreferences.setActiveUser(1);
		assertFalse(mPreferences.getBoolean("sfx", true));
		assertEquals(Integer.valueOf(3), mPreferences.getInteger("last_level", 1));
	}

	@Test
	public void deletingTheActiveUserActivatesAnotherOrNone() throws Exception {
		mPreferences.newUser(1, "Anna");
		mPreferences.newUser(3, "Cleo");
		mPreferences.deleteUser(3);
		// Deleting the active slot 3 makes slot 1, the one left, active.
		assertEquals(1, mPreferences.getActiveUser());
		mPreferences.deleteUser(1);
		assertEquals(0, mPreferences.getActiveUser());
		// After the last profile goes, no user is active and slot 1's name reads as "".
		assertEquals("", new UserPreferences(mActivity).getUser(1));
	}

	@Test
	public void slotsOutsideOneToThreeAreRefused() {
		for (final int slot : new int[] { 0, 4 }) {
			try {
				mPreferences.newUser(slot, "Dan");
				fail("slot " + slot);
			} catch (final Exception e) {
				// Slots 0 and 4 both throw with this message, and nothing changes: the active user
				// stays 0 and slot 4 reads as "".
				assertEquals("User ID wrong", e.getMessage());
			}
		}
		assertEquals(0, mPreferences.getActiveUser());
		assertEquals("", mPreferences.getUser(4));
	}
}
