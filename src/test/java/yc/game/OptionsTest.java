/*
 * Turns sound off and on from the options form. The menu music is reached through SoundManage's
 * private static player field. Sound off must clear it and sound on must make it play again. The
 * back button at (490,270) then closes the form.
 */
package yc.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import yc.run.GameDriver;
import yc.run.GameTestRunner;
import yc.soundmanager.SoundManage;

/** Options (form 61) turn sound off and on, stopping and starting the menu music; back closes. */
@RunWith(GameTestRunner.class)
public class OptionsTest {

	@Before
	public void mediaFilesPlay() {
		// ShadowMediaPlayer needs media info for each data source before it can prepare and play.
		// Every source here reports 1000 ms of duration and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	/**
	 * get(null) works because player is static; the result is null whenever SoundManage has no
	 * player.
	 */
	static MediaPlayer music() throws Exception {
		Field f = SoundManage.class.getDeclaredField("player");
		f.setAccessible(true);
		return (MediaPlayer) f.get(null);
	}

	@Test
	public void soundOffStopsMusicSoundOnPlaysMenuMusic() throws Exception {
		GameDriver d = MenuDriver.toMenu();
		assertTrue(music().isPlaying());
		MenuDriver.tap(d, MenuDriver.OPTIONS);
		assertEquals(UI_Mainmenu.UI_OPTION, UI_Mainmenu.curUIID);
		// (553,156) is the sound-off button, (427,156) sound on.
		MenuDriver.tap(d, new int[] { 553, 156 });
		assertFalse(SoundManage.isSoundON);
		// Turning sound off drops the player instead of merely pausing it.
		assertNull(music());
		MenuDriver.tap(d, new int[] { 427, 156 });
		assertTrue(SoundManage.isSoundON);
		assertTrue(music().isPlaying());
		MenuDriver.tap(d, new int[] { 490, 270 });
		assertEquals(UI_Mainmenu.UI_NULL, UI_Mainmenu.curUIID);
	}
}
