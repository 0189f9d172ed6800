/*
 * A dialog button listener that closes its dialog first and then calls the activity's safeExit,
 * which ends the process.
 */
package com.yc.framework.core;

import android.content.DialogInterface;

/**
 * "是" (yes) button of showExit01: leaves the game.
 */
final class ExitConfirmListener implements DialogInterface.OnClickListener {

	final YiCaiGameActivity activity;

	ExitConfirmListener(YiCaiGameActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.safeExit();
	}
}
