/*
 * Launches, lets 20 frames pass to confirm the intro is playing (state 15), then taps (600,350),
 * the skip button, and expects the main menu (state 2) with no frames waited between the tap and
 * the check.
 */
package yc.game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;

import yc.run.GameDriver;
import yc.run.GameTestRunner;

/** Launch plays the intro story (state 15); the skip button leads to the main menu (state 2). */
@RunWith(GameTestRunner.class)
public class IntroStoryTest {

	@Test
	public void skipButtonEndsIntroInMainMenu() {
		GameDriver d = new GameDriver();
		d.waitFrames(20);
		assertEquals(15, CGame.gameState);
		d.tap(600, 350);
		assertEquals(2, CGame.gameState);
	}
}
