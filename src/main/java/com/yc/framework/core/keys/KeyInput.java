/*
 * Maps Android key codes to MIDP game key codes and forwards presses and releases to the current
 * CGame, if one exists. Pad keys become negative codes and digits, '*' and '#' their character
 * values, so toGameKey must run before pressKey or releaseKey. The repeat flag is only stored
 * here.
 */
package com.yc.framework.core.keys;

import android.view.KeyEvent;

import com.yc.framework.core.GameCoreManager;

import yc.game.CGame;

/**
 * Game (MIDP) key codes and their delivery to the running CGame, on the main thread.
 * Codes: -1 UP, -2 DOWN, -3 LEFT, -4 RIGHT, -5 FIRE, -6 left soft, -7 right soft, '0'..'9', '*', '#'.
 */
public class KeyInput {

	public static final int UP = -1;
	public static final int DOWN = -2;
	public static final int LEFT = -3;
	public static final int RIGHT = -4;
	public static final int FIRE = -5;
	public static final int SOFT_LEFT = -6;
	public static final int SOFT_RIGHT = -7;

	/** A held key sends repeats only when this is set; the game polls its own key state instead. */
	private static boolean repeatEnabled = false;

	/** MIDP game key for an Android key code; 0 when the key has no meaning in the game. */
	public static int toGameKey(int androidKeyCode) {
		switch (androidKeyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
			return UP;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			return DOWN;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			return LEFT;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			return RIGHT;
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			return FIRE;
		case KeyEvent.KEYCODE_SOFT_LEFT:
		// MENU also acts as the left soft key.
		case KeyEvent.KEYCODE_MENU:
			return SOFT_LEFT;
		case KeyEvent.KEYCODE_SOFT_RIGHT:
			return SOFT_RIGHT;
		case KeyEvent.KEYCODE_STAR:
			return '*';
		case KeyEvent.KEYCODE_POUND:
			return '#';
		default:
			// Relies on KEYCODE_0..KEYCODE_9 being consecutive, as they are in Android: for
			// example KEYCODE_5 gives '0' + 5 = '5' (53).
			if (androidKeyCode >= KeyEvent.KEYCODE_0 && androidKeyCode <= KeyEvent.KEYCODE_9)
				return '0' + androidKeyCode - KeyEvent.KEYCODE_0;
			// 0 is none of the codes above.
			return 0;
		}
	}

	public static boolean isRepeatEnabled() {
		return repeatEnabled;
	}

	public static void setRepeatEnabled(boolean enabled) {
		repeatEnabled = enabled;
	}

	public static void pressKey(int gameKey) {
		// Before start there is no game, and the key is dropped.
		CGame game = GameCoreManager.getInstance().getCurrent();
		if (game != null)
			game.keyPressed(gameKey);
	}

	/** The game has no separate repeat callback: a repeat is one more press. */
	public static void repeatKey(int gameKey) {
		pressKey(gameKey);
	}

	public static void releaseKey(int gameKey) {
		// A release that comes before start is dropped the same way as a press.
		CGame game = GameCoreManager.getInstance().getCurrent();
		if (game != null)
			game.keyReleased(gameKey);
	}
}
