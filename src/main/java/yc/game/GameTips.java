/*
 * Shows one timed notification bar. The constructor fixes its lifetime, colour and optional icon,
 * update() counts ticks against that lifetime, and paint() slides the bar in, fades it out near
 * the end and draws the text with a one-pixel shadow.
 */
package yc.game;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * One notification line queued in CGame.tips. CGame ages it with update() every tick and draws it
 * with paint(g, y) (the y of the line's top) while update() returns true.
 *
 * type: TYPE_TEXT plain text; TYPE_ICON text with the icon of the source object (goods object:
 * its animation baseInfo[6], action baseInfo[7]).
 * extraTicks: ticks shown beyond SHOW_TICKS (0 = none); textColor: text colour (0 = dConfig.COLOR_TIP).
 */
public class GameTips {

	public static final int TYPE_TEXT = 0;
	public static final int TYPE_ICON = 4;

	public static final int SHOW_TICKS = 50;
	public static final int FADE_TICKS = 8;
	public static final int HEIGHT = 28;

	public final int type;
	public final String text;
	private final int life;
	private final int color;
	private final short aniId;
	private final short action;
	private int timer;

	public GameTips(int type, String text, int extraTicks, int textColor, XObject src) {
		this.type = type;
		this.text = text == null ? "" : text;
		// A negative extraTicks counts as none, so a tip always lives at least SHOW_TICKS (50)
		// ticks.
		this.life = SHOW_TICKS + (extraTicks > 0 ? extraTicks : 0);
		this.color = textColor != 0 ? textColor : dConfig.COLOR_TIP;
		if (src != null && src.baseInfo != null) {
			aniId = src.baseInfo[6];
			action = src.baseInfo[7];
		} else {
			aniId = -1;
			action = -1;
		}
	}

	/** one tick; false once the tip has expired */
	public boolean update() {
		timer++;
		return timer < life;
	}

	public void paint(Graphics g, int y) {
		Font f = g.getFont();
		int iconW = (type == TYPE_ICON && aniId >= 0) ? 28 : 0;
		int w = f.stringWidth(text) + 24 + iconW;
		int x = CGame.SCREEN_W / 2 - w / 2;
		int alpha = 0xa0;
		int left = life - timer;
		if (left < FADE_TICKS) {
			// The backdrop alpha falls linearly over the last FADE_TICKS ticks; with life 50 at
			// timer 46, left is 4 and alpha is 0xa0*4/8 = 0x50.
			alpha = alpha * (left < 0 ? 0 : left) / FADE_TICKS;
		}
		// At timer 0 the bar sits 32 px above y and drops 4 px per tick, resting at y from timer 8
		// on.
		int slide = timer < FADE_TICKS ? (FADE_TICKS - timer) * 4 : 0;
		// alpha << 24 puts the alpha in the top byte of an ARGB value whose colour bits are zero.
		Tools.fillPolygon(g, x, y - slide, w, HEIGHT, alpha << 24);
		if (iconW > 0 && CGame.animations != null && aniId < CGame.animations.length && CGame.animations[aniId] != null) {
			CGame.animations[aniId].drawFrame(g, action, (short) 0, x + 12 + 12, y - slide + HEIGHT / 2 + 12, false, null, false);
		}
		// The text vanishes for the last four ticks while the backdrop is still fading.
		if (left > FADE_TICKS / 2) {
			g.setColor(0);
			g.drawString(text, x + 13 + iconW, y - slide + (HEIGHT - f.getHeight()) / 2 + 1, Graphics.TOP | Graphics.LEFT);
			g.setColor(color);
			g.drawString(text, x + 12 + iconW, y - slide + (HEIGHT - f.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
		}
	}
}
