/*
 * Static holder for the host-platform hooks. isSupported always answers false, the setters only
 * store the callbacks in static fields, and release clears both.
 */
package com.yc.framework.core;

/**
 * Hook for a host platform (a game hall) that starts and ends the game itself and wants to be
 * told about it. This build runs stand-alone, so isSupported() is false and the callbacks are
 * only kept until release().
 */
public final class FeatureChecker {

	private static InitCallback initCallback;
	private static ExitCallback exitCallback;

	public static boolean isSupported() {
		return false;
	}

	public static void setInitCallback(InitCallback cb) {
		initCallback = cb;
	}

	public static void setExitCallback(ExitCallback cb) {
		exitCallback = cb;
	}

	/**
	 * Both callbacks hold the activity, so clearing the statics drops those references.
	 */
	public static void release() {
		initCallback = null;
		exitCallback = null;
	}
}
