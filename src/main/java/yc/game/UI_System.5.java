package yc.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import yc.android.jpg.YImage;
import yc.android.showpet.DrawPetUI;
import yc.message.MessageSMS;
import yc.soundmanager.SfxID;
import yc.soundmanager.SoundManage;

/**
 * Static state for the menu forms. curUIState is the form shown, and nextUIState is the form being
 * slid in during a change.
 */
public class UI_System implements dFormID {

	public static boolean UIEXIT;
	public static int UILogicTime;
	static Image petBgImage;
	public static boolean callTipIn;
	public static boolean couldPass;
	public static int curSkillForm;
	public static String curTipsInfo;
	public static String curTipsTitle;
	public static short curXLAniID;
	public static int curXLIndex;
	static Image slideCoverImage;
	static YImage[] slideImages;
	static int slideHoldTime;
	public static boolean hasChangedInOver;
	public static boolean hasChangedOutOver;
	static boolean slideShowing;
	public static Image img_petTips;
	public static boolean isChangeState;
	public static boolean isMoving;
	public static boolean isSkillChange;
	public static int maxBattleHurt;
	public static int maxBattleLianji;
	public static long maxBattleTime;
	public static int maxStar;
	public static byte shop_type;
	public static int shop_type_index;
	public static int stateUIIndex;
	public static int tongjiLogic;
	static Image[] xianlingImages;
	/**
	 * A value of -1 means no form.
	 */
	public static int curUIState = -1;
	public static int nextUIState = -1;
	static Image[] bannerImages = new Image[5];
	static Image[] frameImages = new Image[7];
	static int slideIndex;
	static int slideAlpha;
	public static CGoods curShopGoods;
	public static CGoods curHeroEquip;
	public static int curShopGoodType;
	private static short buyCount;
	static boolean flagJ;
	static boolean flagK;
	static boolean flagL;
	static boolean flagM;
	static boolean flagN;
	static boolean flagO;
	static boolean flagP;
	static boolean flagQ;
	/**
	 * The number of frames to wait after a form's panels have finished sliding out before
	 * returning to CGame.preState.
	 */
	public static int UIwaitTime;
	static Image buyGameImage;
	public static byte curskillPage;
	public static final int[][] battelReward;
	public static short[] UIasc;
	public static short[] petAsc;
	public static boolean[] showButtonDissolve;

