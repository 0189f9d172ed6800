/*
 * Implements lcdui Graphics with direct Canvas calls. Coordinates get the translation added before
 * drawing. The clip is held as a single canvas save level, which setClip restores and re-saves, so
 * the clip can grow again. Colours are always opaque apart from fillRectARGB. drawRegion turns
 * Sprite transforms into a Matrix, and text uses the Paint shared through FontManagerImpl.
 */
package com.yc.framework.plugin.lcdui.impl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * lcdui Graphics drawing at once onto an Android Canvas, with MIDP semantics: anchors (0 means
 * TOP|LEFT), translate, setClip replaces the clip (kept as one save level on the canvas),
 * drawRegion transforms, setColor ignores alpha, drawRect covers w+1 x h+1 pixels.
 */
public class GraphicsImpl extends Graphics {

	/**
	 * Sprite.TRANS_* values; 4..7 rotate by a quarter turn, so the drawn box swaps width and
	 * height.
	 */
	private static final int TRANS_NONE = 0;
	private static final int TRANS_MIRROR_ROT180 = 1;
	private static final int TRANS_MIRROR = 2;
	private static final int TRANS_ROT180 = 3;
	private static final int TRANS_MIRROR_ROT270 = 4;
	private static final int TRANS_ROT90 = 5;
	private static final int TRANS_ROT270 = 6;
	private static final int TRANS_MIRROR_ROT90 = 7;

	private final Canvas canvas;
	/** save count that holds the current clip; restoring to it drops the clip */
	private int clipSave;
	/** clip in canvas coordinates (not translated) */
	private int clipX, clipY, clipW, clipH;
	/**
	 * RGB only; any alpha passed in is masked away.
	 */
	private int color;
	private Font font;
	private final Paint fill = new Paint();
	private final Paint stroke = new Paint();
	/**
	 * Image drawing uses its own default Paint, so the fill colour does not tint bitmaps.
	 */
	private final Paint bitmapPaint = new Paint();
	/**
	 * Reused by drawRegion to avoid allocating on each draw.
	 */
	private final Rect srcRect = new Rect();
	private final Rect dstRect = new Rect();
	private final RectF oval = new RectF();
	private final Matrix matrix = new Matrix();

	public GraphicsImpl(Canvas canvas) {
		this.canvas = canvas;
		// The save count taken here is the level setClip restores to; everything saved after it is
		// dropped with the clip.
		clipSave = canvas.save();
		clipX = 0;
		clipY = 0;
		clipW = canvas.getWidth();
		clipH = canvas.getHeight();
		fill.setStyle(Paint.Style.FILL);
		stroke.setStyle(Paint.Style.STROKE);
		// Width 0 is Android's hairline: one pixel wide whatever the canvas matrix.
		stroke.setStrokeWidth(0);
		setColor(0);
		font = Font.getDefaultFont();
	}

	public Canvas getCanvas() {
		return canvas;
	}

	// ---- colour, font -------------------------------------------------------------------

	public void setColor(int rgb) {
		// For example 0x80FF0000 is stored as 0xFF0000, and drawing is full red, not
		// half-transparent.
		color = rgb & 0xFFFFFF;
		fill.setColor(0xFF000000 | color);
		stroke.setColor(0xFF000000 | color);
	}

	public void setColor(int r, int g, int b) {
		// Each part is masked to 8 bits: setColor(255, 128, 0) gives 0xFF8000.
		setColor(((r & 0xFF) << 16) | ((g & 0xFF) << 8) | (b & 0xFF));
	}

	public int getColor() {
		return color;
	}

	public int getRedComponent() {
		return (color >> 16) & 0xFF;
	}

	public int getGreenComponent() {
		return (color >> 8) & 0xFF;
	}

	public int getBlueComponent() {
		return color & 0xFF;
	}

	public void setFont(Font f) {
		// A null font falls back to the default font, so drawString always has a Font to look up.
		font = f == null ? Font.getDefaultFont() : f;
	}

	public Font getFont() {
		return font;
	}

	// ---- clip ---------------------------------------------------------------------------

