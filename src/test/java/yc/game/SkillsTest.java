/*
 * Levels the hero up and spends a skill point on skill 1, then checks that a second upgrade is
 * refused with the low-level tip. It places the skill in quick-bar slot 2 and casts it from the
 * HUD, checking the hero's state and the cost taken from property[4].
 */
package yc.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

import yc.run.GameDriver;
import yc.run.GameTestRunner;

/** Skills (UI 21) learn a skill with a skill point, put it on the quick bar, use it from the HUD. */
@RunWith(GameTestRunner.class)
public class SkillsTest {

	// form 35, row 1 (skill 1): select, to quick bar, upgrade; form 53: slot 2 and close; HUD skill button 2
	static final int[] SELECT = { 382, 175 }, TO_BAR = { 533, 175 }, UPGRADE = { 597, 175 }, BAR_SLOT_2 = { 312, 194 },
			BAR_CLOSE = { 320, 134 }, HUD_SKILL_2 = { 519, 267 };

	@Test
	public void learnPutOnQuickBarAndUse() {
		GameDriver d = InGameDriver.start();
		XHero hero = CGame.curHero;
		hero.LevelUp(2); // level 3 opens skill 1, with 2 skill points
		// Read after the level-up, so the upgrade can be checked as costing exactly one point.
		int points = hero.property[XHero.PRO_SKILL_POINT];
		InGameDriver.tap(d, InGameDriver.ROLE);
		InGameDriver.tap(d, InGameDriver.TAB_SKILL);
		assertEquals(21, UI_System.curUIState);
		InGameDriver.tap(d, SELECT);
		InGameDriver.tap(d, UPGRADE);
		assertEquals(1, hero.skills[1].getLevel());
		assertEquals(points - 1, hero.property[XHero.PRO_SKILL_POINT]);
		// a second level needs hero level 8
		InGameDriver.tap(d, UPGRADE);
		assertEquals(1, hero.skills[1].getLevel());
		assertTrue(GameDriver.tips().contains(dText.AddResult[Skill.UP_LOW_LEVEL]));
		InGameDriver.tap(d, TO_BAR);
		assertTrue(UI_System.isShowFastSkill);
		InGameDriver.tap(d, BAR_SLOT_2);
		// Slot 2 of bar 0 now holds skill 1, and its animation id comes from
		// Data_Update.SKILL_ANI_ID[1][0].
		assertEquals(1, hero.skillSelected[0][1]);
		assertEquals(Data_Update.SKILL_ANI_ID[1][0], hero.SKILL_ID[0][1]);
		InGameDriver.tap(d, BAR_CLOSE);
		InGameDriver.tap(d, InGameDriver.CLOSE);
		assertEquals(CGame.STATE_GAME, CGame.gameState);
		// the HUD's second skill button casts it
		int mp = hero.property[4];
		// Sent with d.tap rather than InGameDriver.tap, and two frames pass before the cast is
		// checked.
		d.tap(HUD_SKILL_2[0], HUD_SKILL_2[1]);
		d.waitFrames(2);
		assertEquals(XHero.ST_SKILL, hero.baseInfo[3]);
		assertEquals(mp - hero.skills[1].getMPCost(), hero.property[4]);
	}
}
