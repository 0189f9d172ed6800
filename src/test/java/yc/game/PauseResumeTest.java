/*
 * Controls the activity's lifecycle through the Robolectric controller and counts ticks with
 * gameStateTimer. The timer must not move while paused and must resume after resume(). After
 * recreate() the new MainActivity must be the static host, the game view must sit in its
 * frameLayout, and ticks must continue.
 */
package yc.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.tellalix.xinxuanyd.MainActivity;
import com.yc.framework.core.GameCoreManager;
import com.yc.framework.core.YiCaiGameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import yc.run.GameDriver;
import yc.run.GameTestRunner;

/** Pausing the activity stops the frame loop, resuming restarts it; a recreated activity shows the game. */
@RunWith(GameTestRunner.class)
public class PauseResumeTest {

	@Test
	public void pauseStopsTicksResumeRestarts() {
		GameDriver d = new GameDriver();
		d.waitFrames(5);
		d.controller.pause();
		int timer = CGame.gameStateTimer;
		d.waitFrames(10);
		// An unchanged timer over 10 frames shows that pausing stops the loop entirely.
		assertEquals(timer, CGame.gameStateTimer);
		d.controller.resume();
		d.waitFrames(10);
		// At least 9 ticks in 10 frames: one frame may pass without a tick after the resume.
		assertTrue(CGame.gameStateTimer >= timer + 9);
		// recreated, the new activity is the host and shows the running game
		d.controller.recreate();
		MainActivity again = d.controller.get();
		assertSame(again, YiCaiGameActivity.hostActivity);
		d.waitFrames(10);
		// The game's view must now have the new activity's frameLayout as its parent.
		assertSame(again.frameLayout, GameCoreManager.getInstance().getView().getParent());
		timer = CGame.gameStateTimer;
		d.waitFrames(10);
		assertTrue(CGame.gameStateTimer >= timer + 9);
	}
}