	public void setClip(int x, int y, int w, int h) {
		// A canvas clip can only shrink, so the old clip is removed by restoring and a new level
		// is saved; setClip(0,0,10,10) then setClip(0,0,100,100) gives 100x100.
		canvas.restoreToCount(clipSave);
		clipSave = canvas.save();
		// Stored in canvas coordinates, so a later translate does not move the clip; the getters
		// subtract the current translation.
		clipX = x + getTranslateX();
		clipY = y + getTranslateY();
		// Negative sizes become 0, an empty clip that draws nothing.
		clipW = Math.max(0, w);
		clipH = Math.max(0, h);
		canvas.clipRect(clipX, clipY, clipX + clipW, clipY + clipH);
	}

	public void clipRect(int x, int y, int w, int h) {
		// Intersects with the current clip: clip (0,0,100,100) with clipRect(50,50,100,100) gives
		// (50,50,50,50); with no overlap the size goes negative and setClip makes it 0.
		int x1 = Math.max(clipX, x + getTranslateX());
		int y1 = Math.max(clipY, y + getTranslateY());
		int x2 = Math.min(clipX + clipW, x + getTranslateX() + w);
		int y2 = Math.min(clipY + clipH, y + getTranslateY() + h);
		setClip(x1 - getTranslateX(), y1 - getTranslateY(), x2 - x1, y2 - y1);
	}

	public int getClipX() {
		return clipX - getTranslateX();
	}

	public int getClipY() {
		return clipY - getTranslateY();
	}

	public int getClipWidth() {
		return clipW;
	}

	public int getClipHeight() {
		return clipH;
	}

	// ---- shapes -------------------------------------------------------------------------

	public void fillRect(int x, int y, int w, int h) {
		if (w <= 0 || h <= 0)
			return;
		x += getTranslateX();
		y += getTranslateY();
		// Fills exactly w x h pixels, from x up to but not including x + w.
		canvas.drawRect(x, y, x + w, y + h, fill);
	}

	/** Fills with a translucent colour; argb carries its own alpha (0 = invisible). */
	public void fillRectARGB(int x, int y, int w, int h, int argb) {
		if (w <= 0 || h <= 0)
			return;
		x += getTranslateX();
		y += getTranslateY();
		// A new Paint each call keeps the argb's own alpha, leaving the shared opaque fill
		// untouched.
		Paint p = new Paint();
		p.setColor(argb);
		canvas.drawRect(x, y, x + w, y + h, p);
	}

	public void drawRect(int x, int y, int w, int h) {
		// Outlines w+1 x h+1 pixels from four 1-pixel fills: drawRect(0,0,2,2) covers 3x3. With h
		// = 0 the side strips have height -1 and fillRect skips them.
		if (w < 0 || h < 0)
			return;
		fillRect(x, y, w + 1, 1);
		fillRect(x, y + h, w + 1, 1);
		fillRect(x, y + 1, 1, h - 1);
		fillRect(x + w, y + 1, 1, h - 1);
	}

	public void drawLine(int x1, int y1, int x2, int y2) {
		int tx = getTranslateX(), ty = getTranslateY();
		// The 0.5 offsets put the hairline through pixel centres, so it lands on the integer
		// pixels MIDP names.
		canvas.drawLine(x1 + tx + 0.5f, y1 + ty + 0.5f, x2 + tx + 0.5f, y2 + ty + 0.5f, stroke);
		// Android leaves out the end point, MIDP draws it.
		canvas.drawRect(x2 + tx, y2 + ty, x2 + tx + 1, y2 + ty + 1, fill);
	}

	public void fillArc(int x, int y, int w, int h, int startAngle, int arcAngle) {
		// The fill includes the centre and gives a wedge; drawArc's outline does not close to the
		// centre.
		arc(x, y, w, h, startAngle, arcAngle, fill, true);
	}

	public void drawArc(int x, int y, int w, int h, int startAngle, int arcAngle) {
		arc(x, y, w, h, startAngle, arcAngle, stroke, false);
	}

