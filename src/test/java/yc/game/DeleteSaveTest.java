/*
 * Makes a full save, lets the menu intro finish so the menu finds the record, then confirms the
 * delete form. The role and battle stores must then be gone while the SMS store stays, the bought
 * flag and money reset, and the last tip must report the deletion.
 */
package yc.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

import yc.message.MessageSMS;
import yc.run.GameDriver;
import yc.run.GameTestRunner;

/** With a save, the menu's delete entry (form 63) clears the stores and tells so. */
@RunWith(GameTestRunner.class)
public class DeleteSaveTest {

	@Test
	public void deleteClearsStoresAndShowsTip() {
		GameDriver d = new GameDriver();
		// a run's full save, as a save point makes it
		CGame.init_GAME_DoUI();
		CGame.totalMoney = 500;
		MessageSMS.hasBuy[1][0] = true;
		CGame.saveToRms();
		// Taps through the intro, then runs up to 60 × 5 frames until isMenuCGOver.
		d.tap(600, 350);
		for (int i = 0; i < 60 && !UI_Mainmenu.isMenuCGOver; i++)
			d.waitFrames(5);
		assertTrue(UI_Mainmenu.hasRecoerd);

		MenuDriver.tap(d, MenuDriver.DELETE);
		assertEquals(UI_Mainmenu.UI_DELET, UI_Mainmenu.curUIID);
		// The delete form's confirm button.
		MenuDriver.tap(d, new int[] { 428, 269 });
		assertFalse(UI_Mainmenu.hasRecoerd);
		assertFalse(Record.readFromRMS("RMS_SJL_ROL_HD2", Record.RECORD_CUR_ID));
		assertFalse(Record.readFromRMS("RMS_SJF_BATTLE", Record.RECORD_CUR_ID));
		assertTrue(Record.readFromRMS("RMS_SJF_SMS", Record.RECORD_CUR_ID));
		assertFalse(MessageSMS.hasBuy[1][0]);
		assertEquals(0, CGame.totalMoney);
		assertEquals("已删除存档！", ((GameTips) CGame.tips.lastElement()).text);
	}
}
