/*
 * Buys nine of the merchant's first good, paying for them up front, and checks that the bag's
 * equipment view lists all nine on top of the pieces held before.
 */
package yc.game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;

import yc.run.GameDriver;
import yc.run.GameTestRunner;

/** With more unworn pieces of one part than the dealer sells, the bag lists them all. */
@RunWith(GameTestRunner.class)
public class BagManyPiecesTest {

	@Test
	public void nineSwordsBoughtAllListed() {
		GameDriver d = ShopTest.toMerchant();
		XHero hero = CGame.curHero;
		int pieces = hero.hsEquipList.size();
		ShopTest.tapCell(d, 0); // 青铜剑
		// Adds exactly nine times the price, read after the cell tap selects the good, so each
		// DEAL tap can pay.
		hero.addMoney(9 * UI_System.curShopGoods.getPrice());
		for (int i = 0; i < 9; i++)
			InGameDriver.tap(d, ShopTest.DEAL);
		assertEquals(pieces + 9, hero.hsEquipList.size());
		InGameDriver.tap(d, ShopTest.BACK);
		InGameDriver.tap(d, InGameDriver.ROLE);
		InGameDriver.tap(d, InGameDriver.TAB_BAG);
		assertEquals(20, UI_System.curUIState);
		assertEquals(pieces + 9, UI_System.showGoods_goodsUI[0].length);
		d.close();
	}
}
