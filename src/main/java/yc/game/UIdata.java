/*
 * Holds the UI form table loaded from FILE_UIDATA and draws blocks in a plain look made of
 * rectangles and text instead of artwork. hasBlock calls loadUI, so every public entry point works
 * before any explicit load. Next to the form table, loadUI builds one MoveSpace per block, one
 * UIShake per form and a frame counter per block. Drawing and hit tests go through getDrawRect,
 * which adds UI_offset, the slide and fly offsets and the shake to the stored rectangle. The text
 * helpers wrap on character widths, treat '&' as a line break and strip "@d"/"#n" colour codes
 * through takeColour.
 */
package yc.game;

import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import android.util.Log;
import yc.android.ResName;

/**
 * 界面表单数据：每个表单(Form_)由若干块(B_)组成，块 0 是表单自身的面板。
 * Form data, block geometry, and the plain look of blocks (no UI art is needed).
 */
public class UIdata {

	/** m_formData[form][block] = {x, y, w, h, kind, flags, aniID, actNormal, actSelected}; block 0 = the form's panel. */
	public static short[][][] m_formData;
	/** m_formLabel[form][block] = the word drawn inside the block ("" = none). */
	static String[][] m_formLabel;
	/** Block coordinates minus these = screen coordinates. */
	public static int UI_offset_X = 0;
	public static int UI_offset_Y = 0;
	/** Current slide offset (moveX/moveY, written by UITools) and extra fly offset (flyX/flyY, ScreenUI) of each block. */
	public static MoveSpace[][] moveSpace;
	public static UIShake[] uiShake;

	/**
	 * These values are compared against field 4 of a block; any other value is drawn like KIND_TB.
	 */
	static final int KIND_OR = 0, KIND_BT = 1, KIND_TB = 2, KIND_WINDOW = 3;
	/**
	 * Bit flags, tested against field 5 of a block.
	 */
	static final int FLAG_NORMAL = 1, FLAG_SELECT = 2, FLAG_CAPTION = 4;

	/** UI animation (uires.bin): not shipped, so no block has one and UIanimationID stays -1. */
	public static int UIanimationID = -1;
	public static int UIactionID = -1;
	public static ContractionMLG[] UIaniMlgs;
	public static UIAniPlayer uianiPlayer = new UIAniPlayer();

	/** per [form][block]: frames played of the one-shot effect of drawSLAniOver */
	static int[][] overFrame;
	static final int SL_OVER_FRAMES = 10;

	public static class MoveSpace {
		public int moveX, moveY, flyX, flyY;
	}

	public static class UIShake {
		public boolean isShaking;
		public int timer, count;
	}

	/** Plays one action of the UI animation at a sprite position. */
	public static class UIAniPlayer {
		public Animation aniData;
		int spriteX, spriteY, action;
		/**
		 * Sequence-controller state handed to Animation.drawFrame and
		 * updateActionSquenceController.
		 */
		short[] asc = new short[2];

		public void setSpriteX(int x) {
			spriteX = x;
		}

		public void setSpriteY(int y) {
			spriteY = y;
		}

		public void setAnimAction(int a) {
			if (a != action) {
				// A new action gets a fresh controller so it plays from its beginning; setting the
				// same action again keeps its progress.
				asc = new short[2];
			}
			action = a;
		}
	}

