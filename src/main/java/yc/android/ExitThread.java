/*
 * Posts MainActivity.exitGame to the UI thread, since Android views and dialogs may only be
 * touched there.
 */
package yc.android;

import com.tellalix.xinxuanyd.MainActivity;

/**
 * Started by the main menu's exit entry: opens the exit prompt on the UI thread.
 */
public class ExitThread extends Thread {

	public void run() {
		MainActivity.instance.runOnUiThread(new Runnable() {
			public void run() {
				MainActivity.exitGame();
			}
		});
	}
}
