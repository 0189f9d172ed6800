/*
 * Shows the engine's off-screen frame in an Android view and passes input back to the engine.
 * onDraw stretches whatever bitmap the manager holds at that moment over the whole view. Touch
 * coordinates are scaled from view pixels into the fixed game resolution and routed to the current
 * CGame's pointer hooks. Key events go first to VirtualDevice, and only reach the default View
 * handling when it declines them.
 */
package com.yc.framework.plugin.lcdui.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.yc.framework.core.GameCoreManager;
import com.yc.framework.plugin.input.VirtualDevice;

import yc.game.CGame;

/**
 * The game's Android view. It only shows the last frame the ticks painted (scaled to the view),
 * never paints the game itself; touches are mapped into 640x384 game space and keys go to
 * VirtualDevice.
 */
public class ScreenCanvas extends View {

	/** Canvas of the 640x384 frame bitmap, set by each tick before CGame.paint. */
	public static Canvas canvas;

	private final GameCoreManager manager;
	private final Paint blit = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Rect dst = new Rect();

	public ScreenCanvas(Context context, GameCoreManager manager) {
		super(context);
		this.manager = manager;
		// Focus, including in touch mode, is needed for the view to receive the key events handled
		// below.
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	protected void onDraw(Canvas c) {
		Bitmap frame = manager.getFrame();
		if (frame == null)
			return;
		dst.set(0, 0, getWidth(), getHeight());
		c.drawBitmap(frame, null, dst, blit);
	}

	public boolean onTouchEvent(MotionEvent event) {
		CGame game = manager.getCurrent();
		if (game == null || getWidth() <= 0 || getHeight() <= 0)
			return false;
		// Scales view pixels to game pixels: on a 1280x768 view, a touch at (640, 384) becomes
		// (320, 192) in the 640x384 frame.
		int x = (int) (event.getX() * GameCoreManager.SCREEN_W / getWidth());
		int y = (int) (event.getY() * GameCoreManager.SCREEN_H / getHeight());
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			game.pointerPressed(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			game.pointerDragged(x, y);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			game.pointerReleased(x, y);
			break;
		default:
			// Other actions, such as a second finger going down, are reported as not handled.
			return false;
		}
		return true;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return VirtualDevice.dispatchKeyEvent(event) || super.onKeyDown(keyCode, event);
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return VirtualDevice.dispatchKeyEvent(event) || super.onKeyUp(keyCode, event);
	}
}
