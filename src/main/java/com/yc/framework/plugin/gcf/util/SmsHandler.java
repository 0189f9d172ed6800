/*
 * Runs each queued intent for an SMS receiver service on the given looper. Received-SMS intents go
 * to SmsReceiverService.handleSmsReceived, and every message, whatever its action, is then
 * reported finished with its start id.
 */
package com.yc.framework.plugin.gcf.util;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Telephony;
import android.util.Log;

final class SmsHandler extends Handler
{
  final SmsReceiverService service;

  public SmsHandler(SmsReceiverService service, Looper looper)
  {
    super(looper);
    this.service = service;
  }

  public final void handleMessage(Message msg)
  {
    Log.v("SMSRecv", "SMSReceiverService: handleMessage()");
    int startId = msg.arg1;
    Intent intent = (Intent)msg.obj;
    String action = intent.getAction();

    if (Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(action)) {
      SmsReceiverService.handleSmsReceived(intent);
    }

    SmsReceiverService.finishHandling(this.service, startId);
  }
}
