/*
 * Starts a new game from the menu and follows level 0's opening CG and tutorial through static
 * state: XCG.curCG's page index and IsCGing, then XTeach.curTeach's step and IsTeaching. After
 * each ends, its systemVariates entry, chosen by baseInfo[5], is 1. The tutorial is checked by
 * taps on and off the lit block, and the hero's x in baseInfo[8] must not move while it waits.
 */
package yc.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

import yc.run.GameDriver;
import yc.run.GameTestRunner;

/** Level 0's opening CG (a tap turns the page, 跳过 ends it) and its tutorial (only the lit block advances it). */
@RunWith(GameTestRunner.class)
public class CutsceneTutorialTest {

	@Test
	public void cgPagesSkipAndTutorialSteps() {
		GameDriver d = MenuDriver.toMenu();
		MenuDriver.tap(d, MenuDriver.START);
		d.tap(320, 200); // skips the new-game story: level 0 opens with its CG
		d.waitFrames(30);
		XCG cg = XCG.curCG;
		assertTrue(XCG.IsCGing);
		assertEquals(0, cg.curCGIndex);
		assertTrue(cg.curHeight < 0); // the page's text scrolls
		d.tap(320, 200);
		assertEquals(1, cg.curCGIndex);
		assertTrue(XCG.IsCGing);
		d.waitFrames(30);
		// The 跳过 spot, tapped from page 1.
		d.tap(600, 350);
		d.waitFrames(30);
		assertFalse(XCG.IsCGing);
		assertEquals(1, CGame.systemVariates[cg.baseInfo[5]]); // played once per run
		// the tutorial lights the attack button, then the red pill; taps elsewhere do nothing
		XTeach teach = XTeach.curTeach;
		assertTrue(XTeach.IsTeaching);
		int x = CGame.curHero.baseInfo[8];
		// A hold away from the lit block: neither step 0 nor the hero's x may change.
		InGameDriver.hold(d, 200, 150, 60, 0, 10);
		assertEquals(0, teach.teachIndex);
		assertEquals(x, CGame.curHero.baseInfo[8]);
		InGameDriver.tap(d, InGameDriver.RED_PILL);
		assertEquals(0, teach.teachIndex);
		InGameDriver.tap(d, InGameDriver.ATTACK);
		assertEquals(1, teach.teachIndex);
		assertTrue(XTeach.IsTeaching);
		InGameDriver.tap(d, InGameDriver.RED_PILL);
		assertFalse(XTeach.IsTeaching);
		assertEquals(1, CGame.systemVariates[teach.baseInfo[5]]);
		// The finished tutorial object carries FLAG_DIE.
		assertTrue(teach.checkFlag(XObject.FLAG_DIE));
		d.close();
	}
}
