package yc.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import yc.android.jpg.YImage;
import yc.soundmanager.SoundManage;

/**
 * Drawing code for the fuben (chapter) panel, the goods tips panel, the help and system info panel,
 * and the generic frame and selection helpers.
 */
public class UI_System implements dFormID {

	static boolean buyGameShowing = false;

	public static CGoods preGoods;
	public static CGoods curGoods;

	public static boolean isGoodsTipsChange;
	public static boolean isGoodsTipsChangeOut;
	public static boolean isGoodsTipsChangeIn;
	public static boolean ishelp;

	public static YImage img_help;
	public static boolean isPoint;
	public static int pointX;
	public static int pointY;

	public static int fuBenSPace;
	public static int curX;
	public static int endX;

	public static boolean isMoving;
	public static int goods_shop_index;
	public static Image img_passed;
	public static Image[] image_fuben;
	public static Image[] image_fubenIndex;
	public static Image[] image_fubenname;

	public static void drawForm_fuben_C_info(Graphics g) {
		// Clips to the panel window (x 105 to 536, y 135 to 288), so entries scrolled past either
		// side are cut off.
		g.setClip(105, 135, 432, 154);
		short[] offset = UIdata.getOffsetBlock(5, 6);

		for (int i = 0; i < image_fuben.length; i++) {
			if (image_fuben[i] != null) {
				g.drawImage(image_fuben[i], offset[0] + UIdata.moveSpace[5][6].moveX + curX + fuBenSPace * i, offset[1] + UIdata.moveSpace[5][6].moveY, 0);
				// image_fubenname and image_fubenIndex must be at least as long as image_fuben and
				// hold an image wherever image_fuben does.
				g.drawImage(image_fubenname[i], offset[0] + UIdata.moveSpace[5][6].moveX + curX + fuBenSPace * i + 23, offset[1] + UIdata.moveSpace[5][6].moveY + 75, 0);
				// curLevelID must be at least 1, because it indexes isBattlePass from zero.
				if (GameData.isBattlePass[CGame.curLevelID - 1][i]) {
					g.drawImage(img_passed, offset[0] + UIdata.moveSpace[5][6].moveX + curX + fuBenSPace * i + 10, offset[1] + UIdata.moveSpace[5][6].moveY + 5, 0);
				}
				g.drawImage(image_fubenIndex[i], offset[0] + UIdata.moveSpace[5][6].moveX + curX + fuBenSPace * i + 23, offset[1] + UIdata.moveSpace[5][6].moveY + 20, 0);
			}
		}
		int alpha = -1895825408;
		int x1 = 105;
		int y1 = 135;
		int x2 = 538;
		int y2 = 149;
		// The four strips frame the panel and leave the middle (x 254 to 387, y 149 to 247)
		// uncovered.
		Tools.fillPolygon2(g, x1, y1 + UIdata.moveSpace[5][1].moveY, x2, y2 + UIdata.moveSpace[5][1].moveY, alpha);
		x1 = 105;
		y1 = 149;
		x2 = 254;
		y2 = 247;
		Tools.fillPolygon2(g, x1, y1 + UIdata.moveSpace[5][1].moveY, x2, y2 + UIdata.moveSpace[5][1].moveY, alpha);
		x1 = 387;
		y1 = 149;
		x2 = 538;
		y2 = 247;
		Tools.fillPolygon2(g, x1, y1 + UIdata.moveSpace[5][1].moveY, x2, y2 + UIdata.moveSpace[5][1].moveY, alpha);
		x1 = 105;
		y1 = 247;
		x2 = 538;
		y2 = 290;
		Tools.fillPolygon2(g, x1, y1 + UIdata.moveSpace[5][1].moveY, x2, y2 + UIdata.moveSpace[5][1].moveY, alpha);
		CGame.clips(g);
		UIdata.drawBlock(g, 5, 9);
		UIdata.drawBlock(g, 5, 10);
		// Slides the strip 30 px per frame toward endX and snaps to it on overshoot. For example,
		// curX 0 and endX 70 gives 30, then 60, then 70. The method returns early on every frame
		// that is still in motion.
		if (isMoving) {
			if (curX != endX) {
				if (curX >= endX) {
					curX -= 30;
					if (curX > endX) {
						return;
					} else {
						curX = endX;
					}
				} else {
					curX += 30;
					if (curX < endX) {
						return;
					} else {
						curX = endX;
					}
				}
			}
			// Cleared only on the frame curX lands on endX, so the selection animation below first
			// appears on the following frame.
			isMoving = false;
		} else {
			if (curX == endX) {
				UIdata.drawSLAni(g, 5, 8);
			}
		}

	}

