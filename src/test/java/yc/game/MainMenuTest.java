/*
 * Checks the main menu once its opening animation is over. Both animations have stopped on their
 * paused actions and the first CG animation is loaded. The man's target x is right-aligned and the
 * woman's is 0. A tap in the bottom-right corner then opens the more-games dialog.
 */
package yc.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;

import yc.run.GameDriver;
import yc.run.GameTestRunner;

/** The main menu's title, menu and sword animation, the two figures, the more-games corner. */
@RunWith(GameTestRunner.class)
public class MainMenuTest {

	@Test
	public void menuAnimationEndsWithFiguresInPlaceAndMoreGamesCorner() {
		GameDriver d = MenuDriver.toMenu();
		assertEquals(2, CGame.gameState);
		// the title and menu animations end in their paused loops (actions 1 and 3)
		assertEquals(1, UI_Mainmenu.nameID);
		assertEquals(3, UI_Mainmenu.menuID);
		assertNotNull(CGame.CGAnimations[0]);
		// the man stands right-aligned, the woman left-aligned, both on the bottom edge
		Bitmap f = d.frame();
		// The man's destination x is 640 minus his image width, so his right edge meets the
		// 640-wide screen's.
		int man = UI_Mainmenu.img_man.getWidth();
		assertEquals(640 - man, UI_Mainmenu.destManPos[0][0]);
		assertEquals(0, UI_Mainmenu.destManPos[1][0]);
		// A pixel where the man stands must differ from one at the top middle, so something is
		// drawn over the background there.
		assertTrue(f.getPixel(600, 250) != f.getPixel(320, 20));
		// the bottom-right corner opens "more games"
		d.tap(600, 370);
		d.waitFrames(2);
		// The dialog's text must begin with the more-games title.
		assertTrue(d.dialogText().startsWith("更多游戏"));
	}
}