	/**
	 * Draws and advances the UI for one frame. isChangeState or UIEXIT selects the slide-out
	 * phase, and the slide-in phase follows once hasChangedOutOver is set. Otherwise a nonzero
	 * UIwaitTime closes a popup, and zero shows the current form.
	 */
	public static void drawUIForm(Graphics graphics) {
		if (!isChangeState && !UIEXIT) {
			if (UIwaitTime != 0) {
				// closing a popup form: slide it out, then go back to the previous game state
				if (!hasChangedOutOver) {
					switch (curUIState) {
					case 3: {
						drawFrame(graphics, 5);
						drawForm_fuben_C_info(graphics);
						boolean checkUIMoveDest = UITools.checkUIMoveDest(5, false, true, true);
						drawFrame(graphics, 6);
						hasChangedOutOver = UITools.checkUIMoveDest(6, false, true, true) && checkUIMoveDest;
						break;
					}
					case 4:
						hasChangedOutOver = drawBattleResultOut(graphics);
						break;
					case 12:
						drawFrame(graphics, 12);
						hasChangedOutOver = UITools.checkUIMoveDest(12, false, true, true);
						break;
					case 15: {
						drawFrame(graphics, 15);
						boolean checkUIMoveDest = UITools.checkUIMoveDest(15, false, true, true);
						drawform_siwangTip(graphics);
						hasChangedOutOver = checkUIMoveDest;
						break;
					}
					case 95: {
						drawFrame(graphics, 15);
						boolean checkUIMoveDest = UITools.checkUIMoveDest(15, false, true, true);
						drawConfirmTip(graphics);
						hasChangedOutOver = checkUIMoveDest;
						break;
					}
					case 96: {
						drawFrame(graphics, 15);
						boolean checkUIMoveDest = UITools.checkUIMoveDest(15, false, true, true);
						drawNoticeTip(graphics);
						hasChangedOutOver = checkUIMoveDest;
						break;
					}
					default:
						break;
					}
				}
				// The countdown starts only after the slide-out is over, so UIwaitTime is a frame
				// delay added on top of the animation. Once hasChangedOutOver is true the switch
				// above is skipped, so nothing is drawn for this form during the countdown.
				if (hasChangedOutOver && --UIwaitTime <= 0) {
					SoundManage.sfxpool.playSfx(SfxID.effect_ui, 1);
					hasChangedOutOver = false;
					UIwaitTime = 0;
					CGame.setState(CGame.preState);
					if (curUIState == 4) {
						AchievementRecord.updatePersonalRecord((byte) 6);
					}
				}
			} else {
				switch (curUIState) {
				case 3:
					drawFrame(graphics, 5);
					drawFrame(graphics, 6);
					drawForm_fuben_C_info(graphics);
					break;
				case 4: {
					// tongjiLogic counts frames spent on the result screen. couldPass becomes true
					// on the 50th frame and is not reset here.
					if (++tongjiLogic >= 50) {
						couldPass = true;
					}
					drawFrame(graphics, 7);
					drawFrame(graphics, 8);
					drawFrame(graphics, 9);
					UntilNum.drawStringNumInBlockWithDeviation(graphics,
							new StringBuilder(String.valueOf(maxBattleHurt)).toString(), 9, 3, true, 6);
					UntilNum.drawStringNumInBlockWithDeviation(graphics,
							new StringBuilder(String.valueOf(maxBattleLianji)).toString(), 9, 4, true, 6);
					// Integer division: FPS_RATE must be between 1 and 1000, or the divisor
					// becomes 0 and this throws ArithmeticException. With a divisor of 50, a
					// maxBattleTime of 7500 gives 150, shown as "02:30". Minutes of 100 or more
					// print all their digits.
					long totalSeconds = maxBattleTime / (1000L / CGame.FPS_RATE);
					long minutes = totalSeconds / 60L;
					long seconds = totalSeconds % 60L;
					String minutesStr = new StringBuilder(String.valueOf(minutes)).toString();
					String secondsStr = new StringBuilder(String.valueOf(seconds)).toString();
					String minutePart = minutes < 10L ? "0" + minutes + ":" : minutesStr + ":";
					String secondPart = seconds < 10L ? "0" + seconds : secondsStr;
					String timeStr = new StringBuilder(String.valueOf(minutePart)).append(secondPart).toString();
					UIdata.getOffsetBlock(9, 5);
					UntilNum.drawStringNumInBlockWithDeviation(graphics, timeStr, 9, 5, true, 6);
					// maxStar must be at least 1, or battelReward[maxStar - 1] throws, and at most
					// battelReward.length. For example, 3 stars selects animation 3 and reward row
					// 2, and 5 stars selects animation 1.
					UIdata.drawSLAni(graphics, 7, 5 - maxStar + 1);
					UntilNum.drawStringNumInBlockWithDeviation(graphics,
							new StringBuilder(String.valueOf(battelReward[maxStar - 1][0])).toString(), 9, 6, true, 7);
					UntilNum.drawStringNumInBlockWithDeviation(graphics,
							new StringBuilder(String.valueOf(battelReward[maxStar - 1][1])).toString(), 9, 7, true, 7);
					break;
				}
				case 12:
					drawFrame(graphics, 12);
					drawSelectUI(graphics, 12);
					UIdata.drawTxt(graphics, "\u662f\u5426\u5b58\u6863\uff1f", 12, 6, 17, 62203, -1, 0);
					break;
				case 15:
					drawFrame(graphics, 15);
					drawform_siwangTip(graphics);
					break;
				case 18:
					drawFrame(graphics, 25);
					drawFrame(graphics, 26);
					// The tab animation index is stateUIIndex plus 2, so tab 0 uses animation 2.
					UIdata.drawSLAni(graphics, 26, stateUIIndex + 2);
					drawFrame(graphics, 27);
					drawFrame(graphics, 28);
					drawFrame(graphics, 29);
					drawRoleAttrPanel(graphics);
					drawRoleEquipPanel(graphics);
					drawSelectUI(graphics, 26);
					drawSelectUI(graphics, 27);
					drawSelectUI(graphics, 28);
					drawSelectUI(graphics, 29);
					break;
				case 19:
					drawFrame(graphics, 25);
					drawFrame(graphics, 26);
					UIdata.drawSLAni(graphics, 26, stateUIIndex + 2);
					drawFrame(graphics, 42);
					drawFrame(graphics, 43);
					drawBagList(graphics);
					drawBagInfo(graphics);
					drawSelectUI(graphics, 25);
					drawSelectUI(graphics, 42);
					drawSelectUI(graphics, 43);
					drawSelectUI(graphics, 26);
					break;
				case 20:
					drawFrame(graphics, 25);
					drawFrame(graphics, 26);
					UIdata.drawSLAni(graphics, 26, stateUIIndex + 2);
					drawFrame(graphics, 30);
					drawFrame(graphics, 31);
					drawFrame(graphics, 32);
					drawForgeList(graphics);
					drawForgeInfo(graphics);
					break;
				case 21:
					drawFrame(graphics, 25);
					drawFrame(graphics, 26);
					UIdata.drawSLAni(graphics, 26, stateUIIndex + 2);
					drawFrame(graphics, 33);
					drawFrame(graphics, 34);
					drawFrame(graphics, curSkillForm);
					drawSkillList(graphics);
					drawSkillInfo(graphics);
					drawSelectUI(graphics, 26);
					break;
				case 22: {
					drawFrame(graphics, 25);
					drawFrame(graphics, 26);
					drawFrame(graphics, 37);
					drawFrame(graphics, 38);
					drawFrame(graphics, 39);
					UIdata.drawSLAni(graphics, 26, stateUIIndex + 2);
					drawMoney(graphics, 39, 6);
					short[] offsetBlock = UIdata.getOffsetBlock(37, 3);
					Animation animation = CGame.curHero.getAnimation();
					// Element 0 of UIasc and petAsc holds the action to draw. Each controller is
					// updated after drawing, so the change appears on the next frame.
					short heroAction = UIasc[0];
					int heroX = offsetBlock[0] + 50;
					short heroY = offsetBlock[1];
					animation.drawFrame(graphics, 0, heroAction, heroX, offsetBlock[3] + heroY - 15, false,
							CGame.curHero.suitInfo, false);
					CGame.curHero.getAnimation().updateActionSquenceController((short) 0, UIasc);
					short[] offsetBlock1 = UIdata.getOffsetBlock(39, 8);
					Animation animation1 = CGame.animations[curXLAniID];
					short petAction = petAsc[0];
					int petX = offsetBlock1[0] + 50;
					short petY = offsetBlock1[1];
					animation1.drawFrame(graphics, 0, petAction, petX, offsetBlock1[3] + petY - 15, false, null, false);
					CGame.animations[curXLAniID].updateActionSquenceController((short) 0, petAsc);
					// A curXLIndex of -1 means nothing is selected. Otherwise it indexes
					// xianlingImages, showButtonDissolve, STR_XIANLING and STR_SMSNAME[0]. The
					// button animations are paired: index 0 uses 14 or 15, index 1 uses 16 or 17.
					if (curXLIndex != -1) {
						UIdata.drawSLAni(graphics, 39, curXLIndex + 9);
						short[] offsetBlock2 = UIdata.getOffsetBlock(39, 4);
						graphics.drawImage(UI_System.xianlingImages[curXLIndex], offsetBlock2[0], offsetBlock2[1], 0);
						if (showButtonDissolve[curXLIndex]) {
							UIdata.drawSLAni(graphics, 39, curXLIndex * 2 + 15);
						} else {
							UIdata.drawSLAni(graphics, 39, curXLIndex * 2 + 14);
						}
						UIdata.drawTxt(graphics, dText.STR_XIANLING[curXLIndex][0], 38, 5, 20, -1, 255, 0);
						UIdata.drawTxt(graphics, dText.STR_XIANLING[curXLIndex][1], 38, 4, 20, -1, 255, 0);
						drawFrame(graphics, 65);
						UIdata.drawTxt(graphics, MessageSMS.STR_SMSNAME[0][curXLIndex], 65, 5, 17, -1, 16711680, 0);
						UIdata.drawTxt(graphics, MessageSMS.STR_SMSTIP[0][curXLIndex], 65, 6, 17, -1, 255, 0);
					}
					drawSelectUI(graphics, 26);
					break;
				}
				case 23: {
					drawFrame(graphics, 25);
					drawFrame(graphics, 26);
					UIdata.drawSLAni(graphics, 26, stateUIIndex + 2);
					drawFrame(graphics, 40);
					drawFrame(graphics, 41);
					boolean isMoving = UI_System.isMoving;
					drawRecordInfo(graphics);
					drawSelectUI(graphics, 26);
					break;
				}
				case 24:
					drawFrame(graphics, 25);
					drawFrame(graphics, 26);
					UIdata.drawSLAni(graphics, 26, stateUIIndex + 2);
					drawFrame(graphics, 44);
					drawSelectUI(graphics, 25);
					drawSelectUI(graphics, 44);
					drawForm_x_xitong_info(graphics);
					drawSelectUI(graphics, 26);
					break;
				case 51:
					drawFrame(graphics, 25);
					drawFrame(graphics, 45);
					drawFrame(graphics, 46);
					drawFrame(graphics, 47);
					drawShopGoodsList(graphics);
					if (curShopGoods != null) {
						UIUtil.drawIconInBlock(graphics, 46, 4, curShopGoods, 0, 0, 0, 0);
						String nameWithColor = curShopGoods.getNameWithColor();
						int textColor;
						if (shop_type_index == 0) {
							textColor = -1;
						} else {
							textColor = 16777215;
						}
						UIdata.drawTxt(graphics, nameWithColor, 46, 5, 20, textColor, -1, 0);
						if (shop_type != 0 && curHeroEquip != null && shop_type_index == 0) {
							// The suffix is offset by one less than the name's length in font
							// widths. A 5-character name with FONT_WIDTH 12 starts the suffix at
							// 48.
							UIdata.drawTxtWithP(graphics, curHeroEquip.getNameAdd(), 46, 5, 20, -1, -1, 0,
									(nameWithColor.length() - 1) * FontDrawer.FONT_WIDTH, 0);
						}
						// The shop_type != 0 price divides before multiplying, so the remainder is
						// lost per item. A price of 95 with buyCount 3 shows 27, not 28.
						UIdata.drawTxt(graphics,
								shop_type == 0
										? new StringBuilder(String.valueOf(getCurGoodsPrice(curShopGoods) * buyCount)).toString()
										: new StringBuilder(String.valueOf(getCurGoodsPrice(curShopGoods) / 10 * buyCount))
												.toString(),
								46, 8, 17, textColor, -1, 0);
						UIdata.drawTxt_Equip(graphics, curShopGoods.getEquipInfo(true), 46, 6, 20, textColor, -1, 0);
						UIdata.drawTxt(graphics, curShopGoods.getDesc(), 46, 7, 20, textColor, -1, 0);
						UIdata.drawSLAni(graphics, 46, shop_type == 0 ? 9 : 11);
						if (curShopGoodType != -1 && curHeroEquip != null) {
							UIUtil.drawWeaponIcon(graphics, 46, 13, CGame.heros[0].getEquipPartKey(curShopGoodType, 0));
							String nameWithColor1 = curHeroEquip.getNameWithColor();
							UIdata.drawTxt(graphics, nameWithColor1, 46, 14, 20, -1, -1, 0);
							UIdata.drawTxtWithP(graphics, curHeroEquip.getNameAdd(), 46, 14, 20, -1, -1, 0,
									(nameWithColor1.length() - 1) * FontDrawer.FONT_WIDTH, 0);
							UIdata.drawTxt(graphics, curHeroEquip.getDesc(), 46, 15, 20, -1, -1, 0);
						}
					}
					break;
				case 54:
					drawFrame(graphics, 25);
					drawFrame(graphics, 55);
					drawFrame(graphics, 56);
					drawExchangeList(graphics);
					drawExchangeInfo(graphics);
					break;
				case 57:
					drawFrame(graphics, 25);
					drawFrame(graphics, 64);
					drawRankInfo(graphics);
					break;
				case 67:
					drawGiftForm(graphics);
					break;
				case 95:
					drawFrame(graphics, 15);
					drawConfirmTip(graphics);
					break;
				case 96:
					drawFrame(graphics, 15);
					drawNoticeTip(graphics);
					break;
				case 98:
					// slideshow: fade each image in through a black overlay, hold it, then fade to the next
					YImage.drawYImage(graphics, slideImages[slideIndex], 20, 13, 0);
					// The colour has the alpha in the top byte and zero RGB. It is computed from
					// this frame's slideAlpha before the update below, so an index change shows on
					// the next frame.
					Tools.fillPolygon(graphics, 19, 13, slideImages[slideIndex].getWidth(),
							slideImages[slideIndex].getHeight(), slideAlpha << 24);
					// One cycle is about 11 frames of fade-in (255 down by 25 to 0), 51 frames of
					// hold (slideHoldTime 0 to 50), and 11 frames of fade-out. The index advances
					// only at full alpha, and slideImages must not be empty.
					if (UI_System.slideShowing) {
						if ((slideAlpha -= 25) <= 0) {
							slideAlpha = 0;
							if (slideHoldTime++ >= 50) {
								UI_System.slideShowing = false;
								slideHoldTime = 0;
							}
						}
					} else if ((slideAlpha += 25) >= 255) {
						slideAlpha = 255;
						slideIndex++;
						UI_System.slideShowing = true;
						// Wraps back to the first image after the last one.
						if (slideIndex >= slideImages.length) {
							slideIndex = 0;
						}
					}
					if (slideCoverImage != null) {
						graphics.drawImage(slideCoverImage, 0, 0, 0);
					}
					drawFrame(graphics, 66);
					drawSelectUI(graphics, 66);
					break;
				case 99:
					graphics.drawImage(petBgImage, 0, 0, 0);
					DrawPetUI.drawPet(graphics);
					graphics.drawImage(img_petTips, 0, 265, 0);
					break;
				default:
					break;
				}
				// The tip panel is stepped twice per frame while coming in and once while going
				// out. The fourth argument follows the in/out use elsewhere in this method: false
				// on the way in, true on the way out.
				if (callTipIn) {
					UITools.checkUIMoveDest(65, false, true, false);
					UITools.checkUIMoveDest(65, false, true, false);
				} else {
					UITools.checkUIMoveDest(65, false, true, true);
				}
				drawFrame(graphics, 65);
				drawSelectUI(graphics, 65);
				if (curTipsTitle != null) {
					UIdata.drawTxt(graphics, curTipsTitle, 65, 5, 17, -1, 16711680, 0);
				}
				if (curTipsInfo != null) {
					UIdata.drawTxt(graphics, curTipsInfo, 65, 6, 17, -1, 255, 0);
				}
			}
		} else if (!hasChangedOutOver) {
			// moving the current form's panels out
			if (curUIState == -1) {
				hasChangedOutOver = true;
			}
			switch (curUIState) {
			case 4:
				hasChangedOutOver = drawBattleResultOut(graphics);
				break;
			case 18: {
				// On exit the shared background 25 holds for six frames while UILogicTime runs 0
				// to 5, so the panels start leaving first. On a switch between forms it is stepped
				// with false, the flag the in-phase uses, so it is not sent out between the two
				// forms.
				boolean backMoved = UIEXIT ? UILogicTime++ <= 5 ? false : UITools.checkUIMoveDest(25, 2, true)
						: UITools.checkUIMoveDest(25, 2, false);
				drawFrame(graphics, 25);
				boolean checkUIMoveDest = UITools.checkUIMoveDest(26, 0, true);
				drawFrame(graphics, 26);
				UIdata.drawSLAni(graphics, 26, stateUIIndex + 2);
				boolean checkUIMoveDest1 = UITools.checkUIMoveDest(27, 2, true);
				drawFrame(graphics, 27);
				boolean checkUIMoveDest2 = UITools.checkUIMoveDest(28, 3, true);
				drawFrame(graphics, 28);
				drawRoleAttrPanel(graphics);
				boolean checkUIMoveDest3 = UITools.checkUIMoveDest(29, 1, true);
				drawFrame(graphics, 29);
				drawRoleEquipPanel(graphics);
				// Every panel's result is stored in a local before being combined, so every panel
				// is stepped each frame. Folding the calls into one && chain would stop stepping
				// later panels as soon as an earlier one returned false.
				hasChangedOutOver = backMoved && checkUIMoveDest && checkUIMoveDest2 && checkUIMoveDest1
						&& checkUIMoveDest3;
				break;
			}
			case 19: {
				boolean backMoved = UIEXIT ? UILogicTime++ <= 5 ? false : UITools.checkUIMoveDest(25, 2, true)
						: UITools.checkUIMoveDest(25, 2, false);
				drawFrame(graphics, 25);
				drawFrame(graphics, 26);
				UIdata.drawSLAni(graphics, 26, stateUIIndex + 2);
				boolean checkUIMoveDest = UITools.checkUIMoveDest(26, 1, true);
				drawFrame(graphics, 42);
				drawBagInfo(graphics);
				boolean checkUIMoveDest1 = UITools.checkUIMoveDest(42, 2, true);
				drawFrame(graphics, 43);
				boolean checkUIMoveDest2 = UITools.checkUIMoveDest(43, 1, true);
				hasChangedOutOver = backMoved && checkUIMoveDest && checkUIMoveDest1 && checkUIMoveDest2;
				break;
			}
			case 20: {
				boolean backMoved = UIEXIT ? UILogicTime++ <= 5 ? false : UITools.checkUIMoveDest(25, 2, true)
						: UITools.checkUIMoveDest(25, 2, false);
				drawFrame(graphics, 25);
				drawFrame(graphics, 26);
				UIdata.drawSLAni(graphics, 26, stateUIIndex + 2);
				boolean checkUIMoveDest = UITools.checkUIMoveDest(26, 1, true);
				drawFrame(graphics, 30);
				boolean checkUIMoveDest1 = UITools.checkUIMoveDest(30, 2, true);
				drawFrame(graphics, 31);
				drawForgeList(graphics);
				boolean checkUIMoveDest2 = UITools.checkUIMoveDest(31, 3, true);
				drawFrame(graphics, 32);
				drawForgeInfo(graphics);
				boolean checkUIMoveDest3 = UITools.checkUIMoveDest(32, 1, true);
				hasChangedOutOver = backMoved && checkUIMoveDest && checkUIMoveDest2 && checkUIMoveDest1
						&& checkUIMoveDest3;
				break;
			}
			case 21: {
				boolean backMoved = UIEXIT ? UILogicTime++ <= 5 ? false : UITools.checkUIMoveDest(25, 2, true)
						: UITools.checkUIMoveDest(25, 2, false);
				drawFrame(graphics, 25);
				drawFrame(graphics, 26);
				UIdata.drawSLAni(graphics, 26, stateUIIndex + 2);
				// While isSkillChange is set, the shared panels 26, 33 and 34 get false and so are
				// not sent out; only the page panel curSkillForm moves with true.
				boolean checkUIMoveDest = UITools.checkUIMoveDest(26, 1, !isSkillChange);
				drawFrame(graphics, 33);
				drawSkillInfo(graphics);
				boolean checkUIMoveDest1 = UITools.checkUIMoveDest(33, 2, !isSkillChange);
				drawFrame(graphics, 34);
				boolean checkUIMoveDest2 = UITools.checkUIMoveDest(34, 3, !isSkillChange);
				drawFrame(graphics, curSkillForm);
				drawSkillList(graphics);
				boolean checkUIMoveDest3 = UITools.checkUIMoveDest(curSkillForm, 1, true);
				hasChangedOutOver = backMoved && checkUIMoveDest && checkUIMoveDest2 && checkUIMoveDest1
						&& checkUIMoveDest3;
				break;
			}
			case 22: {
				boolean backMoved = UIEXIT ? UILogicTime++ <= 5 ? false : UITools.checkUIMoveDest(25, 2, true)
						: UITools.checkUIMoveDest(25, 2, false);
				drawFrame(graphics, 25);
				drawFrame(graphics, 26);
				UIdata.drawSLAni(graphics, 26, stateUIIndex + 2);
				boolean checkUIMoveDest = UITools.checkUIMoveDest(26, 1, true);
				drawFrame(graphics, 37);
				boolean checkUIMoveDest1 = UITools.checkUIMoveDest(37, 2, true);
				drawFrame(graphics, 38);
				boolean checkUIMoveDest2 = UITools.checkUIMoveDest(38, 3, true);
				drawFrame(graphics, 39);
				boolean checkUIMoveDest3 = UITools.checkUIMoveDest(39, 1, true);
				hasChangedOutOver = backMoved && checkUIMoveDest && checkUIMoveDest2 && checkUIMoveDest1
						&& checkUIMoveDest3;
				break;
			}
			case 23: {
				boolean backMoved = UIEXIT ? UILogicTime++ <= 5 ? false : UITools.checkUIMoveDest(25, 2, true)
						: UITools.checkUIMoveDest(25, 2, false);
				drawFrame(graphics, 25);
				drawFrame(graphics, 26);
				UIdata.drawSLAni(graphics, 26, stateUIIndex + 2);
				boolean checkUIMoveDest = UITools.checkUIMoveDest(26, 1, true);
				drawFrame(graphics, 40);
				drawRecordInfo(graphics);
				boolean checkUIMoveDest1 = UITools.checkUIMoveDest(40, 2, true);
				drawFrame(graphics, 41);
				boolean checkUIMoveDest2 = UITools.checkUIMoveDest(41, 1, true);
				hasChangedOutOver = backMoved && checkUIMoveDest && checkUIMoveDest1 && checkUIMoveDest2;
				break;
			}
			case 24: {
				boolean backMoved = UIEXIT ? UILogicTime++ <= 5 ? false : UITools.checkUIMoveDest(25, 2, true)
						: UITools.checkUIMoveDest(25, 2, false);
				drawFrame(graphics, 25);
				drawFrame(graphics, 26);
				UIdata.drawSLAni(graphics, 26, stateUIIndex + 2);
				boolean checkUIMoveDest = UITools.checkUIMoveDest(26, 1, true);
				drawFrame(graphics, 44);
				boolean checkUIMoveDest1 = UITools.checkUIMoveDest(44, 3, true);
				hasChangedOutOver = backMoved && checkUIMoveDest && checkUIMoveDest1;
				break;
			}
			case 51: {
				boolean backMoved = UIEXIT ? UILogicTime++ <= 5 ? false : UITools.checkUIMoveDest(25, 2, true)
						: UITools.checkUIMoveDest(25, 2, false);
				drawFrame(graphics, 25);
				drawFrame(graphics, 45);
				boolean checkUIMoveDest = UITools.checkUIMoveDest(45, 1, true);
				drawFrame(graphics, 46);
				boolean checkUIMoveDest1 = UITools.checkUIMoveDest(46, 2, true);
				drawFrame(graphics, 47);
				drawShopGoodsList(graphics);
				boolean checkUIMoveDest2 = UITools.checkUIMoveDest(47, 1, true);
				hasChangedOutOver = backMoved && checkUIMoveDest && checkUIMoveDest1 && checkUIMoveDest2;
				break;
			}
			case 54: {
				boolean backMoved = UIEXIT ? UILogicTime++ <= 5 ? false : UITools.checkUIMoveDest(25, 2, true)
						: UITools.checkUIMoveDest(25, 2, false);
				drawFrame(graphics, 25);
				drawFrame(graphics, 55);
				drawExchangeList(graphics);
				boolean checkUIMoveDest = UITools.checkUIMoveDest(55, 2, true);
				drawFrame(graphics, 56);
				drawExchangeInfo(graphics);
				boolean checkUIMoveDest1 = UITools.checkUIMoveDest(56, 1, true);
				hasChangedOutOver = backMoved && checkUIMoveDest && checkUIMoveDest1;
				break;
			}
			case 57: {
				boolean backMoved = UIEXIT ? UILogicTime++ <= 5 ? false : UITools.checkUIMoveDest(25, 2, true)
						: UITools.checkUIMoveDest(25, 2, false);
				drawFrame(graphics, 25);
				drawFrame(graphics, 58);
				drawFrame(graphics, 64);
				// The results for panels 58, 59 and 60 are ignored on the way out; only background
				// 25 and panel 64 decide completion.
				UITools.checkUIMoveDest(58, 2, true);
				boolean checkUIMoveDest1 = UITools.checkUIMoveDest(64, 2, true);
				UITools.checkUIMoveDest(59, 2, true);
				UITools.checkUIMoveDest(60, 2, true);
				drawRankInfo(graphics);
				hasChangedOutOver = backMoved && checkUIMoveDest1;
				break;
			}
			case 67:
				drawFrame(graphics, 67);
				drawGiftForm(graphics);
				hasChangedOutOver = UITools.checkUIMoveDest(67, 2, true);
				break;
			case 99:
				hasChangedOutOver = true;
				break;
			default:
				break;
			}
			// The exit path has the same countdown as the popup close above, but it also clears
			// UIEXIT and never calls initUIForm.
			if (UIEXIT) {
				if (hasChangedOutOver && --UIwaitTime <= 0) {
					SoundManage.sfxpool.playSfx(SfxID.effect_ui, 1);
					hasChangedOutOver = false;
					UIwaitTime = 0;
					CGame.setState(CGame.preState);
					if (curUIState == 4) {
						AchievementRecord.updatePersonalRecord((byte) 6);
					}
					UIEXIT = false;
				}
			} else if (hasChangedOutOver) {
				SoundManage.sfxpool.playSfx(SfxID.effect_ui, 1);
				UILogicTime = 0;
				// Any non-exit transition out of 21 takes this branch and skips exitUIForm(21).
				// Page 0 becomes page 1 with form 36, and page 1 becomes page 0 with form 35.
				if (curUIState == 21) {
					// switching skill pages only swaps the page panel
					curSkillForm = curskillPage == 0 ? 36 : 35;
					curskillPage = (byte) (curskillPage == 0 ? 1 : 0);
				} else {
					exitUIForm(curUIState);
				}
				// Runs on the same frame the out-slide finishes, before any in-panel is drawn.
				initUIForm(nextUIState);
			}
		} else if (nextUIState != -1) {
			// moving the next form's panels in
			switch (nextUIState) {
			case 3: {
				drawFrame(graphics, 5);
				drawForm_fuben_C_info(graphics);
				boolean checkUIMoveDest = UITools.checkUIMoveDest(5, false, true, false);
				drawFrame(graphics, 6);
				boolean checkUIMoveDest1 = UITools.checkUIMoveDest(6, false, true, false);
				hasChangedInOver = checkUIMoveDest && checkUIMoveDest1;
				break;
			}
			case 4: {
				drawFrame(graphics, 7);
				UITools.checkUIMoveDest(7, true, false, false);
				drawFrame(graphics, 8);
				boolean moved;
				// Panel 7's arrival is not waited on. Panel 9 is drawn only after panel 8 arrives
				// and setPause5s(5) returns true, and only panel 9's arrival ends the transition.
				if (UITools.checkUIMoveDest(8, true, false, false) ? !setPause5s(5) : true) {
					moved = false;
				} else {
					drawFrame(graphics, 9);
					moved = UITools.checkUIMoveDest(9, false, true, false);
				}
				hasChangedInOver = moved;
				break;
			}
			case 12:
				drawFrame(graphics, 12);
				hasChangedInOver = UITools.checkUIMoveDest(12, false, true, false);
				break;
			case 15: {
				drawFrame(graphics, 15);
				boolean checkUIMoveDest = UITools.checkUIMoveDest(15, false, true, false);
				drawform_siwangTip(graphics);
				hasChangedInOver = checkUIMoveDest;
				break;
			}
			case 18: {
				drawFrame(graphics, 25);
				boolean checkUIMoveDest = UITools.checkUIMoveDest(25, 3, false);
				boolean moved;
				// The panels start only after background 25 has arrived and setPause5s() returns
				// true. setPause5s is not called at all until 25 arrives, and 25's result is still
				// part of the final check.
				if (checkUIMoveDest ? setPause5s() : false) {
					drawFrame(graphics, 26);
					UIdata.drawSLAni(graphics, 26, stateUIIndex + 2);
					boolean checkUIMoveDest1 = UITools.checkUIMoveDest(26, 1, false);
					drawFrame(graphics, 27);
					boolean checkUIMoveDest2 = UITools.checkUIMoveDest(27, 3, false);
					drawFrame(graphics, 28);
					drawRoleAttrPanel(graphics);
					boolean checkUIMoveDest3 = UITools.checkUIMoveDest(28, 2, false);
					drawFrame(graphics, 29);
					drawRoleEquipPanel(graphics);
					boolean checkUIMoveDest4 = UITools.checkUIMoveDest(29, 0, false);
					if (checkUIMoveDest && checkUIMoveDest1 && checkUIMoveDest3 && checkUIMoveDest2
							&& checkUIMoveDest4) {
						moved = true;
					} else {
						moved = false;
					}
				} else {
					moved = false;
				}
				hasChangedInOver = moved;
				break;
			}
			case 19: {
				drawFrame(graphics, 25);
				boolean checkUIMoveDest = UITools.checkUIMoveDest(25, 3, false);
				boolean moved;
				if (checkUIMoveDest ? setPause5s() : false) {
					drawFrame(graphics, 26);
					UIdata.drawSLAni(graphics, 26, stateUIIndex + 2);
					boolean checkUIMoveDest1 = UITools.checkUIMoveDest(26, 1, false);
					drawFrame(graphics, 42);
					drawBagList(graphics);
					boolean checkUIMoveDest2 = UITools.checkUIMoveDest(42, 3, false);
					drawFrame(graphics, 43);
					drawBagInfo(graphics);
					boolean checkUIMoveDest3 = UITools.checkUIMoveDest(43, 1, false);
					if (checkUIMoveDest && checkUIMoveDest1 && checkUIMoveDest2 && checkUIMoveDest3) {
						moved = true;
					} else {
						moved = false;
					}
				} else {
					moved = false;
				}
				hasChangedInOver = moved;
				break;
			}
			case 20: {
				drawFrame(graphics, 25);
				boolean checkUIMoveDest = UITools.checkUIMoveDest(25, 3, false);
				boolean moved;
				if (checkUIMoveDest ? setPause5s() : false) {
					drawFrame(graphics, 26);
					UIdata.drawSLAni(graphics, 26, stateUIIndex + 2);
					boolean checkUIMoveDest1 = UITools.checkUIMoveDest(26, 1, false);
					drawFrame(graphics, 30);
					drawForgeList(graphics);
					boolean checkUIMoveDest2 = UITools.checkUIMoveDest(30, 3, false);
					drawFrame(graphics, 31);
					boolean checkUIMoveDest3 = UITools.checkUIMoveDest(31, 2, false);
					drawFrame(graphics, 32);
					drawForgeInfo(graphics);
					boolean checkUIMoveDest4 = UITools.checkUIMoveDest(32, 0, false);
					if (checkUIMoveDest && checkUIMoveDest1 && checkUIMoveDest3 && checkUIMoveDest2
							&& checkUIMoveDest4) {
						moved = true;
					} else {
						moved = false;
					}
				} else {
					moved = false;
				}
				hasChangedInOver = moved;
				break;
			}
			case 21: {
				drawFrame(graphics, 25);
				boolean checkUIMoveDest = UITools.checkUIMoveDest(25, 3, false);
				boolean notReady = false;
				boolean moved;
				// A skill page change skips the wait for background 25 and setPause5s, so the new
				// page panel starts moving at once.
				if (isSkillChange || (checkUIMoveDest ? setPause5s() : notReady)) {
					drawFrame(graphics, 26);
					UIdata.drawSLAni(graphics, 26, stateUIIndex + 2);
					boolean checkUIMoveDest1 = UITools.checkUIMoveDest(26, 1, false);
					drawFrame(graphics, 33);
					drawSkillInfo(graphics);
					boolean checkUIMoveDest2 = UITools.checkUIMoveDest(33, 3, false);
					drawFrame(graphics, 34);
					boolean checkUIMoveDest3 = UITools.checkUIMoveDest(34, 2, false);
					drawFrame(graphics, curSkillForm);
					drawSkillList(graphics);
					boolean checkUIMoveDest4 = UITools.checkUIMoveDest(curSkillForm, 1, false);
					if (checkUIMoveDest && checkUIMoveDest1 && checkUIMoveDest3 && checkUIMoveDest2
							&& checkUIMoveDest4) {
						moved = true;
					} else {
						moved = false;
					}
				} else {
					moved = false;
				}
				hasChangedInOver = moved;
				break;
			}
			case 22: {
				drawFrame(graphics, 25);
				boolean checkUIMoveDest = UITools.checkUIMoveDest(25, 3, false);
				boolean moved;
				if (checkUIMoveDest ? setPause5s() : false) {
					drawFrame(graphics, 26);
					UIdata.drawSLAni(graphics, 26, stateUIIndex + 2);
					boolean checkUIMoveDest1 = UITools.checkUIMoveDest(26, 1, false);
					drawFrame(graphics, 37);
					boolean checkUIMoveDest2 = UITools.checkUIMoveDest(37, 3, false);
					drawFrame(graphics, 38);
					boolean checkUIMoveDest3 = UITools.checkUIMoveDest(38, 2, false);
					drawFrame(graphics, 39);
					boolean checkUIMoveDest4 = UITools.checkUIMoveDest(39, 1, false);
					if (checkUIMoveDest && checkUIMoveDest1 && checkUIMoveDest3 && checkUIMoveDest2
							&& checkUIMoveDest4) {
						moved = true;
					} else {
						moved = false;
					}
				} else {
					moved = false;
				}
				hasChangedInOver = moved;
				break;
			}
			case 23: {
				drawFrame(graphics, 25);
				boolean checkUIMoveDest = UITools.checkUIMoveDest(25, 3, false);
				boolean moved;
				if (checkUIMoveDest ? setPause5s() : false) {
					drawFrame(graphics, 26);
					UIdata.drawSLAni(graphics, 26, stateUIIndex + 2);
					boolean checkUIMoveDest1 = UITools.checkUIMoveDest(26, 1, false);
					drawFrame(graphics, 40);
					drawRecordInfo(graphics);
					boolean checkUIMoveDest2 = UITools.checkUIMoveDest(40, 3, false);
					drawFrame(graphics, 41);
					boolean checkUIMoveDest3 = UITools.checkUIMoveDest(41, 1, false);
					if (checkUIMoveDest && checkUIMoveDest1 && checkUIMoveDest2 && checkUIMoveDest3) {
						moved = true;
					} else {
						moved = false;
					}
				} else {
					moved = false;
				}
				hasChangedInOver = moved;
				break;
			}
			case 24: {
				drawFrame(graphics, 25);
				boolean checkUIMoveDest = UITools.checkUIMoveDest(25, 3, false);
				boolean moved;
				if (checkUIMoveDest ? setPause5s() : false) {
					drawFrame(graphics, 26);
					UIdata.drawSLAni(graphics, 26, stateUIIndex + 2);
					boolean checkUIMoveDest1 = UITools.checkUIMoveDest(26, 1, false);
					drawFrame(graphics, 44);
					boolean checkUIMoveDest2 = UITools.checkUIMoveDest(44, 3, false);
					if (checkUIMoveDest && checkUIMoveDest1 && checkUIMoveDest2) {
						moved = true;
					} else {
						moved = false;
					}
				} else {
					moved = false;
				}
				hasChangedInOver = moved;
				break;
			}
			case 51: {
				drawFrame(graphics, 25);
				boolean checkUIMoveDest = UITools.checkUIMoveDest(25, 3, false);
				boolean moved;
				if (checkUIMoveDest ? setPause5s() : false) {
					drawFrame(graphics, 45);
					UIdata.drawSLAni(graphics, 45, shop_type + 2);
					boolean checkUIMoveDest1 = UITools.checkUIMoveDest(45, 1, false);
					drawFrame(graphics, 46);
					boolean checkUIMoveDest2 = UITools.checkUIMoveDest(46, 3, false);
					drawFrame(graphics, 47);
					drawShopGoodsList(graphics);
					boolean checkUIMoveDest3 = UITools.checkUIMoveDest(47, 1, false);
					if (checkUIMoveDest && checkUIMoveDest1 && checkUIMoveDest2 && checkUIMoveDest3) {
						moved = true;
					} else {
						moved = false;
					}
				} else {
					moved = false;
				}
				hasChangedInOver = moved;
				break;
			}
			case 54: {
				drawFrame(graphics, 25);
				boolean checkUIMoveDest = UITools.checkUIMoveDest(25, 3, false);
				boolean moved;
				if (checkUIMoveDest ? setPause5s() : false) {
					drawFrame(graphics, 55);
					drawExchangeList(graphics);
					boolean checkUIMoveDest1 = UITools.checkUIMoveDest(55, 3, false);
					drawFrame(graphics, 56);
					drawExchangeInfo(graphics);
					boolean checkUIMoveDest2 = UITools.checkUIMoveDest(56, 1, false);
					if (checkUIMoveDest && checkUIMoveDest1 && checkUIMoveDest2) {
						moved = true;
					} else {
						moved = false;
					}
				} else {
					moved = false;
				}
				hasChangedInOver = moved;
				break;
			}
			case 57: {
				drawFrame(graphics, 25);
				boolean checkUIMoveDest = UITools.checkUIMoveDest(25, 3, false);
				boolean moved;
				if (checkUIMoveDest ? setPause5s() : false) {
					// On the way in, only background 25 and panel 60 decide completion; panels 64,
					// 58 and 59 are stepped without being checked.
					UITools.checkUIMoveDest(64, 3, false);
					drawFrame(graphics, 64);
					UITools.checkUIMoveDest(58, 3, false);
					UITools.checkUIMoveDest(59, 3, false);
					boolean checkUIMoveDest4 = UITools.checkUIMoveDest(60, 3, false);
					drawRankInfo(graphics);
					if (checkUIMoveDest && checkUIMoveDest4) {
						moved = true;
					} else {
						moved = false;
					}
				} else {
					moved = false;
				}
				hasChangedInOver = moved;
				break;
			}
			case 67: {
				drawFrame(graphics, 67);
				boolean checkUIMoveDest = UITools.checkUIMoveDest(67, false, true, false);
				drawGiftForm(graphics);
				hasChangedInOver = checkUIMoveDest;
				break;
			}
			case 95: {
				drawFrame(graphics, 15);
				boolean checkUIMoveDest = UITools.checkUIMoveDest(15, false, true, false);
				drawConfirmTip(graphics);
				hasChangedInOver = checkUIMoveDest;
				break;
			}
			case 96: {
				drawFrame(graphics, 15);
				boolean checkUIMoveDest = UITools.checkUIMoveDest(15, false, true, false);
				drawNoticeTip(graphics);
				hasChangedInOver = checkUIMoveDest;
				break;
			}
			case 99:
				hasChangedInOver = true;
				break;
			default:
				break;
			}
			// curUIState takes nextUIState only once the in-slide is done. nextUIState keeps its
			// value, and clearing isChangeState sends the next frame to the steady-display branch.
			if (hasChangedInOver) {
				// This runs before curUIState is reassigned, so it tests the form being left.
				// isSkillChange is cleared only when the transition started from form 21.
				if (curUIState == 21) {
					isSkillChange = false;
				}
				UILogicTime = 0;
				isChangeState = false;
				hasChangedOutOver = false;
				hasChangedInOver = false;
				curUIState = nextUIState;
			}
		}
	}
}
