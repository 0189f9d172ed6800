/*
 * Moves the hero with the floating joystick using raw touches. A finger down at (200,150) pulled
 * 80 px left must fix the joystick centre at the down point, draw the knob on its 60 px ring, run
 * the hero left and turn him left. The lift stops him and clears the knob. walkTo then takes him
 * right into the field, where the camera keeps him at the screen's middle.
 */
package yc.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;

import yc.run.GameDriver;
import yc.run.GameTestRunner;

/** The floating joystick walks the hero, who faces the pull; the camera follows him. */
@RunWith(GameTestRunner.class)
public class MoveTest {

	@Test
	public void joystickWalksHeroAndCameraFollows() {
		GameDriver d = InGameDriver.start();
		short[] hero = CGame.curHero.baseInfo;
		int x0 = hero[8];
		// a finger down at (200,150) pulled 80 px left: the knob sits on the 60 px ring
		long down = SystemClock.uptimeMillis();
		d.touch(MotionEvent.ACTION_DOWN, down, 200, 150);
		d.touch(MotionEvent.ACTION_MOVE, down, 120, 150);
		d.waitFrames(5);
		// destX and destY keep the finger-down point, the joystick's centre, not the pulled point.
		assertEquals(200, CGame.destX);
		assertEquals(150, CGame.destY);
		// (140,150) is 60 px left of the centre, where the knob rests; the pixel is compared after
		// the lift.
		int knob = d.frame().getPixel(140, 150);
		// Five frames of running must carry the hero at least 28 px left.
		assertTrue(hero[8] <= x0 - 28);
		assertEquals(XObject.DIR_LEFT, hero[16]);
		assertEquals(XHero.ST_RUN, hero[3]);
		d.touch(MotionEvent.ACTION_UP, down, 120, 150);
		d.waitFrames(2);
		assertEquals(XHero.ST_STAND, hero[3]);
		assertTrue(knob != d.frame().getPixel(140, 150));
		// Near his start at x 90, the centring formula below would give a negative camX; here it
		// is 0.
		assertEquals(0, CGame.camX);
		// right, past the save point (its form declined), into the field: the camera keeps him centred
		InGameDriver.walkTo(d, 600, 300);
		assertEquals(XObject.DIR_RIGHT, hero[16]);
		// The camera keeps the hero 320 px from its left edge: a hero at x 600 gives camX 280.
		assertEquals(hero[8] - 320, CGame.camX);
		d.close();
	}
}
