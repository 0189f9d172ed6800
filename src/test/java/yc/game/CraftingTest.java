/*
 * Tries the first recipe of CGoodCreat.HeChengList twice: first without materials, expecting the
 * 材料不足 tip and no product, then with the materials added, waiting for crafting to finish and
 * checking the product, the leftover materials and the 合成成功 tip. Row 0 of a recipe holds the
 * product and rows 1 to 3 the materials, each as an id followed by a count.
 */
package yc.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Enumeration;

import org.junit.Test;
import org.junit.runner.RunWith;

import yc.run.GameDriver;
import yc.run.GameTestRunner;

/** Crafting (UI 23): without the materials it says so; with them it takes them and adds the equipment. */
@RunWith(GameTestRunner.class)
public class CraftingTest {

	static final int[] RECIPE_1 = { 338, 124 }, CRAFT = { 572, 355 };

	/**
	 * Counts entries, since each piece of equipment is its own entry.
	 */
	static int countEquip(int dataId) {
		int n = 0;
		for (Enumeration e = CGame.curHero.hsEquipList.elements(); e.hasMoreElements();)
			if (((CGoods) e.nextElement()).getDataID() == dataId)
				n++;
		return n;
	}

	/**
	 * Sums property[2], since one item entry holds a stack.
	 */
	static int countItem(int dataId) {
		int n = 0;
		for (Enumeration e = CGame.curHero.hsItemList.elements(); e.hasMoreElements();) {
			CGoods g = (CGoods) e.nextElement();
			if (g.getDataID() == dataId)
				n += g.property[2];
		}
		return n;
	}

	@Test
	public void craftConsumesMaterialsAndAddsEquipment() {
		GameDriver d = InGameDriver.start();
		XHero hero = CGame.curHero;
		int[][] recipe = CGoodCreat.HeChengList[0][0];
		InGameDriver.tap(d, InGameDriver.ROLE);
		InGameDriver.tap(d, InGameDriver.TAB_CRAFT);
		assertEquals(23, UI_System.curUIState);
		InGameDriver.tap(d, RECIPE_1);
		InGameDriver.tap(d, CRAFT);
		assertTrue(GameDriver.tips().contains("材料不足"));
		assertEquals(0, countEquip(recipe[0][0]));
		// with the materials (one more of the first than needed)
		for (int k = 1; k <= 3; k++)
			hero.addItem(CGoods.createGoods((short) 0, (short) recipe[k][0], null), recipe[k][1] + (k == 1 ? 1 : 0), false);
		// The recipe and CRAFT taps are repeated after leaving and reopening the tab, now with the
		// materials in the hero's lists.
		InGameDriver.tap(d, InGameDriver.TAB_BAG);
		InGameDriver.tap(d, InGameDriver.TAB_CRAFT);
		InGameDriver.tap(d, RECIPE_1);
		// A plain tap, then single frames up to 200 until crafting ends and the product appears.
		d.tap(CRAFT[0], CRAFT[1]);
		for (int i = 0; i < 200 && (UI_System.isHeChenging() || countEquip(recipe[0][0]) == 0); i++)
			d.waitFrames(1);
		assertFalse(UI_System.isHeChenging());
		assertEquals(1, countEquip(recipe[0][0]));
		assertEquals(1, countItem(recipe[1][0]));
		assertEquals(0, countItem(recipe[2][0]));
		assertEquals(0, countItem(recipe[3][0]));
		assertTrue(GameDriver.tips().contains("合成成功"));
	}
}
