/*
 * Checks the pill shop (67) and the pet showcase (99). With every blue pill removed from the bag,
 * the HUD's blue pill button opens the blue pill shop. Block 12 selects pill 2, block 17 buys it
 * for its price and block 18 closes the shop. In the showcase a tap selects a pet, a second tap on
 * it opens the purchase tip, block 4 of form 65 dismisses it, and the top-right corner returns to
 * play.
 */
package yc.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

import yc.run.GameDriver;
import yc.run.GameTestRunner;

/** The pill shop (67, opened by an empty pill button) and the pet showcase (99): selection and close. */
@RunWith(GameTestRunner.class)
public class PillsShowcaseTest {

	@Test
	public void buyAPillThenBrowseThePets() {
		GameDriver d = InGameDriver.start();
		XHero hero = CGame.curHero;
		// no blue pill left: the blue pill button opens the blue pill shop
		while (CGame.findPill(UI_System.CUR_PILL_BLUE) != null)
			hero.hsItemList.remove(String.valueOf(CGame.findPill(UI_System.CUR_PILL_BLUE).getKey()));
		InGameDriver.tap(d, InGameDriver.BLUE_PILL);
		assertEquals(67, UI_System.curUIState);
		InGameDriver.tapBlock(d, 67, 12);
		// Block 12 selects pill index 2, whose property[1] is 5.
		assertEquals(2, UI_System.curPillIndex);
		assertEquals(5, UI_System.curPill.property[1]);
		int price = UI_System.curPill.getPrice();
		// Money equal to the price is added before the purchase, so silver cannot run short.
		hero.addMoney(price);
		int money = CGame.totalMoney;
		InGameDriver.tapBlock(d, 67, 17);
		assertEquals(money - price, CGame.totalMoney);
		// The count is exactly 1 because the bag held no blue pill before.
		assertEquals(1, CGame.countPills(UI_System.CUR_PILL_BLUE));
		InGameDriver.tapBlock(d, 67, 18);
		assertEquals(CGame.STATE_GAME, CGame.gameState);

		// the showcase: a tap selects a pet, a second tap on it offers its purchase
		InGameDriver.tap(d, InGameDriver.PETS);
		assertEquals(99, UI_System.curUIState);
		InGameDriver.tap(d, 540, 200);
		assertEquals(0, UI_System.curPetIndex);
		// A tap at x 540 selects pet 0 and one at x 60 pet 2; no tip opens on the first tap.
		InGameDriver.tap(d, 60, 200);
		assertEquals(2, UI_System.curPetIndex);
		assertFalse(UI_System.callTipIn);
		InGameDriver.tap(d, 60, 200);
		assertTrue(UI_System.callTipIn);
		InGameDriver.tapBlock(d, 65, 4);
		assertFalse(UI_System.callTipIn);
		// (610,20) closes the showcase, leaving curUIState at -1.
		InGameDriver.tap(d, 610, 20);
		assertEquals(CGame.STATE_GAME, CGame.gameState);
		assertEquals(-1, UI_System.curUIState);
	}
}
