/*
 * Claims gift tier 1 before tier 0 and checks what the gift tab then shows. The claim marks tier 1
 * bought and selects tier 0, the tier offered next. UI_System.gift must then hold tier 0's goods,
 * id for id as MessageSMS.giftId[0] lists them. Closing the tip leaves the SMS shop (57) open.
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

/** After a gift claim the tier offered next shows its own goods, and the gift tab draws them. */
@RunWith(GameTestRunner.class)
public class GiftClaimTest {

	@Test
	public void afterAClaimTheOfferedTierShowsItsOwnGoods() {
		GameDriver d = InGameDriver.start();
		MessageSMS.allConsume = 7; // as paid purchases leave it: tiers 0 (4) and 1 (6) are reachable
		GameInterface.setBillingResult(GameInterface.BILLING_SUCCESS);
		InGameDriver.tap(d, InGameDriver.SMS_SHOP);
		InGameDriver.tap(d, SmsShopTest.TAB_GIFTS);
		InGameDriver.tap(d, PurchaseTest.slot(1));
		InGameDriver.tap(d, GiftTest.CLAIM); // tier 1 out of order; tier 0 is offered next
		// hasBuy[2] holds the gift tiers' claimed flags; index 1 is the tier just claimed.
		assertTrue(MessageSMS.hasBuy[2][1]);
		assertEquals(0, UI_System.curShangchengIndex);
		short[][] goods = MessageSMS.giftId[0];
		assertEquals(goods.length, UI_System.gift.length);
		// Column 1 of each giftId row is the data id that the gift entry at the same index must
		// carry; the lengths are checked first so none is left over.
		for (int i = 0; i < goods.length; i++)
			assertEquals(goods[i][1], UI_System.gift[i].getDataID());
		InGameDriver.tap(d, PurchaseTest.CLOSE_TIP);
		assertEquals(57, UI_System.curUIState);
		d.close();
	}
}
