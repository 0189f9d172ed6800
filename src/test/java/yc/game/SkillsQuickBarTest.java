/*
 * Opens the skills form on a fresh hero and selects row 1 with no level-up, so skill 1 is still
 * unlearned. It then checks that the quick-bar button opens no bar and that closing the form
 * returns to play.
 */
package yc.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;

import yc.run.GameDriver;
import yc.run.GameTestRunner;

/** 装配 on a skill not yet learned opens no quick bar, and the skills form (21) still closes. */
@RunWith(GameTestRunner.class)
public class SkillsQuickBarTest {

	@Test
	public void unlearnedSkillOpensNoQuickBar() {
		GameDriver d = InGameDriver.start();
		InGameDriver.tap(d, InGameDriver.ROLE);
		InGameDriver.tap(d, InGameDriver.TAB_SKILL);
		InGameDriver.tap(d, SkillsTest.SELECT);
		assertFalse(CGame.curHero.skills[1].hasLearn());
		InGameDriver.tap(d, SkillsTest.TO_BAR);
		assertFalse(UI_System.isShowFastSkill);
		InGameDriver.tap(d, InGameDriver.CLOSE);
		assertEquals(CGame.STATE_GAME, CGame.gameState);
		d.close();
	}
}
