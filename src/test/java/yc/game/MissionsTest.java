/*
 * Opens the missions form (UI 54) from the HUD and checks that the first mission, already received
 * in level 0, heads sortMission. Row 1 opens its detail, whose award text is shown. The mission is
 * then set to submitted by hand, and the pixel at the done mark's origin must differ from the one
 * sampled before.
 */
package yc.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

import yc.run.GameDriver;
import yc.run.GameTestRunner;

/** Missions (UI 54) from the HUD: the data file read at start, the list, the detail, the done mark. */
@RunWith(GameTestRunner.class)
public class MissionsTest {

	// form 55: row 1, close; form 56 block 6: the done mark's origin
	static final int[] ROW_1 = { 168, 35 }, CLOSE = { 283, 350 };
	/**
	 * The pixel sampled at the done mark's origin in the detail form.
	 */
	static final int MARK_X = 530, MARK_Y = 310;

	@Test
	public void listDetailAndDoneMark() {
		GameDriver d = InGameDriver.start();
		Mission first = Mission.missions[1];
		assertNotNull(first);
		assertEquals(Mission.TASK_VALUE_RECEIVED_NOT_ACCOMPLISHED, first.value); // received in level 0
		InGameDriver.tap(d, InGameDriver.MISSIONS);
		assertEquals(54, UI_System.curUIState);
		assertEquals(first, UI_System.sortMission.elementAt(0));
		InGameDriver.tap(d, ROW_1);
		assertTrue(first.getAwardInfo().startsWith("经验值+"));
		// Sampled while the mission is only received, as the baseline for the done mark.
		int open = d.frame().getPixel(MARK_X, MARK_Y);
		InGameDriver.tap(d, CLOSE);
		assertEquals(CGame.STATE_GAME, CGame.gameState);
		// submitted: the detail shows the done mark
		first.value = Mission.TASK_VALUE_SUBMITED;
		InGameDriver.tap(d, InGameDriver.MISSIONS);
		InGameDriver.tap(d, ROW_1);
		assertTrue(d.frame().getPixel(MARK_X, MARK_Y) != open);
	}
}
