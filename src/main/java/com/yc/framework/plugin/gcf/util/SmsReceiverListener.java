/*
 * Callback for incoming SMS. handleSmsReceived calls it once per message for every registered
 * listener.
 */
package com.yc.framework.plugin.gcf.util;

import android.telephony.gsm.SmsMessage;

/**
 * Told about each received SMS (registered with GameCoreManager.addSmsReceiverListener).
 */
public interface SmsReceiverListener {

	void onSmsReceived(SmsMessage message);
}
