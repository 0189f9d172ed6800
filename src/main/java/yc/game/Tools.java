/*
 * Static helpers the game calls from many places: class-path image and data loading, ARGB
 * rectangle fills, random numbers, integer screen geometry, play-time units and text wrapping.
 * drawScrollString runs through breakLongMsg, which splits on width and on the '&' break of game
 * strings, then draws only the visible lines inside a clip it restores. The loaders log and return
 * null instead of throwing, so callers must test the result.
 */
package yc.game;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.yc.framework.plugin.lcdui.impl.GraphicsImpl;
import com.yc.framework.plugin.lcdui.impl.ImageImpl;

/**
 * Shared helpers: image and file loading, translucent fills, random numbers, integer geometry,
 * play-time units and text wrapping.
 *
 * Images are class-path resources "/img/" + name + ".png"; data files are class-path resources
 * at the J2ME path the caller gives.
 */
public class Tools {

	private static final String TAG = "Tools";

	/** Root and extension of the images named by loadImage. */
	private static final String IMG_ROOT = "/img/";
	private static final String IMG_EXT = ".png";

	/** Extra pixels between wrapped text lines. */
	private static final int LINE_SPACE = 4;

	/** The forced line break of the game's texts. */
	private static final char BREAK = '&';

	/**
	 * Cache slot of the translucent-fill helpers. The fills draw straight through GraphicsImpl, so
	 * nothing is kept here; callers release it by setting null.
	 */
	public static Object PolygonImage;

	private static final Random rnd = new Random();

	// ------------------------------------------------------------------ resources