	/** MIDP angles run counter-clockwise from 3 o'clock, Android's clockwise. */
	private void arc(int x, int y, int w, int h, int start, int sweep, Paint p, boolean center) {
		x += getTranslateX();
		y += getTranslateY();
		oval.set(x, y, x + w, y + h);
		// Negating both angles turns MIDP's counter-clockwise into Android's clockwise: start 0,
		// sweep 90 is the quarter from 3 to 12 o'clock in both.
		canvas.drawArc(oval, -start, -sweep, center, p);
	}

	public void fillRoundRect(int x, int y, int w, int h, int arcW, int arcH) {
		x += getTranslateX();
		y += getTranslateY();
		oval.set(x, y, x + w, y + h);
		// MIDP gives the corner arc's full width and height, and Android wants radii, hence the
		// halving.
		canvas.drawRoundRect(oval, arcW / 2f, arcH / 2f, fill);
	}

	public void drawRoundRect(int x, int y, int w, int h, int arcW, int arcH) {
		x += getTranslateX();
		y += getTranslateY();
		// The same half-pixel shift as drawLine keeps the outline on whole pixels.
		oval.set(x + 0.5f, y + 0.5f, x + w + 0.5f, y + h + 0.5f);
		canvas.drawRoundRect(oval, arcW / 2f, arcH / 2f, stroke);
	}

