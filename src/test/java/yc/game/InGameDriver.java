/*
 * Helpers shared by the in-game tests, all acting on one GameDriver and the game's static state.
 * start() goes from launch through the main menu, the new-game story, the opening CG and both
 * tutorial taps into play in level 0. The tap helpers wait out form animations, and tapBlock aims
 * through the form layout in UIdata. textsIn and assertApart check text that the driver recorded
 * as drawn. walk, hold and walkTo move the hero with the floating joystick, reading his position
 * each pass, so they depend on the level state the calls before them left.
 */
package yc.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import yc.run.GameDriver;

/** A new game in level 0 with its opening CG and tutorial done; the HUD and tab-bar tap targets; the joystick. */
class InGameDriver {
	// HUD form 49: 3 attributes, 4 missions, 5 SMS shop, 6 pets; form 50: 2 system, 3 attack, 8/9 pills
	static final int[] ROLE = { 373, 26 }, MISSIONS = { 431, 26 }, SMS_SHOP = { 489, 26 }, PETS = { 606, 26 },
			ATTACK = { 595, 340 }, RED_PILL = { 381, 357 }, BLUE_PILL = { 381, 309 };
	// tab bar (form 26): 2..8 tabs in UI_System.UISTATE order, 9 close
	static final int[] TAB_ATTR = { 42, 23 }, TAB_BAG = { 118, 23 }, TAB_SKILL = { 194, 23 }, TAB_PET = { 270, 23 },
			TAB_CRAFT = { 346, 23 }, TAB_ACHIEVE = { 422, 23 }, TAB_SYSTEM = { 498, 23 }, CLOSE = { 597, 23 };
	// the save form (12) that the save point opens: block 4 "cancel"
	static final int[] SAVE_NO = { 395, 220 };

	/**
	 * Each wait lets the next screen appear before the following tap; the fixed taps at (320,200)
	 * and (600,350) land only on the screen that is then showing. The two checks prove that play
	 * is running and the tutorial is over.
	 */
	static GameDriver start() {
		GameDriver d = MenuDriver.toMenu();
		MenuDriver.tap(d, MenuDriver.START);
		d.waitFrames(20);
		d.tap(320, 200); // skips the new-game story; level 0 loads
		d.waitFrames(30);
		d.tap(600, 350); // skips the opening CG
		d.waitFrames(40);
		tap(d, ATTACK); // the two tutorial steps
		tap(d, RED_PILL);
		assertEquals(CGame.STATE_GAME, CGame.gameState);
		assertEquals(false, XTeach.IsTeaching);
		return d;
	}

	/** a tap, then the 40 frames a form needs to slide in or out */
	static void tap(GameDriver d, int[] p) {
		d.tap(p[0], p[1]);
		d.waitFrames(40);
	}

	/**
	 * The same wait for a raw screen point.
	 */
	static void tap(GameDriver d, int x, int y) {
		d.tap(x, y);
		d.waitFrames(40);
	}

	/** a tap on the middle of block b of form f, where the shown form lays it out */
	static void tapBlock(GameDriver d, int f, int b) {
		// getOffsetBlock gives x, y, width and height in r[0..3]; the middle is x + width / 2, y +
		// height / 2.
		short[] r = UIdata.getOffsetBlock(f, b);
		tap(d, r[0] + r[2] / 2, r[1] + r[3] / 2);
	}

