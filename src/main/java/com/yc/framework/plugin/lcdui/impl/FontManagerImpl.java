/*
 * Implements the org.microemu FontManager with Android Paints cached per Font. getPaint builds a
 * Paint once from the font's face, style and size, and every measure, as well as
 * GraphicsImpl.drawString, goes through it. init clears the cache.
 */
package com.yc.framework.plugin.lcdui.impl;

import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.Hashtable;

import javax.microedition.lcdui.Font;

import org.microemu.device.FontManager;

/**
 * Measures lcdui Fonts with an Android Paint. GraphicsImpl draws text with the same Paint, so
 * measured and drawn widths agree. Text sizes: SMALL 16, MEDIUM 18, LARGE 22 px.
 */
public class FontManagerImpl implements FontManager {

	/**
	 * Keyed by Font; each key gets one Paint that is built once and then reused.
	 */
	private final Hashtable paints = new Hashtable();

	public void init() {
		// Clearing the cache makes the next getPaint build a new Paint for each font.
		paints.clear();
	}

	public static int textSize(Font font) {
		// Any size other than SMALL or LARGE, including MEDIUM, falls to 18.
		switch (font.getSize()) {
		case Font.SIZE_SMALL:
			return 16;
		case Font.SIZE_LARGE:
			return 22;
		default:
			return 18;
		}
	}

	/** The Paint that measures and draws this font (shared; callers set only its colour). */
	public Paint getPaint(Font font) {
		Paint p = (Paint) paints.get(font);
		if (p == null) {
			p = new Paint(Paint.ANTI_ALIAS_FLAG);
			// Only MONOSPACE gets its own typeface; the system and proportional faces both use
			// DEFAULT.
			Typeface face = font.getFace() == Font.FACE_MONOSPACE ? Typeface.MONOSPACE : Typeface.DEFAULT;
			// Bold and italic together give BOLD | ITALIC, which is Typeface.BOLD_ITALIC.
			int style = (font.isBold() ? Typeface.BOLD : 0) | (font.isItalic() ? Typeface.ITALIC : 0);
			p.setTypeface(Typeface.create(face, style));
			p.setUnderlineText(font.isUnderlined());
			p.setTextSize(textSize(font));
			paints.put(font, p);
		}
		return p;
	}

	public int charWidth(Font font, char c) {
		return stringWidth(font, String.valueOf(c));
	}

	public int charsWidth(Font font, char[] chars, int offset, int length) {
		return stringWidth(font, new String(chars, offset, length));
	}

	public int getBaselinePosition(Font font) {
		// Android ascent is negative (above the baseline), so negating it gives the distance from
		// the top down to the baseline.
		return -getPaint(font).getFontMetricsInt().ascent;
	}

	public int getHeight(Font font) {
		Paint.FontMetricsInt fm = getPaint(font).getFontMetricsInt();
		// With ascent -17 and descent 4, the height is 4 - (-17) = 21.
		return fm.descent - fm.ascent;
	}

	public int stringWidth(Font font, String s) {
		// Rounded to whole pixels; measureText returns a float.
		return Math.round(getPaint(font).measureText(s));
	}
}
