/*
 * Starts a new game from the menu and checks the story (STATE_STORY) and level 0. The story text
 * must move between two frames 10 frames apart. A tap skips it into level 0, with the hero at
 * (90,300), five enemies and the first mission received. Once the opening CG is skipped and the
 * HUD has finished sliding, the life and mana bars must show in red and blue.
 */
package yc.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;

import yc.run.GameDriver;
import yc.run.GameTestRunner;

/** Start with no save plays the new-game story (state 16); a tap skips it into level 0 with the HUD. */
@RunWith(GameTestRunner.class)
public class NewGameTest {

	/**
	 * Copies a 600x200 region starting at (20,140) of the current frame, row stride 600; two
	 * copies differ once the scrolling text has moved.
	 */
	static int[] storyText(GameDriver d) {
		int[] px = new int[600 * 200];
		d.frame().getPixels(px, 0, 600, 20, 140, 600, 200);
		return px;
	}

	@Test
	public void storyThenLevelZeroWithHud() {
		GameDriver d = MenuDriver.toMenu();
		MenuDriver.tap(d, MenuDriver.START);
		assertEquals(CGame.STATE_STORY, CGame.gameState);
		// The hero exists during the story, before level 0 loads.
		assertNotNull(CGame.curHero);
		// the story text scrolls up
		int[] text = storyText(d);
		d.waitFrames(10);
		assertEquals(CGame.STATE_STORY, CGame.gameState);
		assertFalse(Arrays.equals(text, storyText(d)));
		// a tap skips it: level 0, the hero at its start point, the bandits, the first mission
		d.tap(320, 200);
		assertEquals(CGame.STATE_GAME, CGame.gameState);
		assertEquals(0, CGame.curLevelID);
		assertEquals(90, CGame.curHero.baseInfo[8]);
		assertEquals(300, CGame.curHero.baseInfo[9]);
		assertEquals(5, CGame.countEnemies());
		assertTrue(GameDriver.tips().contains("接受任务：初入江湖"));
		// past the opening CG the HUD has slid in: the red life bar and the blue mana bar
		d.waitFrames(30);
		d.tap(600, 350);
		d.waitFrames(40);
		// isChange false means the HUD's slide has ended, so the bars are drawn in place.
		assertFalse(ScreenUI.isChange);
		Bitmap f = d.frame();
		// The pixels at (100,18) and (100,35) lie on the life and mana bars. A channel must lead
		// the others by 40 (20 for blue over green) to count as that colour.
		int hp = f.getPixel(100, 18), mp = f.getPixel(100, 35);
		assertTrue(Color.red(hp) > Color.green(hp) + 40 && Color.red(hp) > Color.blue(hp) + 40);
		assertTrue(Color.blue(mp) > Color.red(mp) + 40 && Color.blue(mp) > Color.green(mp) + 20);
		d.close();
	}
}
