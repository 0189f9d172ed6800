/*
 * Drives one dungeon round trip through the game's static state. The hero walks right in the first
 * city until the teleport opens the dungeon select. A drag across the level strip changes the
 * selected dungeon, and block 9 of form 5 enters it. Every enemy is then hurt past its life, and
 * one tap on the result form pays, marks the dungeon passed, opens the next and puts the hero back
 * where he left the city. The game data is then re-initialised and the battle record read back
 * before the open flag is checked again.
 */
package yc.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

import yc.run.GameDriver;
import yc.run.GameTestRunner;

/** The city's teleport opens the dungeon select (UI 3); a won battle shows its result (UI 4), pays, opens the next and returns. */
@RunWith(GameTestRunner.class)
public class DungeonTest {

	@Test
	public void teleportBattleResultAndReturn() {
		GameDriver d = InGameDriver.start();
		CGame.initLoad_Common(1, 1100, 300, 1, false); // the first city; its teleport is at the right edge
		d.waitFrames(10);
		InGameDriver.walk(d, 1, 10);
		assertEquals(3, UI_System.curUIState);
		// baseInfo[8] and [9] hold the hero's world x and y; the return to the city must restore
		// exactly these.
		int cityX = CGame.curHero.baseInfo[8], cityY = CGame.curHero.baseInfo[9];
		short[] strip = UIdata.getOffsetBlock(5, 4);
		// The middle of block 4 of form 5, the level strip: a 120 px drag leftwards across it
		// selects the next dungeon (index 1), and the rightwards drag below selects index 0 again.
		int sx = strip[0] + strip[2] / 2, sy = strip[1] + strip[3] / 2;
		d.drag(sx + 60, sy, sx - 60, sy); // the second dungeon: not open yet
		d.waitFrames(20);
		assertEquals(1, UI_System.curLevelIndex);
		InGameDriver.tapBlock(d, 5, 9);
		// Block 9 on a dungeon that is not open only shows a tip; no level loads.
		assertTrue(GameDriver.tips().contains("关卡尚未开启"));
		d.drag(sx - 60, sy, sx + 60, sy);
		d.waitFrames(20);
		InGameDriver.tapBlock(d, 5, 9); // the first dungeon, common difficulty
		// Entering sets level 101 and the battle kind, which the enemy loop below relies on.
		assertEquals(101, CGame.curLevelID);
		assertEquals(CGame.LEVEL_BATTLE, CGame.levelKind);

		// A damage of 100000 from the hero ends each enemy regardless of its life; the 100 frames
		// after it let the game notice the cleared field and show the result form.
		for (int i = 0; i < CGame.objCount; i++) // the fight itself is FightTest's: every enemy falls
			if (CGame.objList[i].baseInfo[0] == XObject.CLASS_ENEMY)
				CGame.objList[i].hurtBy(CGame.curHero, 100000);
		d.waitFrames(100);
		assertEquals(4, UI_System.curUIState);
		// maxStar is read from the result form while it is shown, before the tap that leaves it.
		assertEquals(3, UI_System.maxStar);
		// Both totals are read before the tap so its grant is measured alone: 300 money and 15
		// mojin.
		int money = CGame.totalMoney, mojin = CGame.totalMojin;
		InGameDriver.tap(d, 320, 200);
		assertEquals(money + 300, CGame.totalMoney);
		assertEquals(mojin + 15, CGame.totalMojin);
		assertEquals(CGame.STATE_GAME, CGame.gameState);
		assertEquals(1, CGame.curLevelID);
		assertEquals(cityX, CGame.curHero.baseInfo[8]);
		assertEquals(cityY, CGame.curHero.baseInfo[9]);
		// Row 0 holds the first chapter: dungeon 0 passed, dungeon 1 opened.
		assertTrue(GameData.isBattlePass[0][0]);
		assertTrue(GameData.isBattleOpen[0][1]);
		GameData.initGameDate();
		Record.readFromRMS(Record.BATTLE, Record.RECORD_CUR_ID);
		// The flag is checked again after initGameDate and a read of the battle record, so it must
		// hold when it comes from the record.
		assertTrue(GameData.isBattleOpen[0][1]);
	}
}
