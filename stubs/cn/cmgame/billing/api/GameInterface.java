// Stand-in for cn.cmgame.billing.api.GameInterface, the China Mobile game billing SDK (a vendor
// jar that is not available). Only the members this project calls. Nothing is ever charged:
// doBilling answers "not paid" unless a test has switched it with setBillingResult.
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class GameInterface {

	/** Result codes of IPayCallback.onResult. */
	public static final int BILLING_SUCCESS = 1;
	public static final int BILLING_FAILED = 2;
	public static final int BILLING_CANCELLED = 3;

	/** The SDK's sound setting; the stand-in has no settings UI, so sound stays on. */
	public static boolean isMusicEnabled = true;

	/** The answer doBilling gives. Only a test changes it (setBillingResult). */
	private static int billingResult = BILLING_FAILED;

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	public static void initializeApp(Activity activity) {
		Log.d("GameInterface", "initializeApp " + activity.getClass().getName());
	}

	public static boolean isMusicEnabled() {
		return isMusicEnabled;
	}

	/** For tests only: the result code later doBilling calls answer with (1 paid, 2 failed, 3 cancelled). */
	public static void setBillingResult(int resultCode) {
		billingResult = resultCode;
	}

	/** Plain confirm dialog: "yes" calls onConfirmExit, "no" (or Back) calls onCancelExit. */
	public static void exit(Context context, final GameExitCallback callback) {
		new AlertDialog.Builder(context)
				.setTitle("退出")
				.setMessage("确定退出游戏?")
				.setPositiveButton("是", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						callback.onConfirmExit();
					}
				})
				.setNegativeButton("否", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						callback.onCancelExit();
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						callback.onCancelExit();
					}
				})
				.show();
	}

	/** The SDK's "more games" catalogue; the stand-in has none to show, so a plain dialog says so. */
	public static void viewMoreGames(Context context) {
		new AlertDialog.Builder(context)
				.setTitle("更多游戏")
				.setMessage("游戏目录由计费SDK提供，本版本不含。")
				.setPositiveButton("确定", null)
				.show();
	}

	/** Answers on the UI thread, after this call has returned, with the current billingResult. */
	public static void doBilling(Context context, boolean useSms, boolean isRepeated, final String billingIndex,
			String cpParam, final IPayCallback callback) {
		// The context, useSms, isRepeated and cpParam arguments are ignored here and no payment
		// screen appears, whereas the real SDK shows its own billing UI before reporting a result.
		final int result = billingResult;
		Log.d("GameInterface", "doBilling " + billingIndex + " -> " + result);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callback.onResult(result, billingIndex, null);
			}
		});
	}
}
