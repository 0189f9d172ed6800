/*
 * Plays level 0's first fight in real time. The hero walks to where the first two bandits see him,
 * waits until their blows lower his life, uses the first skill and then taps attack until both are
 * gone, checking hurt states and the kill count. With his life set to 1 he then walks on to the
 * wolf, whose blows kill him and open the death form (UI 15). The bandits are the objects with ids
 * 20 and 21, and getObject returning null means one is gone.
 */
package yc.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

import yc.run.GameDriver;
import yc.run.GameTestRunner;

/** Bandits come up and strike; the attack and skill buttons hurt and kill them, kills count; the hero can die. */
@RunWith(GameTestRunner.class)
public class FightTest {
	// form 50 block 5: the first skill slot
	static final int[] SKILL_1 = { 507, 347 };

	@Test
	public void banditsFightHurtDieAndKillTheHero() {
		GameDriver d = InGameDriver.start();
		XHero hero = CGame.curHero;
		InGameDriver.walkTo(d, 470, 270);
		// Both references are kept, because later checks of hurt states must reach the objects
		// after getObject stops returning them.
		XObject b1 = CGame.getObject(20), b2 = CGame.getObject(21);
		// the first two bandits see him, come up and strike
		for (int i = 0; i < 300 && hero.property[2] == hero.property[3]; i++)
			d.waitFrames(1);
		assertTrue(hero.property[2] < hero.property[3]);
		// baseInfo[8] is the x: each bandit must have come within these bounds.
		assertTrue(b1.baseInfo[8] < 620 && b2.baseInfo[8] < 700);
		// back on his feet, a skill (it costs mana); no critical hits, which would kill a bandit
		// at full life outright: the first hit on either leaves it hurt
		while (hero.isHurt())
			d.waitFrames(1);
		// Mana (property[4]) is read before the tap so the skill's cost shows as a drop.
		int mp = hero.property[4];
		hero.property[8] = 0;
		d.tap(SKILL_1[0], SKILL_1[1]);
		assertEquals(XHero.ST_SKILL, hero.baseInfo[3]);
		assertTrue(hero.property[4] < mp);
		// the attack button until both are down: hits put them in hurt states, kills are counted
		boolean hurt = false;
		// Taps attack on every tenth pass and waits one frame on the others: at most 40 taps over
		// about 400 passes, ending once both bandits are gone.
		for (int i = 0; i < 400 && (CGame.getObject(20) != null || CGame.getObject(21) != null); i++) {
			if (i % 10 == 0)
				d.tap(InGameDriver.ATTACK[0], InGameDriver.ATTACK[1]);
			else
				d.waitFrames(1);
			// The |= keeps a hurt state seen on any pass, even after that bandit has died and left
			// the hurt range.
			hurt |= isHurt(b1) || isHurt(b2);
		}
		assertTrue(hurt);
		assertNull(CGame.getObject(20));
		assertNull(CGame.getObject(21));
		assertEquals(2, CGame.num_killedEnemy);
		// on into the wolf's sight with 1 HP: its blows kill him and the death form opens
		InGameDriver.walkTo(d, 760, 300);
		hero.property[2] = 1;
		// Polls in steps of 5 frames, 600 frames at most, for the death form.
		for (int i = 0; i < 120 && UI_System.curUIState != 15; i++)
			d.waitFrames(5);
		assertTrue(hero.isDead());
		assertEquals(15, UI_System.curUIState);
		d.close();
	}

	/**
	 * A bandit is hurt while its state (baseInfo[3]) lies from ST_HURT up to, not including,
	 * ST_DIE; this relies on the hurt states being numbered below ST_DIE.
	 */
	static boolean isHurt(XObject bandit) {
		return bandit.baseInfo[3] >= XEnemy.ST_HURT && bandit.baseInfo[3] < XEnemy.ST_DIE;
	}
}
