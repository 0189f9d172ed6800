/*
 * Checks drawn text layout using the driver's text recording. The detail box of the shop's seventh
 * goods must hold more than seven strings, none overlapping. On the gift tab's tier 1, every goods
 * label must be drawn whole, exactly once, in its own block of form 60, with no two overlapping.
 */
package yc.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

import yc.message.MessageSMS;
import yc.run.GameDriver;
import yc.run.GameTestRunner;

/** The shop's detail keeps its description clear of the attributes; each gift label stays on one line. */
@RunWith(GameTestRunner.class)
public class TextFitTest {

	@Test
	public void shopDetailAndGiftLabelsAreReadable() {
		GameDriver d = ShopTest.toMerchant();
		List<GameDriver.Text> texts = d.recordTexts();
		// Cell 6 is the seventh cell of the grid, at (482, 188) by ShopTest.tapCell.
		ShopTest.tapCell(d, 6);
		assertEquals("护身符", UI_System.curShopGoods.getName()); // four attribute lines and the level
		texts.clear();
		d.waitFrames(1);
		List<GameDriver.Text> detail = InGameDriver.textsIn(texts, 46, 0);
		assertTrue(detail.size() > 7);
		InGameDriver.assertApart(detail);
		InGameDriver.tap(d, ShopTest.BACK);

		// the gift tab, tier 1: each goods label whole in its block, none over another
		InGameDriver.tap(d, InGameDriver.SMS_SHOP);
		InGameDriver.tap(d, SmsShopTest.TAB_GIFTS);
		InGameDriver.tap(d, PurchaseTest.slot(1));
		texts.clear();
		d.waitFrames(1);
		List<GameDriver.Text> labels = new ArrayList<GameDriver.Text>();
		for (int i = 0; i < MessageSMS.giftId[1].length; i++) {
			String label = UI_System.gift[i].getName() + "X" + MessageSMS.giftId[1][i][2];
			for (GameDriver.Text t : InGameDriver.textsIn(texts, 60, 40 + i))
				if (t.s.equals(label))
					labels.add(t);
			// labels grows across blocks, so after block i it must hold i + 1 strings: exactly one
			// exact match per block.
			assertEquals(label, i + 1, labels.size());
		}
		InGameDriver.assertApart(labels);
		d.close();
	}
}
