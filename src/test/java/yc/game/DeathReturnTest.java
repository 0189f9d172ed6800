/*
 * Saves with 200 money at the hero's spot, then empties the money, walks away and takes a blow far
 * above his life, so the death form 15 opens. Its return block 3 must reload that save: level 0,
 * full HP, the saved position and the saved money.
 */
package yc.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;

import yc.run.GameDriver;
import yc.run.GameTestRunner;

/** The death form (15) offers the return, which reloads the last save. */
@RunWith(GameTestRunner.class)
public class DeathReturnTest {

	@Test
	public void returnReloadsTheLastSave() {
		GameDriver d = InGameDriver.start();
		int x = CGame.curHero.baseInfo[8], y = CGame.curHero.baseInfo[9];
		CGame.totalMoney = 200;
		UI_System.setPreCundangLevelID(0, x, y); // the last save, as a save point makes it
		CGame.saveToRms();
		CGame.totalMoney = 0; // spent and moved on after the save
		// Moves the hero off the saved spot, so getting x and y back shows the reload.
		InGameDriver.walk(d, 1, 1);
		XObject bandit = null;
		// The last enemy found in objList is the attacker.
		for (int i = 0; i < CGame.objCount; i++)
			if (CGame.objList[i].baseInfo[0] == XObject.CLASS_ENEMY)
				bandit = CGame.objList[i];
		CGame.curHero.property[13] = 0; // no evading it
		CGame.curHero.hurtBy(bandit, 100000); // a blow far above the hero's life
		// Frames run here so the death form is showing by the check.
		d.waitFrames(60);
		assertEquals(15, UI_System.curUIState);

		InGameDriver.tapBlock(d, 15, 3);
		assertEquals(CGame.STATE_GAME, CGame.gameState);
		assertEquals(0, CGame.curLevelID);
		assertFalse(CGame.curHero.isDead());
		assertEquals(CGame.curHero.property[3], CGame.curHero.property[2]);
		assertEquals(x, CGame.curHero.baseInfo[8]);
		assertEquals(y, CGame.curHero.baseInfo[9]);
		assertEquals(200, CGame.totalMoney);
	}
}
