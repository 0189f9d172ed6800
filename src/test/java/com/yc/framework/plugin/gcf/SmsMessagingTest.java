/*
 * Runs one AndroidMessageConnection through both SMS directions. A hand-built SMS-DELIVER
 * broadcast goes through the manifest receiver to SmsReceiverService, which hands the message to
 * the connection's listener. Text and binary sends land in ShadowSmsManager and return only once
 * their sent PendingIntent is fired and the main looper idled. Sends block, so each runs on its
 * own thread through sendInBackground while the test polls with short sleeps; a failed result or a
 * refused charge prompt ends the send with InterruptedIOException. The stages share one
 * connection, one SmsManager shadow and the static callbackRequired flag, so their order matters.
 */
package com.yc.framework.plugin.gcf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ISms;
import com.yc.framework.plugin.gcf.util.SmsReceiverService;

import java.io.InterruptedIOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.wireless.messaging.TextMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.util.ReflectionHelpers;

import yc.run.GameDriver;
import yc.run.GameTestRunner;

/** SMS over WMA — an incoming SMS reaches each connection; text and binary sends go to the SMS manager. */
@RunWith(GameTestRunner.class)
public class SmsMessagingTest {

	@Test
	public void incomingSmsReachesTheConnectionAndSendsReturnOnTheSentResult() throws Exception {
		GameDriver d = new GameDriver();
		AndroidMessageConnection c = new AndroidMessageConnection("sms://5550100:5000");
		// the connection notified and what a receive() made inside the listener returned
		final AtomicReference<Object[]> notified = new AtomicReference<Object[]>();
		// The listener is called off the test thread, so it stores its result in an
		// AtomicReference that the polling loop reads.
		c.setMessageListener(conn -> {
			try {
				notified.set(new Object[] { conn, conn.receive() });
			} catch (java.io.IOException e) {
				throw new RuntimeException(e);
			}
		});

		// the radio's broadcast reaches the manifest receiver, which starts the service with it
		Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
		sms.putExtra("pdus", new Object[] { deliverPdu("5550123", "hello 42") });
		d.activity.sendBroadcast(sms);
		// Idling the main looper delivers the broadcast; only after that has the receiver started
		// the service.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(d.activity.getApplication()).getNextStartedService();
		assertEquals(SmsReceiverService.class.getName(), started.getComponent().getClassName());
		ServiceController<SmsReceiverService> service = Robolectric.buildService(SmsReceiverService.class, started).create()
				.startCommand(0, 1);
		// The message reaches the listener asynchronously; this waits at most 100 × 20 ms, about 2
		// s.
		for (int i = 0; i < 100 && notified.get() == null; i++)
			Thread.sleep(20);
		assertSame(c, notified.get()[0]);
		// inside the listener, receive() already returns the message just delivered
		assertEquals("hello 42", ((TextMessage) notified.get()[1]).getPayloadText());
		// After the listener's own receive, this call still yields the delivered message, now also
		// checked for its sender address.
		TextMessage in = (TextMessage) c.receive();
		assertEquals("5550123", in.getAddress());
		assertEquals("hello 42", in.getPayloadText());
		service.destroy();

		// new messages carry the connection's address
		TextMessage text = (TextMessage) c.newMessage("text", "sms://999");
		assertEquals("sms://5550100:5000", text.getAddress());
		text.setPayloadText("hi");
		// Robolectric has no phone SMS service; SmsManager.divideMessage asks one for the subscription
		ReflectionHelpers.setStaticField(TelephonyManager.class, "sServiceHandleCacheEnabled", true);
		ReflectionHelpers.setStaticField(TelephonyManager.class, "sISms", new ISms.Default());
		ShadowSmsManager sm = shadowOf(SmsManager.getDefault());
		FutureTask<Void> send = sendInBackground(c, text);
		ShadowSmsManager.TextSmsParams sent = null;
		// Polls until the shadow records the text send, since the send runs on another thread.
		for (int i = 0; i < 100 && (sent = sm.getLastSentTextMessageParams()) == null; i++)
			Thread.sleep(20);
		assertEquals("5550100:5000", sent.getDestinationAddress());
		assertEquals("hi", sent.getText());
		// Firing the sent intent with RESULT_OK and idling the looper lets the blocked send
		// return; get then rethrows any failure from the background thread.
		sent.getSentIntent().send(d.activity, Activity.RESULT_OK, null);
		shadowOf(Looper.getMainLooper()).idle();
		send.get(5, TimeUnit.SECONDS);

		// binary: to the number before ':' and the port after it; a failed sent result throws
		com.yc.framework.plugin.gcf.util.BinarySmsMessage bin = (com.yc.framework.plugin.gcf.util.BinarySmsMessage) c.newMessage("binary");
		bin.setPayloadData(new byte[] { 1, 2, 3 });
		send = sendInBackground(c, bin);
		ShadowSmsManager.DataMessageParams data = null;
		for (int i = 0; i < 100 && (data = sm.getLastSentDataMessageParams()) == null; i++)
			Thread.sleep(20);
		assertEquals("5550100", data.getDestinationAddress());
		assertEquals(5000, data.getDestinationPort());
		assertArrayEquals(new byte[] { 1, 2, 3 }, data.getData());
		data.getSentIntent().send(d.activity, SmsManager.RESULT_ERROR_GENERIC_FAILURE, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertAborted(send);

		// a charged send asks first, each time: "是" sends it, and the next one asks again ("否" aborts it)
		AndroidMessageConnection.callbackRequired = true;
		send = sendInBackground(c, bin);
		awaitPrompt(d);
		d.dialog(true);
		// The same payload and address go out again, so the new send is detected by the shadow's
		// params object changing identity, not by its contents.
		ShadowSmsManager.DataMessageParams last = data;
		for (int i = 0; i < 100 && (data = sm.getLastSentDataMessageParams()) == last; i++)
			Thread.sleep(20);
		data.getSentIntent().send(d.activity, Activity.RESULT_OK, null);
		shadowOf(Looper.getMainLooper()).idle();
		send.get(5, TimeUnit.SECONDS);
		send = sendInBackground(c, bin);
		awaitPrompt(d);
		assertSame(data, sm.getLastSentDataMessageParams()); // nothing goes out before the answer
		d.dialog(false);
		assertAborted(send);
		// Closing the driver ends the run once the refused send has been checked.
		d.close();
	}

	/** Runs the main thread until the send's confirmation prompt shows. */
	private static void awaitPrompt(GameDriver d) throws InterruptedException {
		// Each pass sleeps, then idles the main looper, because the background send posts the
		// prompt there; after 100 passes (about 2 s) it gives up and leaves the failure to the
		// caller.
		for (int i = 0; i < 100 && d.dialogText() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The send ends by throwing InterruptedIOException. */
	private static void assertAborted(FutureTask<Void> send) throws Exception {
		try {
			// A normal return means the send went through, which fails here; a thrown exception
			// arrives wrapped in ExecutionException.
			send.get(5, TimeUnit.SECONDS);
			fail("a failed send throws");
		} catch (ExecutionException e) {
			assertTrue(e.getCause() instanceof InterruptedIOException);
		}
	}

	/** send blocks until the sent result arrives on the main thread, so it runs on its own thread. */
	private static FutureTask<Void> sendInBackground(AndroidMessageConnection c, javax.wireless.messaging.Message m) {
		// A FutureTask lets the caller wait with a timeout and also see the exception the send
		// threw.
		FutureTask<Void> f = new FutureTask<Void>(() -> {
			c.send(m);
			return null;
		});
		new Thread(f).start();
		return f;
	}

	/** An SMS-DELIVER PDU (no service centre, GSM 7-bit text) from an international-less number. */
	static byte[] deliverPdu(String from, String text) {
		java.io.ByteArrayOutputStream o = new java.io.ByteArrayOutputStream();
		o.write(0x00); // no SMSC
		o.write(0x04); // SMS-DELIVER, no more messages
		// The address length counts digits, not octets: 7 for "5550123".
		o.write(from.length());
		o.write(0x81); // unknown type, ISDN plan
		// Digits go in swapped pairs with the second digit in the high nibble, and an odd count
		// pads with F: "5550123" gives 0x55, 0x05, 0x21, 0xF3.
		for (int i = 0; i < from.length(); i += 2) {
			int lo = from.charAt(i) - '0';
			int hi = i + 1 < from.length() ? from.charAt(i + 1) - '0' : 0xF;
			o.write(hi << 4 | lo);
		}
		o.write(0x00); // PID
		o.write(0x00); // DCS: GSM 7-bit
		byte[] scts = { 0x62, 0x21, 0x51, 0x12, 0x00, 0x00, 0x00 };
		o.write(scts, 0, scts.length);
		// The user data length is the septet count, 8 for "hello 42", which packs into 7 octets
		// because 8 × 7 = 56 bits.
		o.write(text.length()); // septets
		int acc = 0, bits = 0;
		// Each character's low 7 bits are added above the bits already held, and whole bytes leave
		// low end first. For "he", 'h' (0x68) fills bits 0-6, and the low bit of 'e' (0x65)
		// shifted by 7 sets bit 7, so the first byte is 0xE8 and 6 bits stay held.
		for (int i = 0; i < text.length(); i++) {
			acc |= (text.charAt(i) & 0x7F) << bits;
			bits += 7;
			while (bits >= 8) {
				o.write(acc & 0xFF);
				acc >>>= 8;
				bits -= 8;
			}
		}
		// Leftover bits make one last, partly filled byte; a text length that is a multiple of 8
		// leaves none.
		if (bits > 0)
			o.write(acc & 0xFF);
		return o.toByteArray();
	}
}
