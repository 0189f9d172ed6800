/*
 * Forwards each SMS broadcast to SmsReceiverService by retargeting the received intent and
 * starting the service with it, so onReceive does no decoding itself.
 */
package com.yc.framework.plugin.gcf.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Takes the system's SMS_RECEIVED broadcast (declared in the manifest) and hands the same intent,
 * with its "pdus", to SmsReceiverService, which delivers it on its own thread.
 */
public class SmsReceiver extends BroadcastReceiver {

	public void onReceive(Context context, Intent intent) {
		// setClass changes only the target component; the action and the "pdus" extra travel with
		// the intent.
		intent.setClass(context, SmsReceiverService.class);
		context.startService(intent);
	}
}
