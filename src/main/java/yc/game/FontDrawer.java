/*
 * Draws a string with an optional one-pixel outline. It turns anchors that MIDP drawString does
 * not accept into ones it does, and keeps FONT_WIDTH in step with the font last drawn with.
 */
package yc.game;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * 双色文字：先用第二种颜色描边，再用主色写字。
 * Two-colour text with the Graphics' current font: an outline in color2 (-1 = none), then the text in color.
 */
public class FontDrawer {

	/** Advance of one full-width (CJK) glyph of the font in use; refreshed on every draw. */
	public static int FONT_WIDTH = measure(null);

	static int measure(Font f) {
		try {
			if (f == null) {
				f = Font.getDefaultFont();
			}
			return f.charWidth('\u6c49');
		} catch (Throwable e) {
			// no font device yet: a 16 px glyph until the first draw measures the real one
			return 16;
		}
	}

	/**
	 * anchor: MIDP anchors; 0 = TOP|LEFT, VCENTER centres the line on y.
	 */
	public static void drawDualString(Graphics g, String s, int x, int y, int anchor, int color, int color2) {
		if (s == null || s.length() == 0) {
			return;
		}
		Font f = g.getFont();
		FONT_WIDTH = measure(f);
		if (anchor == 0) {
			anchor = Graphics.TOP | Graphics.LEFT;
		}
		if ((anchor & Graphics.VCENTER) != 0) {
			// drawString rejects VCENTER, so the line is moved up by half the font height and
			// anchored at TOP instead; a font 16 px high drawn at y 100 starts at top 92.
			y -= f.getHeight() >> 1;
			anchor = (anchor & ~Graphics.VCENTER) | Graphics.TOP;
		}
		// drawString needs one horizontal and one vertical anchor bit, so a missing axis falls
		// back to LEFT or TOP.
		if ((anchor & (Graphics.LEFT | Graphics.HCENTER | Graphics.RIGHT)) == 0) {
			anchor |= Graphics.LEFT;
		}
		if ((anchor & (Graphics.TOP | Graphics.BOTTOM | Graphics.BASELINE)) == 0) {
			anchor |= Graphics.TOP;
		}
		// Four copies shifted one pixel left, right, up and down make the outline, and the main
		// text is drawn last so it covers their middle.
		if (color2 != -1) {
			g.setColor(color2);
			g.drawString(s, x - 1, y, anchor);
			g.drawString(s, x + 1, y, anchor);
			g.drawString(s, x, y - 1, anchor);
			g.drawString(s, x, y + 1, anchor);
		}
		g.setColor(color);
		g.drawString(s, x, y, anchor);
	}
}
