/*
 * Leaves the intro untouched, polling every 20 frames while gameState is 15, and expects the main
 * menu (state 2) with GameStory.configIndex at 5.
 */
package yc.game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;

import yc.run.GameDriver;
import yc.run.GameTestRunner;

/** The intro story left alone plays its five scenes and then opens the main menu. */
@RunWith(GameTestRunner.class)
public class IntroStoryEndTest {

	@Test
	public void introPlaysAllScenesThenMainMenu() {
		GameDriver d = new GameDriver();
		int frames = 0;
		// The 6000-frame cap ends the loop if the intro never leaves state 15, so the assertions
		// fail rather than the run hanging.
		while (CGame.gameState == 15 && frames < 6000) {
			d.waitFrames(20);
			frames += 20;
		}
		assertEquals(2, CGame.gameState);
		assertEquals(5, GameStory.configIndex);
	}
}
