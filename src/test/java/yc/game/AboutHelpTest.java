/*
 * Walks the main menu's about and help pages with MenuDriver taps and checks the static
 * UI_Mainmenu state after each: curUIID for the about form, MM_State for help, whose picture must
 * be loaded while it shows.
 */
package yc.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;

import yc.run.GameDriver;
import yc.run.GameTestRunner;

/** About (form 62) opens and its back button closes it; help shows its picture and a tap closes it. */
@RunWith(GameTestRunner.class)
public class AboutHelpTest {

	@Test
	public void aboutAndHelpOpenAndClose() {
		GameDriver d = MenuDriver.toMenu();
		MenuDriver.tap(d, MenuDriver.ABOUT);
		assertEquals(UI_Mainmenu.UI_ABOUT, UI_Mainmenu.curUIID);
		// Position of the about form's back button.
		MenuDriver.tap(d, new int[] { 490, 302 });
		assertEquals(UI_Mainmenu.UI_NULL, UI_Mainmenu.curUIID);

		MenuDriver.tap(d, MenuDriver.HELP);
		assertEquals(UI_Mainmenu.MENU_STATE_HELP_PAGE, UI_Mainmenu.MM_State);
		assertNotNull(UI_Mainmenu.img_help);
		MenuDriver.tap(d, new int[] { 300, 200 });
		// MENU_STATE_PAGE is the menu's own page again.
		assertEquals(UI_Mainmenu.MENU_STATE_PAGE, UI_Mainmenu.MM_State);
	}
}
