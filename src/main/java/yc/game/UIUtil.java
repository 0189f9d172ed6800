/*
 * Hit tests, icon drawing and a modal prompt for the form UI. All of them work on the rectangle
 * UIdata.getDrawRect reports for a block right now, so they follow slides, fly offsets and shakes.
 * Icons are built, not loaded: a bevelled square whose colour comes from the icon id, showing the
 * first character of the goods' name with any colour code removed. promptString is redrawn every
 * frame, and its static text and frame counter make the box grow open over PROMPT_OPEN_FRAMES
 * calls. Only then does the text appear and showOver turn true; clearData resets that cycle.
 */
package yc.game;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * 界面工具：点击判断、图标、提示框。
 * Hit tests on form blocks, item/skill icons, and the modal prompt box.
 */
public class UIUtil {

	/** Edge of an icon in px (icons are drawn as a tile coloured by icon id, with the goods' first character). */
	static final int ICON_SIZE = 36;

	/** True once the prompt of promptString has finished opening. */
	public static boolean showOver;
	static String promptText;
	static int promptFrame;
	static final int PROMPT_OPEN_FRAMES = 5;

	/** Screen point (x, y) inside the block where it is drawn now: a panel slid away takes its buttons along. */
	public static boolean isPointerInBlock(int form, int block, int x, int y) {
		return isPointerInBlock2(form, block, x, y);
	}

	/** The same test on the rectangle where the block is drawn now (slide and fly offsets included). */
	public static boolean isPointerInBlock2(int form, int block, int x, int y) {
		if (!UIdata.hasBlock(form, block)) {
			return false;
		}
		int[] r = UIdata.getDrawRect(form, block);
		// The test is half-open: a point on the right or bottom edge counts as outside.
		return x >= r[0] && x < r[0] + r[2] && y >= r[1] && y < r[1] + r[3];
	}

	/** Icon iconId centred in the block where it is drawn now (it moves with a sliding panel). */
	public static void drawIconInBlock(Graphics g, int form, int block, int iconId) {
		if (!UIdata.hasBlock(form, block)) {
			return;
		}
		int[] b = UIdata.getDrawRect(form, block);
		drawIconInPos(g, b[0] + b[2] / 2, b[1] + b[3] / 2, iconId);
	}

	/** The goods' icon centred in the block, moved by (dx, dy); size 0 = the normal icon size. */
	public static void drawIconInBlock(Graphics g, int form, int block, CGoods goods, int dx, int dy, int size, int count) {
		if (goods == null || !UIdata.hasBlock(form, block)) {
			return;
		}
		int[] b = UIdata.getDrawRect(form, block);
		drawIcon(g, b[0] + b[2] / 2 + dx, b[1] + b[3] / 2 + dy, goods.getIconID(), goods.getName(), size);
		// The count sits at the bottom-right corner of a default-sized icon, measured from the
		// icon's centre, whatever size is given.
		if (count > 1) {
			FontDrawer.drawDualString(g, "" + count, b[0] + b[2] / 2 + dx + ICON_SIZE / 2, b[1] + b[3] / 2 + dy + ICON_SIZE / 2,
					Graphics.BOTTOM | Graphics.RIGHT, 0xffffff, 0);
		}
	}

	/** Icon iconId centred on (x, y). */
	public static void drawIconInPos(Graphics g, int x, int y, int iconId) {
		drawIcon(g, x, y, iconId, null, 0);
	}

	/** The goods' icon centred on (x + dx, y + dy). */
	public static void drawIconInPos(Graphics g, CGoods goods, int x, int y, int dx, int dy) {
		if (goods == null) {
			return;
		}
		drawIcon(g, x + dx, y + dy, goods.getIconID(), goods.getName(), 0);
	}

	/** Icon of the hero's equipment with key equipKey (hsEquipList), nothing when there is none. */
	public static void drawWeaponIcon(Graphics g, int form, int block, int equipKey) {
		if (CGame.heros == null || CGame.heros[0] == null || CGame.heros[0].hsEquipList == null) {
			return;
		}
		// The equipment list is looked up with the key converted to a string.
		CGoods e = (CGoods) CGame.heros[0].hsEquipList.get(equipKey + "");
		if (e != null) {
			drawIconInBlock(g, form, block, e, 0, 0, 0, 0);
		}
	}

