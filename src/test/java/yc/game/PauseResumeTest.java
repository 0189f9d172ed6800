package yc.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

import yc.run.GameDriver;
import yc.run.GameTestRunner;

/** Job: pausing the activity stops the frame loop, resuming restarts it. */
@RunWith(GameTestRunner.class)
public class PauseResumeTest {

	@Test
	public void pauseStopsTicksResumeRestarts() {
		GameDriver d = new GameDriver();
		d.waitFrames(5);
		d.controller.pause();
		int timer = CGame.gameStateTimer;
		d.waitFrames(10);
		assertEquals(timer, CGame.gameStateTimer);
		d.controller.resume();
		d.waitFrames(10);
		assertTrue(CGame.gameStateTimer >= timer + 9);
	}
}
