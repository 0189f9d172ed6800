/*
 * Spends a cultivation point on HP in the attributes tab and checks when the spend is pending and
 * when it is kept. Switching tabs and back reverts peiyangCount, peiyangChange[0] and the HP stat,
 * while CONFIRM before switching keeps them.
 */
package yc.game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;

import yc.run.GameDriver;
import yc.run.GameTestRunner;

/** Attributes (UI 18) add cultivation points to the stats; leaving the tab undoes them, 确定 keeps them. */
@RunWith(GameTestRunner.class)
public class AttributesTest {

	static final int[] ADD_HP = { 428, 108 }, CONFIRM = { 293, 354 };

	@Test
	public void addUndoAndConfirmCultivationPoints() {
		GameDriver d = InGameDriver.start();
		CGame.curHero.LevelUp(1); // level 2: 5 points
		int points = XHero.peiyangCount, hp = CGame.curHero.property[3];
		InGameDriver.tap(d, InGameDriver.ROLE);
		assertEquals(18, UI_System.curUIState);
		// One tap spends one point, counts 1 in peiyangChange[0] and raises property[3] by 20.
		InGameDriver.tap(d, ADD_HP);
		assertEquals(points - 1, XHero.peiyangCount);
		assertEquals(1, XHero.peiyangChange[0]);
		assertEquals(hp + 20, CGame.curHero.property[3]);
		// to the bag and back: the points not confirmed go back
		InGameDriver.tap(d, InGameDriver.TAB_BAG);
		InGameDriver.tap(d, InGameDriver.TAB_ATTR);
		assertEquals(18, UI_System.curUIState);
		assertEquals(points, XHero.peiyangCount);
		assertEquals(0, XHero.peiyangChange[0]);
		assertEquals(hp, CGame.curHero.property[3]);
		// confirmed points stay
		InGameDriver.tap(d, ADD_HP);
		InGameDriver.tap(d, CONFIRM);
		InGameDriver.tap(d, InGameDriver.TAB_BAG);
		InGameDriver.tap(d, InGameDriver.TAB_ATTR);
		assertEquals(points - 1, XHero.peiyangCount);
		assertEquals(hp + 20, CGame.curHero.property[3]);
		// Closing returns to STATE_GAME with no UI open, curUIState -1.
		InGameDriver.tap(d, InGameDriver.CLOSE);
		assertEquals(CGame.STATE_GAME, CGame.gameState);
		assertEquals(-1, UI_System.curUIState);
	}
}
