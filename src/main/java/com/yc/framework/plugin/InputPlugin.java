package com.yc.framework.plugin;

import android.view.KeyEvent;

/**
 * An input source that turns Android key events into game keys.
 */
public interface InputPlugin {

	/** Returns true when the event was consumed. */
	boolean onKeyEvent(KeyEvent event);

	/** Hands a physical key event to the game; true when consumed. */
	boolean dispatchPhysicalKey(KeyEvent event);
}
