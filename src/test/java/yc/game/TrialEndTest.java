/*
 * Clears level 0 of enemies, moves the hero near fieldEnd and walks into the exit so that trial
 * form 98 opens. Declining sets systemVariates[51] to 2 and keeps the hero in level 0. Buying with
 * a successful billing result sets it to 1, marks the game bought and loads level 1.
 */
package yc.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.cmgame.billing.api.GameInterface;

import org.junit.Test;
import org.junit.runner.RunWith;

import yc.message.MessageSMS;
import yc.run.GameDriver;
import yc.run.GameTestRunner;

/** The trial ends at level 0's exit (98); declined, play stays in it; bought, play goes on. */
@RunWith(GameTestRunner.class)
public class TrialEndTest {

	@Test
	public void theTrialEndsUnlessTheGameIsBought() {
		GameDriver d = InGameDriver.start();
		// Every enemy in the live part of objList takes a blow of 100000 from the hero, and 60
		// frames let them die before the walk.
		for (int i = 0; i < CGame.objCount; i++)
			if (CGame.objList[i] != null && CGame.objList[i].baseInfo[0] == XObject.CLASS_ENEMY)
				CGame.objList[i].hurtBy(CGame.curHero, 100000);
		d.waitFrames(60);
		CGame.curHero.baseInfo[8] = (short) (CGame.fieldEnd - 120);
		InGameDriver.walk(d, 1, 8);
		assertEquals(98, UI_System.curUIState);

		// not bought: the trial is over and the hero stays in level 0
		InGameDriver.tapBlock(d, 66, 3);
		assertEquals(2, CGame.systemVariates[51]);
		assertEquals(CGame.STATE_GAME, CGame.gameState);
		InGameDriver.walk(d, 1, 8);
		assertEquals(0, CGame.curLevelID);

		// back from the exit and there again: offered again; bought, the next level loads
		d.drag(300, 250, 200, 250);
		d.drag(300, 250, 200, 250);
		InGameDriver.walk(d, 1, 8);
		assertEquals(98, UI_System.curUIState);
		GameInterface.setBillingResult(GameInterface.BILLING_SUCCESS);
		InGameDriver.tapBlock(d, 66, 2);
		d.tap(300, 240); // closes the success tip
		d.waitFrames(20);
		assertTrue(MessageSMS.hasBuyGame());
		assertEquals(1, CGame.systemVariates[51]);
		assertEquals(1, CGame.curLevelID);
		d.close();
	}
}
