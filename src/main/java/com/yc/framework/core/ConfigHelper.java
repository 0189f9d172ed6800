/*
 * Wraps the activity's private "config" SharedPreferences in a static instance. init replaces any
 * earlier instance, and release drops the preferences and clears the static field only while it
 * still points to this object.
 */
package com.yc.framework.core;

import android.app.Activity;
import android.content.SharedPreferences;

/**
 * The host's settings store (private SharedPreferences), set up in onCreate and dropped by
 * safeExit.
 */
public class ConfigHelper {

	public static ConfigHelper instance;

	private SharedPreferences prefs;

	private ConfigHelper(Activity activity) {
		prefs = activity.getSharedPreferences("config", Activity.MODE_PRIVATE);
	}

	public static void init(Activity activity) {
		instance = new ConfigHelper(activity);
	}

	public SharedPreferences getPreferences() {
		return prefs;
	}

	public void release() {
		prefs = null;
		if (instance == this)
			instance = null;
	}
}