	public static void drawForm_shuxing_C_GoodsTips(Graphics g) {
		if (isGoodsTipsChange) {
			String colorStr;
			if (curGoods != null && preGoods != null) {
				drawFrame(g, 48);
				// During a change, the out phase still shows preGoods and the in phase shows
				// curGoods.
				UIUtil.drawIconInBlock(g, 48, 10, isGoodsTipsChangeOut == true ? preGoods : curGoods, 0, 0, 0, 0);
				if (goods_shop_index == 0) {
					UIdata.drawTxt(g, isGoodsTipsChangeOut == true ? preGoods.getAttrInfo(true) : curGoods.getAttrInfo(true), 48, 12, 20, -1, -1, 0);
					UIdata.drawTxt(g, isGoodsTipsChangeOut == true ? preGoods.getInfo() : preGoods.getAttrInfo(true), 48, 14, 20, -1, -1, 0);
					colorStr = isGoodsTipsChangeOut == true ? preGoods.getNameWithColor() : curGoods.getNameWithColor();
					UIdata.drawTxt(g, colorStr, 48, 11, 20, -1, -1, 0);
					UIdata.drawTxtWithP(g, isGoodsTipsChangeOut == true ? preGoods.getNameAdd() : curGoods.getNameAdd(), 48, 11, 20, -1, -1, 0, (colorStr.length() - 1) * FontDrawer.FONT_WIDTH, 0);
				} else {
					UIdata.drawTxt(g, isGoodsTipsChangeOut == true ? preGoods.getName() : curGoods.getNameWithColor(), 48, 11, 20, 16764536, -1, 0);
					UIdata.drawTxt(g, isGoodsTipsChangeOut == true ? preGoods.getAttrInfo(true) : curGoods.getAttrInfo(true), 48, 12, 20, 16764536, -1, 0);
				}
				// property[6] == 0 decides whether the form's action animation (block 3 or 5, by
				// shop index) is drawn.
				if (isGoodsTipsChangeOut == true ? preGoods.property[6] == 0 : curGoods.property[6] == 0) {
					if (goods_shop_index == 1) {
						UIdata.drawSLAni(g, 48, 3);
					} else if (goods_shop_index == 0) {
						UIdata.drawSLAni(g, 48, 5);
					}
				}
				if (curGoods != null) {
					if (!curGoods.getisRMBEquip() && !curGoods.getisDemoEquip()) {
						UIdata.drawSLAni(g, 48, 7);
					}
				}else {
					UIdata.drawSLAni(g, 48, 8);
				}
			}
			// Checked before the out phase. When the out phase finishes, it sets the in flag and
			// returns, so the in movement starts on the next frame.
			if (isGoodsTipsChangeIn) {
				if (UITools.checkUIMoveDest(48, 2, false)) {
					isGoodsTipsChange = false;
					return;
				}
			}
			if (isGoodsTipsChangeOut) {
				if (UITools.checkUIMoveDest(48, 3, true)) {
					isGoodsTipsChangeOut = false;
					isGoodsTipsChangeIn = true;
					return;
				}
			}
		} else {
			// Shows curGoods, or preGoods when curGoods is null.
			if (curGoods != null || (preGoods != null && curGoods == null)) {
				drawFrame(g, 48);
				UIdata.getBlock(48, 10);
				int x = UIdata.UI_offset_X;
				int y = UIdata.UI_offset_Y;
				UIUtil.drawIconInBlock(g, 48, 10, curGoods != null ? curGoods : preGoods, 0, 0, 0, 0);
				if (goods_shop_index == 0) {
					String str;
					str = curGoods != null ? curGoods.getNameWithColor() : preGoods.getNameWithColor();
					UIdata.drawTxt(g, str, 48, 11, 20, -1, -1, 0);
					UIdata.drawTxtWithP(g, curGoods != null ? curGoods.getNameAdd() : preGoods.getNameAdd(), 48, 11, 20, -1, -1, 0, (str.length() - 1) * FontDrawer.FONT_WIDTH, 0);
					UIdata.drawTxt_Equip(g, curGoods != null ? curGoods.getAttrInfo(true) : preGoods.getAttrInfo(true), 48, 12, 20, -1, -1, 0);
					UIdata.drawTxt(g, curGoods != null ? curGoods.getInfo() : preGoods.getAttrInfo(true), 48, 14, 20, -1, -1, 0);
				} else {
					UIdata.drawTxt(g, curGoods != null ? curGoods.getName() : preGoods.getNameWithColor(), 48, 11, 20, 16764536, -1, 0);
					UIdata.drawTxt(g, curGoods != null ? curGoods.getAttrInfo(true) : preGoods.getAttrInfo(true), 48, 12, 20, 16764536, -1, 0);
				}
				if (curGoods != null ? curGoods.property[6] == 0 : preGoods.property[6] == 0) {
					if (goods_shop_index == 1) {
						UIdata.drawSLAni(g, 48, 3);
					} else if (goods_shop_index == 0) {
						UIdata.drawSLAni(g, 48, 5);
					}
				}
				if (curGoods != null) {
					if (!curGoods.getisRMBEquip() && !curGoods.getisDemoEquip()) {
						UIdata.drawSLAni(g, 48, 7);
					}
				}else {
					UIdata.drawSLAni(g, 48, 8);
				}
			}
			if (isGoodsTipsChangeOut) {
				UITools.checkUIMoveDest(48, 3, true);
			}
			if (isGoodsTipsChangeIn) {
				UITools.checkUIMoveDest(48, 2, false);
			}

		}
		// Pointer highlights on form 10 use the same conditions as the matching buttons drawn
		// above.
		if (isPoint) {
			if (UIUtil.isPointerInBlock2(10, 9, pointX, pointY)) {
				UIdata.drawSLAni(g, 10, 9);
			}
			if (UIUtil.isPointerInBlock2(10, 6, pointX, pointY)) {
				if (goods_shop_index == 1) {
					UIdata.drawSLAni(g, 10, 6);
				}
			}
			if (UIUtil.isPointerInBlock2(10, 4, pointX, pointY)) {
				if (goods_shop_index != 1 && (curGoods != null ? curGoods.property[6] == 0 : preGoods.property[6] == 0)) {
					UIdata.drawSLAni(g, 10, 4);
				}
			}
			if (UIUtil.isPointerInBlock2(10, 8, pointX, pointY)) {
				if (curGoods == null || (!curGoods.getisRMBEquip() && !curGoods.getisDemoEquip())) {
					UIdata.drawSLAni(g, 10, 8);
				}

			}
		}
	}

