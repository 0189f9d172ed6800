package com.yc.framework.api;

/**
 * Life-cycle requests the game manager makes of its host: leaving the game.
 * YiCaiGameActivity implements both.
 */
public interface JamListener {

	/** Asks the player to confirm leaving the game. */
	void showExit();

	/** Releases the helpers and ends the process. */
	void safeExit();
}
