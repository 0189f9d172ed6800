/*
 * Wraps a decoded Android Bitmap as an lcdui Image so lcdui drawing code can use it; size and
 * pixel reads go straight to the bitmap, and the image always reports itself immutable.
 */
package com.yc.framework.plugin.lcdui.impl;

import android.graphics.Bitmap;

import javax.microedition.lcdui.Image;

/**
 * An lcdui Image backed by an Android Bitmap (immutable, as loaded from a file).
 */
public class ImageImpl extends Image {

	private final Bitmap bitmap;

	public ImageImpl(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}

	public boolean isMutable() {
		return false;
	}

	public void getRGB(int[] rgbData, int offset, int scanlength, int x, int y, int width, int height) {
		bitmap.getPixels(rgbData, offset, scanlength, x, y, width, height);
	}
}
