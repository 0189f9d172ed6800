/*
 * A background thread that turns key-ups recorded by PhysicalKeyDispatcher into releases. Every 20
 * ms it takes and clears lastKeyCode under the dispatcher's lock. It then marks the key as up in
 * VirtualDevice.keyStates and posts KeyInput.releaseKey to the main thread.
 */
package com.yc.framework.plugin.input;

import android.os.Handler;
import android.os.Looper;

import com.yc.framework.core.keys.KeyInput;

/**
 * Releases keys: the dispatcher only records a key-up (lastKeyCode, lastEventTime); this daemon
 * clears the key's state and posts the release to the main thread, where the game runs.
 */
final class KeyStateDaemon extends Thread {

	/** How often the recorded key-up is looked at, in ms. */
	static final int POLL_MS = 20;

	private final PhysicalKeyDispatcher dispatcher;
	/**
	 * Bound to the main looper, so releaseKey reaches the game on the thread that runs its ticks.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	KeyStateDaemon(PhysicalKeyDispatcher dispatcher) {
		super("KeyStateDaemon");
		this.dispatcher = dispatcher;
		// As a daemon, the thread does not keep the process alive.
		setDaemon(true);
	}

	public void run() {
		while (true) {
			final int code;
			// Reading and clearing under the dispatcher's lock means a key-up recorded at the same
			// moment is either taken now or kept for the next poll.
			synchronized (dispatcher) {
				code = dispatcher.lastKeyCode;
				dispatcher.lastKeyCode = 0;
			}
			if (code != 0) {
				// The key state is cleared here, before the posted release runs: for UP (-1) index
				// 1 goes false.
				VirtualDevice.keyStates[Math.abs(code)] = false;
				mainHandler.post(new Runnable() {
					public void run() {
						KeyInput.releaseKey(code);
					}
				});
			}
			try {
				Thread.sleep(POLL_MS);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
