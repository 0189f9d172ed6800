package yc.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import yc.android.jpg.YImage;
import yc.message.MessageSMS;
import yc.soundmanager.SfxID;
import yc.soundmanager.SoundManage;

public class UI_System implements dFormID {

	public static int				curX;
	public static int				endX;
	public static boolean			isMoving;
	public static int				curUIState		= -1;
	public static int				curLevelIndex;

	public static int				TouchX, TouchY;				// 记录屏幕按下的点的坐标,用做判断拖动的参照

	static int						buyGameState;

	/* 需要暂停游戏的界面 */
	public static boolean			needPauseGame;
	/* 用来控制过关界面延迟结束 */
	public static int				UIwaitTime;
	public static int				MAXUIwaitTime;
	public static boolean			hasGetReward;
	public static boolean			isChangeState;
	static int						buyGameTimer;
	static int						alphaValue;
	static Image					buyGameImage;
	static Image					buyGameBackImage;
	static Image[]					bannerImages	= new Image[5];
	static Image[]					frameImages		= new Image[7];

	public static int[]				listPeiyangCount;
	public static int				listAdd;
	/* 最近一次点击的修为属性序号 */
	private static int				selectedAttrIndex;
	/* 当前弹出的是否为重置修为点的计费提示 */
	private static boolean			resetPointTip;

	public final static int			battelReward[][];
	/* 当前的燃星最大值 */
	public static int				maxStar;

	/* 副本进入时 */
	public static int				battelCityID, battelLevelID, batteldif;

	/* 副本前间距 */
	public static int				fuBenSPace;

	public static boolean			isGoodsTipsChange, isGoodsTipsChangeIn, isGoodsTipsChangeOut;
	public static int				dragDir;
	public static int				DIR_DRAG_UP;
	public static int				DIR_DRAG_DOWN;
	private static boolean			teachActive;
	/* 装备失败 / 等级不足 标记 */
	static boolean					equipFailed, levelTooLow;
	public static boolean			isShowTip;
	public static boolean			noEnoughMoJin	= false;
	public static boolean			showSMSTip		= false;
	public static boolean			noEnoughMoney	= false;

	public static int				good_equip_preindex;
	public static int				good_equip_index;
	public static String			tip;
	public static boolean			isPointDragged;

	/* drag Y 坐标偏移 */
	private static int				clipOffsetY;
	/* 配表显示的物品列表 */
	public static short[][]			showGoods_goodsUI;
	/* 选中的物品 */
	public static CGoods			preGoods;
	public static CGoods			curGoods;
	/* 选择的物品栏 index */
	public static int				goods_shop_index;
	private static int				curGridPage;
	private static int				goodsPageOffset;

	/* 是否帮助面板 */
	public static boolean			ishelp;
	public static boolean			UIEXIT;
	public static YImage			img_help;
	/* 短信结果提示相关变量 */
	public static boolean			callTipIn;

	/* 商店武器index */
	public static int				shop_weapon_index;
	public static boolean			couldPass;
	static YImage[]					animFrames;

