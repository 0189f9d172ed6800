/*
 * Checks that building the game activity leaves the music stream volume as the player set it and
 * records that value in volumeBak, then that answering the exit prompt puts the recorded value
 * back.
 */
package com.tellalix.xinxuanyd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.media.AudioManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import yc.run.GameDriver;
import yc.run.GameTestRunner;

/** The start keeps the player's volume while the SDK has music on; leaving restores the volume saved then. */
@RunWith(GameTestRunner.class)
public class MusicVolumeTest {

	@Test
	public void volumeKeptAtStartAndRestoredOnExit() {
		AudioManager am = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
		// The volume is set before the driver builds the activity, so the value checked at start
		// is the one chosen here.
		am.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
		GameDriver d = new GameDriver();
		assertEquals(7, am.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(7, d.activity.volumeBak);

		// A different value here shows that exit restores volumeBak rather than keeping what the
		// stream holds now.
		am.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
		d.key("BACK");
		assertNotNull(d.dialogExit());
		assertEquals(7, am.getStreamVolume(AudioManager.STREAM_MUSIC));
	}
}
