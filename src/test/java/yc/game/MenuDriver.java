/*
 * Brings a new GameDriver to an idle main menu. A tap at (600,350) skips the intro, then the
 * driver waits in 5-frame steps, 300 frames at most, for isMenuCGOver. tap() presses a menu point
 * and waits 20 frames.
 */
package yc.game;

import static org.junit.Assert.assertTrue;

import yc.run.GameDriver;

/** Start-up to the main menu with its opening animation finished; the menu's tap targets. */
class MenuDriver {
	/**
	 * Menu entries lie at x 260, 34 px apart from 215 down to 351; DELETE sits in the bottom-left.
	 */
	static final int[] START = { 260, 215 }, OPTIONS = { 260, 249 }, ABOUT = { 260, 283 }, HELP = { 260, 317 },
			EXIT = { 260, 351 }, DELETE = { 85, 360 };

	static GameDriver toMenu() {
		GameDriver d = new GameDriver();
		d.waitFrames(5);
		d.tap(600, 350);
		for (int i = 0; i < 60 && !UI_Mainmenu.isMenuCGOver; i++)
			d.waitFrames(5);
		// Fails with a message if 60 rounds of 5 frames pass before the animation ends.
		assertTrue("menu animation finished", UI_Mainmenu.isMenuCGOver);
		d.waitFrames(2);
		return d;
	}

	static void tap(GameDriver d, int[] p) {
		d.tap(p[0], p[1]);
		d.waitFrames(20);
	}
}
