/*
 * Exercises the bag with a level 5 hero: equipping a new sword swaps it with the worn weapon,
 * dropping removes the old one from hsEquipList and from the listed keys, and using a red pill on
 * the items tab heals and uses up one. cellOf finds a good's cell by key and tapCell taps that
 * cell by position; BagPanelTest uses both.
 */
package yc.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

import yc.run.GameDriver;
import yc.run.GameTestRunner;

/** The bag (UI 20) lists equipment and items, uses a pill, equips a weapon and drops the old one. */
@RunWith(GameTestRunner.class)
public class BagTest {

	static final int[] TAB_ITEMS = { 417, 71 }, USE_OR_EQUIP = { 60, 346 }, DROP = { 152, 346 };

	/** taps bag cell i (form 32 blocks 8..23, four to a row) */
	static void tapCell(GameDriver d, int i) {
		// Cell i sits in column i % 4 and row i / 4, 70 by 65 pixels apart from 342, 123: cell 5
		// is tapped at 412, 188.
		InGameDriver.tap(d, 342 + i % 4 * 70, 123 + i / 4 * 65);
	}

	/**
	 * Returns the index whose key in the tab's shown list matches g, and fails with the good's
	 * name when none does.
	 */
	static int cellOf(int tab, CGoods g) {
		short[] keys = UI_System.showGoods_goodsUI[tab];
		for (int i = 0; i < keys.length; i++)
			if (keys[i] == g.getKey())
				return i;
		throw new AssertionError(g.getName() + " not listed");
	}

	@Test
	public void useEquipAndDrop() {
		GameDriver d = InGameDriver.start();
		XHero hero = CGame.curHero;
		hero.LevelUp(4); // level 5 wears weapon 1
		CGoods oldWeapon = hero.getWornEquip(0);
		CGoods sword = CGoods.createGoods((short) 1, (short) 1, null);
		hero.addAEquip(sword, false, null);
		InGameDriver.tap(d, InGameDriver.ROLE);
		InGameDriver.tap(d, InGameDriver.TAB_BAG);
		assertEquals(20, UI_System.curUIState);
		// Three pieces are listed at this point, the new sword included.
		assertEquals(3, UI_System.showGoods_goodsUI[0].length);
		// equip: the old weapon comes off, the look and the attack change
		int attack = hero.property[6];
		tapCell(d, cellOf(0, sword));
		assertSame(sword, UI_System.curGoods);
		InGameDriver.tap(d, USE_OR_EQUIP);
		// property[6] reads 1 on the piece now worn and 0 on the one taken off.
		assertEquals(1, sword.property[6]);
		assertEquals(0, oldWeapon.property[6]);
		assertSame(sword, hero.getWornEquip(0));
		assertEquals(sword.getSuitID(), hero.suitInfo[0]);
		assertTrue(hero.property[6] > attack);
		// drop the old weapon
		tapCell(d, cellOf(0, oldWeapon));
		assertSame(oldWeapon, UI_System.curGoods);
		InGameDriver.tap(d, DROP);
		assertFalse(hero.hsEquipList.containsValue(oldWeapon));
		assertEquals(2, UI_System.showGoods_goodsUI[0].length);
		// items tab: a red pill heals
		InGameDriver.tap(d, TAB_ITEMS);
		// HP is lowered to 10 so the heal shows as a rise.
		hero.property[2] = 10;
		CGoods pill = CGame.findPill(UI_System.CUR_PILL_RED);
		// property[2] of a pill is its stack count.
		int count = pill.property[2];
		tapCell(d, cellOf(1, pill));
		InGameDriver.tap(d, USE_OR_EQUIP);
		assertEquals(count - 1, pill.property[2]);
		assertTrue(hero.property[2] > 10);
		assertEquals(XHero.USE_RESULT[XHero.USE_OK], UI_System.tip);
		InGameDriver.tap(d, InGameDriver.CLOSE);
		assertEquals(CGame.STATE_GAME, CGame.gameState);
		assertEquals(-1, UI_System.curUIState);
	}
}
