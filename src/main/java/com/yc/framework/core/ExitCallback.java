/*
 * A Runnable that holds the activity and calls its safeExit when run.
 */
package com.yc.framework.core;

/**
 * Run by a host platform when it ends the game: leaves the way the exit dialog does.
 */
public class ExitCallback implements Runnable {

	private final YiCaiGameActivity activity;

	public ExitCallback(YiCaiGameActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.safeExit();
	}
}
