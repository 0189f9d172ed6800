/*
 * Opens the achievements tab and checks paging and row selection. The done mark is read as one
 * pixel of the rendered frame, first with an unfinished row selected, then with a finished one,
 * and the two must differ.
 */
package yc.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

import yc.run.GameDriver;
import yc.run.GameTestRunner;

/** Achievements (UI 19): pages, the detail of a row, the done mark of a finished one. */
@RunWith(GameTestRunner.class)
public class AchievementsTest {

	// form 42: previous / next page, rows 1 and 2; form 43 block 6: the done mark
	static final int[] PREV = { 90, 351 }, NEXT = { 246, 351 }, ROW_1 = { 168, 75 }, ROW_2 = { 168, 113 };
	static final int MARK_X = 540, MARK_Y = 316;

	@Test
	public void pagesDetailAndDoneMark() {
		GameDriver d = InGameDriver.start();
		GameData.ACHIEVEMENT_FINISHED[8] = true; // the second achievement of page 2
		InGameDriver.tap(d, InGameDriver.ROLE);
		InGameDriver.tap(d, InGameDriver.TAB_ACHIEVE);
		assertEquals(19, UI_System.curUIState);
		// Three NEXT taps end on page index 2; one PREV then gives index 1, the page that holds
		// achievement 8.
		InGameDriver.tap(d, NEXT);
		InGameDriver.tap(d, NEXT);
		InGameDriver.tap(d, NEXT);
		assertEquals(2, UI_System.curAchievementPageIndex);
		InGameDriver.tap(d, PREV);
		assertEquals(1, UI_System.curAchievementPageIndex);
		InGameDriver.tap(d, ROW_1);
		assertEquals(0, UI_System.curAchievenmentIndex);
		// This pixel is the baseline with an unfinished row selected.
		int notDone = d.frame().getPixel(MARK_X, MARK_Y);
		InGameDriver.tap(d, ROW_2);
		assertEquals(1, UI_System.curAchievenmentIndex);
		assertTrue(d.frame().getPixel(MARK_X, MARK_Y) != notDone);
	}
}