	public static void doPointerRelease(CGame game, int x, int y) {
		// Releases are ignored during a state change or while isHeChenging() holds. An open tip is
		// closed first and consumes the release. SMS or money prompts block every per-state
		// handler.
		if (!isChangeState && !isHeChenging()) {
			if (isShowTip) {
				game.keyPressed(6);
				SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
				isShowTip = false;
			} else if (!showSMSTip && !noEnoughMoJin && !noEnoughMoney) {
				// The label lets the nested grid loops end the whole dispatch with break
				// stateSwitch. A plain break inside them would only leave the loop.
				stateSwitch: switch (curUIState) {
				case 3:
					if (isPointDragged) {
						isPointDragged = false;
					}
					/* 拖动超过 30 像素时切换副本 */
					if (curX != endX) {
						isMoving = true;
						if (curX - endX > 30) {
							if (curLevelIndex > 0) {
								curLevelIndex--;
								// Entry positions are multiples of the negative spacing. With
								// fuBenSPace 200, index 2 gives endX -400.
								endX = -fuBenSPace * curLevelIndex;
							}
							// This break leaves the whole switch, so a drag release never reaches
							// the button checks below.
							break;
						}
						if (curX - endX < -30 && curLevelIndex < 2) {
							curLevelIndex++;
							endX = -fuBenSPace * curLevelIndex;
						}
						break;
					}
					if (UIUtil.isPointerInBlock(5, 3, x, y)) {
						SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
						UIwaitTime = MAXUIwaitTime;
						exitUIForm();
						CGame.systemVariates[80] = 0;
						CGame.showChuanSong = false;
						CGame.chuanSongTime = 0;
						break;
					}
					for (int dif = 0; dif < 2; dif++) {
						if (UIUtil.isPointerInBlock(5, dif + 9, x, y)) {
							// curLevelID is 1-based here, while curLevelIndex is the 0-based entry
							// in the strip.
							if (!GameData.isBattleOpen[CGame.curLevelID - 1][curLevelIndex]) {
								CGame.addTips("\u5173\u5361\u5c1a\u672a\u5f00\u542f");
								// This break only leaves the difficulty loop, so a locked entry
								// shows the tip and loads nothing.
								break;
							}
							battelCityID = CGame.curLevelID - 1;
							setRealCityID(CGame.curLevelID);
							battelLevelID = curLevelIndex;
							batteldif = dif;
							CGame.oldMP = CGame.curHero.property[4];
							CGame.oldHP = CGame.curHero.property[2];
							CGame.sceneType = Integer.parseInt(CGame.battleLevelTable[curLevelIndex][1]);
							CGame.initLoad_Common(Integer.parseInt(CGame.battleLevelTable[curLevelIndex][0]), 146, 293, 1, true);
							break;
						}
					}
					break;
				case 4:
					if (couldPass) {
						UIwaitTime = MAXUIwaitTime;
						if (!hasGetReward) {
							hasGetReward = true;
							// hasGetReward keeps the reward to one grant per result screen.
							// maxStar must be between 1 and battelReward.length, because a maxStar
							// of 0 would index -1.
							CGame.totalMoney += battelReward[maxStar - 1][0];
							CGame.totalMojin += battelReward[maxStar - 1][1];
						}
					}
					break;
				case 12:
					if (UIUtil.isPointerInBlock(12, 5, x, y)) {
						SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
						UIwaitTime = MAXUIwaitTime;
						exitUIForm();
						break;
					}
					if (UIUtil.isPointerInBlock(12, 3, x, y)) {
						setPreCundangLevelID(CGame.curLevelID, CGame.curHero.baseInfo[8], CGame.curHero.baseInfo[9]);
						SoundManage.sfxpool.playSfx(SfxID.effect_save, 1);
						/* 存档前回满血蓝 */
						CGame.heros[0].property[2] = (short) CGame.heros[0].property[3];
						CGame.heros[0].property[4] = (short) CGame.heros[0].property[5];
						CGame.heros[0].adjustHPMP();
						CGame.saveToRms();
						CGame.addTips("\u6210\u529f\u5b58\u6863");
						SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
						UIwaitTime = MAXUIwaitTime;
						exitUIForm();
						break;
					}
					if (UIUtil.isPointerInBlock(12, 4, x, y)) {
						SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
						UIwaitTime = MAXUIwaitTime;
						exitUIForm();
					}
					break;
				case 15:
					// Block 4 sends the message but does not break. A release that also lies in
					// block 5 or 3 goes on to the teardown.
					if (UIUtil.isPointerInBlock(15, 4, x, y)) {
						SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
						MessageSMS.sendMessage(1, 5);
					}
					if (!UIUtil.isPointerInBlock(15, 5, x, y) && !UIUtil.isPointerInBlock(15, 3, x, y)) {
						break;
					}
					SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
					Key.initKey();
					CGame.curHero.clearFlag(16384);
					CGame.curHero.clearFlag(8192);
					// Here the stored values come from property[5] and [3], not the current [4]
					// and [2] used when entering a battle.
					CGame.oldMP = (short) CGame.curHero.property[5];
					CGame.oldHP = (short) CGame.curHero.property[3];
					teachActive = false;
					XTeach.IsTeaching = false;
					if (CGame.curHero != null) {
						CGame.curHero.clearSkillEffect();
					}
					if (CGame.curMap != null) {
						// The hero's skill effects and the map buffer are released before
						// destoryGameRun and releaseImage tear down the run.
						CGame.curMap.destoryBuffer();
					}
					CGame.destoryGameRun();
					CGame.releaseImage();
					UI_Mainmenu.ReFromBattle = false;
					needPauseGame = true;
					UI_Mainmenu.option_startGame();
					break;
				case 18:
					// While the charge prompt is open, only blocks 3 and 4 of form 65 respond and
					// any other tap is swallowed. resetPointTip picks which charge block 3 sends.
					if (callTipIn) {
						if (resetPointTip) {
							if (UIUtil.isPointerInBlock(65, 3, x, y)) {
								callTipIn = false;
								resetPointTip = false;
								MessageSMS.sendMessage(1, 6);
								break;
							}
							if (UIUtil.isPointerInBlock(65, 4, x, y)) {
								resetPointTip = false;
								callTipIn = false;
							}
							break;
						}
						if (UIUtil.isPointerInBlock(65, 3, x, y)) {
							SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
							callTipIn = false;
							MessageSMS.sendMessage(1, 2);
							break;
						}
						if (UIUtil.isPointerInBlock(65, 4, x, y)) {
							callTipIn = false;
						}
						break;
					}
					pointLogic_UI(x, y);
					if (UIUtil.isPointerInBlock(29, 16, x, y)) {
						SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
						// The loop bound comes from peiyangChange, so listPeiyangCount must be at
						// least that long.
						for (int k = 0; k < XHero.peiyangChange.length; k++) {
							listPeiyangCount[k] = 0;
						}
						listAdd = 0;
						break;
					}
					if (UIUtil.isPointerInBlock(29, 22, x, y)) {
						SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
						// A reset is only offered when points have been spent; otherwise
						// resetPointTip is cleared.
						if (getAllAddPoint() > 0) {
							if (MessageSMS.hasBuyGame()) {
								callTipIn = true;
								resetPointTip = true;
								setCurTips(MessageSMS.STR_SMSNAME[1][6], MessageSMS.STR_SMSTIP[1][6]);
								break;
							}
							CGame.addTips("\u529f\u80fd\u5c1a\u672a\u5f00\u542f");
							break;
						}
						resetPointTip = false;
						CGame.addTips("\u65e0\u53ef\u91cd\u7f6e\u4fee\u4e3a\u70b9\uff01");
						break;
					}
					for (int k = 0; k < 6; k++) {
						if (UIUtil.isPointerInBlock(29, k + 4, x, y)) {
							SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
							selectedAttrIndex = k;
							// Each tap on attribute blocks 4..9 spends one point. With none left,
							// the prompt appears only when hasBuyGame() is true.
							if (XHero.peiyangCount > 0) {
								XHero.peiyangCount--;
								XHero.peiyangChange[k]++;
								listAdd++;
								listPeiyangCount[k]++;
								CGame.curHero.updatePro((byte) 8);
							} else if (!MessageSMS.hasBuyGame()) {
								CGame.addTips("\u4fee\u4e3a\u70b9\u4e0d\u8db3\uff01");
							} else {
								callTipIn = true;
								setCurTips(MessageSMS.STR_SMSNAME[1][2], MessageSMS.STR_SMSTIP[1][2]);
							}
						}
					}
					break;
				case 19:
					handleTouchPetSelect(x, y);
					break;
				case 20:
					// The release that ends a list drag only clears the flag and is not taken as a
					// tap.
					if (isPointDragged) {
						isPointDragged = false;
						break;
					}
					pointLogic_UI(x, y);
					for (int k = 0; k < 3; k++) {
						if (UIUtil.isPointerInBlock(32, k + 3, x, y)) {
							SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
							// Switching tabs 3..5 resets the page offset, the scroll offset and
							// the selection, and slides the tip out.
							goodsPageOffset = 0;
							goods_shop_index = k;
							good_equip_index = -1;
							isGoodsTipsChangeOut = true;
							isGoodsTipsChangeIn = false;
							clipOffsetY = 0;
							break stateSwitch;
						}
					}
					for (int k = 0; k < 16; k++) {
						if (UIUtil.isPointerInBlock(32, k + 8, x, y)) {
							SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
							good_equip_preindex = good_equip_index;
							good_equip_index = k;
							// Tapping the already selected cell while its tip is shown changes
							// nothing.
							if (k == good_equip_preindex && isGoodsTipsChangeIn) {
								break stateSwitch;
							}
							// Cells 8..23 map to list entries as cell plus curGridPage * 4. Cell 5
							// on page 2 is entry 13. Entries past the list end deselect and slide
							// the tip out.
							if (good_equip_index + curGridPage * 4 < showGoods_goodsUI[goods_shop_index].length) {
								CGoods goods;
								if (goods_shop_index != 0) {
									// The equipment tab (index 0) looks items up in hsEquipList
									// and the other tabs use hsItemList. Both are keyed by the id
									// as a string.
									goods = (CGoods) CGame.heros[0].hsItemList
											.get(""
											+ (int) showGoods_goodsUI[goods_shop_index][good_equip_index + curGridPage * 4]);
								} else {
									goods = (CGoods) CGame.heros[0].hsEquipList
											.get(""
											+ (int) showGoods_goodsUI[goods_shop_index][good_equip_index + curGridPage * 4]);
								}
								if (goods != null) {
									preGoods = curGoods;
									curGoods = goods;
									// The first selection slides the tip in. Changing between two
									// items slides it out and flags isGoodsTipsChange.
									if (!isGoodsTipsChangeIn) {
										isGoodsTipsChangeIn = true;
										isGoodsTipsChangeOut = false;
									} else if (curGoods != null && preGoods != null) {
										isGoodsTipsChangeOut = true;
										isGoodsTipsChangeIn = false;
										isGoodsTipsChange = true;
									} else {
										isGoodsTipsChangeOut = false;
										isGoodsTipsChangeIn = true;
									}
								}
								break stateSwitch;
							}
							preGoods = curGoods;
							curGoods = null;
							isGoodsTipsChangeOut = true;
							isGoodsTipsChangeIn = false;
							break stateSwitch;
						}
					}
					if (curGoods != null) {
						if (UIUtil.isPointerInBlock(48, 9, x, y)) {
							SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
							isGoodsTipsChangeOut = true;
							isGoodsTipsChangeIn = false;
						}
						if (UIUtil.isPointerInBlock(48, 8, x, y)) {
							SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
							/* 丢弃物品 */
							if (!curGoods.getisRMBEquip() && !curGoods.getisDemoEquip()) {
								if (goods_shop_index == 0) {
									CGame.heros[0].putOffEquip(curGoods, good_equip_index);
									CGame.heros[0].dropAEquip(curGoods, 1);
								} else {
									CGame.curHero.dropItem(curGoods, 1);
								}
								buildShowGoodsList();
								isGoodsTipsChangeOut = true;
								isGoodsTipsChangeIn = false;
							}
							break;
						}
						// Blocks 3..6 all trigger the same equip or use action.
						if (!UIUtil.isPointerInBlock(48, 3, x, y) && !UIUtil.isPointerInBlock(48, 4, x, y)
								&& !UIUtil.isPointerInBlock(48, 5, x, y) && !UIUtil.isPointerInBlock(48, 6, x, y)) {
							break;
						}
						SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
						if (curGoods != null) {
							if (curGoods.getType() == 1) {
								// Only goods with property[6] equal to 0 are tested. Result 1 sets
								// levelTooLow and slides the tip out, result 2 raises isShowTip,
								// and codes other than 0, 1, 2 and 4 set equipFailed.
								if (curGoods.property[6] == 0) {
									switch (CGame.heros[0].testEquipOn(curGoods)) {
									case 0:
										CGame.heros[0].putOnEquip(curGoods, good_equip_index);
										tip = "\u88c5\u5907\u6210\u529f!";
										CGame.addTips("\u88c5\u5907\u6210\u529f!");
										break;
									case 1:
										tip = "\u6240\u9700\u7b49\u7ea7\u4e0d\u591f!";
										CGame.addTips("\u6240\u9700\u7b49\u7ea7\u4e0d\u591f!");
										levelTooLow = true;
										isGoodsTipsChangeOut = true;
										isGoodsTipsChangeIn = false;
										break;
									case 2:
										isShowTip = true;
										tip = "\u5f53\u524d\u804c\u4e1a\u65e0\u6cd5\u88c5\u5907!";
										break;
									case 4:
										tip = "\u8bd5\u73a9\u88c5\u5907\u65e0\u6cd5\u66ff\u6362!";
										CGame.addTips("\u8bd5\u73a9\u88c5\u5907\u65e0\u6cd5\u66ff\u6362!");
										break;
									default:
										equipFailed = true;
										break;
									}
								}
								break;
							}
							if (curGoods.getType() == 0) {
								SoundManage.sfxpool.playSfx(SfxID.effect_click, 1);
								// useItem's result indexes USE_RESULT, so it must stay within that
								// array.
								tip = XHero.USE_RESULT[CGame.heros[0].useItem(curGoods)];
								// Once property[2] reaches 0 the list is rebuilt and the tip
								// closed.
								if (curGoods.property[2] == 0) {
									buildShowGoodsList();
									isGoodsTipsChangeOut = true;
									isGoodsTipsChangeIn = false;
								}
							}
						}
					}
					break;
				case 21:
					handleAchievePointer(x, y);
					break;
				case 22:
					handlePetClick(x, y);
					break;
				case 23:
					handleCraftClick(x, y);
					break;
				case 24:
					// While help is shown, any tap closes it and frees its image.
					if (ishelp) {
						ishelp = false;
						YImage.destory(img_help);
						img_help = null;
						SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
						break;
					}
					pointLogic_UI(x, y);
					if (UIUtil.isPointerInBlock(44, 10, x, y)) {
						SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
						exitUIForm();
						UIEXIT = true;
						break;
					}
					if (UIUtil.isPointerInBlock(44, 9, x, y)) {
						SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
						ishelp = true;
						break;
					}
					if (UIUtil.isPointerInBlock(44, 7, x, y)) {
						SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
						SoundManage.isSoundON = true;
						SoundManage.setSoundEnable(true);
						break;
					}
					if (UIUtil.isPointerInBlock(44, 8, x, y)) {
						SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
						SoundManage.isSoundON = false;
						SoundManage.setSoundEnable(false);
						break;
					}
					if (UIUtil.isPointerInBlock(44, 5, x, y)) {
						SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
						teachActive = false;
						XTeach.IsTeaching = false;
						if (CGame.curHero != null) {
							CGame.curHero.clearSkillEffect();
						}
						if (CGame.curMap != null) {
							CGame.curMap.destoryBuffer();
						}
						CGame.destoryGameRun();
						CGame.releaseImage();
						UI_Mainmenu.ReFromBattle = false;
						CGame.setState((byte) 2);
					}
					break;
				case 51:
					handlePointerInput(x, y);
					break;
				case 54:
					onAchievePointer(x, y);
					break;
				case 57:
					onShopPointer(x, y);
					break;
				case 67:
					onPillPointer(x, y);
					break;
				case 95:
					if (UIUtil.isPointerInBlock(15, 4, x, y)) {
						setPreLevelID(CGame.curLevelID, CGame.curHero.baseInfo[8], CGame.curHero.baseInfo[9]);
						SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
						CGame.oldMP = CGame.curHero.property[4];
						CGame.oldHP = CGame.curHero.property[2];
						CGame.initLoad_Common(10, 0, 0, 0, false);
					}
					if (!UIUtil.isPointerInBlock(15, 5, x, y) && !UIUtil.isPointerInBlock(15, 3, x, y)) {
						break;
					}
					SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
					Key.initKey();
					CGame.setState((byte) 4);
					break;
				case 96:
					if (UIUtil.isPointerInBlock(15, 4, x, y)) {
						SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
						MessageSMS.sendMessage(1, 8);
					}
					if (!UIUtil.isPointerInBlock(15, 5, x, y) && !UIUtil.isPointerInBlock(15, 3, x, y)) {
						break;
					}
					SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
					Key.initKey();
					CGame.setState((byte) 4);
					break;
				case 98:
					if (UIUtil.isPointerInBlock(66, 2, x, y)) {
						SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
						MessageSMS.sendMessage(1, 7);
						break;
					}
					if (UIUtil.isPointerInBlock(66, 3, x, y)) {
						SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
						CGame.systemVariates[51] = 2;
						CGame.setState((byte) 4);
					}
					break;
				case 99:
					handleShopPointer(x, y);
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * Part 0 sets slots 0 and 3 together and part 1 sets slot 5. Other parts are ignored.
	 */
	public static void doSetSuit(int part, int suitID) {
		switch (part) {
		case 0:
			CGame.curHero.setSuit(0, suitID, 0);
			CGame.curHero.setSuit(3, suitID, 0);
			break;
		case 1:
			CGame.curHero.setSuit(5, suitID, 0);
			break;
		default:
			break;
		}
	}

	public static void dopointerDragged(int x, int y) {
		if (!isChangeState && !isHeChenging()) {
			switch (curUIState) {
			case 3:
				if (UIUtil.isPointerInBlock(5, 4, x, y) && !isMoving) {
					// Integer division makes the strip follow a third of the finger's travel.
					// Moves under 3 px truncate to zero while TouchX still advances, so a slow
					// drag of 2 px per event never scrolls.
					curX += (x - TouchX) / 3;
					TouchX = x;
				}
				break;
			case 20:
				if (UIUtil.isPointerInBlock(32, 43, x, y) && !isMoving) {
					good_equip_index = -1;
					clipOffsetY += y - TouchY;
					// A zero vertical delta counts as a downward drag.
					if (y - TouchY < 0) {
						dragDir = DIR_DRAG_UP;
					} else {
						dragDir = DIR_DRAG_DOWN;
					}
					TouchY = y;
				} else {
					isPointDragged = false;
				}
				// On this screen the tip is hidden only while the drag is still tracked. The shop
				// screen below hides it on every drag event.
				if (curGoods != null && isPointDragged) {
					preGoods = curGoods;
					curGoods = null;
					isGoodsTipsChangeOut = true;
					isGoodsTipsChangeIn = false;
				}
				break;
			case 51:
				if (UIUtil.isPointerInBlock(47, 43, x, y) && !isMoving) {
					shop_weapon_index = -1;
					clipOffsetY += y - TouchY;
					if (y - TouchY < 0) {
						dragDir = DIR_DRAG_UP;
					} else {
						dragDir = DIR_DRAG_DOWN;
					}
					TouchY = y;
				} else {
					isPointDragged = false;
				}
				if (curGoods != null) {
					preGoods = curGoods;
					curGoods = null;
					isGoodsTipsChangeOut = true;
					isGoodsTipsChangeIn = false;
				}
				break;
			default:
				break;
			}
		}
	}

	public static void drawAllConsume(Graphics g, int x, int y) {
		UntilNum.drawStringNumInBlockWithDeviation(g, MessageSMS.allConsume + "", x, y,
				true, 7);
	}

	/**
	 * The sprite is placed at the block's offset plus the given middle point. The action ID is
	 * stored before the checks. When getAniID is negative, position and action are left as they
	 * were and the animation is still drawn.
	 */
	public static void drawBlockInFrame(Graphics g, int alias_rect_id,
			int block_type, int aniID, int actionId, int midsx, int midsy){
		short[] len;
		len = UIdata.getBlock(aniID, actionId);
		UIdata.UIactionID = UIdata.getActionID(alias_rect_id, block_type);
		if (UIdata.getAniID(alias_rect_id, block_type) < 0) {
		}else{
			if (UIdata.UIanimationID < 0) {
				System.out.println("\u52a8\u753bID\u4e0d\u5b58\u5728");
				return;
			}else{
				UIdata.uianiPlayer.setSpriteX(len[0] + midsx);
	            UIdata.uianiPlayer.setSpriteY(len[1] + midsy);
	            UIdata.uianiPlayer.setAnimAction(UIdata.UIactionID);
	            UIdata.uianiPlayer.aniData.setMlgs(UIdata.UIaniMlgs);
			}
		}
		UIdata.drawUIAni(g);
	}
}
