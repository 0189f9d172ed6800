/*
 * A Runnable that resumes the game's ticks through the activity's jam field. resume does nothing
 * before start or while the ticks are already running.
 */
package com.yc.framework.core;

/**
 * Run by a host platform once it has set itself up: lets the game's frame loop go on.
 */
public class InitCallback implements Runnable {

	private final YiCaiGameActivity activity;

	public InitCallback(YiCaiGameActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.jam.resume();
	}
}
