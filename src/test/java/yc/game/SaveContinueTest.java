/*
 * Saves at level 0's save point after setting totalMoney and property[9] to known values, and
 * checks that every Record store has its file. It then zeroes those values, walks on and returns
 * to the main menu, so continuing must read them back from the saved stores along with the hero's
 * saved position.
 */
package yc.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;

import yc.run.GameDriver;
import yc.run.GameTestRunner;

/** The save point (UI 12) writes the seven stores; back in the main menu, start continues the saved run. */
@RunWith(GameTestRunner.class)
public class SaveContinueTest {

	@Test
	public void saveThenContinueFromTheMenu() {
		GameDriver d = InGameDriver.start();
		XHero hero = CGame.curHero;
		CGame.totalMoney = 321;
		hero.property[9] = 45;
		InGameDriver.walk(d, 1, 10); // to the save point of level 0 (x 210)
		assertEquals(12, UI_System.curUIState);
		InGameDriver.tapBlock(d, 12, 3);
		assertTrue(GameDriver.tips().contains("成功存档"));
		assertEquals(CGame.STATE_GAME, CGame.gameState);
		for (String store : new String[] { Record.SEN, Record.ROL, Record.PUB, Record.PEIYANG, Record.BATTLE, Record.SMS,
				Record.HEROSMS })
			assertTrue(store, new File(d.activity.getFilesDir(), store + "_1").isFile());
		// This is the position at the save point; the continued run must put the hero back here,
		// not where the later walk ends.
		int x = hero.baseInfo[8], y = hero.baseInfo[9];
		CGame.totalMoney = 0;
		hero.property[9] = 0;
		InGameDriver.walk(d, 1, 3);

		InGameDriver.tap(d, SystemMenuTest.HUD_SYSTEM);
		// Block 5 of form 44 is the system menu's return to the main menu, as SystemMenuTest maps
		// it.
		InGameDriver.tapBlock(d, 44, 5);
		assertEquals(CGame.STATE_MENU, CGame.gameState);
		d.waitFrames(100);
		MenuDriver.tap(d, MenuDriver.START);
		assertEquals(CGame.STATE_GAME, CGame.gameState);
		assertEquals(0, CGame.curLevelID);
		assertEquals(x, CGame.curHero.baseInfo[8]);
		assertEquals(y, CGame.curHero.baseInfo[9]);
		assertEquals(321, CGame.totalMoney);
		assertEquals(45, CGame.curHero.property[9]);
	}
}