	/**
	 * Loads FILE_UIDATA once (later calls return at once).
	 * Format (big-endian, DataInputStream):
	 *   short formCount
	 *   per form: short blockCount (= highest B_ id + 1; block 0 = the form's panel, its bounding box)
	 *     per block: short x, y, w, h   (640x384 screen pixels, top-left origin)
	 *                short kind         (0 or = decoration: a word is a title, else a faint frame; 1 bt = button: dark
	 *                                    fill, outline, word; 2 tb = text/number/icon box: faint frame, grey word; 3 window)
	 *                short flags        (bit 0: drawn in the normal look by drawBlock; bit 1: has a selected look for drawSLAni;
	 *                                    bit 2: the word is a caption drawn left of the block instead of inside it)
	 *                short aniID, actNormal, actSelected (UI animation ids, -1 = none)
	 *                UTF label          (word drawn in the block, "" = none)
	 * FILE_UIANI (UI animations) is not read: no block names an animation.
	 */
	public static void loadUI() {
		// m_formData is assigned last, so this guard only passes once the whole table and its
		// per-block state are built.
		if (m_formData != null) {
			return;
		}
		short[][][] data = null;
		String[][] labels = null;
		DataInputStream in = null;
		try {
			in = Tools.getFileStream(ResName.FILE_UIDATA);
			if (in != null) {
				int formCount = in.readShort();
				// The table is padded to at least 69 forms, so form ids beyond the file's count
				// still have a slot.
				data = new short[Math.max(formCount, 69)][][];
				labels = new String[data.length][];
				for (int f = 0; f < formCount; f++) {
					int blockCount = in.readShort();
					data[f] = new short[blockCount][9];
					labels[f] = new String[blockCount];
					for (int b = 0; b < blockCount; b++) {
						for (int k = 0; k < 9; k++) {
							data[f][b][k] = in.readShort();
						}
						labels[f][b] = in.readUTF();
					}
				}
			}
		} catch (Exception e) {
			// A read failure is only logged; forms read so far are kept and the rest are filled in
			// below.
			Log.e("UIdata", "bad " + ResName.FILE_UIDATA, e);
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
			}
		}
		if (data == null) {
			Log.e("UIdata", "missing " + ResName.FILE_UIDATA);
			// When the file is missing, every form gets the placeholder below, so lookups still
			// work and nothing is drawn.
			data = new short[69][][];
			labels = new String[69][];
		}
		for (int f = 0; f < data.length; f++) {
			if (data[f] == null) {
				// A form absent from the file becomes a single all-zero block 0 with an empty
				// label, which drawBlock skips because its flags are 0.
				data[f] = new short[1][9];
				labels[f] = new String[] { "" };
			}
		}
		// The per-form state is sized from the final, padded table so its indices match
		// m_formData.
		moveSpace = new MoveSpace[data.length][];
		uiShake = new UIShake[data.length];
		overFrame = new int[data.length][];
		for (int f = 0; f < data.length; f++) {
			moveSpace[f] = new MoveSpace[data[f].length];
			for (int b = 0; b < data[f].length; b++) {
				moveSpace[f][b] = new MoveSpace();
			}
			uiShake[f] = new UIShake();
			overFrame[f] = new int[data[f].length];
		}
		m_formLabel = labels;
		m_formData = data;
	}

	static boolean hasBlock(int form, int block) {
		loadUI();
		// Checks the range only; the draw methods call this before they index m_formData or
		// moveSpace.
		return form >= 0 && form < m_formData.length && block >= 0 && block < m_formData[form].length;
	}

	/** A new {x, y, w, h} in block coordinates (an empty rectangle for an unknown block). */
	public static short[] getBlock(int form, int block) {
		if (!hasBlock(form, block)) {
			return new short[4];
		}
		short[] d = m_formData[form][block];
		return new short[] { d[0], d[1], d[2], d[3] };
	}

	/** A new {x, y, w, h} in screen coordinates, without the slide offset. */
	public static short[] getOffsetBlock(int form, int block) {
		short[] r = getBlock(form, block);
		r[0] = (short) (r[0] - UI_offset_X);
		r[1] = (short) (r[1] - UI_offset_Y);
		return r;
	}

	/** Screen rectangle where the block is drawn now: slide offset, fly offset and shake included. */
	static int[] getDrawRect(int form, int block) {
		// No bounds check here: callers test hasBlock first.
		short[] d = m_formData[form][block];
		MoveSpace m = moveSpace[form][block];
		// Example: a block at (100, 50), UI_offset (0, 0) and slide offset (0, -140) is drawn at
		// (100, -90).
		int x = d[0] - UI_offset_X + m.moveX + m.flyX;
		int y = d[1] - UI_offset_Y + m.moveY + m.flyY;
		UIShake s = uiShake[form];
		if (s.isShaking) {
			// During a shake the block jitters 2 px right or left by the parity of timer; y never
			// shakes.
			x += (s.timer & 1) == 0 ? 2 : -2;
		}
		return new int[] { x, y, d[2], d[3] };
	}

	public static int getAniID(int form, int block) {
		return hasBlock(form, block) ? m_formData[form][block][6] : -1;
	}

	public static int getActionID(int form, int block) {
		return hasBlock(form, block) ? m_formData[form][block][7] : -1;
	}

	public static void drawUIAni(Graphics g) {
		UIAniPlayer p = uianiPlayer;
		// Nothing plays while UIanimationID is -1, no animation data is set or the action is
		// negative.
		if (UIanimationID < 0 || p.aniData == null || p.action < 0) {
			return;
		}
		// The current frame is drawn before the controller advances.
		p.aniData.drawFrame(g, p.action, p.asc[0], p.spriteX, p.spriteY, false, false);
		p.aniData.updateActionSquenceController((short) p.action, p.asc);
	}

	/** The normal look of a block at its current (moved) place. */
	public static void drawBlock(Graphics g, int form, int block) {
		if (!hasBlock(form, block)) {
			return;
		}
		int[] r = getDrawRect(form, block);
		drawLook(g, form, block, r[0], r[1], r[2], r[3], false);
	}

	/** drawBlock with the form moved so that its panel (block 0) starts at (x, y). */
	public static void drawBlockInPos(Graphics g, int form, int block, int x, int y) {
		if (!hasBlock(form, block)) {
			return;
		}
		short[] d = m_formData[form][block];
		short[] p = m_formData[form][0];
		// The position is relative to the panel origin, and slide, fly and shake are ignored.
		// Example: a block at (100, 50) in a panel at (80, 40), asked for (0, 0), is drawn at (20,
		// 10) minus UI_offset.
		drawLook(g, form, block, d[0] - p[0] + x - UI_offset_X, d[1] - p[1] + y - UI_offset_Y, d[2], d[3], false);
	}

	/** The selected (highlight) look of a block: a filled highlight, an outline and its word. */
	public static void drawSLAni(Graphics g, int form, int block) {
		if (!hasBlock(form, block)) {
			return;
		}
		int[] r = getDrawRect(form, block);
		drawLook(g, form, block, r[0], r[1], r[2], r[3], true);
	}

	/**
	 * Plays the block's one-shot effect (a highlight that fades in over SL_OVER_FRAMES calls);
	 * true on the call that ends it, after which the next call starts it again.
	 */
	public static boolean drawSLAniOver(Graphics g, int form, int block) {
		if (!hasBlock(form, block)) {
			return true;
		}
		// The counter is kept per block, so several blocks can run their effects at once.
		int n = ++overFrame[form][block];
		int[] r = getDrawRect(form, block);
		// Alpha grows from 0x40 on the first call to 0xd0 on the tenth (0x30 + 0xa0 * n / 10).
		int alpha = 0x30 + (0xa0 * n) / SL_OVER_FRAMES;
		Tools.fillPolygon(g, r[0], r[1], r[2], r[3], (alpha << 24) | 0xffd24a);
		g.setColor(0xffffff);
		g.drawRect(r[0], r[1], r[2] - 1, r[3] - 1);
		drawLabel(g, form, block, r, 0x3a1a00, -1);
		if (n >= SL_OVER_FRAMES) {
			overFrame[form][block] = 0;
			return true;
		}
		return false;
	}

	static void drawLook(Graphics g, int form, int block, int x, int y, int w, int h, boolean selected) {
		short[] d = m_formData[form][block];
		int flags = d[5];
		int[] r = { x, y, w, h };
		if (selected) {
			// A block without FLAG_SELECT has no selected look. A caption block gets only the
			// highlight; its caption is not drawn in this look.
			if ((flags & FLAG_SELECT) == 0) {
				return;
			}
			Tools.fillPolygon(g, x, y, w, h, 0xa0ffd24a);
			g.setColor(0xffffff);
			g.drawRect(x, y, w - 1, h - 1);
			g.drawRect(x + 1, y + 1, w - 3, h - 3);
			if ((flags & FLAG_CAPTION) == 0) {
				drawLabel(g, form, block, r, 0x3a1a00, -1);
			}
			return;
		}
		// With FLAG_NORMAL clear, drawBlock draws nothing for the block.
		if ((flags & FLAG_NORMAL) == 0) {
			return;
		}
		boolean caption = (flags & FLAG_CAPTION) != 0;
		switch (d[4]) {
		case KIND_WINDOW:
			Tools.fillPolygon(g, x, y, w, h, UI_Mainmenu.COLOR_WIN_BODY);
			g.setColor(UI_Mainmenu.COLOR_WIN_BODER1);
			g.drawRect(x, y, w - 1, h - 1);
			g.setColor(UI_Mainmenu.COLOR_WIN_BODER2);
			g.drawRect(x + 2, y + 2, w - 5, h - 5);
			break;
		case KIND_BT:
			Tools.fillPolygon(g, x, y, w, h, 0x60000000);
			g.setColor(0xc8c8e6);
			g.drawRect(x, y, w - 1, h - 1);
			if (!caption) {
				drawLabel(g, form, block, r, 0xffffff, 0);
			}
			break;
		case KIND_OR:
			// a word makes it a title; without one it is a faint frame
			if (m_formLabel[form][block].length() == 0) {
				g.setColor(0x6a6a8c);
				g.drawRect(x, y, w - 1, h - 1);
			} else if (!caption) {
				drawLabel(g, form, block, r, 0xfff600, 0);
			}
			break;
		default:
			g.setColor(0x6a6a8c);
			g.drawRect(x, y, w - 1, h - 1);
			if (!caption) {
				drawLabel(g, form, block, r, 0xa0a0c0, -1);
			}
			break;
		}
		if (caption) {
			String s = m_formLabel[form][block];
			// The caption is right-aligned 4 px left of the block and vertically centred on it.
			FontDrawer.drawDualString(g, s, x - 4, y + ((h - g.getFont().getHeight()) >> 1), Graphics.TOP | Graphics.RIGHT, 0xe0e0ff, 0);
		}
	}

	/** The block's word centred in r. */
	static void drawLabel(Graphics g, int form, int block, int[] r, int color, int color2) {
		String s = m_formLabel[form][block];
		// An empty or null label draws nothing.
		if (s == null || s.length() == 0) {
			return;
		}
		int fh = g.getFont().getHeight();
		FontDrawer.drawDualString(g, s, r[0] + (r[2] >> 1), r[1] + ((r[3] - fh) >> 1), Graphics.TOP | Graphics.HCENTER, color, color2);
	}

	// ---------------------------------------------------------------- text in blocks

	/**
	 * Text wrapped to the block width, from the top of the block where it is drawn now (slide offset included). anchor 17 centres each line, 20 starts at
	 * the left, 24 ends at the right. color -1 = white; color2 = outline (-1 = none); lineGap = extra
	 * pixels between lines (added to font height + 3). '&' breaks the line. A leading "@d" colour code
	 * (CGoods.getNameWithColor) is not drawn: it selects dConfig.COLOR_EQUIP[d].
	 */
	public static void drawTxt(Graphics g, String s, int form, int block, int anchor, int color, int color2, int lineGap) {
		drawText(g, s, form, block, anchor, color, color2, lineGap, 0, 0, false);
	}

	/** drawTxt for equipment attributes: every '&' line may start with its own "@d" colour code or "#n" (1 white, 2 red). */
	public static void drawTxt_Equip(Graphics g, String s, int form, int block, int anchor, int color, int color2, int lineGap) {
		drawText(g, s, form, block, anchor, color, color2, lineGap, 0, 0, true);
	}

	/** drawTxt moved by (dx, dy) pixels. */
	public static void drawTxtWithP(Graphics g, String s, int form, int block, int anchor, int color, int color2, int lineGap, int dx, int dy) {
		drawText(g, s, form, block, anchor, color, color2, lineGap, dx, dy, false);
	}

	/** drawTxt moved down by off pixels. */
	public static void drawProStringWithOFF(Graphics g, String s, int form, int block, int anchor, int color, int color2, int lineGap, int off) {
		drawText(g, s, form, block, anchor, color, color2, lineGap, 0, off, false);
	}

	static void drawText(Graphics g, String s, int form, int block, int anchor, int color, int color2, int lineGap,
			int dx, int dy, boolean perLine) {
		if (s == null || s.length() == 0 || !hasBlock(form, block)) {
			return;
		}
		// text moves with its block (slide offset included), so a panel slid off screen takes its text along
		int[] b = getDrawRect(form, block);
		int x = b[0] + dx;
		int y = b[1] + dy;
		// The width is at least 1 so wrap always has room; a block of width 0 gets one character
		// per line.
		int w = Math.max(b[2], 1);
		int lineH = g.getFont().getHeight() + 3 + lineGap;
		int hAnchor = (anchor & Graphics.HCENTER) != 0 ? Graphics.HCENTER : (anchor & Graphics.RIGHT) != 0 ? Graphics.RIGHT : Graphics.LEFT;
		int lx = hAnchor == Graphics.HCENTER ? x + (w >> 1) : hAnchor == Graphics.RIGHT ? x + w : x;
		int[] c = { color, color2 };
		// In whole-string mode one code is stripped before wrapping, so it takes no width; in
		// per-line mode a code is stripped from the start of each wrapped line.
		if (!perLine) {
			s = takeColour(s, c);
		}
		String[] lines = wrap(s, g.getFont(), w);
		for (int i = 0; i < lines.length; i++) {
			String line = lines[i];
			if (perLine) {
				// c is shared across lines, so a colour set on one line stays in effect for the
				// following lines until another code changes it.
				line = takeColour(line, c);
			}
			FontDrawer.drawDualString(g, line, lx, y, Graphics.TOP | hAnchor, c[0], c[1]);
			y += lineH;
		}
	}

	/** Strips a leading "@d" or "#n" colour code, storing its colours in c = {color, color2}. */
	static String takeColour(String s, int[] c) {
		// Needs a digit in position 1; other strings pass through unchanged. Examples: "@3abc"
		// takes the COLOR_EQUIP[3] colours and returns "abc"; "#2x" sets red and returns "x";
		// "#5x" leaves the colours but still strips the code to "x".
		if (s.length() >= 2 && Character.isDigit(s.charAt(1))) {
			int d = s.charAt(1) - '0';
			if (s.charAt(0) == '@') {
				int[][] table = dConfig.COLOR_EQUIP;
				// When the index is outside the table or the row is empty, the code is still
				// stripped but the colours stay as they were.
				if (table != null && d < table.length && table[d] != null && table[d].length > 0) {
					c[0] = table[d][0];
					if (table[d].length > 1) {
						c[1] = table[d][1];
					}
				}
				return s.substring(2);
			}
			if (s.charAt(0) == '#') {
				if (d == 1) {
					c[0] = 0xffffff;
				} else if (d == 2) {
					c[0] = 0xff0000;
				}
				return s.substring(2);
			}
		}
		return s;
	}

	/** Lines of s no wider than w for font f; '&' is a forced break. */
	static String[] wrap(String s, Font f, int w) {
		Vector v = new Vector();
		int start = 0, width = 0;
		for (int i = 0; i < s.length(); i++) {
			char ch = s.charAt(i);
			// '&' ends the line without adding width, and consecutive '&' make empty lines.
			// Example: "a&&b" gives "a", "", "b".
			if (ch == '&') {
				v.addElement(s.substring(start, i));
				start = i + 1;
				width = 0;
				continue;
			}
			int cw = f.charWidth(ch);
			// i > start keeps at least one character per line, so a character wider than w goes
			// onto a line of its own instead of producing empty lines.
			if (width + cw > w && i > start) {
				v.addElement(s.substring(start, i));
				start = i;
				width = 0;
			}
			width += cw;
		}
		// A trailing '&' adds no empty last line, and an empty string gives no lines at all.
		if (start < s.length()) {
			v.addElement(s.substring(start));
		}
		String[] out = new String[v.size()];
		v.copyInto(out);
		return out;
	}
}
