/*
 * Checks the two ways to the exit prompt. The menu's exit entry and the Back key each show one
 * dialog, and cancelling it keeps GameCoreManager running and the frames ticking. A third prompt,
 * confirmed, finishes the activity.
 */
package yc.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import com.yc.framework.core.GameCoreManager;

import yc.run.GameDriver;
import yc.run.GameTestRunner;

/** The menu's exit entry and the Back key open one exit prompt; cancel resumes, confirm ends. */
@RunWith(GameTestRunner.class)
public class ExitTest {

	@Test
	public void exitPromptCancelResumesConfirmEnds() {
		GameDriver d = MenuDriver.toMenu();
		MenuDriver.tap(d, MenuDriver.EXIT);
		assertNotNull(d.dialogText());
		d.dialog(false);
		assertTrue(GameCoreManager.getInstance().isRunning());

		// Counting the shown dialogs before the Back key proves that the key adds exactly one
		// prompt.
		int shown = ShadowDialog.getShownDialogs().size();
		d.key("BACK");
		assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
		d.dialog(false);
		assertTrue(GameCoreManager.getInstance().isRunning());
		// gameStateTimer has to grow over three frames after the cancel, showing that the frame
		// loop goes on rather than merely reporting running.
		int timer = CGame.gameStateTimer;
		d.waitFrames(3);
		assertTrue(CGame.gameStateTimer > timer);

		d.key("BACK");
		// dialogExit confirms the prompt; the activity must then be finishing.
		assertNotNull(d.dialogExit());
		assertTrue(d.activity.isFinishing());
	}
}
