/*
 * Hands in the first mission by clearing level 0 without a fight. Every enemy object is disposed,
 * and two frames later the mission must be submitted with its awards: one level gained, 200 silver
 * and 3 red pills, and its hand-in dialog among the tips. A save, a reset of the mission's value
 * and a read of the record then show that the submitted value is stored.
 */
package yc.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

import yc.run.GameDriver;
import yc.run.GameTestRunner;

/** An accomplished mission is handed in: clearing level 0 hands 初入江湖 in with its awards. */
@RunWith(GameTestRunner.class)
public class MissionHandInTest {

	@Test
	public void clearedLevelHandsTheMissionInWithItsAwards() {
		GameDriver d = InGameDriver.start();
		XHero hero = CGame.curHero;
		Mission first = Mission.missions[1];
		assertEquals("经验值+100;银两+200;止血草 * 3;", first.getAwardInfo());
		// Level, experience and the experience needed are read before the hand-in. The 100
		// experience then leaves exp + 100 - need: with 0 and a need of 80, 20 remain.
		int level = hero.property[0], exp = hero.property[XHero.PRO_EXP], need = hero.property[XHero.PRO_EXP_NEED];
		int money = CGame.totalMoney, red = CGame.countPills(UI_System.CUR_PILL_RED);
		// objList may hold null slots, which are skipped.
		for (int i = 0; i < CGame.objCount; i++) // the fight itself is FightTest's: the enemies leave
			if (CGame.objList[i] != null && CGame.objList[i].baseInfo[0] == XObject.CLASS_ENEMY)
				CGame.objList[i].dispose();
		// Two frames let the game notice the cleared level and hand the mission in.
		d.waitFrames(2);
		assertEquals(Mission.TASK_VALUE_SUBMITED, first.value);
		assertEquals(level + 1, hero.property[0]); // 100 experience: the next level and the rest
		assertEquals(exp + 100 - need, hero.property[XHero.PRO_EXP]);
		assertEquals(money + 200, CGame.totalMoney);
		assertEquals(red + 3, CGame.countPills(UI_System.CUR_PILL_RED));
		assertTrue(GameDriver.tips().contains(first.putInDlg));
		// a save keeps it handed in
		CGame.saveToRms();
		first.value = Mission.TASK_VALUE_RECEIVED_NOT_ACCOMPLISHED;
		Record.readFromRMS(Record.SEN, Record.RECORD_CUR_ID);
		assertEquals(Mission.TASK_VALUE_SUBMITED, first.value);
		d.close();
	}
}
