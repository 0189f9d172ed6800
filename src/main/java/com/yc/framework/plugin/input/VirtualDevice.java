/*
 * Holds the key-held table and a PhysicalKeyDispatcher that is created on the first key event and
 * then reused for every later one.
 */
package com.yc.framework.plugin.input;

import android.view.KeyEvent;

/**
 * The game's key pad. keyStates[abs(game key)] is true while that key is held; the view hands its
 * key events here and they go on to the physical key dispatcher.
 */
public class VirtualDevice {

	/** Indexed by the absolute MIDP key code ('#' = 35 ... '9' = 57, -1..-7 for the pad). */
	public static boolean[] keyStates = new boolean[128];

	private static PhysicalKeyDispatcher dispatcher;

	/** Main thread only. Returns true when the event was consumed. */
	public static boolean dispatchKeyEvent(KeyEvent event) {
		// Lazy creation without a lock relies on every call coming from the main thread.
		if (dispatcher == null)
			dispatcher = new PhysicalKeyDispatcher();
		return dispatcher.dispatchPhysicalKey(event);
	}
}