	public static void drawForm_x_xitong_info(Graphics g) {
		if (SoundManage.isSoundON) {
			UIdata.drawSLAni(g, 44, 7);
		} else {
			UIdata.drawSLAni(g, 44, 8);
		}
		if (ishelp) {
			// Loaded on the first help display and then kept in the static field.
			if (img_help == null) {
				img_help = YImage.creatYImage("help", true);
			}
			YImage.drawYImage(g, img_help, 0, 0, 0);
			drawFrame(g, 2);
		}

	}

	public static void drawFrame(Graphics g, int formID) {
		UIdata.loadUI();
		int size = UIdata.m_formData[formID].length;
		// advance the shake animation of this form
		if (UIdata.uiShake[formID].isShaking) {
			UIdata.uiShake[formID].timer++;
			// Count drops once every 3 frames, and shaking stops on the first frame that finds
			// count at 0 or below. With count 2, this takes 7 calls and leaves count at -1,
			// because timer is reset to 0 and 0 % 3 decrements once more.
			if (UIdata.uiShake[formID].count <= 0) {
				UIdata.uiShake[formID].timer = 0;
				UIdata.uiShake[formID].isShaking = false;

			}
			if (UIdata.uiShake[formID].timer % 3 == 0) {
				UIdata.uiShake[formID].count--;
			}

		}
		// Blocks are drawn in index order, so later blocks are drawn over earlier ones.
		for (int i = 0; i < size; i++) {
			UIdata.drawBlock(g, formID, i);
		}
	}

	public static void drawFrameInBlock(Graphics g, int formID, int modelID, int blockID) {
		UIdata.loadUI();
		short[] compInfo = UIdata.getBlock(modelID, blockID);
		// The form is placed at the first two values of the given block of modelID.
		drawFrameInPos(g, formID, compInfo[0], compInfo[1]);
	}

	public static void drawFrameInPos(Graphics g, int formID, int X, int Y) {
		UIdata.loadUI();
		int size = UIdata.m_formData[formID].length;
		for (int i = 0; i < size; i++) {
			UIdata.drawBlockInPos(g, formID, i, X, Y);
		}
	}

	public static void drawMoJin(Graphics g, int modeID, int blockID) {
		UntilNum.drawStringNumInBlockWithDeviation(g, "" + CGame.totalMojin, modeID, blockID, true, 7);
	}

	public static void drawMoney(Graphics g, int modeID, int blockID) {
		UntilNum.drawStringNumInBlockWithDeviation(g, "" + CGame.totalMoney, modeID, blockID, true, 12);
	}

	/**
	 * 绘制选择态UI
	 */
	public static void drawSelectUI(Graphics g, int formID) {
		if (isPoint) {
			// Starts at 1, so block 0 is never highlighted.
			for (int i = 1; i < UIdata.m_formData[formID].length; i++) {
				if (UIUtil.isPointerInBlock2(formID, i, pointX, pointY)) {
					UIdata.drawSLAni(g, formID, i);
				}
			}
		}
	}
}
