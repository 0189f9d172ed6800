package com.yc.framework.api;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

/**
 * What the game manager needs from the hosting activity (YiCaiGameActivity implements it).
 */
public interface ActivityCallbacks {

	/** Shows the game view as the activity's content (posted to the UI thread). */
	void changeContentView(View view);

	/** Handler bound to the UI (main) thread: frame ticks and UI work are posted to it. */
	Handler getHandler();

	/** The activity that owns the window, for dialogs, receivers and services. */
	Activity getActivity();
}