	/** Loads "/img/<name>.png"; null (with a log line) when it is missing or not an image. */
	public static Image loadImage(String name) {
		String path = IMG_ROOT + name + IMG_EXT;
		InputStream in = Tools.class.getResourceAsStream(path);
		if (in == null) {
			Log.w(TAG, "image missing: " + path);
			return null;
		}
		// The finally closes the stream on every path, including the undecodable-image return and
		// any exception from decoding.
		try {
			Bitmap bmp = BitmapFactory.decodeStream(in);
			if (bmp == null) {
				Log.w(TAG, "image not decodable: " + path);
				return null;
			}
			return new ImageImpl(bmp);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				Log.w(TAG, "close " + path, e);
			}
		}
	}

	/** Returns cached when it is already loaded, otherwise loads name. */
	public static Image loadImage(String name, Image cached) {
		if (cached != null) {
			return cached;
		}
		return loadImage(name);
	}

	/** Opens a class-path data file ("/bin/ani/..."); null when it is missing. */
	public static DataInputStream getFileStream(String path) {
		InputStream in = Tools.class.getResourceAsStream(path);
		if (in == null) {
			Log.w(TAG, "file missing: " + path);
			return null;
		}
		// The caller owns the returned stream and must close it; only the missing case is handled
		// here.
		return new DataInputStream(in);
	}

	// ------------------------------------------------------------------ translucent fills

	/**
	 * Fills the rectangle x,y,w,h with an ARGB colour (alpha 0 draws nothing, 0xFF is opaque).
	 * Needs the framework Graphics; on any other Graphics only a colour at least half opaque is
	 * drawn, as a solid fill.
	 */
	public static void fillPolygon(Graphics g, int x, int y, int w, int h, int argb) {
		// The unsigned shift and mask take the top byte, so 0x80FF0000 gives alpha 0x80.
		int alpha = (argb >>> 24) & 0xFF;
		if (alpha == 0 || w <= 0 || h <= 0) {
			return;
		}
		if (g instanceof GraphicsImpl) {
			((GraphicsImpl) g).fillRectARGB(x, y, w, h, argb);
		} else if (alpha >= 0x80) {
			int old = g.getColor();
			g.setColor(argb & 0xFFFFFF);
			g.fillRect(x, y, w, h);
			g.setColor(old);
		}
	}

	/** fillPolygon with corner coordinates: from (x1,y1) to (x2,y2). */
	public static void fillPolygon2(Graphics g, int x1, int y1, int x2, int y2, int argb) {
		// Corner order does not matter: (10,20) to (4,5) becomes x 4, y 5, w 6, h 15.
		fillPolygon(g, Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1), argb);
	}

	// ------------------------------------------------------------------ random

	/** A value in [0, n); 0 when n <= 0. */
	public static int getRandomInt(int n) {
		if (n <= 0) {
			return 0;
		}
		return rnd.nextInt(n);
	}

	/** A value in [a, b], both included. */
	public static int random(int a, int b) {
		// Reversed bounds are swapped, so random(5, 2) returns 2..5 just like random(2, 5).
		if (b < a) {
			int t = a;
			a = b;
			b = t;
		}
		return a + rnd.nextInt(b - a + 1);
	}

	/** True with probability percent / 100. */
	public static boolean isHappened(int percent) {
		return isHappened(percent, 100);
	}

	/** True with probability chance / outOf. */
	public static boolean isHappened(int chance, int outOf) {
		if (chance <= 0 || outOf <= 0) {
			return false;
		}
		// nextInt(outOf) is uniform on 0..outOf-1, so exactly chance of those values pass, and a
		// chance of outOf or more is always true.
		return rnd.nextInt(outOf) < chance;
	}

	// ------------------------------------------------------------------ geometry

	/** Integer square root (floor); 0 for v <= 0. */
	public static int sqrt(int v) {
		if (v <= 0) {
			return 0;
		}
		int r = (int) Math.sqrt(v);
		// correct the double's rounding at the edges
		while ((long) r * r > v) {
			r--;
		}
		while ((long) (r + 1) * (r + 1) <= v) {
			r++;
		}
		return r;
	}

	/** True when (px,py) lies in the rectangle from corner (x1,y1) to corner (x2,y2), edges included. */
	public static boolean isPointInRect(int px, int py, int x1, int y1, int x2, int y2) {
		return px >= Math.min(x1, x2) && px <= Math.max(x1, x2) && py >= Math.min(y1, y2)
				&& py <= Math.max(y1, y2);
	}

	/** True when boxes a and b ({x1,y1,x2,y2}) overlap; false when either is null. */
	public static boolean isRectIntersect(short[] a, short[] b) {
		if (a == null || b == null || a.length < 4 || b.length < 4) {
			return false;
		}
		// Each box is normalised to min and max first, so corner order does not matter. Boxes that
		// only touch at an edge count as overlapping because the tests use <=.
		int ax1 = Math.min(a[0], a[2]), ax2 = Math.max(a[0], a[2]);
		int ay1 = Math.min(a[1], a[3]), ay2 = Math.max(a[1], a[3]);
		int bx1 = Math.min(b[0], b[2]), bx2 = Math.max(b[0], b[2]);
		int by1 = Math.min(b[1], b[3]), by2 = Math.max(b[1], b[3]);
		return ax1 <= bx2 && bx1 <= ax2 && ay1 <= by2 && by1 <= ay2;
	}

	/**
	 * Direction of (dx,dy) in degrees 0..359, y pointing down: 0 = right, 90 = down, 180 = left,
	 * 270 = up.
	 */
	public static int arcTan(int dx, int dy) {
		if (dx == 0 && dy == 0) {
			return 0;
		}
		// atan2 takes y first and returns -180..180 degrees, and negative results are shifted up.
		// Example: dx 1, dy -1 gives -45, then 315, which points up and right.
		int a = (int) Math.round(Math.toDegrees(Math.atan2(dy, dx)));
		if (a < 0) {
			a += 360;
		}
		return a % 360;
	}

	/** len * cos(ang degrees), rounded. */
	public static int lenCos(int len, int ang) {
		// Paired with lenSin, this turns a length and an arcTan angle back into an offset.
		// Example: lenCos(10, 90) is 0 and lenSin(10, 90) is 10.
		return (int) Math.round(len * Math.cos(Math.toRadians(ang)));
	}

	/** len * sin(ang degrees), rounded (positive = down). */
	public static int lenSin(int len, int ang) {
		return (int) Math.round(len * Math.sin(Math.toRadians(ang)));
	}

	// ------------------------------------------------------------------ time

	/**
	 * A play time t in milliseconds as whole units: 0 seconds, 1 minutes, 2 hours (any other unit
	 * gives milliseconds).
	 */
	public static int getTime(byte unit, long t) {
		switch (unit) {
		case 0:
			// Integer division truncates, so 125000 ms is 125 seconds, 2 minutes or 0 hours.
			return (int) (t / 1000L);
		case 1:
			return (int) (t / 60000L);
		case 2:
			return (int) (t / 3600000L);
		default:
			return (int) t;
		}
	}

	// ------------------------------------------------------------------ text

	/**
	 * Splits s into lines no wider than width in font: a line breaks before the character that
	 * would overflow it, and at every '&' (or '\n'), which is not drawn. A null font means the
	 * default font.
	 */
	public static String[] breakLongMsg(String s, Font font, int width) {
		if (font == null) {
			font = Font.getDefaultFont();
		}
		Vector<String> lines = new Vector<String>();
		// A null text gives no lines, while an empty text gives one empty line through the final
		// check below.
		if (s == null) {
			return new String[0];
		}
		StringBuffer line = new StringBuffer();
		int w = 0;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// Each break ends the current line even when it is empty, so "ab&&c" gives "ab", ""
			// and "c".
			if (c == BREAK || c == '\n') {
				lines.addElement(line.toString());
				line.setLength(0);
				w = 0;
				continue;
			}
			if (c == '\r') {
				continue;
			}
			int cw = font.charWidth(c);
			// A character wider than width still goes alone on an empty line, so overflow never
			// produces an empty line and the loop always advances.
			if (w + cw > width && line.length() > 0) {
				lines.addElement(line.toString());
				line.setLength(0);
				w = 0;
			}
			line.append(c);
			w += cw;
		}
		// A trailing break leaves nothing pending, so "ab&" gives just "ab". The isEmpty test
		// keeps at least one line.
		if (line.length() > 0 || lines.isEmpty()) {
			lines.addElement(line.toString());
		}
		String[] out = new String[lines.size()];
		lines.copyInto(out);
		return out;
	}

	/**
	 * Draws s wrapped to the box rect = {-1, x, y, w, h} (UI block layout) in the Graphics' font,
	 * clipped to the box. The first line's top is at box top + y, so a caller scrolls the text by
	 * lowering y each frame. anchor's horizontal part places the lines (LEFT, HCENTER or RIGHT of
	 * the box). Returns the height of the whole wrapped text.
	 */
	public static int drawScrollString(Graphics g, String s, int y, short[] rect, int anchor, int color) {
		Font font = g.getFont();
		if (font == null) {
			font = Font.getDefaultFont();
		}
		int bx = rect[1], by = rect[2], bw = rect[3], bh = rect[4];
		String[] lines = breakLongMsg(s, font, bw);
		int lineH = font.getHeight() + LINE_SPACE;
		int total = lines.length * lineH;

		int lx;
		int hAnchor;
		// HCENTER wins over RIGHT when both bits are set; with neither, lines start at the left
		// edge.
		if ((anchor & Graphics.HCENTER) != 0) {
			lx = bx + bw / 2;
			hAnchor = Graphics.HCENTER;
		} else if ((anchor & Graphics.RIGHT) != 0) {
			lx = bx + bw;
			hAnchor = Graphics.RIGHT;
		} else {
			lx = bx;
			hAnchor = Graphics.LEFT;
		}

		// The caller's clip is saved because clipRect only narrows it, and setClip below puts it
		// back even when no line is drawn.
		int cx = g.getClipX(), cy = g.getClipY(), cw = g.getClipWidth(), ch = g.getClipHeight();
		int oldColor = g.getColor();
		g.clipRect(bx, by, bw, bh);
		g.setColor(color & 0xFFFFFF);
		for (int i = 0; i < lines.length; i++) {
			int ly = by + y + i * lineH;
			if (ly + lineH < by || ly > by + bh) {
				continue; // outside the box
			}
			g.drawString(lines[i], lx, ly, hAnchor | Graphics.TOP);
		}
		g.setColor(oldColor);
		g.setClip(cx, cy, cw, ch);
		// The height does not depend on y, so a scrolling caller can compare y with -total to know
		// when the text has fully passed the top.
		return total;
	}
}
