package yc.game;

import javax.microedition.lcdui.Font;

/**
 * Display configuration constants.
 */
public class dConfig {

	/** small font for long texts broken by Tools.breakLongMsg */
	public static final Font F_SMALL_DEFAULT = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

	/**
	 * [quality 0..4] = {text colour, edge colour} for names coded "@<quality><name>"
	 * (CGoods.getNameWithColor): white, green, blue, purple, orange.
	 */
	public static final int[][] COLOR_EQUIP = { { 0xffffff, 0x202020 }, { 0x40ff40, 0x003000 }, { 0x40a0ff, 0x001040 },
			{ 0xd060ff, 0x300040 }, { 0xffa020, 0x402000 } };

	/** colour of tip texts */
	public static final int COLOR_TIP = 0xffe080;
}
