/*
 * Finishes one achievement directly through AchievementRecord in a running game and follows the
 * banner frame by frame. Two frames later its type is showing, its tip is up, 100 money is paid
 * and queue slot 0 is cleared. The bAchieveShowWinMove flag gates taps, so one tap comes while the
 * banner moves and one after it stops.
 */
package yc.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

import yc.run.GameDriver;
import yc.run.GameTestRunner;

/** A finished achievement shows its tip and banner; a tap closes the banner once it has stopped moving. */
@RunWith(GameTestRunner.class)
public class AchievementBannerTest {

	@Test
	public void bannerShowsAndTapCloses() {
		GameDriver d = InGameDriver.start();
		// Every ShowAchievement slot starts at -1; slot 0 is back at -1 once the banner has taken
		// the achievement.
		for (int v : AchievementRecord.ShowAchievement)
			assertEquals(-1, v);
		int money = CGame.totalMoney;
		AchievementRecord.finishAchievement(AchievementRecord.AC_KILL_100);
		d.waitFrames(2);
		assertEquals(AchievementRecord.AC_KILL_100, UI_System.showAchievementType);
		String name = AchievementRecord.getAchievementName(AchievementRecord.AC_KILL_100);
		assertTrue(GameDriver.tips().contains(name));
		assertEquals(money + 100, CGame.totalMoney);
		assertEquals(-1, AchievementRecord.ShowAchievement[0]);
		assertTrue(CartoonControlFactory.cartoonsUnderCtrl[4] != null); // the banner's animation (effects, action 41)
		d.tap(320, 200); // still moving: the tap does not close it
		assertEquals(AchievementRecord.AC_KILL_100, UI_System.showAchievementType);
		int n = 0;
		// Waits at most 100 frames for the movement to stop.
		while (UI_System.bAchieveShowWinMove && n++ < 100)
			d.waitFrames(1);
		assertFalse(UI_System.bAchieveShowWinMove); // action 41 runs 58 ticks
		assertFalse(GameDriver.tips().contains(name)); // the tip has aged out
		assertEquals(AchievementRecord.AC_KILL_100, UI_System.showAchievementType);
		d.tap(320, 200);
		assertEquals(-1, UI_System.showAchievementType);
	}
}
