/*
 * Routes paid orders to the EgamePayYD SDK and keeps their outcome in one shared int. The SDK
 * listener writes sms_value, and the game reads it through getResult. The field is volatile
 * because it is written on the UI thread and read on the game thread.
 */
package yc.message;

import android.app.Activity;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePayListener;
import cn.egame.terminal.paysdk.EgamePayYD;

import com.yc.framework.core.YiCaiGameActivity;

/**
 * Paid orders for MessageSMS. sms_value: 0 idle, 50 pending, 100 paid (or gift), -1 failed or
 * cancelled. The pay callbacks only set it (UI thread); MessageSMS.checkReslut, polled by the
 * game each tick, applies it.
 */
public class Billing {

	public static volatile int sms_value = 0;

	private static final EgamePayListener listener = new EgamePayListener() {
		public void paySuccess(String productCode) {
			sms_value = 100;
		}

		public void payFailed(String productCode, int errorCode) {
			sms_value = -1;
		}

		public void payCancel(String productCode) {
			sms_value = -1;
		}
	};

	/** Starts the order for a product code (or a xianling name) of EgamePayYD's table. */
	public static void sendMessage(Activity activity, String code) {
		EgamePayYD.pay(activity, code, listener);
	}

	public static int getResult() {
		return sms_value;
	}

	/** "More games" (the main menu's corner icon): the billing SDK's game catalogue. */
	public static void doMoreGame() {
		// hostActivity is used without a null check, so it must already be set; the SDK call is
		// moved onto the UI thread.
		final Activity a = YiCaiGameActivity.hostActivity;
		a.runOnUiThread(new Runnable() {
			public void run() {
				GameInterface.viewMoreGames(a);
			}
		});
	}
}
