/*
 * Shows a modal yes/no dialog for a charged message and stores the answer for a sender thread
 * blocked on the connection's monitor. It runs on the UI thread, and the answer is written and
 * announced under the same lock the sender waits on.
 */
package com.yc.framework.plugin.gcf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.yc.framework.core.GameCoreManager;

/**
 * Asks the player, on the UI thread, to allow a charged message before
 * AndroidMessageConnection.send goes on. Sets callbackResult to 1 (allowed) or 2 (refused) and
 * wakes the waiting sender.
 */
class SendPostRunnable implements Runnable {

	private final AndroidMessageConnection connection;

	SendPostRunnable(AndroidMessageConnection connection) {
		this.connection = connection;
	}

	public void run() {
		// Needs GameCoreManager's ActivityCallbacks to be set; the dialog must be built with an
		// Activity, not a plain Context.
		Activity activity = GameCoreManager.getInstance().getPlatform().getActivity();
		new AlertDialog.Builder(activity)
				.setTitle("发送短信")
				.setMessage("确定发送计费短信?")
				.setCancelable(false)
				.setPositiveButton("是", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						answer(1);
					}
				})
				.setNegativeButton("否", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						answer(2);
					}
				})
				.show();
	}

	private void answer(int result) {
		// notifyAll needs the connection's monitor held, and writing callbackResult under that
		// lock makes it visible to the waiting thread once it wakes.
		synchronized (connection) {
			AndroidMessageConnection.callbackResult = result;
			connection.notifyAll();
		}
	}
}
