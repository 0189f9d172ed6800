/*
 * Shows a view as the activity's content on the UI thread. The shared frame layout is put on the
 * window the first time only; after that, each run swaps its single child.
 */
package com.yc.framework.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Posted by changeContentView: puts the activity's frame layout on the window (once) and makes
 * the given view its only, focused child.
 */
class ContentViewUpdater implements Runnable {

	private final YiCaiGameActivity activity;
	private final View view;

	ContentViewUpdater(YiCaiGameActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	public void run() {
		FrameLayout frame = activity.frameLayout;
		// The frame has no parent only until its first setContentView, so later runs reuse the
		// attached frame instead of resetting the window.
		if (frame.getParent() == null)
			YiCaiGameActivity.hostActivity.setContentView(frame);
		frame.removeAllViews();
		// A view can have only one parent, and addView throws if it already has one, so the same
		// view can be shown again only after this detach.
		if (view.getParent() != null)
			((ViewGroup) view.getParent()).removeView(view);
		frame.addView(view, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		activity.currentView = view;
		view.requestFocus();
	}
}
