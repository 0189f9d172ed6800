/*
 * Slides all the blocks of a form together by writing one shared slide offset into
 * UIdata.moveSpace. It also draws a text box that scrolls when its text is taller than the box.
 * initUIPos has to run before a slide: it parks the form off screen and keeps that offset in
 * startX/startY. The four-flag checkUIMoveDest later uses the kept offset to slide the form back
 * out. Both checkUIMoveDest forms are called once per frame: each reads block 0's offset, takes
 * one eased step toward a target, copies the result to every block and returns true on arrival.
 */
package yc.game;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * 表单滑入滑出，以及竖向滚动文字。
 * Slides forms in and out (UIdata.moveSpace[form][*].moveX/moveY), and draws vertically scrolling text.
 * Directions as UI_System.DIR_DRAG_*: 0 moves up, 1 moves down, 2 moves left, 3 moves right.
 */
public class UITools {

	/** Off-screen start offset of each form, stored by initUIPos; a slide out goes back there. */
	static int[] startX, startY;

	/**
	 * Makes sure the form data is loaded. When the form count changes, it reallocates the start
	 * offsets, and any offsets stored before are lost.
	 */
	static void ensure() {
		UIdata.loadUI();
		if (startX == null || startX.length != UIdata.m_formData.length) {
			startX = new int[UIdata.m_formData.length];
			startY = new int[UIdata.m_formData.length];
		}
	}

	/** Puts the form off screen so that moving in direction dir brings it into place. */
	public static void initUIPos(int form, int dir) {
		ensure();
		short[] p = UIdata.m_formData[form][0];
		int mx = 0, my = 0;
		switch (dir) {
		case 0:
			// Direction 0 (moving up) pushes the panel's top down to the screen's bottom edge, so
			// the panel rises into view.
			my = CGame.SCREEN_H - (p[1] - UIdata.UI_offset_Y);
			break;
		case 1:
			// Direction 1 ends the panel's bottom at the top edge. Example: a panel at screen y 40
			// with height 100 gets offset -140.
			my = -(p[1] - UIdata.UI_offset_Y + p[3]);
			break;
		case 2:
			mx = CGame.SCREEN_W - (p[0] - UIdata.UI_offset_X);
			break;
		default:
			mx = -(p[0] - UIdata.UI_offset_X + p[2]);
			break;
		}
		startX[form] = mx;
		startY[form] = my;
		setMove(form, mx, my);
	}

	/**
	 * Every block of the form gets the same offset, so buttons and text follow the panel.
	 */
	static void setMove(int form, int mx, int my) {
		UIdata.MoveSpace[] ms = UIdata.moveSpace[form];
		for (int i = 0; i < ms.length; i++) {
			ms[i].moveX = mx;
			ms[i].moveY = my;
		}
	}

	/** One step of about a quarter of the distance, never zero; snaps within 4 px. */
	static int step(int cur, int dest) {
		int d = dest - cur;
		if (Math.abs(d) <= 4) {
			return dest;
		}
		// The step is rounded away from zero, so it is never 0 while more than 4 px remain.
		// Example: 0 toward 100 steps 25; 0 toward -100 steps -26, because the shift floors; 0
		// toward 5 steps 2.
		return cur + (d > 0 ? (d + 3) >> 2 : (d - 3) >> 2);
	}

	/**
	 * One frame of a slide; true on arrival. out = false: back into place (true at once when it is
	 * there). out = true: away in direction dir until the form is off screen.
	 */
	public static boolean checkUIMoveDest(int form, int dir, boolean out) {
		ensure();
		UIdata.MoveSpace m = UIdata.moveSpace[form][0];
		int dx = 0, dy = 0;
		if (out) {
			short[] p = UIdata.m_formData[form][0];
			int x = p[0] - UIdata.UI_offset_X;
			int y = p[1] - UIdata.UI_offset_Y;
			// The axis that dir does not choose keeps its current offset; only the other axis is
			// driven off screen.
			dx = m.moveX;
			dy = m.moveY;
			switch (dir) {
			case 0:
				dy = -(y + p[3]);
				break;
			case 1:
				dy = CGame.SCREEN_H - y;
				break;
			case 2:
				dx = -(x + p[2]);
				break;
			default:
				dx = CGame.SCREEN_W - x;
				break;
			}
		}
		return moveTo(form, m, dx, dy);
	}

