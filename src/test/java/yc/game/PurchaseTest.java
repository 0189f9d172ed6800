/*
 * Walks a chain of SMS shop (57) purchases with the billing result fixed by
 * GameInterface.setBillingResult. An unpaid money purchase grants nothing. Paid purchases follow:
 * money, double skill points, a level-up, a pet and the big gift bag. Each is checked by its
 * grant, by MessageSMS.allConsume, and by the doBilling line logged under GameInterface. All steps
 * share one game, so totals and one-time flags carry on, and each success tip is closed before the
 * next tap.
 */
package yc.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.cmgame.billing.api.GameInterface;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLog;

import yc.message.Billing;
import yc.message.MessageSMS;
import yc.run.GameDriver;
import yc.run.GameTestRunner;

/** Buying from the SMS shop (57) through the billing stand-in: unpaid grants nothing, paid grants once. */
@RunWith(GameTestRunner.class)
public class PurchaseTest {
	/**
	 * The pets and functions tabs, and the purchase offer's confirm button.
	 */
	static final int[] TAB_PETS = { 70, 33 }, TAB_FUNCS = { 176, 33 }, CONFIRM = { 230, 300 };
	/** a spot of the shop with nothing on it: a tap there only closes the success tip */
	static final int[] CLOSE_TIP = { 300, 240 };

	/**
	 * Cards lie in a row 122 px apart at y 137: slot 0 at x 80, slot 3 at x 446.
	 */
	static int[] slot(int i) {
		return new int[] { 80 + i * 122, 137 };
	}

	@Test
	public void unpaidGrantsNothingAndPaidGrantsItsRewardOnce() {
		GameDriver d = InGameDriver.start();
		InGameDriver.tap(d, InGameDriver.SMS_SHOP);
		InGameDriver.tap(d, TAB_FUNCS);
		assertEquals(57, UI_System.curUIState);
		int money = CGame.totalMoney;

		// money (SDK index 011), unpaid: nothing granted, the pending state clears
		InGameDriver.tap(d, slot(0));
		InGameDriver.tap(d, CONFIRM);
		// Each logged line holds the SDK index and a result code: 2 for this unpaid attempt, 1 for
		// the paid ones below.
		assertTrue(billed("011 -> 2"));
		assertEquals(0, Billing.sms_value);
		assertEquals(money, CGame.totalMoney);
		// The unpaid attempt adds nothing to the money or to allConsume.
		assertEquals(0, MessageSMS.allConsume);

		// the same, paid: 5000 silver, its price counted, its tip, saved
		GameInterface.setBillingResult(GameInterface.BILLING_SUCCESS);
		InGameDriver.tap(d, slot(0));
		InGameDriver.tap(d, CONFIRM);
		assertEquals(money + 5000, CGame.totalMoney);
		// allConsume grows by the item's price: 0 + 2.
		assertEquals(2, MessageSMS.allConsume);
		assertFalse(MessageSMS.hasBuy[1][0]); // repeatable
		assertEquals("购买银两成功", CGame.tipToShow);
		// The purchase is written to RMS_SJF_SMS_1 in the activity's files directory.
		assertTrue(new File(d.activity.getFilesDir(), "RMS_SJF_SMS_1").isFile());
		InGameDriver.tap(d, CLOSE_TIP); // closes the tip

		// double skill points (004) are bought once
		InGameDriver.tap(d, slot(3));
		InGameDriver.tap(d, CONFIRM);
		assertTrue(billed("004 -> 1"));
		assertTrue(MessageSMS.hasBuyDoublePoint());
		// 2 + 2: double skill points also cost 2.
		assertEquals(4, MessageSMS.allConsume);
		InGameDriver.tap(d, CLOSE_TIP);
		// A second tap on slot 3, with no confirm, only shows the already-bought tip.
		InGameDriver.tap(d, slot(3));
		assertTrue(GameDriver.tips().contains("已经购买"));

		// level-up (003): five levels at once
		int level = CGame.curHero.property[0];
		InGameDriver.tap(d, slot(1));
		InGameDriver.tap(d, CONFIRM);
		assertTrue(billed("003 -> 1"));
		assertEquals(level + 5, CGame.curHero.property[0]);
		// 4 + 2 = 6, and 6 + 2 = 8 after the pet.
		assertEquals(6, MessageSMS.allConsume);
		InGameDriver.tap(d, CLOSE_TIP);

		// a spirit pet (006) from the pets tab
		InGameDriver.tap(d, TAB_PETS);
		InGameDriver.tap(d, slot(0));
		InGameDriver.tap(d, CONFIRM);
		assertTrue(billed("006 -> 1"));
		assertTrue(MessageSMS.hasBuy[0][0]);
		assertEquals(8, MessageSMS.allConsume);
		InGameDriver.tap(d, CLOSE_TIP);
		// (582,33) closes the shop before the HUD's gift-bag button at (547,26) is tapped.
		InGameDriver.tap(d, 582, 33); // closes the shop

		// the big gift bag (013): the HUD's gift-bag button opens its offer (96), paid it grants and returns to play
		money = CGame.totalMoney;
		InGameDriver.tap(d, 547, 26);
		assertEquals(96, UI_System.curUIState);
		// Block 4 of form 15 accepts the offer; a paid bag grants 15000 silver and returns to
		// play.
		InGameDriver.tapBlock(d, 15, 4);
		assertTrue(billed("013 -> 1"));
		assertEquals(money + 15000, CGame.totalMoney);
		assertEquals(CGame.STATE_GAME, CGame.gameState);
		d.close();
	}

	/**
	 * ShadowLog keeps every line logged under a tag, so a match may come from any earlier step of
	 * the same game; the message must equal "doBilling " + s exactly.
	 */
	static boolean billed(String s) {
		for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("GameInterface"))
			if (l.msg.equals("doBilling " + s))
				return true;
		return false;
	}
}
