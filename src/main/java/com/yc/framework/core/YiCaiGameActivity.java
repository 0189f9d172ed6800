/*
 * Base game activity that hosts the game core held in jam and routes system services, lifecycle
 * and exit through one static host activity. onCreate picks hostActivity, reads display metrics,
 * wires jam's callbacks, configures the window, and initializes the resource and config helpers.
 * It then either starts jam or reshows its current view. Views reach the screen through
 * changeContentView, which builds frameLayout once and posts the swap to handler. Pause and resume
 * are forwarded to jam. Exit runs through MainActivity.exitGame or the showExit01 dialog, and
 * safeExit releases the helpers before ending the process.
 */
package com.yc.framework.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.tellalix.xinxuanyd.MainActivity;

import com.yc.framework.api.ActivityCallbacks;
import com.yc.framework.api.JamListener;

import dalvik.system.VMRuntime;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.microedition.io.ConnectionNotFoundException;

public class YiCaiGameActivity extends Activity implements Handler.Callback,
		ActivityCallbacks, JamListener {

	public static final String LOG_TAG = "DroidLib";
	public static final int RUNNING_NOTIFICATION_ID = 255;
	/**
	 * Static display metrics, refilled from the default display on each onCreate.
	 */
	public static DisplayMetrics dm;
	public FrameLayout frameLayout;
	/**
	 * Read from the saved-state key RES_BASE in onCreate; on a first launch the bundle is null,
	 * the call throws, and RES_PATH keeps its previous value (null at first).
	 */
	public static String RES_PATH;
	View currentView;
	/**
	 * Has this activity as its Callback and is bound to the looper of the thread that constructs
	 * the activity; changeContentView's updates run there.
	 */
	private final Handler handler = new Handler(this);
	public GameCoreManager jam;
	/**
	 * Keeps showExit01 from stacking dialogs; cleared by the dialog's negative listener and by
	 * MainActivity's cancel callback.
	 */
	protected boolean exitDialogShown;
	/**
	 * Raw list of registered EditText views, kept free of duplicates by registerEditText.
	 */
	ArrayList editTexts;
	private static Resources libResources;
	/**
	 * The activity that services, window setup, helpers and jam are bound to, set by setActivity
	 * or onCreate; it can differ from this, and the service getters use it without a null check.
	 */
	public static Activity hostActivity;

	public YiCaiGameActivity() {
		// Taken at construction, before onCreate, so jam is set for every lifecycle callback.
		jam = GameCoreManager.getInstance();
		exitDialogShown = false;
		editTexts = new ArrayList();
	}

	/**
	 * Returns the resources passed to setActivity, or null if it was never called.
	 */
	public static Resources getLibResource() {
		return libResources;
	}

	public void changeContentView(View view) {
		if (frameLayout == null) {
			// The frame is built once, on hostActivity, and fills its parent.
			frameLayout = new FrameLayout(hostActivity);
			frameLayout.setBackgroundColor(Color.BLACK);
			frameLayout.setId(0x2f44308a);
			frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		// Posted rather than done inline, so the swap happens later on handler's thread and the
		// new view is not yet shown when this returns.
		handler.post(new ContentViewUpdater(this, view));
	}

	public void forceRefreshWindow() {
		// postInvalidate can be called from any thread; frameLayout exists only after
		// changeContentView has run once.
		frameLayout.postInvalidate();
	}

	public Activity getActivity() {
		// Falls back to this when no host has been set.
		return hostActivity != null ? hostActivity : this;
	}

	public AudioManager getAudioManager() {
		return (AudioManager) hostActivity.getSystemService(AUDIO_SERVICE);
	}

	public ConnectivityManager getConnectivityManager() {
		return (ConnectivityManager) hostActivity.getSystemService(
				Context.CONNECTIVITY_SERVICE);
	}

	public View getCurrentView() {
		return currentView;
	}

	public Handler getHandler() {
		return handler;
	}

	public LocationManager getLocationManager() {
		return (LocationManager) hostActivity.getSystemService(Context.LOCATION_SERVICE);
	}

	public int getManifestMetaIntValue(String name) {
		int value = 0;
		try {
			android.content.pm.PackageManager packagemanager = getPackageManager();
			// A missing key yields 0 here and null in getManifestMetaValue.
			ApplicationInfo applicationinfo = packagemanager.getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA);
			value = applicationinfo.metaData.getInt(name);
		} catch (android.content.pm.PackageManager.NameNotFoundException nameNotFoundException) {
			// An unknown package is only logged, leaving the returned value at 0.
			Log.w(LOG_TAG, nameNotFoundException.getMessage());
		}
		return value;
	}

	public String getManifestMetaValue(String key) {
		String value = null;
		try {
			android.content.pm.PackageManager packagemanager = hostActivity
					.getPackageManager();
			ApplicationInfo applicationinfo = packagemanager.getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA);
			value = applicationinfo.metaData.getString(key);
		} catch (android.content.pm.PackageManager.NameNotFoundException nameNotFoundException) {
			Log.w(LOG_TAG, nameNotFoundException.getMessage());
		}
		return value;
	}

	public NotificationManager getNotificationManager() {
		return (NotificationManager) hostActivity.getSystemService(NOTIFICATION_SERVICE);
	}

	public TelephonyManager getTelephonyManager() {
		return (TelephonyManager) hostActivity.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public boolean handleMessage(Message message) {
		// Returning false lets Handler fall through to its own handleMessage; posted Runnables
		// such as the content-view update bypass this callback.
		return false;
	}

	public void initActivity() {
		// 0xc00000 bytes is 12 MiB.
		VMRuntime.getRuntime().setMinimumHeapSize(0xc00000L);
		VMRuntime.getRuntime().setTargetHeapUtilization(0.75F);
		hostActivity.getWindow().setBackgroundDrawable(null);
		hostActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		hostActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Window features must be requested before content is set; onCreate calls this before any
		// view is attached, because changeContentView only posts its swap.
		hostActivity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The init and exit callbacks are registered only when FeatureChecker reports support.
		if (FeatureChecker.isSupported()) {
			FeatureChecker.setInitCallback(new InitCallback(this));
			FeatureChecker.setExitCallback(new ExitCallback(this));
		}
	}

	/**
	 * Must run before jam.start in onCreate so the callbacks and listener are in place; jam is
	 * bound to hostActivity, not necessarily this.
	 */
	public void initJAM() {
		jam.setActivityCallbacks(this);
		jam.setJamListener(this);
		GameCoreManager.bindActivity(hostActivity);
	}

	public void makeToast(String message, int duration) {
		Toast.makeText(this, message, duration).show();
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		BillingHelper.getInstance();
		Log.d(LOG_TAG, "onActivityResult:" + requestCode + "|" + resultCode);
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		default:
			break;

		// Reads the ChargeResult extra and parses it as an int; a missing or non-numeric value
		// throws inside the try and is only printed.
		case 1:
			if (data != null) {
				Bundle extras = data.getExtras();
				Object res = extras.get("ChargeResult");
				try {
					Integer.parseInt(res.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;

		case 2:
			Log.d("JoyLibActivity", String.valueOf(resultCode));
			break;
		}
	}

	public void onConfigurationChanged(Configuration configuration) {
		Log.d(LOG_TAG, "Configuration changed.");
		super.onConfigurationChanged(configuration);
	}

	protected void onCreate(Bundle bundle) {
		// Every activity calls super.onCreate. It becomes the host unless setActivity already set
		// one that is still alive, so a recreated activity replaces the destroyed host.
		super.onCreate(bundle);
		if (hostActivity == null || hostActivity.isDestroyed()) {
			hostActivity = this;
		}
		Log.d(LOG_TAG, "OnCreate.");
		try {
			RES_PATH = bundle.getString("RES_BASE");
		} catch (Exception exception) {
			System.out.print(exception.getMessage());
		}
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Order matters: callbacks first, then window setup, then the helpers on hostActivity, and
		// only then is the game started or reshown below.
		initJAM();
		initActivity();
		ResourceHelper.init(hostActivity);
		ConfigHelper.init(hostActivity);
		// Starts the game only when nothing is current, so a recreated activity does not start it
		// a second time; it shows the running game's view instead.
		if (jam.getCurrent() == null)
			jam.start();
		else
			changeContentView(jam.getView());
	}

	protected void onDestroy() {
		super.onDestroy();
		Log.d(LOG_TAG, "OnDestroy.");
	}

	/**
	 * Consumes the first back press; other keys go to the framework's onKeyDown.
	 */
	public boolean onKeyDown01(int keyCode, KeyEvent event) {
		// Repeats from a held back key are ignored, so one press opens one exit prompt.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			MainActivity.exitGame();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	public void onLowMemory() {
		ActivityManager activitymanager = (ActivityManager) hostActivity
				.getSystemService(Context.ACTIVITY_SERVICE);
		List list = activitymanager.getRunningAppProcesses();
		// Compared against each listed pid so that the loop never kills its own process.
		int myPid = android.os.Process.myPid();
		Iterator iterator = list.iterator();
		do {
			if (!iterator.hasNext())
				break;
			ActivityManager.RunningAppProcessInfo processInfo = (ActivityManager.RunningAppProcessInfo) iterator
					.next();
			// Skips this process and ends only processes ranked less important than a running
			// service.
			if (processInfo.pid != myPid
					&& processInfo.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE) {
				android.os.Process.killProcess(processInfo.pid);
				Log.d(LOG_TAG, "Kill background process:" + processInfo.processName + " pid:"
						+ processInfo.pid);
			}
		} while (true);
		super.onLowMemory();
	}

	public boolean onOptionsItemSelected(MenuItem menuitem) {
		return super.onOptionsItemSelected(menuitem);
	}

	protected void onPause() {
		super.onPause();
		// Called after super.onPause, so the game core is paused whenever the activity leaves the
		// foreground.
		jam.pause();
		Log.d(LOG_TAG, "OnPause.");
	}

	public boolean onPrepareOptionsMenu(Menu menu) {
		return true;
	}

	protected void onRestart() {
		super.onRestart();
		Log.d(LOG_TAG, "OnRestart.");
	}

	public void onResume() {
		super.onResume();
		jam.resume();
		// frameLayout is null until the first changeContentView, so no redraw is done before then.
		if (frameLayout != null)
			frameLayout.invalidate();
		Log.d(LOG_TAG, "OnResume.");
	}

	protected void onStart() {
		Log.d(LOG_TAG, "OnStart.");
		super.onStart();
	}

	protected void onStop() {
		super.onStop();
		Log.d(LOG_TAG, "OnStop.");
	}

	public boolean platformRequest(String url) throws ConnectionNotFoundException {
		if (url.startsWith("http://")) {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		} else if (url.startsWith("tel:")) {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_DIAL, uri);
			startActivity(intent);
		} else {
			Log.w(LOG_TAG, "Not supported " + url);
			throw new ConnectionNotFoundException(url);
		}
		return true;
	}

	public void registerEditText(EditText edittext) {
		// contains uses equals, so registering the same view twice leaves one entry.
		if (!editTexts.contains(edittext))
			editTexts.add(edittext);
	}

	/**
	 * Clears the notifications and releases the helpers before finish and System.exit(0), since
	 * nothing after the exit is certain to run; the helper instances exist only if onCreate
	 * initialized them.
	 */
	public void safeExit() {
		getNotificationManager().cancel(254);
		getNotificationManager().cancel(RUNNING_NOTIFICATION_ID);
		BillingHelper.release();
		ResourceHelper.instance.release();
		ConfigHelper.instance.release();
		FeatureChecker.release();
		System.gc();
		finish();
		System.exit(0);
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * Lets an outer activity become the host; call it before onCreate so that onCreate keeps this
	 * host.
	 */
	public void setActivity(Activity activity, Resources resources) {
		hostActivity = activity;
		libResources = resources;
	}

	public void showAbout() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("关于");
		builder.setMessage("");
		builder.create().show();
	}

	/**
	 * Sets the flag right after delegating to MainActivity.exitGame, so showExit01 stays blocked
	 * until that prompt's cancel callback clears it.
	 */
	public void showExit() {
		MainActivity.exitGame();
		exitDialogShown = true;
	}

	/**
	 * Pauses jam, then shows a dialog that back and outside touches cannot dismiss
	 * (setCancelable(false)), so only its buttons close it. The positive button goes to
	 * ExitConfirmListener, and the negative one goes to ExitDialogClickListener, which resumes jam
	 * and clears the flag.
	 */
	public void showExit01() {
		if (!exitDialogShown) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("退出");
			builder.setMessage("确定退出游戏");
			builder.setPositiveButton("是", new ExitConfirmListener(this));
			builder.setNegativeButton("否", new ExitDialogClickListener(this));
			builder.setCancelable(false);
			jam.pause();
			builder.create().show();
			exitDialogShown = true;
		}
	}
}
