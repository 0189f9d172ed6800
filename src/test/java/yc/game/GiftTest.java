/*
 * Walks gift tier 0 through its states in the SMS shop. With nothing spent, the claim only shows a
 * tip. Two paid money purchases raise MessageSMS.allConsume to the tier's price, and the claim
 * then grants 500 silver and 5 red pills without counting as spending. The claim clears the
 * selection, and a second claim grants nothing.
 */
package yc.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.cmgame.billing.api.GameInterface;

import org.junit.Test;
import org.junit.runner.RunWith;

import yc.message.MessageSMS;
import yc.run.GameDriver;
import yc.run.GameTestRunner;

/** Gift tiers (57, gift tab) open once the total spent reaches their price, and are claimed once. */
@RunWith(GameTestRunner.class)
public class GiftTest {
	/**
	 * Screen points in the gift tab: the tab button, the claim button and tier 0's card, which
	 * sits where PurchaseTest.slot(0) does.
	 */
	static final int[] TAB_GIFTS = { 282, 33 }, CLAIM = { 568, 276 }, TIER0 = { 80, 137 };

	@Test
	public void aTierIsClaimableFromItsPriceAndOnlyOnce() {
		GameDriver d = InGameDriver.start();
		InGameDriver.tap(d, InGameDriver.SMS_SHOP);
		InGameDriver.tap(d, TAB_GIFTS);
		InGameDriver.tap(d, TIER0);
		// Money and red pills are read first so that each grant is checked as a difference.
		int money = CGame.totalMoney, red = CGame.countPills(UI_System.CUR_PILL_RED);

		// nothing spent yet: tier 0 (price 4) is not claimable
		InGameDriver.tap(d, CLAIM);
		assertTrue(GameDriver.tips().contains("还差4元"));
		// The refused claim leaves the tier unclaimed and the money as it was.
		assertFalse(MessageSMS.hasBuy[2][0]);
		assertEquals(money, CGame.totalMoney);

		// two paid purchases of 2 each reach it
		GameInterface.setBillingResult(GameInterface.BILLING_SUCCESS);
		InGameDriver.tap(d, PurchaseTest.TAB_FUNCS);
		// Each round buys the first item of the functions tab and closes its success tip before
		// the next slot tap.
		for (int i = 0; i < 2; i++) {
			InGameDriver.tap(d, PurchaseTest.slot(0));
			InGameDriver.tap(d, PurchaseTest.CONFIRM);
			InGameDriver.tap(d, PurchaseTest.CLOSE_TIP); // closes the success tip
		}
		assertEquals(4, MessageSMS.allConsume);
		// Read again here because each paid money purchase added silver; the claim's 500 is then
		// measured alone.
		money = CGame.totalMoney;
		InGameDriver.tap(d, TAB_GIFTS);
		assertEquals(0, UI_System.curShangchengIndex);
		InGameDriver.tap(d, CLAIM);
		assertTrue(MessageSMS.hasBuy[2][0]);
		assertEquals(money + 500, CGame.totalMoney);
		assertEquals(red + 5, CGame.countPills(UI_System.CUR_PILL_RED));
		// Claiming adds nothing to allConsume: it stays at the 4 that was spent.
		assertEquals(4, MessageSMS.allConsume);
		InGameDriver.tap(d, PurchaseTest.CLOSE_TIP);

		// the claim cleared the selection; picked again, a second claim grants nothing
		assertEquals(-1, UI_System.curShangchengIndex);
		// Tier 0 has to be picked again, since the claim reset curShangchengIndex to -1.
		InGameDriver.tap(d, TIER0);
		InGameDriver.tap(d, CLAIM);
		assertTrue(GameDriver.tips().contains("已领取"));
		// Still money + 500: the second claim granted nothing.
		assertEquals(money + 500, CGame.totalMoney);
		d.close();
	}
}
