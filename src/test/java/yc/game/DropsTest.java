/*
 * Walks the hero with pet 0 to the jar and taps attack until an enemy is killed and
 * CPet.GoodsPostion, holding the drops still to collect, is empty. The first frame the jar's
 * object is gone fixes its silver and pill; once both are picked, the money, tips and pill count
 * are checked. Per-frame pet states latch petFought and petPicked. A last drop near the top edge
 * must leave ST_POP.
 */
package yc.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

import yc.run.GameDriver;
import yc.run.GameTestRunner;

/** The jar and the bandits drop silver and goods; the pet follows, fights along and brings the drops in. */
@RunWith(GameTestRunner.class)
public class DropsTest {

	@Test
	public void jarAndBanditDropsReachHeroThroughPet() {
		GameDriver d = InGameDriver.start();
		XHero hero = CGame.curHero;
		// Selects pet 0 before summoning.
		UI_System.curXLIndex = 0;
		hero.summonPet(true); // pet 0 at his side (the pets form's part)
		CPet pet = hero.carryPet;
		int pills = CGame.countPills(UI_System.CUR_PILL_RED);
		// the pet follows him to the jar
		InGameDriver.walkTo(d, 350, 245);
		d.waitFrames(20);
		assertTrue(pet.getDistanceToHero() < 100);
		// the attack button until the jar is broken, a bandit is down and every drop is picked up
		XMoney jarSilver = null;
		Goods jarPill = null;
		boolean jarDropsIn = false, petFought = false, petPicked = false;
		// Up to 600 frames, the attack tapped every tenth.
		for (int i = 0; i < 600 && (CGame.num_killedEnemy == 0 || !CPet.GoodsPostion.isEmpty()); i++) {
			if (i % 10 == 0)
				d.tap(InGameDriver.ATTACK[0], InGameDriver.ATTACK[1]);
			else
				d.waitFrames(1);
			// When getObject(30) first returns null, the last two entries are taken as the jar's
			// silver, then its pill.
			if (jarSilver == null && CGame.getObject(30) == null) {
				int n = CPet.GoodsPostion.size(); // the jar dropped the last two this frame
				jarSilver = (XMoney) CPet.GoodsPostion.elementAt(n - 2);
				jarPill = (Goods) CPet.GoodsPostion.elementAt(n - 1);
			}
			// These only ever latch true, so a state seen in any one frame counts.
			petFought |= pet.baseInfo[3] == CPet.PET_ST_ATTACK_1;
			petPicked |= pet.baseInfo[3] == CPet.PET_ST_PICK;
			if (!jarDropsIn && jarPill != null && jarPill.baseInfo[3] == Goods.ST_PICKED && jarSilver.baseInfo[3] == Goods.ST_PICKED) {
				// the jar's 20 silver and its red pill (止血草) are in, each with a tip
				jarDropsIn = true;
				assertEquals(20, jarSilver.property[XMoney.PI_MONEY_COUNT]);
				assertTrue(GameDriver.tips().contains("银两X20"));
				assertTrue(GameDriver.tips().contains("止血草X1"));
				assertEquals(pills + 1, CGame.countPills(UI_System.CUR_PILL_RED));
			}
		}
		assertTrue(jarDropsIn);
		assertFalse(java.util.Arrays.asList(CGame.objList).contains(jarPill)); // picked up, it has left the level
		assertTrue(petFought);
		assertTrue(petPicked);
		// the bandit's silver is in too
		assertTrue(CGame.num_killedEnemy >= 1);
		assertTrue(CGame.totalMoney > 20);
		// silver dropped near the top edge comes down too: its arc waits at y 0, it does not stop
		XMoney high = Goods.dropMoney(hero.baseInfo[8], 18, XMoney.TYPE_MONEY, 7);
		d.waitFrames(30);
		assertTrue(high.baseInfo[3] != Goods.ST_POP);
		d.close();
	}
}
