/*
 * Owns the single game session. start installs the font device, allocates the frame bitmap and its
 * Canvas, builds CGame and the ScreenCanvas view, hands the view to the host and calls resume.
 * resume and pause add or remove the one tick Runnable on the host handler; each tick reposts
 * itself before painting, so the loop goes on until running turns false. The host callbacks and
 * bindActivity must be set before start, since start reads both. The SMS listener Vector is shared
 * with SmsReceiverService.
 */
package com.yc.framework.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.Log;

import com.yc.framework.api.ActivityCallbacks;
import com.yc.framework.api.JamListener;
import com.yc.framework.plugin.gcf.util.SmsReceiverListener;
import com.yc.framework.plugin.lcdui.impl.DeviceImpl;
import com.yc.framework.plugin.lcdui.impl.GraphicsImpl;
import com.yc.framework.plugin.lcdui.impl.ScreenCanvas;

import java.util.Vector;

import yc.game.CGame;

/**
 * Runs the one game: creates CGame and its view, and ticks it on the host's main-thread handler.
 * One tick = one CGame.paint into the 640x384 frame bitmap (ScreenCanvas.canvas), then the view is
 * invalidated and draws that bitmap scaled. Everything game-side runs on the main thread.
 */
public class GameCoreManager {

	/**
	 * Size of the frame bitmap every tick paints into; the view scales it to the screen.
	 */
	public static final int SCREEN_W = 640;
	public static final int SCREEN_H = 384;

	private static GameCoreManager instance;
	/**
	 * Static, so it can be bound before the singleton is used; ScreenCanvas is built with it in
	 * start.
	 */
	private static Activity activity;

	private ActivityCallbacks platform;
	private JamListener jamListener;
	/**
	 * Listeners are added here and read by SmsReceiverService on its own thread.
	 */
	private final Vector smsReceiverListeners = new Vector();

	private CGame game;
	private ScreenCanvas view;
	private Bitmap frame;
	private Canvas frameCanvas;
	/** true while ticks are scheduled */
	private boolean running;

	/**
	 * A single instance, so removeCallbacks in pause can find and drop the pending post.
	 */
	private final Runnable tick = new Runnable() {
		public void run() {
			tick();
		}
	};

	/** Lazy singleton; needs no Context (the activity's constructor calls it). */
	public static synchronized GameCoreManager getInstance() {
		if (instance == null)
			instance = new GameCoreManager();
		return instance;
	}

	public void setActivityCallbacks(ActivityCallbacks cb) {
		platform = cb;
	}

	public ActivityCallbacks getPlatform() {
		return platform;
	}

	public void setJamListener(JamListener l) {
		jamListener = l;
	}

	public JamListener getJamListener() {
		return jamListener;
	}

	/** Keeps the host activity (Context for resources, files, sound). Call before start(). */
	public static void bindActivity(Activity a) {
		activity = a;
	}

	public static Activity getActivity() {
		return activity;
	}

	/** The running game, null before start(). */
	public CGame getCurrent() {
		return game;
	}

	/** The view showing the game, null before start(). */
	public ScreenCanvas getView() {
		return view;
	}

	/** The 640x384 frame bitmap the ticks paint into, null before start(). */
	public Bitmap getFrame() {
		return frame;
	}

	/**
	 * Creates the game and its view, shows the view and starts the ticks. Runs on the UI thread
	 * inside onCreate and returns at once; the first tick runs from the handler.
	 */
	public void start() {
		// A second start does nothing, so the game, view and bitmap are created once.
		if (game != null)
			return;
		// Must come before CGame is built, because any lcdui Font measuring goes through the
		// installed device.
		DeviceImpl.install();
		frame = Bitmap.createBitmap(SCREEN_W, SCREEN_H, Bitmap.Config.ARGB_8888);
		frameCanvas = new Canvas(frame);
		game = new CGame();
		view = new ScreenCanvas(activity, this);
		// platform must already be set by setActivityCallbacks, or this throws
		// NullPointerException.
		platform.changeContentView(view);
		Log.d("GameCoreManager", "start");
		resume();
	}

	/** Stops the ticks (the game keeps its state). Idempotent. */
	public void pause() {
		if (!running)
			return;
		running = false;
		// Drops the tick already queued, so no further frame runs until resume posts again.
		platform.getHandler().removeCallbacks(tick);
		Log.d("GameCoreManager", "pause");
	}

	/** Restarts the ticks; nothing happens before start() or while already running. */
	public void resume() {
		// Before start there is no game to tick; while running, a second post would double the
		// frame rate.
		if (game == null || running)
			return;
		running = true;
		platform.getHandler().post(tick);
		Log.d("GameCoreManager", "resume");
	}

	public boolean isRunning() {
		return running;
	}

	/** One frame: logic and drawing of CGame into the frame bitmap, then a redraw of the view. */
	void tick() {
		// A tick that finds running false neither paints nor reposts itself, which ends the loop.
		if (!running)
			return;
		// Scheduled first, so a pause() made inside paint removes it again.
		platform.getHandler().postDelayed(tick, CGame.FPS_RATE > 0 ? CGame.FPS_RATE : 50);
		// Drops every save level the previous frame's GraphicsImpl left, including its clip, so
		// clips do not pile up from one frame to the next.
		frameCanvas.restoreToCount(1);
		// Published statically so other code can draw into the current frame canvas.
		ScreenCanvas.canvas = frameCanvas;
		// A fresh GraphicsImpl per frame saves the canvas and starts with a clip covering the
		// whole 640x384 bitmap, with colour black and the default font.
		game.paint(new GraphicsImpl(frameCanvas));
		// invalidate only schedules the view's redraw; the bitmap is drawn later on the same
		// thread.
		view.invalidate();
	}

	public void addSmsReceiverListener(SmsReceiverListener l) {
		// contains uses equals, so adding the same listener twice keeps one entry and it is told
		// once per message.
		if (!smsReceiverListeners.contains(l))
			smsReceiverListeners.addElement(l);
	}

	public Vector getSmsReceiverListeners() {
		// Returns the live Vector, not a copy.
		return smsReceiverListeners;
	}
}
