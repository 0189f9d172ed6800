/*
 * Opens the merchant's shop and selects the first cell, first on the buy tab and then on the sell
 * tab. Each time it compares the single string drawn in form 46 block 8 with the goods'
 * getPrice(), divided by ten when selling.
 */
package yc.game;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

import yc.run.GameDriver;
import yc.run.GameTestRunner;

/** The shop's 价格 box (form 46 block 8) shows what the deal charges, a tenth of it when selling. */
@RunWith(GameTestRunner.class)
public class ShopPriceTest {

	@Test
	public void priceBoxShowsWhatTheDealCharges() {
		GameDriver d = ShopTest.toMerchant();
		List<GameDriver.Text> texts = d.recordTexts();
		ShopTest.tapCell(d, 0);
		int price = UI_System.curShopGoods.getPrice();
		// Clearing the list and then waiting one frame leaves only the strings of a frame drawn
		// with the selection in place.
		texts.clear();
		d.waitFrames(1);
		assertEquals(String.valueOf(price), shownPrice(texts));
		// selling the worn sword: a tenth
		InGameDriver.tap(d, ShopTest.TAB_SELL);
		ShopTest.tapCell(d, 0);
		texts.clear();
		d.waitFrames(1);
		// This is integer division, so a price of 95 must show as 9.
		assertEquals(String.valueOf(UI_System.curShopGoods.getPrice() / 10), shownPrice(texts));
		d.close();
	}

	static String shownPrice(List<GameDriver.Text> texts) {
		List<GameDriver.Text> in = InGameDriver.textsIn(texts, 46, 8);
		assertEquals(1, in.size());
		return in.get(0).s;
	}
}
