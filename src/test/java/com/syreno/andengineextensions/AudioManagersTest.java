/*
 * Checks each item's actual volume as the game's music and sound managers change their master
 * volume before and after the item is added or released.
 */
package com.syreno.andengineextensions;

import static org.junit.Assert.assertEquals;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.sound.Sound;
import org.junit.Test;

/**
 * The master-volume rules of the game's music and sound managers.
 */
public class AudioManagersTest {

	@Test
	public void musicAddedWhileMutedStaysSilentAndReleasedMusicStopsFollowing() {
		final GameMusicManager manager = new GameMusicManager();
		manager.setMasterVolume(0);
		final Music muted = new Music(manager);
		manager.add(muted);
		manager.setMasterVolume(1);
		// Raising the master to 1 must not bring back music that was added while the master was 0.
		assertEquals(0, muted.getActualVolume(), 0);

		final Music loud = new Music(manager);
		manager.add(loud);
		assertEquals(1, loud.getActualVolume(), 0);
		manager.release(loud);
		manager.setMasterVolume(0);
		// Once released, the music keeps its last volume instead of following the master down to
		// 0.
		assertEquals(1, loud.getActualVolume(), 0);
	}

	@Test
	public void soundTakesTheMasterVolumeStoredBeforeAnySoundExisted() {
		final GameSoundManager manager = new GameSoundManager();
		manager.setMasterVolume(0.5f);
		final Sound sound = new Sound(manager);
		manager.add(sound);
		// 0.25 is the master of 0.5 times the sound's own 0.5, which the next step shows by giving
		// 0.5 at master 1.
		assertEquals(0.25f, sound.getActualVolume(), 0);
		manager.setMasterVolume(1);
		assertEquals(0.5f, sound.getActualVolume(), 0);
		manager.release(sound);
		manager.setMasterVolume(0);
		assertEquals(0.5f, sound.getActualVolume(), 0);
	}
}