	/** A tile in a colour picked by icon id, with a bevel and the name's first character. */
	static void drawIcon(Graphics g, int cx, int cy, int iconId, String name, int size) {
		// A negative icon id draws nothing at all, not even the tile.
		if (iconId < 0) {
			return;
		}
		int s = size > 0 ? size : ICON_SIZE;
		int x = cx - s / 2;
		int y = cy - s / 2;
		// Icon ids are spread 47 degrees apart around the hue circle. Example: id 3 gives hue 141,
		// which gives rgb (60, 200, 109).
		int rgb = hueColour(iconId * 47);
		g.setColor(rgb);
		g.fillRect(x, y, s, s);
		g.setColor(0xffffff);
		g.drawLine(x, y, x + s - 1, y);
		g.drawLine(x, y, x, y + s - 1);
		g.setColor(0x202020);
		g.drawLine(x + s - 1, y, x + s - 1, y + s - 1);
		g.drawLine(x, y + s - 1, x + s - 1, y + s - 1);
		String word = null;
		if (name != null) {
			// A leading "@d" or "#n" code is removed first so the tile shows a real character; the
			// colours it yields are not used.
			name = UIdata.takeColour(name, new int[2]);
			if (name.length() > 0) {
				word = name.substring(0, 1);
			}
		}
		if (word == null) {
			// With no name, or a name that is empty after the code is stripped, the icon id itself
			// becomes the label.
			word = "" + iconId;
		}
		int fh = g.getFont().getHeight();
		FontDrawer.drawDualString(g, word, cx, cy - fh / 2, Graphics.TOP | Graphics.HCENTER, 0xffffff, 0);
	}

	/** Fully saturated-ish colour for a hue in degrees. */
	static int hueColour(int hue) {
		// Negative hues are folded into 0..359 as well.
		hue = ((hue % 360) + 360) % 360;
		int hi = 200, lo = 60;
		// The circle is cut into six 60-degree sectors, each ramping one channel between lo and
		// hi. Example: hue 141 is sector 2, and f = 21 * 140 / 60 = 49.
		int f = (hue % 60) * (hi - lo) / 60;
		int r, g, b;
		switch (hue / 60) {
		case 0: r = hi; g = lo + f; b = lo; break;
		case 1: r = hi - f; g = hi; b = lo; break;
		case 2: r = lo; g = hi; b = lo + f; break;
		case 3: r = lo; g = hi - f; b = hi; break;
		case 4: r = lo + f; g = lo; b = hi; break;
		default: r = hi; g = lo; b = hi - f; break;
		}
		return (r << 16) | (g << 8) | b;
	}

	/** Resets the prompt (the next promptString opens it again). */
	public static void clearData() {
		showOver = false;
		promptFrame = 0;
		promptText = null;
	}

	/** A modal message box with s in the middle of the screen; it opens over a few frames, then showOver is set. */
	public static void promptString(Graphics g, String s) {
		if (s == null) {
			s = "";
		}
		// A new text restarts the opening; redrawing the same text keeps its progress.
		if (!s.equals(promptText)) {
			promptText = s;
			promptFrame = 0;
			showOver = false;
		}
		if (promptFrame < PROMPT_OPEN_FRAMES) {
			promptFrame++;
		}
		Font f = g.getFont();
		int w = 360;
		String[] lines = UIdata.wrap(s, f, w - 32);
		int lineH = f.getHeight() + 3;
		// Example: two lines at font height 20 give lineH 23 and fullH 78; the box is 15 px high
		// on the first frame and 78 px on the fifth.
		int fullH = Math.max(lines.length, 1) * lineH + 32;
		int h = fullH * promptFrame / PROMPT_OPEN_FRAMES;
		int x = (CGame.SCREEN_W - w) / 2;
		int y = (CGame.SCREEN_H - h) / 2;
		Tools.fillPolygon(g, 0, 0, CGame.SCREEN_W, CGame.SCREEN_H, 0x60000000);
		Tools.fillPolygon(g, x, y, w, h, UI_Mainmenu.COLOR_WIN_BODY);
		g.setColor(UI_Mainmenu.COLOR_WIN_BODER1);
		g.drawRect(x, y, w - 1, h - 1);
		g.setColor(UI_Mainmenu.COLOR_WIN_BODER2);
		g.drawRect(x + 2, y + 2, w - 5, h - 5);
		// The text is drawn only once the box is fully open, on the same call that sets showOver.
		if (promptFrame >= PROMPT_OPEN_FRAMES) {
			int ty = y + 16;
			for (int i = 0; i < lines.length; i++) {
				FontDrawer.drawDualString(g, lines[i], CGame.SCREEN_W / 2, ty, Graphics.TOP | Graphics.HCENTER, 0xffffff, 0);
				ty += lineH;
			}
			showOver = true;
		}
	}
}
