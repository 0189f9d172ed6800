/*
 * Loads the first city near its left exit and walks out to the map prompt (95). Yes loads
 * LEVEL_ID_BIGMAP with bInBigMap set, and walking right enters city 1. A reload beside city 2 ends
 * in the closed-city tip, with the level unchanged.
 */
package yc.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

import yc.run.GameDriver;
import yc.run.GameTestRunner;

/** The city's exit asks (UI 95) and loads the world map; an open city is entered, a closed one tells so. */
@RunWith(GameTestRunner.class)
public class WorldMapTest {

	@Test
	public void exitToMapAndCities() {
		GameDriver d = InGameDriver.start();
		CGame.initLoad_Common(1, 160, 300, 2, false); // the first city, near its exit (left edge)
		d.waitFrames(10);
		InGameDriver.walk(d, -1, 6);
		assertEquals(95, UI_System.curUIState);
		InGameDriver.tapBlock(d, 15, 4); // yes
		assertEquals(CGame.LEVEL_ID_BIGMAP, CGame.curLevelID);
		assertTrue(CGame.curHero.bInBigMap);
		// the open city 1 (x 500) is entered
		InGameDriver.walk(d, 1, 20);
		assertEquals(1, CGame.curLevelID);
		assertFalse(CGame.curHero.bInBigMap);
		// the closed city 2 (x 900) is not
		CGame.initLoad_Common(CGame.LEVEL_ID_BIGMAP, 840, 300, 1, false);
		d.waitFrames(10);
		// Drags right until the closed-city tip shows, at most four times; the check after the
		// loop makes a missing tip fail.
		for (int i = 0; i < 4 && !GameDriver.tips().contains("落日城尚未开放"); i++)
			d.drag(320, 250, 420, 250);
		assertTrue(GameDriver.tips().contains("落日城尚未开放"));
		assertEquals(CGame.LEVEL_ID_BIGMAP, CGame.curLevelID);
	}
}
