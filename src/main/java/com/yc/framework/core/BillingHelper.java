/*
 * Keeps one BillingHelper per process: getInstance makes it when none exists, and release clears
 * the field so the next getInstance makes a new one.
 */
package com.yc.framework.core;

/**
 * Process-wide billing session, created on first use (onActivityResult) and dropped by safeExit.
 */
public class BillingHelper {

	private static BillingHelper instance;

	public static synchronized BillingHelper getInstance() {
		if (instance == null)
			instance = new BillingHelper();
		return instance;
	}

	public static synchronized void release() {
		instance = null;
	}
}
