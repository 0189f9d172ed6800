package com.yc.framework.core;

import android.content.DialogInterface;

final class ExitDialogClickListener implements DialogInterface.OnClickListener {

	final YiCaiGameActivity activity;

	ExitDialogClickListener(YiCaiGameActivity droidlibactivity) {
		super();
		this.activity = droidlibactivity;
	}

	/**
	 * Undoes showExit01: it resumes the game and clears the flag so the prompt can appear again.
	 */
	public final void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
		activity.jam.resume();
		activity.exitDialogShown = false;
	}
}
