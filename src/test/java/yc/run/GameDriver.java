/*
 * Drives MainActivity under Robolectric from the test thread. The constructor arms ExitTrap and
 * brings the activity up; every tap, drag, key and dialog click then sends input and advances the
 * main looper in 50 ms frames, so the game's ticks run where the test can observe them.
 * recordTexts swaps the game's frame canvas for one that logs each drawn string with its box.
 * tips, status and dialogText report what is on screen, and close disarms the trap.
 */
package yc.run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.tellalix.xinxuanyd.MainActivity;
import com.yc.framework.core.GameCoreManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import yc.game.CGame;
import yc.game.UI_System;

/**
 * Host side of running the game under Robolectric: starts MainActivity, advances frames, sends
 * taps, drags and keys the way Android would, saves frames and reports what the game shows.
 * No game logic. Used by PlayScript and by the game's tests. Call from the test (main) thread.
 */
public class GameDriver {

	public static final int W = 640, H = 384;
	/** ms per frame (CGame.FPS_RATE at start-up) */
	public static final int FRAME_MS = 50;

	public final ActivityController<MainActivity> controller;
	public final MainActivity activity;

	/** Builds and shows MainActivity (create, start, resume, visible); the game is ticking. */
	public GameDriver() {
		ExitTrap.install();
		// setup() runs create, start, resume and visible; settle then runs whatever start-up
		// posted.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		settle();
	}

	public View view() {
		return GameCoreManager.getInstance().getView();
	}

	/** Lets n frames pass (n * 50 ms of the main looper's clock). */
	public void waitFrames(int n) {
		// settle afterwards picks up anything other threads posted during the span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) n * FRAME_MS));
		settle();
	}

