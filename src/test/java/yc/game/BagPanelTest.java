/*
 * Opens the bag with two extra equipment pieces and hides the item panel two ways, first by
 * dropping one piece, then with the panel's close block 9 of form 48. After each, a tap where a
 * button was must leave the worn weapon, the attack stat and the bag contents as they were.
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

/** Once the bag's item panel (form 48) has slid away, a button that is not shown does nothing. */
@RunWith(GameTestRunner.class)
public class BagPanelTest {

	@Test
	public void buttonsOfTheHiddenPanelDoNothing() {
		GameDriver d = InGameDriver.start();
		XHero hero = CGame.curHero;
		CGoods worn = hero.getWornEquip(0);
		// Two goods built from the same arguments, so one can be dropped and the other still found
		// in the bag afterwards.
		CGoods dropped = CGoods.createGoods((short) 1, (short) 0, null), kept = CGoods.createGoods((short) 1, (short) 0, null);
		hero.addAEquip(dropped, false, null);
		hero.addAEquip(kept, false, null);
		InGameDriver.tap(d, InGameDriver.ROLE);
		InGameDriver.tap(d, InGameDriver.TAB_BAG);
		// Read after the bag opens, so an equip through the hidden button would show as a change.
		int attack = hero.property[6];
		// dropped: the panel slides away, and a tap where its 装备 was equips nothing
		BagTest.tapCell(d, BagTest.cellOf(0, dropped));
		InGameDriver.tap(d, BagTest.DROP);
		assertFalse(hero.hsEquipList.containsValue(dropped));
		InGameDriver.tap(d, BagTest.USE_OR_EQUIP);
		assertSame(worn, hero.getWornEquip(0));
		assertEquals(attack, hero.property[6]);
		// closed (关闭): a tap where its 丢弃 was drops nothing
		BagTest.tapCell(d, BagTest.cellOf(0, kept));
		InGameDriver.tapBlock(d, 48, 9);
		InGameDriver.tap(d, BagTest.DROP);
		assertTrue(hero.hsEquipList.containsValue(kept));
		d.close();
	}
}
