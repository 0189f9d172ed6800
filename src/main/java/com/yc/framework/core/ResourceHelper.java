/*
 * Keeps the activity's Resources in a static instance. init replaces any earlier one, and release
 * drops the Resources and clears the static field only while it still refers to this object.
 */
package com.yc.framework.core;

import android.app.Activity;
import android.content.res.Resources;

/**
 * Access to the host's Android resources, set up in onCreate and dropped by safeExit.
 */
public class ResourceHelper {

	public static ResourceHelper instance;

	private Resources resources;

	private ResourceHelper(Activity activity) {
		resources = activity.getResources();
	}

	public static void init(Activity activity) {
		instance = new ResourceHelper(activity);
	}

	public Resources getResources() {
		return resources;
	}

	public void release() {
		resources = null;
		if (instance == this)
			instance = null;
	}
}