	/**
	 * Single-axis slide: out = false eases the chosen axes to 0 (in place); out = true eases them back
	 * to the start offset of the last initUIPos (the side the form came in from). true on arrival.
	 */
	public static boolean checkUIMoveDest(int form, boolean moveY, boolean moveX, boolean out) {
		ensure();
		UIdata.MoveSpace m = UIdata.moveSpace[form][0];
		int dx = m.moveX, dy = m.moveY;
		if (moveX) {
			dx = out ? startX[form] : 0;
		}
		if (moveY) {
			dy = out ? startY[form] : 0;
		}
		return moveTo(form, m, dx, dy);
	}

	static boolean moveTo(int form, UIdata.MoveSpace m, int dx, int dy) {
		// When block 0 is already at the target, the offsets are written again so every block
		// matches it.
		if (m.moveX == dx && m.moveY == dy) {
			setMove(form, dx, dy);
			return true;
		}
		int nx = step(m.moveX, dx);
		int ny = step(m.moveY, dy);
		setMove(form, nx, ny);
		return nx == dx && ny == dy;
	}

	static String scrollText;
	static int scrollFrame;
	static final int SCROLL_HOLD = 40;

	/**
	 * Text wrapped in the box (x, y, w, h), clipped to it; '&' breaks lines. When the text is taller
	 * than the box it holds, scrolls up 1 px per frame to the end, holds, and starts over.
	 * c1 = colour of the first line (a title), c2 = colour of the other lines, c3 = outline (-1 none).
	 * anchor: 17 centres the lines, 20 starts them at x, 24 ends them at x + w.
	 */
	public static void drawVScrollString(Graphics g, String s, int c1, int x, int y, int w, int h, int anchor, int c2, int c3) {
		if (s == null) {
			return;
		}
		// Scroll progress is kept for one string only, so drawing a different string restarts it
		// at the top.
		if (!s.equals(scrollText)) {
			scrollText = s;
			scrollFrame = 0;
		}
		Font f = g.getFont();
		String[] lines = UIdata.wrap(s, f, w);
		int lineH = f.getHeight() + 3;
		int over = lines.length * lineH - h;
		int offset = 0;
		if (over > 0) {
			scrollFrame++;
			// Example with over = 30 and SCROLL_HOLD = 40: offset stays 0 for frames 1–40, climbs
			// 1 px a frame to 30 by frame 70, holds until frame 110, then the counter resets.
			offset = Math.min(Math.max(scrollFrame - SCROLL_HOLD, 0), over);
			if (scrollFrame >= SCROLL_HOLD * 2 + over) {
				scrollFrame = 0;
			}
		}
		// The caller's clip is saved here and restored at the end, because clipRect can only
		// narrow it.
		int cx = g.getClipX(), cy = g.getClipY(), cw = g.getClipWidth(), ch = g.getClipHeight();
		g.clipRect(x, y, w, h);
		// HCENTER wins when both it and RIGHT are set; any other anchor is left-aligned.
		int hAnchor = (anchor & Graphics.HCENTER) != 0 ? Graphics.HCENTER : (anchor & Graphics.RIGHT) != 0 ? Graphics.RIGHT : Graphics.LEFT;
		int lx = hAnchor == Graphics.HCENTER ? x + w / 2 : hAnchor == Graphics.RIGHT ? x + w : x;
		int ly = y - offset;
		for (int i = 0; i < lines.length; i++) {
			// Only lines that overlap the box vertically are drawn.
			if (ly + lineH > y && ly < y + h) {
				FontDrawer.drawDualString(g, lines[i], lx, ly, Graphics.TOP | hAnchor, i == 0 ? c1 : c2, c3);
			}
			ly += lineH;
		}
		g.setClip(cx, cy, cw, ch);
	}
}
