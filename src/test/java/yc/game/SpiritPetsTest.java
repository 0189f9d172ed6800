/*
 * Opens the pet form and taps the second pet's summon button, first before and then after marking
 * it bought in MessageSMS.hasBuy[0][1]. Unbought, only the purchase prompt appears and carryPet
 * stays null. Bought, the hero gets carryPet with pet id 1, and the pet joins the scene once the
 * form closes. A second tap on the same button then dismisses it.
 */
package yc.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

import yc.message.MessageSMS;
import yc.run.GameDriver;
import yc.run.GameTestRunner;

/** Spirit pets (UI 22): an unbought pet offers its purchase; a bought one is summoned and dismissed. */
@RunWith(GameTestRunner.class)
public class SpiritPetsTest {

	// form 39: pet 1 (芳岚) select and its summon / dismiss button; form 65 cancel
	static final int[] SELECT_2 = { 360, 129 }, SUMMON_2 = { 453, 129 }, PROMPT_CANCEL = { 410, 300 };

	@Test
	public void offerSummonAndDismiss() {
		GameDriver d = InGameDriver.start();
		XHero hero = CGame.curHero;
		InGameDriver.tap(d, InGameDriver.ROLE);
		InGameDriver.tap(d, InGameDriver.TAB_PET);
		assertEquals(22, UI_System.curUIState);
		InGameDriver.tap(d, SELECT_2);
		assertEquals(1, UI_System.curXLIndex);
		// not bought: the purchase prompt
		InGameDriver.tap(d, SUMMON_2);
		assertTrue(UI_System.callTipIn);
		assertNull(hero.carryPet);
		InGameDriver.tap(d, PROMPT_CANCEL);
		assertFalse(UI_System.callTipIn);
		// bought (as PurchaseTest buys): summon, close, the pet plays its summon in the scene
		MessageSMS.hasBuy[0][1] = true;
		InGameDriver.tap(d, SUMMON_2);
		assertNotNull(hero.carryPet);
		assertEquals(1, hero.carryPet.getPetID());
		assertTrue(UI_System.needSummon());
		InGameDriver.tap(d, InGameDriver.CLOSE);
		assertEquals(CGame.STATE_GAME, CGame.gameState);
		CPet pet = hero.carryPet;
		// Only the first objCount entries of objList are live, so the search is limited to them.
		assertTrue(java.util.Arrays.asList(CGame.objList).subList(0, CGame.objCount).contains(pet));
		d.waitFrames(60);
		// After 60 frames the pet must have left its summon state.
		assertTrue(pet.baseInfo[3] != CPet.PET_ST_SUMMON);
		// dismiss: the pet plays its dissolve and leaves the hero
		InGameDriver.tap(d, InGameDriver.ROLE);
		InGameDriver.tap(d, InGameDriver.TAB_PET);
		// With the pet out, the same button is shown as dismiss, so tapping SUMMON_2 now
		// dismisses.
		assertTrue(UI_System.showButtonDissolve[1]);
		InGameDriver.tap(d, SUMMON_2);
		assertTrue(UI_System.needDissolvePet());
		InGameDriver.tap(d, InGameDriver.CLOSE);
		d.waitFrames(60);
		assertNull(hero.carryPet);
	}
}
