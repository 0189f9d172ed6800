/*
 * Holds the shop steps other tests reuse: toMerchant opens the first city's shop, tapCell taps a
 * cell of the goods grid, and listed with cellOf find the cell holding a given id or key. The test
 * buys without money and then with it, and sells back, checking hsEquipList and totalMoney after
 * each step.
 */
package yc.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

import yc.run.GameDriver;
import yc.run.GameTestRunner;

/** The city's merchant opens the shop (UI 51): buy with money, not without; sell, not what is worn. */
@RunWith(GameTestRunner.class)
public class ShopTest {

	// form 45: buy tab, sell tab, back; form 46 block 9: buy / sell
	static final int[] TAB_BUY = { 53, 23 }, TAB_SELL = { 149, 23 }, BACK = { 590, 23 }, DEAL = { 80, 351 };

	static void tapCell(GameDriver d, int i) {
		// Cells run four to a row, 70 apart across from x 342 and 65 apart down from y 123; cell 6
		// is column 2 of row 1, tapped at (482, 188).
		InGameDriver.tap(d, 342 + i % 4 * 70, 123 + i / 4 * 65);
	}

	/** the ids (buying) or keys (selling) the equipment tab lists */
	static short[] listed() throws Exception {
		// shopItemIds is private, so it is read by reflection; row 0 is the list the equipment tab
		// shows.
		java.lang.reflect.Field f = UI_System.class.getDeclaredField("shopItemIds");
		f.setAccessible(true);
		return ((short[][]) f.get(null))[0];
	}

	static int cellOf(short key) throws Exception {
		for (int i = 0; i < listed().length; i++)
			if (listed()[i] == key)
				return i;
		throw new AssertionError("not listed: " + key);
	}

	/** a new game walked up to the first city's merchant, whose shop (51) opens */
	static GameDriver toMerchant() {
		GameDriver d = InGameDriver.start();
		CGame.initLoad_Common(1, 280, 300, 1, false); // the first city; its merchant stands at x 360
		d.waitFrames(10);
		// Drags right until the shop takes over and gameState leaves STATE_GAME, at most four
		// times.
		for (int i = 0; i < 4 && CGame.gameState == CGame.STATE_GAME; i++)
			d.drag(200, 250, 300, 250);
		d.waitFrames(40);
		assertEquals(51, UI_System.curUIState);
		return d;
	}

	@Test
	public void merchantBuySell() throws Exception {
		GameDriver d = toMerchant();
		XHero hero = CGame.curHero;
		assertEquals(UI_System.Open_Shop_From_Game, UI_System.curGameShopComeForm);
		assertEquals(0, UI_System.dealer_index);
		// the first piece on sale, without money
		short id = listed()[0];
		tapCell(d, 0);
		assertEquals(id, UI_System.curShopGoods.getDataID());
		int price = UI_System.curShopGoods.getPrice();
		InGameDriver.tap(d, DEAL);
		assertTrue(GameDriver.tips().contains("银两不足"));
		assertEquals(2, hero.hsEquipList.size());
		// with money
		hero.addMoney(price + 5);
		InGameDriver.tap(d, DEAL);
		// price + 5 was added and the price was paid, so 5 remains; this expects the new run to
		// start with no money.
		assertEquals(5, CGame.totalMoney);
		assertEquals(3, hero.hsEquipList.size());
		// sell: the worn weapon is refused, the bought piece sells for a tenth
		InGameDriver.tap(d, TAB_SELL);
		tapCell(d, cellOf(hero.getWornEquip(0).getKey()));
		InGameDriver.tap(d, DEAL);
		assertTrue(GameDriver.tips().contains("不能出售正在使用的装备"));
		CGoods bought = null;
		for (java.util.Enumeration e = hero.hsEquipList.elements(); e.hasMoreElements();) {
			CGoods g = (CGoods) e.nextElement();
			// The piece whose property[6] is 0 is taken as the bought one; if several match, the
			// last one enumerated wins.
			if (g.property[6] == 0)
				bought = g;
		}
		tapCell(d, cellOf(bought.getKey()));
		InGameDriver.tap(d, DEAL);
		assertFalse(hero.hsEquipList.containsValue(bought));
		// Selling pays a tenth, rounded down: for a price of 120 the money goes from 5 to 17.
		assertEquals(5 + price / 10, CGame.totalMoney);
		InGameDriver.tap(d, BACK);
		assertEquals(CGame.STATE_GAME, CGame.gameState);
	}
}
