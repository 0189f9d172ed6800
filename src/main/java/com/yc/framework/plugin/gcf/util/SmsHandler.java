package com.yc.framework.plugin.gcf.util;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

/**
 * Runs on the given looper. arg1 carries the id handed back to finishHandling, and obj carries the
 * broadcast Intent.
 */
final class SmsHandler extends Handler
{
  final SmsReceiverService service;

  public SmsHandler(SmsReceiverService paramSmsReceiverService, Looper paramLooper)
  {
    super(paramLooper);
    this.service = paramSmsReceiverService;
  }

  public final void handleMessage(Message paramMessage)
  {
    Log.v("SMSRecv", "SMSReceiverService: handleMessage()");
    int i = paramMessage.arg1;
    Intent localIntent = (Intent)paramMessage.obj;
    String str = localIntent.getAction();
    localIntent.getType();

    if ("android.provider.Telephony.SMS_RECEIVED".equals(str)) {
      SmsReceiverService.handleSmsReceived(localIntent);
    }

    // Called for every message whatever its action, so each handled start is always finished.
    SmsReceiverService.finishHandling(this.service, i);
  }
}
