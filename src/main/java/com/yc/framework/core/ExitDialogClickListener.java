/*
 * Handles the exit dialog's negative button: dismisses it, resumes jam and clears exitDialogShown
 * so showExit01 can prompt again.
 */
package com.yc.framework.core;

import android.content.DialogInterface;

final class ExitDialogClickListener implements DialogInterface.OnClickListener {

	final YiCaiGameActivity activity;

	ExitDialogClickListener(YiCaiGameActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.jam.resume();
		activity.exitDialogShown = false;
	}
}
