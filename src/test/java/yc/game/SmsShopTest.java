/*
 * Walks through the SMS shop. The first slot of the pets tab raises the purchase prompt, which
 * cancel closes. The functions and gifts tabs set curShanchengType to 1 and 2, and claiming the
 * first gift reports the shortfall. The shop button leads to the normal shop (51), whose back
 * button returns to 57, and close returns to play.
 */
package yc.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

import yc.message.MessageSMS;
import yc.run.GameDriver;
import yc.run.GameTestRunner;

/** The SMS shop (UI 57): its three tabs, an item's purchase prompt, a gift's claim, the normal shop and back. */
@RunWith(GameTestRunner.class)
public class SmsShopTest {

	// forms 58..60: tabs pets / functions / gifts, to the shop, close, first slot, claim; form 65 cancel
	static final int[] TAB_PETS = { 70, 33 }, TAB_FUNCTIONS = { 176, 33 }, TAB_GIFTS = { 282, 33 }, TO_SHOP = { 388, 33 },
			CLOSE = { 582, 33 }, SLOT_1 = { 80, 137 }, CLAIM = { 568, 276 }, PROMPT_CANCEL = { 410, 300 },
			SHOP_BACK = { 590, 23 };

	@Test
	public void tabsPromptGiftAndShop() {
		GameDriver d = InGameDriver.start();
		MessageSMS.showGiftTips = false;
		InGameDriver.tap(d, InGameDriver.SMS_SHOP);
		assertEquals(57, UI_System.curUIState);
		assertEquals(0, UI_System.curShanchengType);
		// an unbought pet: its purchase prompt (the purchase itself is PurchaseTest's)
		InGameDriver.tap(d, SLOT_1);
		assertTrue(UI_System.callTipIn);
		InGameDriver.tap(d, PROMPT_CANCEL);
		assertFalse(UI_System.callTipIn);
		InGameDriver.tap(d, TAB_FUNCTIONS);
		assertEquals(1, UI_System.curShanchengType);
		InGameDriver.tap(d, TAB_GIFTS);
		assertEquals(2, UI_System.curShanchengType);
		// a gift above the total spent says how much is missing
		InGameDriver.tap(d, SLOT_1);
		InGameDriver.tap(d, CLAIM);
		// The expected amount is giftPrice[0] minus allConsume: with a price of 10 and nothing
		// spent, the tip must show 10 between its two fixed parts.
		assertTrue(GameDriver.tips().contains("还差" + (MessageSMS.giftPrice[0] - MessageSMS.allConsume) + "元"));
		InGameDriver.tap(d, TAB_PETS);
		assertEquals(0, UI_System.curShanchengType);
		// to the normal shop and back
		InGameDriver.tap(d, TO_SHOP);
		assertEquals(51, UI_System.curUIState);
		InGameDriver.tap(d, SHOP_BACK);
		// Leaving the normal shop must land on form 57 again, not in play.
		assertEquals(57, UI_System.curUIState);
		InGameDriver.tap(d, CLOSE);
		assertEquals(CGame.STATE_GAME, CGame.gameState);
	}
}