	/** the texts drawn with their middle inside block b of form f: each string once, where it was last drawn */
	static List<GameDriver.Text> textsIn(List<GameDriver.Text> texts, int f, int b) {
		// Collects matching texts in drawing order, each string kept once at its last drawing.
		short[] r = UIdata.getOffsetBlock(f, b);
		List<GameDriver.Text> in = new ArrayList<GameDriver.Text>();
		for (GameDriver.Text t : texts) {
			// The middle is the average of the edges, so a text that sticks out of the block still
			// counts when its middle is inside; the right and bottom edges are exclusive.
			float x = (t.left + t.right) / 2, y = (t.top + t.bottom) / 2;
			if (x >= r[0] && x < r[0] + r[2] && y >= r[1] && y < r[1] + r[3]) {
				// An earlier copy of the same string is dropped before the new one is added.
				// Because every add follows this removal, at most one copy exists, so stepping on
				// after a removal skips nothing.
				for (int i = 0; i < in.size(); i++)
					if (in.get(i).s.equals(t.s))
						in.remove(i);
				in.add(t);
			}
		}
		return in;
	}

	/** no two of the texts cover each other (a pixel of outline aside) */
	static void assertApart(List<GameDriver.Text> texts) {
		// Every ordered pair is compared, and a != b skips a text against itself. Rectangles only
		// count as covering when they overlap by more than 2 px on both axes: a.right 100 against
		// b.left 99 gives 101 < 100, false, so a 1 px overlap passes.
		for (GameDriver.Text a : texts)
			for (GameDriver.Text b : texts)
				if (a != b && a.left + 2 < b.right && b.left + 2 < a.right && a.top + 2 < b.bottom && b.top + 2 < a.bottom)
					fail(a + " covers " + b);
	}

	/** joystick drags to the right (dir 1) or left (-1), at most n, until a form opens or a level loads; then 40 frames */
	static void walk(GameDriver d, int dir, int n) {
		// The loop stops once gameState leaves STATE_GAME (a form opened) or curLevelID changes (a
		// level loaded). Each drag pulls 100 px from (320,250).
		int level = CGame.curLevelID;
		for (int i = 0; i < n && CGame.gameState == CGame.STATE_GAME && CGame.curLevelID == level; i++)
			d.drag(320, 250, 320 + dir * 100, 250);
		d.waitFrames(40);
	}

	/** the joystick: a finger down at (x,y), pulled by (dx,dy), held there for frames, lifted */
	static void hold(GameDriver d, int x, int y, int dx, int dy, int frames) {
		// All three touches share one down time, so the view treats them as one gesture. The extra
		// frame after the lift lets ACTION_UP take effect before the caller reads state.
		long down = SystemClock.uptimeMillis();
		d.touch(MotionEvent.ACTION_DOWN, down, x, y);
		d.touch(MotionEvent.ACTION_MOVE, down, x + dx, y + dy);
		d.waitFrames(frames);
		d.touch(MotionEvent.ACTION_UP, down, x + dx, y + dy);
		d.waitFrames(1);
	}

	/** walks the hero to about world (x, y) with the joystick, declining the save point's form on the way */
	static void walkTo(GameDriver d, int x, int y) {
		// At most 60 holds. Each pass first declines the save form (UI 12) if it is open, because
		// that form would otherwise take the joystick input, then stops within 6 px on both axes.
		for (int i = 0; i < 60; i++) {
			if (UI_System.curUIState == 12)
				tap(d, SAVE_NO);
			int dx = x - CGame.curHero.baseInfo[8], dy = y - CGame.curHero.baseInfo[9];
			if (Math.abs(dx) <= 6 && Math.abs(dy) <= 6)
				return;
			// Hold frames are dx / 7 or dy / 5, whichever is larger, clamped to 1..10, and each
			// axis's pull is clamped to 60 px. From x 90 to 470, dx 380 gives n 54, so 10 frames
			// of a 60 px pull to the right; near the target, dx 20 gives a 20 px pull for 2
			// frames.
			int n = Math.max(Math.abs(dx) / 7, Math.abs(dy) / 5);
			hold(d, 200, 150, Integer.signum(dx) * Math.min(Math.abs(dx), 60), Integer.signum(dy) * Math.min(Math.abs(dy), 60),
					Math.max(1, Math.min(n, 10)));
		}
		// Reached only when 60 passes have not brought the hero within 6 px.
		fail("hero did not reach " + x + "," + y);
	}
}
