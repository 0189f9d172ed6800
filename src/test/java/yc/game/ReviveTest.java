/*
 * Kills the hero with one blow from an enemy, then taps the revive button of death form 15 twice.
 * The first tap comes with no billing result set, and the hero must stay dead on form 15. The
 * second comes after GameInterface.setBillingResult(BILLING_SUCCESS), and play must resume with
 * the hero restored and three more pills of each kind.
 */
package yc.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.cmgame.billing.api.GameInterface;

import org.junit.Test;
import org.junit.runner.RunWith;

import yc.run.GameDriver;
import yc.run.GameTestRunner;

/** The death form (15) offers the paid revive; unpaid the hero stays dead, paid it stands up full. */
@RunWith(GameTestRunner.class)
public class ReviveTest {
	/**
	 * Game coordinates of the revive button on form 15, sent through InGameDriver.tap.
	 */
	static final int[] REVIVE = { 415, 310 };

	@Test
	public void reviveNeedsThePurchase() {
		GameDriver d = InGameDriver.start();
		// a bandit's blow far above the hero's life, not to be evaded
		XObject bandit = null;
		// Keeps the last enemy found in the live part of objList (indices below objCount) as the
		// attacker.
		for (int i = 0; i < CGame.objCount; i++)
			if (CGame.objList[i] != null && CGame.objList[i].baseInfo[0] == XObject.CLASS_ENEMY)
				bandit = CGame.objList[i];
		CGame.curHero.property[13] = 0;
		CGame.curHero.hurtBy(bandit, 100000);
		d.waitFrames(60);
		assertEquals(15, UI_System.curUIState);
		// Pill counts are taken before any revive, so the paid revive can be checked as adding
		// exactly three of each.
		int red = CGame.countPills(UI_System.CUR_PILL_RED), blue = CGame.countPills(UI_System.CUR_PILL_BLUE);

		InGameDriver.tap(d, REVIVE);
		assertTrue(CGame.curHero.isDead());
		assertEquals(15, UI_System.curUIState);
		assertEquals(0, CGame.curHero.property[2]);

		GameInterface.setBillingResult(GameInterface.BILLING_SUCCESS);
		InGameDriver.tap(d, REVIVE);
		assertEquals(CGame.STATE_GAME, CGame.gameState);
		assertFalse(CGame.curHero.isDead());
		assertEquals(CGame.curHero.property[3], CGame.curHero.property[2]);
		assertEquals(CGame.curHero.property[5], CGame.curHero.property[4]);
		assertEquals(red + 3, CGame.countPills(UI_System.CUR_PILL_RED));
		assertEquals(blue + 3, CGame.countPills(UI_System.CUR_PILL_BLUE));
		assertTrue(GameDriver.tips().contains("主角已复活"));
		d.close();
	}
}