	/** Press, one frame, release at (x,y) in game coordinates. */
	public void tap(int x, int y) {
		// Both events share the press time as their downTime, so they form one gesture; the frame
		// between them lets the game see the press before the release.
		long down = SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, down, x, y);
		waitFrames(1);
		touch(MotionEvent.ACTION_UP, down, x, y);
		settle();
	}

	/** Press at (x1,y1), move to (x2,y2) over 5 frames, release there. */
	public void drag(int x1, int y1, int x2, int y2) {
		long down = SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, down, x1, y1);
		int steps = 5;
		for (int i = 1; i <= steps; i++) {
			waitFrames(1);
			// Positions use integer fifths: dragging from (200,250) to (300,250) moves through x
			// 220, 240, 260, 280 and 300.
			touch(MotionEvent.ACTION_MOVE, down, x1 + (x2 - x1) * i / steps, y1 + (y2 - y1) * i / steps);
		}
		waitFrames(1);
		touch(MotionEvent.ACTION_UP, down, x2, y2);
		settle();
	}

	/** Key down, one frame, key up, through the activity's window to the focused game view. */
	public void key(String name) {
		// Accepts both "BACK" and "KEYCODE_BACK"; an unknown name maps to KEYCODE_UNKNOWN and is
		// rejected.
		int code = KeyEvent.keyCodeFromString(name.startsWith("KEYCODE_") ? name : "KEYCODE_" + name);
		if (code == KeyEvent.KEYCODE_UNKNOWN)
			throw new IllegalArgumentException("unknown key " + name);
		long down = SystemClock.uptimeMillis();
		activity.dispatchKeyEvent(new KeyEvent(down, down, KeyEvent.ACTION_DOWN, code, 0));
		waitFrames(1);
		long up = SystemClock.uptimeMillis();
		activity.dispatchKeyEvent(new KeyEvent(down, up, KeyEvent.ACTION_UP, code, 0));
		// The key-state daemon releases keys from its own thread; give it time to post.
		sleepReal(100);
		settle();
	}

	/** Clicks the positive (yes=true) or negative button of the dialog on top. */
	public void dialog(boolean yes) {
		Dialog d = ShadowDialog.getLatestDialog();
		// Only the latest dialog is looked at; one that is dismissed or is not an AlertDialog
		// counts as none.
		if (!(d instanceof AlertDialog) || !d.isShowing())
			throw new IllegalStateException("no dialog showing");
		((AlertDialog) d).getButton(yes ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
		settle();
	}

	/** Clicks "yes" on an exit prompt: the System.exit it leads to, or null when none came. */
	public ExitTrap.Exit dialogExit() {
		try {
			dialog(true);
		} catch (RuntimeException e) {
			// The exit may arrive wrapped in other exceptions, so the cause chain is searched;
			// anything without an Exit is rethrown.
			ExitTrap.Exit exit = ExitTrap.find(e);
			if (exit == null)
				throw e;
			return exit;
		}
		return null;
	}

	/** Title and message of the dialog on top, or null when none is showing. */
	public String dialogText() {
		Dialog d = ShadowDialog.getLatestDialog();
		if (d == null || !d.isShowing())
			return null;
		TextView msg = d.findViewById(android.R.id.message);
		return shadowOf(d).getTitle() + ": " + (msg == null ? "" : msg.getText());
	}

	/** The last 640x384 frame the game painted. */
	public Bitmap frame() {
		return GameCoreManager.getInstance().getFrame();
	}

	/** A string the game drew: its text and its box in game coordinates. */
	public static class Text {
		public final String s;
		public final float left, top, right, bottom;

		Text(String s, float left, float top, float right, float bottom) {
			this.s = s;
			this.left = left;
			this.top = top;
			this.right = right;
			this.bottom = bottom;
		}

		@Override
		public String toString() {
			return s + "@" + (int) left + "," + (int) top + "-" + (int) right + "," + (int) bottom;
		}
	}

	/** From now on every string the game draws is added to the returned list (clear it to watch one frame). */
	public List<Text> recordTexts() {
		final List<Text> texts = new ArrayList<Text>();
		// This Canvas draws on the same frame bitmap, so drawing still lands in frame() while each
		// string is logged. Only this drawText overload is intercepted, so text drawn through
		// other overloads is not recorded.
		Canvas recorder = new Canvas(frame()) {
			@Override
			public void drawText(String s, float x, float y, Paint p) {
				Paint.FontMetrics fm = p.getFontMetrics();
				// ascent is negative, so top lies above the baseline y; right adds the measured
				// width, so a string at x 100 measuring 36 ends at 136.
				texts.add(new Text(s, x, y + fm.ascent, x + p.measureText(s), y + fm.descent));
				super.drawText(s, x, y, p);
			}
		};
		// Replaces the manager's private frameCanvas field by reflection, so the game's drawing
		// goes through the recorder.
		ReflectionHelpers.setField(GameCoreManager.getInstance(), "frameCanvas", recorder);
		return texts;
	}

	public void shot(File file) throws IOException {
		// Creates any missing parent directories and writes the last frame as a PNG at quality
		// 100, closing the stream even if compression throws.
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		try {
			frame().compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
	}

	public static int gameState() {
		return CGame.gameState;
	}

	public static int uiState() {
		return UI_System.curUIState;
	}

	/** The texts of the tips the game is showing (CGame.tips): each tip's first String field. */
	public static String tips() {
		// A null tips vector gives "[]"; otherwise the tips are listed in order inside brackets,
		// separated by commas.
		Vector tips = CGame.tips;
		StringBuilder sb = new StringBuilder("[");
		if (tips != null) {
			for (int i = 0; i < tips.size(); i++) {
				if (i > 0)
					sb.append(", ");
				sb.append(firstString(tips.elementAt(i)));
			}
		}
		return sb.append(']').toString();
	}

	/** One line: game state, UI form, level and hero x in a run, tips, open dialog. */
	public String status() {
		String d = dialogText();
		String hero = CGame.curHero == null ? "" : " level=" + CGame.curLevelID + " x=" + CGame.curHero.baseInfo[8];
		return "state=" + gameState() + " ui=" + uiState() + hero + " tips=" + tips() + (d == null ? "" : " dialog=" + d);
	}

	/** Ends the activity (pause, stop, destroy) and disarms the exit trap. */
	public void close() {
		try {
			// Skips the lifecycle when the activity is already destroyed; the finally block
			// disarms the exit trap even if teardown throws.
			if (!activity.isDestroyed())
				controller.pause().stop().destroy();
		} finally {
			ExitTrap.uninstall();
		}
	}

	private static String firstString(Object o) {
		// Walks from the object's class up through its superclasses and returns the first instance
		// String field it meets; an object with none is shown by String.valueOf.
		for (Class c = o.getClass(); c != null; c = c.getSuperclass())
			for (Field f : c.getDeclaredFields())
				if (f.getType() == String.class && !Modifier.isStatic(f.getModifiers())) {
					try {
						f.setAccessible(true);
						return String.valueOf(f.get(o));
					} catch (IllegalAccessException e) {
						return "?";
					}
				}
		return String.valueOf(o);
	}

	/** One touch event at (gx,gy) in game coordinates, scaled to the view. */
	public void touch(int action, long downTime, int gx, int gy) {
		View v = view();
		// Adding 0.5 aims at the middle of the game pixel: on a 1280-wide view, game x 100 becomes
		// 100.5 * 1280 / 640 = 201.
		float x = (gx + 0.5f) * v.getWidth() / W;
		float y = (gy + 0.5f) * v.getHeight() / H;
		MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	/** Runs what is due on the main looper, including posts that other threads just made. */
	private static void settle() {
		// The short real sleep lets game threads post to the main looper before idle runs whatever
		// is due.
		sleepReal(10);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void sleepReal(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
