/*
 * Draws numbers on a Graphics from horizontal strips of digit glyphs: each character picks a
 * source cell from its code minus '0', and its index in the text sets how far right it is drawn.
 * The block-based methods turn a grid cell from UIdata.getBlock into screen coordinates by
 * subtracting the UI scroll offsets, optionally shift it by a deviation or pixel offsets, and pass
 * it to the position-based drawers. Most styles load their glyph strip lazily into a static CGame
 * field the first time they are drawn, so those images are shared with the rest of the game.
 * blockPos is one static buffer that most block-based calls overwrite.
 */
package yc.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class UntilNum
{
	/**
	 * Has 15 slots, but the static initializer fills only indexes 0 to 9, with the images num0 to
	 * num9.
	 */
	static Image[] digitImages = new Image[15];

	/**
	 * Style codes for the type parameter: 0 uses the UI_shuzi strip, 1 uses UI_shuzi_down and 2
	 * uses UI_shuzi_n. drawStringNumInPos also accepts 3 to 13 for further strips.
	 */
	public static final int img_black = 0;

	public static final int img_yellow = 1;

	public static final int img_red = 2;

	public static final int numCount = 15;

	static short[] blockPos;
	static
	{
		for (int i = 0; i < 10; i++)
		{
			digitImages[i] = Tools.loadImage("num" + i, digitImages[i]);
		}
		// The block methods replace this with the array returned by UIdata.getBlock, so this
		// initial array matters only before the first such call.
		blockPos = new short[4];
	}

	// 在第几行几列显示颜色的数
	public static void drawColorNumInBlock(Graphics g, String num, int x, int y)
	{
		// Draws one 7x7 sign glyph, not the digits. Only the first character of num is checked:
		// '-' selects the red strip and anything else selects the green strip. num must not be
		// empty, or charAt(0) throws.
		if (redImage == null)
		{
			redImage = Tools.loadImage("UI_shuzired");
		}
		if (greenImage == null)
		{
			greenImage = Tools.loadImage("UI_shuzigreen");
		}
		blockPos = UIdata.getBlock(x, y);
		// The glyph sits 30 pixels right of the block's left edge (3 + 27) and 4 pixels below its
		// top, after the UI scroll offset is removed.
		x = blockPos[0] + 3 - UIdata.UI_offset_X + 27;
		y = blockPos[1] + 4 - UIdata.UI_offset_Y;
		if (num.charAt(0) == '-')
		{
			g.drawRegion(redImage, 70, 0, 7, 7, 0, x, y, 20);
		}
		else
		{
			g.drawRegion(greenImage, 70, 0, 7, 7, 0, x, y, 20);

		}
	}

	/**
	 * Loaded on the first drawColorNumInBlock call and kept for later calls.
	 */
	static Image redImage;

	static Image greenImage;

	public static void drawImageInBlock(Graphics g, Image img, int x, int y,
			int xoffset, int yoffset)
	{
		short[] pos = UIdata.getBlock(x, y);
		// getBlock's array is changed in place into screen coordinates, and then the caller's
		// pixel offsets are added. Anchor 0 in drawImage is treated as TOP|LEFT.
		pos[0] = (short) (pos[0] - UIdata.UI_offset_X);
		pos[1] = (short) (pos[1] - UIdata.UI_offset_Y);
		g.drawImage(img, pos[0] + xoffset, pos[1] + yoffset, 0);
	}

	// 在第几行几列显示数目
	public static void drawImageNumInBlock(Graphics g, int num, int x, int y)
	{
		// Draws at the block corner without deviation, using the black style.
		UntilNum.drawImageNumInBlockWithDeviation(g, num, x, y, false, 0);
	}

	public static void drawImageNumInBlockWithDeviation(Graphics g, int num,
			int x, int y, boolean deviation, int type)
	{
		blockPos = UIdata.getBlock(x, y);
		// With deviation the digits start 1 pixel left of and 4 pixels below the block corner. For
		// example, a block at (100, 50) with zero offsets draws at (99, 54).
		x = (deviation ? blockPos[0] - 1 : blockPos[0]) - UIdata.UI_offset_X;
		y = (deviation ? blockPos[1] + 4 : blockPos[1]) - UIdata.UI_offset_Y;
		UntilNum.drawImageNumInPos(g, num, x, y, type);

	}

	/**
	 * method to show the image' number
	 * 
	 * @param g
	 *            Graphics be used
	 * @param num
	 *            number to show, negative values are shown as 0
	 * @param x
	 *            x position which to show
	 * @param y
	 *            y position which to show
	 * @param type
	 *            style of the digits (img_black, img_yellow or img_red)
	 */
	public static void drawImageNumInPos(Graphics g, int num, int x, int y,
			int type)
	{
		if (num < 0)
			num = 0;
		Image numImage;
		switch (type)
		{
		case img_black:
			if (CGame.img_shuzi == null)
				CGame.img_shuzi = Tools.loadImage("UI_shuzi");
			numImage = CGame.img_shuzi;
			// Each digit's source x is (char - '0') * 6, so '7' reads x 42 to 47 of a 6x7 strip.
			// Digits step 6 pixels right, and anchor 20 is TOP|LEFT.
			String numstr = String.valueOf(num);
			for (int j = 0; j < numstr.length(); j++)
			{
				g.drawRegion(numImage, (numstr.charAt(j) - 48) * 6, 0, 6, 7, 0,
						x + j * 6, y, 20);
			}
			break;
		case img_yellow:
			if (CGame.img_shuzi_down == null)
				CGame.img_shuzi_down = Tools.loadImage("UI_shuzi_down");
			numImage = CGame.img_shuzi_down;
			String numstr3 = String.valueOf(num);
			for (int j = 0; j < numstr3.length(); j++)
			{
				g.drawRegion(numImage, (numstr3.charAt(j) - 48) * 6, 0, 6, 7, 0,
						x + j * 6, y, 20);
			}
			break;
		case img_red:
			// This case does not load the strip. CGame.img_shuzi_n must already be set, for example by a red
			// call to drawStringNumInPos.
			numImage = CGame.img_shuzi_n;
			String numstr2 = String.valueOf(num);
			for (int j = 0; j < numstr2.length(); j++)
			{
				// The red strip uses 9x12 cells with a 9-pixel step. For example, 23 draws cell x
				// 18 at x and cell x 27 at x + 9.
				g.drawRegion(numImage, (numstr2.charAt(j) - 48) * 9, 0, 9, 12,
						0, x + j * 9, y, 20);
			}
			break;
		}
	}

	/**
	 * Draws from a strip supplied by the caller and split into column equal cells in the order 1
	 * to 9 then 0. Each digit moves picw - space pixels right, so a positive space makes
	 * neighbouring glyphs overlap.
	 */
	public static void drawImageNumInPos(Graphics g, Image numImage,
			int column, int num, int x, int y, int space)
	{
		String num_ = String.valueOf(num);
		int picw = numImage.getWidth() / column;
		int cell;

		// Values with more than one digit start 5 pixels further left.
		if (num_.length() > 1)
			x -= 5;
		for (int i = 0; i < num_.length(); i++)
		{
			// '0' maps to cell 9 and any other digit d maps to cell d - 1. For example, with num
			// 10, column 10 and a 100-pixel strip (picw 10), '1' draws cell 0 at x - 5 and '0'
			// draws cell 9 at x - 5 + (10 - space).
			cell = num_.charAt(i) == '0' ? 9 : num_.charAt(i) - 48 - 1;
			g.drawRegion(numImage, cell * picw, 0, picw, numImage.getHeight(), 0,
					x + (picw - space) * i, y, 20);
		}
	}

	public static void drawStringNumInBlock(Graphics g, String s, int x, int y,
			int type)
	{
		blockPos = UIdata.getBlock(x, y);
		// Draws at the block corner with anchor 0 and no extra shift.
		x = blockPos[0] - UIdata.UI_offset_X;
		y = blockPos[1] - UIdata.UI_offset_Y;
		UntilNum.drawStringNumInPos(g, s, x, y, type, 0);
	}

	public static void drawStringNumInBlockWithDeviation(Graphics g, String s,
			int x, int y, boolean deviation, int type)
	{
		blockPos = UIdata.getBlock(x, y);
		x = (deviation ? blockPos[0] - 1 : blockPos[0]) - UIdata.UI_offset_X;
		y = (deviation ? blockPos[1] + 4 : blockPos[1]) - UIdata.UI_offset_Y;
		UntilNum.drawStringNumInPos(g, s, x, y, type, 0);
	}

	public static void drawStringNumInBlockWithPianyi(Graphics g, String s,
			int x, int y, int w, int h, int type)
	{
		blockPos = UIdata.getBlock(x, y);
		// w and h are pixel offsets added after the block conversion, not sizes.
		x = blockPos[0] - UIdata.UI_offset_X + w;
		y = blockPos[1] - UIdata.UI_offset_Y + h;
		UntilNum.drawStringNumInPos(g, s, x, y, type, 0);
	}

	public static void drawStringNumInBlockWithPos(Graphics g, String s, int x,
			int y, boolean deviation, int w, int h, int type)
	{
		blockPos = UIdata.getBlock(x, y);
		// Applies the deviation shift (1 left, 4 down) and then adds the pixel offsets w and h.
		x = (deviation ? blockPos[0] - 1 : blockPos[0]) - UIdata.UI_offset_X + w;
		y = (deviation ? blockPos[1] + 4 : blockPos[1]) - UIdata.UI_offset_Y + h;
		UntilNum.drawStringNumInPos(g, s, x, y, type, 0);
	}

	/**
	 * 画数字到指定位置
	 */
	public static void drawStringNumInPos(Graphics g, String s, int x, int y,
			int type, int anchor)
	{
		// The character index j sets the x position of each glyph. Types 0 to 2 use fixed cell
		// sizes (6x7, 6x7 and 9x12), types 3 to 6 split the strip width into 11 cells, and types 7
		// to 13 split it into 10 cells.
		Image numImage;
		for (int j = 0; j < s.length(); j++)
		{
			// spaces are skipped but still take up a digit slot
			if (s.charAt(j) == ' ')
				continue;
			switch (type)
			{
			case img_black:
				if (CGame.img_shuzi == null)
					CGame.img_shuzi = Tools.loadImage("UI_shuzi");
				numImage = CGame.img_shuzi;
				// '/' has code 47, so char - 48 would give -1. It is mapped explicitly to cell 10,
				// which is source x 60.
				if (s.charAt(j) == '/')
				{
					g.drawRegion(numImage, 10 * 6, 0, 6, 7, 0, x + j * 6, y,
							anchor);
				}
				else
				{
					g.drawRegion(numImage, (s.charAt(j) - 48) * 6, 0, 6, 7,
							0, x + j * 6, y, anchor);
				}
				break;
			case img_yellow:

				if (CGame.img_shuzi_down == null)
					CGame.img_shuzi_down = Tools.loadImage("UI_shuzi_down");
				numImage = CGame.img_shuzi_down;
				if (s.charAt(j) == '/')
				{
					g.drawRegion(numImage, 10 * 6, 0, 6, 7, 0, x + j * 6, y,
							anchor);
				}
				else
				{
					g.drawRegion(numImage, (s.charAt(j) - 48) * 6, 0, 6, 7,
							0, x + j * 6, y, anchor);
				}
				break;
			// Unlike the red case in drawImageNumInPos, this case loads UI_shuzi_n when it is
			// missing.
			case img_red:
				if (CGame.img_shuzi_n == null)
					CGame.img_shuzi_n = Tools.loadImage("UI_shuzi_n");
				numImage = CGame.img_shuzi_n;
				if (s.charAt(j) == '/')
				{
					g.drawRegion(numImage, 10 * 9, 0, 9, 12, 0, x + j * 9,
							y, anchor);
				}
				else
				{
					g.drawRegion(numImage, (s.charAt(j) - 48) * 9, 0, 9,
							12, 0, x + j * 9, y, anchor);
				}
				break;
			case 3:
				if (CGame.img_peiyangdown == null)
					CGame.img_peiyangdown = Tools.loadImage("num_peiyangdown");
				numImage = CGame.img_peiyangdown;
				if (s.charAt(j) == '/')
				{
					// The cell width is width / 11 and the step is width * j / 11. For a 110-pixel
					// strip, '/' at index 2 reads source x 100 and draws at x + 20.
					g.drawRegion(numImage, 10
							* (numImage.getWidth() / 11), 0, numImage
							.getWidth() / 11, numImage.getHeight(), 0, x
							+ (numImage.getWidth()) * j / 11, y, anchor);
				}
				else
				{
					// Here the multiplication happens before the division, so strips whose width
					// is not a multiple of 11 round differently. With width 100, '5' starts at 500
					// / 11 = 45 while each cell is 9 pixels wide.
					g.drawRegion(numImage, (s.charAt(j) - 48)
							* numImage.getWidth() / 11, 0, numImage
							.getWidth() / 11, numImage.getHeight(), 0, x
							+ (numImage.getWidth()) * j / 11, y, anchor);
				}
				break;
			case 4:
				if (CGame.img_peiyangup == null)
					CGame.img_peiyangup = Tools.loadImage("num_peiyangup");
				numImage = CGame.img_peiyangup;
				if (s.charAt(j) == '/')
				{
					g.drawRegion(numImage, 10
							* (numImage.getWidth() / 11), 0, numImage
							.getWidth() / 11, numImage.getHeight(), 0, x
							+ (numImage.getWidth()) * j / 11, y, anchor);
				}
				else
				{
					g.drawRegion(numImage, (s.charAt(j) - 48)
							* numImage.getWidth() / 11, 0, numImage
							.getWidth() / 11, numImage.getHeight(), 0, x
							+ (numImage.getWidth()) * j / 11, y, anchor);
				}
				break;
			case 5:
				if (CGame.img_peiyang == null)
					CGame.img_peiyang = Tools.loadImage("num_peiyang");
				numImage = CGame.img_peiyang;
				if (s.charAt(j) == '/')
				{
					g.drawRegion(numImage, 10
							* (numImage.getWidth() / 11), 0, numImage
							.getWidth() / 11, numImage.getHeight(), 0, x
							+ (numImage.getWidth()) * j / 11, y, anchor);
				}
				else
				{
					g.drawRegion(numImage, (s.charAt(j) - 48)
							* numImage.getWidth() / 11, 0, numImage
							.getWidth() / 11, numImage.getHeight(), 0, x
							+ (numImage.getWidth()) * j / 11, y, anchor);
				}
				break;
			case 6:
				if (CGame.img_time == null)
					CGame.img_time = Tools.loadImage("numtime");
				numImage = CGame.img_time;
				// The time strip uses ':' as its eleventh cell. ':' has code 58, and 58 - 48 is
				// also 10, so both branches pick the same cell.
				if (s.charAt(j) == ':')
				{
					g.drawRegion(numImage, 10
							* (numImage.getWidth() / 11), 0, numImage
							.getWidth() / 11, numImage.getHeight(), 0, x
							+ (numImage.getWidth()) * j / 11, y, anchor);
				}
				else
				{
					g.drawRegion(numImage, (s.charAt(j) - 48)
							* numImage.getWidth() / 11, 0, numImage
							.getWidth() / 11, numImage.getHeight(), 0, x
							+ (numImage.getWidth()) * j / 11, y, anchor);
				}

				break;
			case 7:
				if (CGame.img_money == null)
					CGame.img_money = Tools.loadImage("num_money2");
				numImage = CGame.img_money;
				if (s.charAt(j) == ':')
				{
					g.drawRegion(numImage, 10
							* (numImage.getWidth() / 10), 0, numImage
							.getWidth() / 10, numImage.getHeight(), 0, x
							+ (numImage.getWidth()) * j / 10, y, anchor);
				}
				else
				{
					// Ten cells cover the digits 0 to 9. For a 100-pixel strip, '3' at index 1
					// reads source x 30 and draws at x + 10.
					g.drawRegion(numImage, (s.charAt(j) - 48)
							* numImage.getWidth() / 10, 0, numImage
							.getWidth() / 10, numImage.getHeight(), 0, x
							+ (numImage.getWidth()) * j / 10, y, anchor);
				}

				break;
			case 8:
				if (CGame.img_pro == null)
					CGame.img_pro = Tools.loadImage("num_pro");
				numImage = CGame.img_pro;
				if (s.charAt(j) == ':')
				{
					g.drawRegion(numImage, 10
							* (numImage.getWidth() / 10), 0, numImage
							.getWidth() / 10, numImage.getHeight(), 0, x
							+ (numImage.getWidth()) * j / 10, y, anchor);
				}
				else
				{
					g.drawRegion(numImage, (s.charAt(j) - 48)
							* numImage.getWidth() / 10, 0, numImage
							.getWidth() / 10, numImage.getHeight(), 0, x
							+ (numImage.getWidth()) * j / 10, y, anchor);
				}

				break;
			case 9:

				if (CGame.img_level == null)
					CGame.img_level = Tools.loadImage("num_level");
				numImage = CGame.img_level;
				if (s.charAt(j) == ':')
				{
					g.drawRegion(numImage, 10
							* (numImage.getWidth() / 10), 0, numImage
							.getWidth() / 10, numImage.getHeight(), 0, x
							+ (numImage.getWidth()) * j / 10, y, anchor);
				}
				else
				{
					g.drawRegion(numImage, (s.charAt(j) - 48)
							* numImage.getWidth() / 10, 0, numImage
							.getWidth() / 10, numImage.getHeight(), 0, x
							+ (numImage.getWidth()) * j / 10, y, anchor);
				}

				break;
			case 10:
				if (CGame.img_skilllevel == null)
					CGame.img_skilllevel = Tools.loadImage("num_skilllev");
				numImage = CGame.img_skilllevel;
				if (s.charAt(j) == ':')
				{
					g.drawRegion(numImage, 10
							* (numImage.getWidth() / 10), 0, numImage
							.getWidth() / 10, numImage.getHeight(), 0, x
							+ (numImage.getWidth()) * j / 10, y, anchor);
				}
				else
				{
					g.drawRegion(numImage, (s.charAt(j) - 48)
							* numImage.getWidth() / 10, 0, numImage
							.getWidth() / 10, numImage.getHeight(), 0, x
							+ (numImage.getWidth()) * j / 10, y, anchor);
				}

				break;
			case 11:
				if (CGame.img_pill == null)
					CGame.img_pill = Tools.loadImage("num_pill");
				numImage = CGame.img_pill;
				if (s.charAt(j) == ':')
				{
					g.drawRegion(numImage, 10
							* (numImage.getWidth() / 10), 0, numImage
							.getWidth() / 10, numImage.getHeight(), 0, x
							+ (numImage.getWidth()) * j / 10, y, anchor);
				}
				else
				{
					g.drawRegion(numImage, (s.charAt(j) - 48)
							* numImage.getWidth() / 10, 0, numImage
							.getWidth() / 10, numImage.getHeight(), 0, x
							+ (numImage.getWidth()) * j / 10, y, anchor);
				}

				break;
			case 12:
				if (CGame.img_12 == null)
					CGame.img_12 = Tools.loadImage("num_12");
				numImage = CGame.img_12;
				if (s.charAt(j) == ':')
				{
					g.drawRegion(numImage, 10
							* (numImage.getWidth() / 10), 0, numImage
							.getWidth() / 10, numImage.getHeight(), 0, x
							+ (numImage.getWidth()) * j / 10, y, anchor);
				}
				else
				{
					g.drawRegion(numImage, (s.charAt(j) - 48)
							* numImage.getWidth() / 10, 0, numImage
							.getWidth() / 10, numImage.getHeight(), 0, x
							+ (numImage.getWidth()) * j / 10, y, anchor);
				}

				break;
			case 13:
				if (CGame.img_13 == null)
					CGame.img_13 = Tools.loadImage("num_13");
				numImage = CGame.img_13;
				if (s.charAt(j) == ':')
				{
					g.drawRegion(numImage, 10
							* (numImage.getWidth() / 10), 0, numImage
							.getWidth() / 10, numImage.getHeight(), 0, x
							+ (numImage.getWidth()) * j / 10, y, anchor);
				}
				else
				{
					g.drawRegion(numImage, (s.charAt(j) - 48)
							* numImage.getWidth() / 10, 0, numImage
							.getWidth() / 10, numImage.getHeight(), 0, x
							+ (numImage.getWidth()) * j / 10, y, anchor);
				}

				break;
			}
		}
	}
}