	public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3) {
		int tx = getTranslateX(), ty = getTranslateY();
		Path path = new Path();
		path.moveTo(x1 + tx, y1 + ty);
		path.lineTo(x2 + tx, y2 + ty);
		path.lineTo(x3 + tx, y3 + ty);
		path.close();
		canvas.drawPath(path, fill);
	}

	// ---- text ---------------------------------------------------------------------------

	public void drawString(String s, int x, int y, int anchor) {
		if (s == null || s.length() == 0)
			return;
		// This Paint is shared per font, so its colour is set on every call.
		Paint p = DeviceImpl.fonts().getPaint(font);
		p.setColor(0xFF000000 | color);
		Paint.FontMetricsInt fm = p.getFontMetricsInt();
		float w = p.measureText(s);
		float dx = x + getTranslateX();
		// Without HCENTER or RIGHT, x is the left edge.
		if ((anchor & HCENTER) != 0)
			dx -= w / 2;
		else if ((anchor & RIGHT) != 0)
			dx -= w;
		float baseline = y + getTranslateY();
		// Android draws at the baseline, so each anchor moves y there. With ascent -16 and descent
		// 4: TOP gives y+16, BOTTOM gives y-4, VCENTER gives y+6, and BASELINE keeps y.
		if ((anchor & BASELINE) != 0)
			;
		else if ((anchor & BOTTOM) != 0)
			baseline -= fm.descent;
		else if ((anchor & VCENTER) != 0)
			baseline += (-fm.ascent - fm.descent) / 2f;
		else
			baseline -= fm.ascent;
		canvas.drawText(s, dx, baseline, p);
	}

	public void drawSubstring(String s, int offset, int len, int x, int y, int anchor) {
		// offset and len must lie within s, or substring throws.
		drawString(s.substring(offset, offset + len), x, y, anchor);
	}

	public void drawChar(char c, int x, int y, int anchor) {
		drawString(String.valueOf(c), x, y, anchor);
	}

	public void drawChars(char[] data, int offset, int length, int x, int y, int anchor) {
		drawString(new String(data, offset, length), x, y, anchor);
	}

	// ---- images -------------------------------------------------------------------------

	/** A missing image (null, e.g. a file not shipped) draws nothing. */
	public void drawImage(Image img, int x, int y, int anchor) {
		if (img == null)
			return;
		// Only ImageImpl can be drawn; any other Image type throws ClassCastException.
		Bitmap b = ((ImageImpl) img).getBitmap();
		int w = b.getWidth(), h = b.getHeight();
		canvas.drawBitmap(b, anchorX(x, w, anchor) + getTranslateX(), anchorY(y, h, anchor) + getTranslateY(),
				bitmapPaint);
	}

	/**
	 * Draws the region (sx,sy,w,h) of img transformed (Sprite.TRANS_* values), anchored at (x,y) by
	 * the transformed size.
	 */
	public void drawRegion(Image img, int sx, int sy, int w, int h, int transform, int x, int y, int anchor) {
		if (img == null || w <= 0 || h <= 0)
			return;
		Bitmap b = ((ImageImpl) img).getBitmap();
		// Transforms 4..7 turn by a quarter turn, so the anchor is worked out on the swapped size.
		boolean swap = transform >= TRANS_MIRROR_ROT270;
		int dw = swap ? h : w;
		int dh = swap ? w : h;
		int dx = anchorX(x, dw, anchor) + getTranslateX();
		int dy = anchorY(y, dh, anchor) + getTranslateY();
		srcRect.set(sx, sy, sx + w, sy + h);
		// With no transform the region is copied straight to the box, without a matrix.
		if (transform == TRANS_NONE) {
			dstRect.set(dx, dy, dx + w, dy + h);
			canvas.drawBitmap(b, srcRect, dstRect, bitmapPaint);
			return;
		}
		// (u,v) in the region -> (X,Y) in the destination box: X = a*u + b*v + c, Y = d*u + e*v + f
		float a, bb, c, d, e, f;
		switch (transform) {
		case TRANS_MIRROR:
			// X = w - u: a column at u=0 ends at the box's right edge.
			a = -1; bb = 0; c = w; d = 0; e = 1; f = 0;
			break;
		case TRANS_MIRROR_ROT180:
			a = 1; bb = 0; c = 0; d = 0; e = -1; f = h;
			break;
		case TRANS_ROT180:
			a = -1; bb = 0; c = w; d = 0; e = -1; f = h;
			break;
		case TRANS_ROT90:
			// X = h - v, Y = u: the region's top-left corner (0,0) goes to (h,0), a clockwise
			// quarter turn into an h-wide, w-tall box.
			a = 0; bb = -1; c = h; d = 1; e = 0; f = 0;
			break;
		case TRANS_ROT270:
			a = 0; bb = 1; c = 0; d = -1; e = 0; f = w;
			break;
		case TRANS_MIRROR_ROT270:
			a = 0; bb = 1; c = 0; d = 1; e = 0; f = 0;
			break;
		case TRANS_MIRROR_ROT90:
			a = 0; bb = -1; c = h; d = -1; e = 0; f = w;
			break;
		default:
			throw new IllegalArgumentException("transform " + transform);
		}
		// The anchored position (dx,dy) is folded into the matrix translation, so the region is
		// drawn at the origin below.
		matrix.setValues(new float[] { a, bb, c + dx, d, e, f + dy, 0, 0, 1 });
		// Saving and restoring this level keeps the matrix from leaking into later draws, and
		// leaves the clip level in place.
		canvas.save();
		canvas.concat(matrix);
		dstRect.set(0, 0, w, h);
		canvas.drawBitmap(b, srcRect, dstRect, bitmapPaint);
		canvas.restore();
	}

	public void drawRGB(int[] rgb, int offset, int scanlength, int x, int y, int w, int h, boolean processAlpha) {
		if (w <= 0 || h <= 0)
			return;
		// A temporary bitmap per call, recycled right after it is drawn.
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.setPixels(rgb, offset, scanlength, 0, 0, w, h);
		// Without processAlpha the pixels draw opaque, whatever their alpha bytes hold.
		if (!processAlpha)
			b.setHasAlpha(false);
		canvas.drawBitmap(b, x + getTranslateX(), y + getTranslateY(), bitmapPaint);
		b.recycle();
	}

	private static int anchorX(int x, int w, int anchor) {
		// Integer division rounds the centre: x=100, w=31 gives 85.
		if ((anchor & HCENTER) != 0)
			return x - w / 2;
		if ((anchor & RIGHT) != 0)
			return x - w;
		return x;
	}

	private static int anchorY(int y, int h, int anchor) {
		// VCENTER is checked first; without VCENTER or BOTTOM, y is the top edge.
		if ((anchor & VCENTER) != 0)
			return y - h / 2;
		if ((anchor & BOTTOM) != 0)
			return y - h;
		return y;
	}
}
