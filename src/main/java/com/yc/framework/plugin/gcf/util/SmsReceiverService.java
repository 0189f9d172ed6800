/*
 * Started once per SMS broadcast. onCreate starts a HandlerThread, and onStartCommand queues each
 * intent with its startId to SmsHandler on that thread. handleSmsReceived then decodes the PDUs
 * and calls the listeners, and finishHandling stops the service for that startId. onDestroy quits
 * the thread's looper.
 */
package com.yc.framework.plugin.gcf.util;

import android.app.Service;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.telephony.gsm.SmsMessage;

import com.yc.framework.core.GameCoreManager;

import java.util.Vector;

/**
 * Receives forwarded SMS_RECEIVED intents, handles them on its own thread (SmsHandler) and
 * passes each message to the listeners registered with GameCoreManager.
 */
public class SmsReceiverService extends Service {

	private Looper looper;
	private SmsHandler handler;

	public void onCreate() {
		super.onCreate();
		// A separate thread keeps PDU decoding and the listeners' work off the main thread.
		HandlerThread thread = new HandlerThread("SmsReceiverService");
		thread.start();
		looper = thread.getLooper();
		handler = new SmsHandler(this, looper);
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		Message msg = handler.obtainMessage();
		// The startId travels with the message so finishHandling can stop the service for exactly
		// this start.
		msg.arg1 = startId;
		msg.obj = intent;
		handler.sendMessage(msg);
		// Not sticky: if the process is killed, the service is not restarted with a null intent.
		return START_NOT_STICKY;
	}

	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onDestroy() {
		// Quitting the looper ends the HandlerThread started in onCreate; messages still queued
		// are dropped.
		looper.quit();
		super.onDestroy();
	}

	/** Builds the messages from the intent's "pdus" and hands each to every listener. */
	static void handleSmsReceived(Intent intent) {
		Object[] pdus = (Object[]) intent.getSerializableExtra("pdus");
		// An intent without "pdus" produces no callbacks.
		if (pdus == null)
			return;
		Vector listeners = GameCoreManager.getInstance().getSmsReceiverListeners();
		// One SmsMessage per PDU, so a message that arrives as several PDUs gives several
		// callbacks.
		for (int i = 0; i < pdus.length; i++) {
			SmsMessage sms = SmsMessage.createFromPdu((byte[]) pdus[i]);
			for (int j = 0; j < listeners.size(); j++)
				((SmsReceiverListener) listeners.elementAt(j)).onSmsReceived(sms);
		}
	}

	static void finishHandling(SmsReceiverService service, int startId) {
		// stopSelf(startId) stops the service only if no newer start has arrived since, so later
		// queued intents still get handled.
		service.stopSelf(startId);
	}
}
