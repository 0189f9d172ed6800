/*
 * Opens the system menu from the HUD, switches the sound off and on, and opens and closes help. It
 * closes the menu back to play with no form open (-1), then reopens it and returns to the main
 * menu, where a new game must still start.
 */
package yc.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

import yc.run.GameDriver;
import yc.run.GameTestRunner;
import yc.soundmanager.SoundManage;

/** The system menu (UI 24) from the HUD: sound off and on, help, close, back to the main menu. */
@RunWith(GameTestRunner.class)
public class SystemMenuTest {

	// HUD form 50 block 2; form 44: 5 main menu, 7 sound on, 8 sound off, 9 help, 10 close
	static final int[] HUD_SYSTEM = { 274, 26 }, MAIN_MENU = { 320, 124 }, SOUND_ON = { 255, 180 },
			SOUND_OFF = { 385, 180 }, HELP = { 320, 236 }, CLOSE = { 320, 292 };

	@Test
	public void soundHelpCloseAndMainMenu() {
		GameDriver d = InGameDriver.start();
		InGameDriver.tap(d, HUD_SYSTEM);
		assertEquals(24, UI_System.curUIState);
		InGameDriver.tap(d, SOUND_OFF);
		assertFalse(SoundManage.isSoundON);
		InGameDriver.tap(d, SOUND_ON);
		assertTrue(SoundManage.isSoundON);
		InGameDriver.tap(d, HELP);
		assertTrue(UI_System.ishelp);
		InGameDriver.tap(d, 320, 200);
		assertFalse(UI_System.ishelp);
		InGameDriver.tap(d, CLOSE);
		assertEquals(CGame.STATE_GAME, CGame.gameState);
		assertEquals(-1, UI_System.curUIState);
		InGameDriver.tap(d, HUD_SYSTEM);
		InGameDriver.tap(d, MAIN_MENU);
		assertEquals(CGame.STATE_MENU, CGame.gameState);
		assertEquals(-1, UI_System.curUIState);
		// the menu works again: a new game starts
		d.waitFrames(100);
		MenuDriver.tap(d, MenuDriver.START);
		// A new game goes to the story state first, not straight into STATE_GAME.
		assertEquals(CGame.STATE_STORY, CGame.gameState);
	}
}
