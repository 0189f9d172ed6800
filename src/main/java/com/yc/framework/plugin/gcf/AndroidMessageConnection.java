package com.yc.framework.plugin.gcf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.gsm.SmsManager;
import android.telephony.gsm.SmsMessage;
import android.util.Log;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Iterator;

import javax.wireless.messaging.BinaryMessage;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import com.yc.framework.core.GameCoreManager;
import com.yc.framework.plugin.gcf.util.BinarySmsMessage;
import com.yc.framework.plugin.gcf.util.SmsReceiverListener;
import com.yc.framework.plugin.gcf.util.TextSmsMessage;

/**
 * Maps WMA messaging onto Android SMS. Each instance registers for incoming SMS when constructed
 * (until close) and for the "SMS_SENT" result broadcast while each send waits for it.
 */
public class AndroidMessageConnection extends BroadcastReceiver implements SmsReceiverListener, MessageConnection
{
  private MessageListener messageListener;
  private String address;
  private SmsMessage incomingSms;
  private PendingIntent sentIntent;
  private volatile int sendStatus = 0;
  public static boolean callbackRequired = false;
  public static int callbackResult = 0;

  public AndroidMessageConnection(String address)
  {
    GameCoreManager.getInstance().addSmsReceiverListener(this);
    this.address = address;
  }

  public void close()
    throws IOException
  {
    GameCoreManager.getInstance().getSmsReceiverListeners().removeElement(this);
  }

  /**
   * Splits the text into SMS-sized parts and sends each, each reporting back through the intent.
   */
  private static void sendMultipartText(String destination, String text, PendingIntent resultIntent)
  {
    Iterator parts = SmsManager.getDefault().divideMessage(text).iterator();
    while (parts.hasNext())
    {
      String part = (String)parts.next();
      SmsManager.getDefault().sendTextMessage(destination, null, part, resultIntent, null);
    }
  }

  @Override
  public void onSmsReceived(SmsMessage sms)
  {
    // Stored before the listener is notified, so a receive() made from inside the callback returns it.
    this.incomingSms = sms;
    if (this.messageListener != null) {
      this.messageListener.notifyIncomingMessage(this);
    }
  }

  public Message newMessage(String type)
  {
    return newMessage(type, null);
  }

  public Message newMessage(String type, String address)
  {
    Message message;
    if (type.equals("text"))
    {
      message = new TextSmsMessage();
    }
    else
    {
      if (type.equals("binary")) {
        message = new BinarySmsMessage();
      }else {
        throw new IllegalArgumentException(type);
      }
    }
    if (address != null) {
      message.setAddress(address);
    }
    // The connection's own address, when set, overrides the one passed in.
    if (this.address != null) {
      message.setAddress(this.address);
    }
    return message;
  }

  public int numberOfSegments(Message message)
  {
    return 1;
  }

  /**
   * Any result other than Activity.RESULT_OK marks the send as failed (2), and send() polls this
   * status.
   */
  public void onReceive(Context context, Intent intent)
  {
    if (intent.getAction().equals("SMS_SENT"))
      if (getResultCode() == Activity.RESULT_OK)
      {
        this.sendStatus = 1;
        Log.d("WMA", "Send success.");
      }
      else
      {
        this.sendStatus = 2;
        Log.d("WMA", "Send fail code " + getResultCode());
      }
  }

  /**
   * Returns only the latest received SMS, always as text, or null if none has arrived. It does not
   * block.
   */
  public Message receive()
    throws IOException, InterruptedIOException
  {
    Message message = null;

    if (this.incomingSms != null)
    {
      message = new TextSmsMessage();
      message.setAddress(this.incomingSms.getDisplayOriginatingAddress());
      ((TextMessage)message).setPayloadText(this.incomingSms.getDisplayMessageBody());
    }

    return message;
  }

  public void send(Message message) throws IOException, InterruptedIOException
  {
    // When a callback is required, SendPostRunnable is posted to the platform handler and this
    // thread polls callbackResult every 200 ms. Any result other than 1 aborts the send.
    // callbackResult is reset first, so each send waits for its own answer.
    if (callbackRequired) {
      synchronized (this)
      {
        callbackResult = 0;
        GameCoreManager.getInstance().getPlatform().getHandler().post(new SendPostRunnable(this));
        while (callbackResult == 0) {
          try
          {
            wait(200L);
          } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InterruptedIOException();
          }
        }
        if (callbackResult != 1)
        {
          throw new InterruptedIOException();
        }
      }
    }

    Activity activity = GameCoreManager.getInstance().getPlatform().getActivity();
    // The status is reset before the receiver is registered, so the wait below waits for this
    // send's result.
    this.sendStatus = 0;
    // Android 12+ needs the mutability flag; Android 14+ needs the export flag (the result comes from this app's own intent).
    this.sentIntent = PendingIntent.getBroadcast(activity, 0, new Intent("SMS_SENT"), PendingIntent.FLAG_IMMUTABLE);
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) activity.registerReceiver(this, new IntentFilter("SMS_SENT"), Context.RECEIVER_NOT_EXPORTED); else
    activity.registerReceiver(this, new IntentFilter("SMS_SENT"));

    short port = 0;

    if ((message == null) || (!message.getAddress().startsWith("sms://")))
    {
      Log.w("WMA", "Send invalid sms " + message.getAddress() + " .");
    }
    else
    {
      message.setAddress(message.getAddress().substring(6));
    }

    if ((message instanceof TextSmsMessage))
    {
      TextMessage textMessage = (TextMessage)message;
      sendMultipartText(textMessage.getAddress(), textMessage.getPayloadText(), this.sentIntent);
    }
    else if ((message instanceof BinarySmsMessage))
    {
      BinaryMessage binaryMessage = (BinaryMessage)message;
      String destination = binaryMessage.getAddress();
      // The text after ':' is parsed as the destination port, e.g. "5550100:5000" gives port 5000
      // and the address 5550100. Ports up to 65535 are passed on in the short's 16 bits.
      int colon = destination.indexOf(":");
      if (colon != -1) {
        port = (short) Integer.parseInt(destination.substring(colon + 1));
        destination = destination.substring(0, colon);
      }
      byte[] data = binaryMessage.getPayloadData();
      SmsManager.getDefault().sendDataMessage(destination, null, port, data, this.sentIntent, null);
      Log.d("WMA", "Send " + data + " to " + destination);
    }

    synchronized (this)
    {
      // Blocks until onReceive sets the status or the thread is interrupted. That broadcast is
      // delivered on the main thread, so send must not be called from it.
      while (this.sendStatus == 0)
        try
        {
          Thread.sleep(200L);
        } catch (InterruptedException ie) {
          Thread.currentThread().interrupt();
          break;
        }
    }
    activity.unregisterReceiver(this);
    switch (this.sendStatus)
    {
    // Status 2 (failure) and 0 (interrupted before the result) throw; success returns normally.
    case 0:
    case 2:
      throw new InterruptedIOException();
    }
  }

  public void setMessageListener(MessageListener listener) throws IOException
  {
    this.messageListener = listener;
  }
}
