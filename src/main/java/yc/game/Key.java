/*
 * Turns raw key codes into bit masks and keeps two sets: keys pressed since the last clearPressed
 * and keys held now. Queries test a mask against either set, so one call can ask about several
 * keys at once, as IsKeyPressed(K_UP | K_DOWN) does.
 */
package yc.game;

/**
 * Key state as bit masks. CGame hands every raw key code to keyPressed/keyReleased and calls
 * clearPressed at the end of each tick, so IsKeyPressed is true during the one tick after a press.
 *
 * Masks: 1 UP, 2 DOWN, 4 LEFT, 8 RIGHT, 16 FIRE, 0x10000 left soft key, 0x20000 right soft key,
 * 0x40000 the "5" key (which also counts as FIRE), 0x80000 any other key.
 * Codes: -1..-4 arrows, -5 FIRE, -6 / -7 soft keys, digits '2' '8' '4' '6' like the arrows,
 * '5' = 0x40000|FIRE, 6 = the UI's synthetic tap (left soft key).
 */
public class Key {

	public static final int K_UP = 1;
	public static final int K_DOWN = 2;
	public static final int K_LEFT = 4;
	public static final int K_RIGHT = 8;
	public static final int K_FIRE = 16;
	public static final int K_SOFT_LEFT = 0x10000;
	public static final int K_SOFT_RIGHT = 0x20000;
	public static final int K_NUM5 = 0x40000;
	public static final int K_OTHER = 0x80000;

	/** Keys pressed since the end of the last tick. */
	private static int pressed;
	/** Keys held down now. */
	private static int held;

	/** The mask a raw key code stands for. */
	private static int toMask(int code) {
		switch (code) {
		case -1:
		case '2':
			return K_UP;
		case -2:
		case '8':
			return K_DOWN;
		case -3:
		case '4':
			return K_LEFT;
		case -4:
		case '6':
			return K_RIGHT;
		case -5:
			return K_FIRE;
		case -6:
		case 6:
			return K_SOFT_LEFT;
		case -7:
			return K_SOFT_RIGHT;
		case '5':
			// Two bits are set, so '5' answers both IsKeyPressed(K_FIRE) and IsKeyPressed(K_NUM5).
			return K_NUM5 | K_FIRE;
		default:
			// All unlisted codes share K_OTHER, so releasing any one of them clears it for all of
			// them.
			return K_OTHER;
		}
	}

	public static void keyPressed(int code) {
		int m = toMask(code);
		// Presses only accumulate here, so a press and release inside one tick still reads as
		// pressed until clearPressed.
		pressed |= m;
		held |= m;
	}

	public static void keyReleased(int code) {
		// A release changes held only, never pressed.
		held &= ~toMask(code);
	}

	/** End of tick: presses are handled once. */
	public static void clearPressed() {
		pressed = 0;
	}

	/** True when any key of mask was pressed in this tick. */
	public static boolean IsKeyPressed(int mask) {
		return (pressed & mask) != 0;
	}

	/** True while any key of mask is held down (for continuous moves). */
	public static boolean IsKeyHold(int mask) {
		return (held & mask) != 0;
	}

	public static boolean IsAnyKeyPressed() {
		return pressed != 0;
	}

	/** Forgets every press and held key, so a press is not handled twice. */
	public static void initKey() {
		pressed = 0;
		held = 0;
	}
}
