package yc.game;

import java.util.Enumeration;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import yc.android.AndroidConfig;
import yc.android.ResName;
import yc.message.MessageSMS;
import yc.soundmanager.SfxID;
import yc.soundmanager.SoundManage;

public class UI_System implements dFormID {
	// craft
	private static int[][]		cellValues;
	private static boolean		crafting;
	private static short[]		craftBtnBlock;
	public static int			MAXDIF;
	private static CGoods		leftGoods;											// 左侧显示的物品信息
	private static CGoods[]		goodsSlots;											// 每条物品中的三个材料
	private static CGoods[]		allGoods;

	// fuben
	public static int		battelCityID;
	public static int		battelLevelID;
	public static int		batteldif;

	public static boolean	callTipIn;
	public static boolean	changeSkillUI;
	public static int		curBattlePageIndex;
	public static int		curFastSkillPage;
	public static int		curSkillForm;
	public static int		curX;
	public static short		curXLAniID;
	public static int		curXLIndex;
	public static int		curZHXLIndex;
	public static byte		dealer_index;										// 标识出第几个牌子
	public static int		dissolveID;											// 点击解散时的petID
	public static int		endX;
	public static int		fuBenSPace;
	static int				tempState;
	static boolean			tempFlag;

	public static Image[]	image_fuben;										// 战斗图
	public static Image[]	image_fubenIndex;									// 游戏进度标显示
	public static Image[]	image_fubenname;									// 战斗图名
	public static Image		img_passed;

	public static boolean	isShowFastSkill;
	public static boolean	isShowTip;
	public static int		listAdd;											// 当前加点
	public static boolean	pointDissolve;
	public static boolean	pointSummon;
	public static int		realCityID;

	static boolean			closeFastSkill;
	static boolean			flagWaiting;
	static boolean			flagOpen;
	static boolean			flagClosed;

	private static int[][]		craftGoodsIDs;
	private static int[][][]	craftMaterialIndex;
	private static int[][][]	craftMaterialNeed;
	private static short[][]	materialBlocks;
	private static int			curRecipeType;
	private static int			selectedIndexB;

	static int				tempIndex;
	static Image			tempImage;

	private static byte		selectedSkillIndex;
	public static byte		BOX_SHILL_COUNT;
	public static byte		curskillPage;
	public static int[]		listPeiyangCount;									// 所有加点
	public static int		curLevelIndex;
	public static short[][]	showGoods_goodsUI;
	public static short[]	UIasc;
	public static short[]	petAsc;
	public static String	tip;
	private static int		dissolveSelectIndex;
	private static short	pendingShort;										// 临时使用
	public static boolean[]	showButtonDissolve;
	private static int		addTipIndex;										// 加点提示值

	/**
	 * Builds the goods lists: equipment (worn first, then by part), items of type 0 and items of type 4.
	 */
	private static void sortShowGoods() {
		// Equipment keys are stored as strings but handled here as shorts.
		short[] unequippedKeys = new short[CGame.heros[0].hsEquipList.size()];
		Enumeration equipKeys = CGame.heros[0].hsEquipList.keys();
		// There is room for four worn pieces. property[6] != 0 marks a piece as worn.
		short[] equippedKeys = new short[4];
		boolean[] partUsed = new boolean[5];
		short[] partKeys = new short[5];
		int equippedCount = 0;
		int unequippedCount = 0;
		while (equipKeys.hasMoreElements()) {
			String key = (String) equipKeys.nextElement();
			CGoods goods = (CGoods) CGame.heros[0].hsEquipList.get(key);
			if (goods.property[6] != 0) {
				equippedKeys[equippedCount] = (short) Integer.parseInt(key);
				// The part comes from EQUIP_INFO[...][3] and must fall in 0..4 to index the five
				// part arrays.
				short part = Data.EQUIP_INFO[goods.getDataID()][3];
				partUsed[part] = true;
				partKeys[part] = (short) Integer.parseInt(key);
				equippedCount++;
				continue;
			}
			unequippedKeys[unequippedCount] = (short) Integer.parseInt(key);
			unequippedCount++;
		}
		short[] equippedSorted = new short[equippedKeys.length];
		int sortedCount = 0;
		// Walking the parts in index order lists the worn pieces sorted by part.
		for (int part = 0; part < partUsed.length; part++) {
			if (partUsed[part]) {
				equippedSorted[sortedCount] = partKeys[part];
				sortedCount++;
			}
		}
		// This is a bucket sort by part. Each bucket is as long as the current dealer's equipment
		// list, and goods keep their enumeration order inside a bucket.
		short[][] goodsByPart = new short[5][Data.DEALER_EQUIP[dealer_index].length];
		short[] partCounts = new short[5];
		short[] bagSorted = new short[CGame.heros[0].hsEquipList.size() - equippedCount];
		for (int j = 0; j < bagSorted.length; j++) {
			// The short key is turned back into a String because the table is keyed by strings.
			CGoods goods = (CGoods) CGame.heros[0].hsEquipList.get(unequippedKeys[j] + "");
			short part = Data.EQUIP_INFO[goods.getDataID()][3];
			goodsByPart[part][partCounts[part]++] = goods.getKey();
		}
		int offset = 0;
		for (int part = 0; part < goodsByPart.length; part++) {
			System.arraycopy(goodsByPart[part], 0, bagSorted, offset, partCounts[part]);
			offset += partCounts[part];
		}
		// The result is worn pieces first and then bag pieces grouped by part. For example, bag
		// pieces in parts 3, 1, 3 come out as part 1, then the two part 3 pieces.
		showGoods_goodsUI[0] = new short[unequippedCount + equippedCount];
		System.arraycopy(equippedSorted, 0, showGoods_goodsUI[0], 0, equippedCount);
		System.arraycopy(bagSorted, 0, showGoods_goodsUI[0], equippedCount, unequippedCount);

		Enumeration itemKeys = CGame.heros[0].hsItemList.keys();
		// These arrays are sized to the whole item list and then trimmed by copying only the
		// matches.
		short[] typeZeroItems = new short[CGame.heros[0].hsItemList.size()];
		int typeZeroCount = 0;
		while (itemKeys.hasMoreElements()) {
			String key = (String) itemKeys.nextElement();
			if (((CGoods) CGame.heros[0].hsItemList.get(key)).getDetailType() == 0) {
				typeZeroItems[typeZeroCount] = Short.parseShort(key);
				typeZeroCount++;
			}
		}
		showGoods_goodsUI[1] = new short[typeZeroCount];
		System.arraycopy(typeZeroItems, 0, showGoods_goodsUI[1], 0, typeZeroCount);

		Enumeration itemKeys2 = CGame.heros[0].hsItemList.keys();
		short[] typeFourItems = new short[CGame.heros[0].hsItemList.size()];
		int typeFourCount = 0;
		while (itemKeys2.hasMoreElements()) {
			String key = (String) itemKeys2.nextElement();
			if (((CGoods) CGame.heros[0].hsItemList.get(key)).getDetailType() == 4) {
				typeFourItems[typeFourCount] = Short.parseShort(key);
				typeFourCount++;
			}
		}
		showGoods_goodsUI[2] = new short[typeFourCount];
		System.arraycopy(typeFourItems, 0, showGoods_goodsUI[2], 0, typeFourCount);
	}

	private static void handleCraftClick(int x, int y) {
		int slot = 0;
		pointLogic_UI(x, y);
		// recipe type tabs
		for (int type = 0; type < 4; type++) {
			// Recipe tabs are blocks 3 to 6 of form 41. Switching tab clears the selected row and
			// the left-hand item panel, so no recipe from the old tab stays selected.
			if (UIUtil.isPointerInBlock(41, type + 3, x, y)) {
				SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
				curRecipeType = type;
				selectedIndexB = -1;
				leftGoods = null;
			}
		}
		// recipe rows
		for (int row = 0; row < 10; row++) {
			// Rows are blocks 9 to 18. A touch on a row past the end of the current recipe list is
			// ignored.
			if (!UIUtil.isPointerInBlock(41, row + 9, x, y) || row >= craftGoodsIDs[curRecipeType].length) {
				continue;
			}
			SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
			selectedIndexB = row;
			leftGoods = CGoods.createGoods((short) 1, (short) craftGoodsIDs[curRecipeType][selectedIndexB], new int[3]);
			// slot is declared outside the loop and starts at 0, so all three material slots are
			// filled from allGoods through the recipe's material index table.
			for (; slot < goodsSlots.length; slot++) {
				goodsSlots[slot] = allGoods[craftMaterialIndex[curRecipeType][selectedIndexB][slot]];
			}
			return;
		}
		// craft button
		if (UIUtil.isPointerInBlock(41, 33, x, y) && selectedIndexB != -1) {
			SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
			boolean enough = true;
			// Every one of the three materials is checked against cellValues[index][0]. Any
			// material that has enough stock gets its block centre stored, even if a later one
			// turns out to be short.
			for (int k = 0; k < 3; k++) {
				if (cellValues[craftMaterialIndex[curRecipeType][selectedIndexB][k]][0] < craftMaterialNeed[curRecipeType][selectedIndexB][k]) {
					enough = false;
				} else {
					materialBlocks[k] = UIdata.getBlock(40, k + 7);
					// This gives the block centre minus the UI offset. For example, x=100,
					// width=40 and UI_offset_X=20 give 100 + 20 - 20 = 100.
					materialBlocks[k][0] = (short) (materialBlocks[k][0] + materialBlocks[k][2] / 2 - UIdata.UI_offset_X);
					materialBlocks[k][1] = (short) (materialBlocks[k][1] + materialBlocks[k][3] / 2 - UIdata.UI_offset_Y);
				}
			}
			// crafting is set only when all three materials meet the need. Otherwise the shortage
			// tip is shown instead.
			if (enough) {
				crafting = true;
				craftBtnBlock = UIdata.getBlock(40, 10);
				craftBtnBlock[0] = (short) (craftBtnBlock[0] + craftBtnBlock[2] / 2 - UIdata.UI_offset_X);
				craftBtnBlock[1] = (short) (craftBtnBlock[1] + craftBtnBlock[3] / 2 - UIdata.UI_offset_Y);
				return;
			}
			CGame.addTips("\u6750\u6599\u4e0d\u8db3\uff01\uff01");
		}
	}

	private static void drawHeroAnimation(Graphics g) {
		short[] data = UIdata.getOffsetBlock(33, 3);
		if (selectedSkillIndex != -1) {
			int aspkill = 0;
			// The skill index is the slot on the page plus the page times BOX_SHILL_COUNT.
			if (CGame.curHero.skills[selectedSkillIndex
					+ curskillPage
					* BOX_SHILL_COUNT].isMAXLev()) {
				// At max level the animation for the current level (level - 1) is used. Otherwise
				// the next level's column is shown, e.g. level 2 uses column 2, while max level 5
				// uses column 4.
				aspkill = Data_Update.SKILL_ANI_ID[selectedSkillIndex + curskillPage
						* BOX_SHILL_COUNT][CGame.curHero.skills[selectedSkillIndex
								+ curskillPage * BOX_SHILL_COUNT].getLevel() - 1];
			} else {
				aspkill = Data_Update.SKILL_ANI_ID[selectedSkillIndex + curskillPage
						* BOX_SHILL_COUNT][CGame.curHero.skills[selectedSkillIndex
								+ curskillPage * BOX_SHILL_COUNT].getLevel()];
			}
			CGame.curHero.getAnimation().drawFrame(g, aspkill, UIasc[0], data[0] + 50,
					data[1] + data[3] - 15, false, CGame.curHero.suitInfo, false);
			CGame.curHero.getAnimation().updateActionSquenceController((short) aspkill,
					UIasc);
		} else {
			CGame.curHero.getAnimation().drawFrame(g, 0, UIasc[0], data[0] + 50,
					data[1] + data[3] - 15, false, CGame.curHero.suitInfo, false);
			CGame.curHero.getAnimation().updateActionSquenceController((short) 0,
					UIasc);
		}
	}

	public static int getAllAddPoint() {
		if (XHero.peiyangChange != null) {
			int add = 0;
			for (int i = 0; i < XHero.peiyangChange.length; i++) {
				add += XHero.peiyangChange[i];
			}
			return add;
		}
		return 0;
	}

	public static int getCityID() {
		return UI_System.battelCityID;
	}

	public static short getCurGoodsPrice(CGoods equip) {
		short price = equip.getPrice();
		return price;
	}

	public static int getGoodsPartIndex(CGoods goods) {
		int partIndex = 1;
		// A detail type not listed here gives -1, and so does type 4 with property[11] other than
		// 0 or 1.
		switch (goods.getDetailType()) {
		case 0:
			partIndex = 0;
			break;
		case 1:
			partIndex = 1;
			break;
		case 2:
			partIndex = 4;
			break;
		case 3:
			partIndex = 3;
			break;
		case 4:
			short composeType = goods.property[11];
			if (composeType == 0) {
				partIndex = 2;
			} else if (composeType == 1) {
				partIndex = 5;
			} else {
				partIndex = -1;
			}
			break;
		default:
			partIndex = -1;
			break;
		}
		return partIndex;
	}

	public static int getLevelDif() {
		return UI_System.batteldif;
	}

	public static int getLevelID() {
		return UI_System.battelLevelID;
	}

	public static int getRealCityID() {
		return UI_System.realCityID;
	}

	private static void resetPeiyang() {
		UITools.initUIPos(26, 1);
		UITools.initUIPos(27, 3);
		UITools.initUIPos(28, 2);
		UITools.initUIPos(29, 0);
		// Points held in the pending lists are handed back before the lists are zeroed. Reversing
		// this order would lose them.
		XHero.peiyangCount += UI_System.listAdd;
		// The loop runs over peiyangChange.length, so listPeiyangCount needs at least that many
		// entries.
		for (int i = 0; i < XHero.peiyangChange.length; i++) {
			XHero.peiyangChange[i] -= UI_System.listPeiyangCount[i];
			UI_System.listPeiyangCount[i] = 0;
		}
		UI_System.listPeiyangCount = new int[6];
		UI_System.listAdd = 0;
		// Hero stats are recomputed after the rollback so the shown values match.
		CGame.curHero.updatePro((byte) 8);
		addTipIndex = -1;
		UI_System.listPeiyangCount = new int[6];
		UI_System.listAdd = 0;
	}

	/**
	 * 处理随从按钮事件
	 */
	private static void handlePetClick(int x, int y) {
		// While the purchase prompt is up, only its two buttons on form 65 react.
		if (!callTipIn) {
			pointLogic_UI(x, y);

			// summon and dissolve
			for (int i = 0; i < 5; i++) {
				// The summon/dissolve buttons are blocks 14, 16, 18, 20 and 22. A button acts only
				// on the currently selected pet.
				if (UIUtil.isPointerInBlock(39, (i * 2) + 14, x, y)) {
					SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);

					if (curXLIndex == i) {
						if (MessageSMS.hasBuyThis(0,
								curXLIndex)
								|| CGame.isDemo()) {// 已经购买
							// In this branch the dissolve button is shown and no pet is carried,
							// so the button is hidden and the summon state is reset.
							if (showButtonDissolve[curXLIndex]
									&& CGame.curHero.carryPet == null) {
								showButtonDissolve[curXLIndex] = false;
								pointSummon = false;
								pointDissolve = false;
								CGame.curHero.summonPet(false);
							} else if (showButtonDissolve[curXLIndex]) {
								pointDissolve = true;
								pointSummon = false;
								dissolveID = CGame.curHero.carryPet.getPetID();
								showButtonDissolve = new boolean[5];
								dissolveID = CGame.curHero.carryPet.getPetID();
							} else {
								if (CGame.curHero.carryPet != null) {
									pointDissolve = true;// 解散
									dissolveID = CGame.curHero.carryPet.getPetID();
									CGame.curHero.summonPet(false);
								} else {
									CGame.curHero.summonPet(true);
								}
								pointSummon = true;
								if (dissolveID == i) {
									pointSummon = false;
									pointDissolve = false;
									CGame.curHero.summonPet(false);
								}
								showButtonDissolve = new boolean[5];
								showButtonDissolve[curXLIndex] = true;
								curZHXLIndex = curXLIndex;
							}
						} else {// 没有购买
							setCurTips(MessageSMS.STR_SMSNAME[0][curXLIndex],
									MessageSMS.STR_SMSTIP[0][curXLIndex]);
							callTipIn = true;
						}
						return;
					}
				}
			}

			// select
			for (int i = 0; i < 5; i++) {
				if (UIUtil.isPointerInBlock(39, i + 9, x, y)) {
					SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
					curXLIndex = i;
					// Picking the pet that is already selected does nothing, so its animation is
					// not reloaded.
					if (dissolveSelectIndex != curXLIndex) {
						pendingShort = curXLAniID;
						curXLAniID = CPet.XLAniID[i];
						
						// The new animation is loaded before the previous one is released. The old
						// one is kept if the carried pet still uses it (baseInfo[6]).
						if (AndroidConfig.use_animation_split) {
							CGame.loadAnimationK700(ResName.FN_ANIMATION,
									new int[] { curXLAniID }, CGame.animations,
									CGame.aniMlgs);
						} else {
							CGame.loadAnimation(ResName.FN_ANIMATION,
									new int[] { curXLAniID }, CGame.animations,
									CGame.aniMlgs);
						}
						if (pendingShort != curXLAniID) {
							if (CGame.curHero.carryPet != null) {
								if (pendingShort != CGame.curHero
										.carryPet.baseInfo[6]) {
									CGame.releaseAni(
											new int[] { pendingShort },
											CGame.animations, CGame.aniMlgs);
								}
							} else {
								CGame.releaseAni(new int[] { pendingShort },
										CGame.animations, CGame.aniMlgs);
							}
						}
						dissolveSelectIndex = curXLIndex;
						// A fresh sequence state restarts the newly selected pet's animation.
						petAsc = new short[2];
					}
					return;
				}
			}
			return;
		}

		if (UIUtil.isPointerInBlock(65, 3, x, y)) {
			callTipIn = false;
			MessageSMS.sendMessage(0, curXLIndex);
		} else if (UIUtil.isPointerInBlock(65, 4, x, y)) {
			callTipIn = false;
		}
	}

	private static void drawSkillPage(Graphics g) {
		UIdata.drawSLAni(g, curSkillForm, curskillPage + 3);// 渲染4个页签

		UntilNum.drawStringNumInBlockWithDeviation(
				g,
				CGame.heros[0].property[11] + "",
				curSkillForm, 30, true, 10);

		int[] heroPro = CGame.curHero.property;

		for (int i = 0; i < 5; i++) {
			if (!CGame.curHero.skills[curskillPage * BOX_SHILL_COUNT
					+ i].couldToLeran()) {
				UIdata.drawSLAni(g, curSkillForm, i + 31);
			} else {
				UIdata.drawSLAni(g, curSkillForm, i + 5);
			}

			UntilNum.drawStringNumInBlockWithDeviation(
					g,
					CGame.curHero.skills[curskillPage * 5 + i].getLevel()
							+ "", curSkillForm, i + 25, true, 10);
		}

		if (selectedSkillIndex != -1) {
			UIdata.drawTxt(g,
					CGame.curHero.skills[selectedSkillIndex
							+ curskillPage * 5].getName(), 34, 3,
					20, -1, 0xff, 0);

			UIdata.drawTxt(g,
					CGame.curHero.skills[selectedSkillIndex
							+ curskillPage * 5].getInfoWithLev(
							CGame.curHero.skills[selectedSkillIndex
									+ curskillPage * 5]
									.getLevel()), 34, 4, 20,
					-1, 0xff, 0);
			UIdata.drawSLAni(g, curSkillForm, selectedSkillIndex + 10);
			if (CGame.curHero.skills[selectedSkillIndex
					+ curskillPage * BOX_SHILL_COUNT].couldToLeran()) {
				UIdata.drawSLAni(g, curSkillForm, selectedSkillIndex + 20);
			}
			if (CGame.curHero.skills[selectedSkillIndex
					+ curskillPage * 5].hasLearn()) {
				if (!CGame.curHero.skills[selectedSkillIndex
						+ curskillPage * 5].isPassive()) {
					UIdata.drawSLAni(g, curSkillForm, selectedSkillIndex + 15);
				}
				if (isShowFastSkill) {
					// This dims the whole 640x384 screen behind the quick-slot panel.
					Tools.fillPolygon(g, 0, 0, 640, 384,
							0x6f000000);

					if (changeSkillUI) { // 置换动画
						boolean frameOver0 = false;

						// The swap runs in two stages. Form 53 first moves to position 1. On
						// arrival it either closes the panel or, unless flagWaiting is set, flips
						// the page between 0 and 1. It then moves back to position 0 while
						// flagClosed is set.
						if (flagOpen) {
							frameOver0 = UITools.checkUIMoveDest(
									53, 1, true);
						} else {
							frameOver0 = false;
						}
						if (frameOver0) {
							flagOpen = false;
							if (closeFastSkill) {
								closeFastSkill = false;
								changeSkillUI = false;
								isShowFastSkill = false;
								return;
							} else if (!flagWaiting) {
								curFastSkillPage = curFastSkillPage == 0 ? 1 : 0;
							}
						}

						if (!flagOpen) { // 判断移动到0点
							if (flagClosed) {
								frameOver0 = UITools.checkUIMoveDest(
										53, 0, false);
							} else {
								frameOver0 = false;
							}
							if (frameOver0) {
								changeSkillUI = false;
							}
						}
						UI_System.drawFrame(g, 53);
					}
					UI_System.drawFrame(g, 53);

					// 渲染3栏技能
					for (int i = 0; i < 3; i++) {
						// -1 marks an empty quick slot.
						if (CGame.curHero.skillSelected[curFastSkillPage][i] != -1) {
							if (CGame.heros[0].skills[CGame.heros[0].skillSelected[curFastSkillPage][i]].hasLearn()) {
								UIUtil.drawIconInBlock(
										g,
										53,
										i + 7,
										CGame.heros[0].skills[CGame.heros[0].skillSelected[curFastSkillPage][i]].getIconID());
							}
						}
					}

					UIdata.drawProStringWithOFF(
							g,
							"快捷栏"
									+ (curFastSkillPage + 1),
							53, 2, 17, 0x00ffffff, 0xff, 0,
							7);
				}
			}
		}
	}

	/**
	 * Returns true while a tip is showing; any key closes it.
	 */
	public static boolean handlerTip() {
		boolean result = false;
		// Nothing happens until the tip has finished showing.
		if (isShowTip && UIUtil.showOver) {
			if (Key.IsAnyKeyPressed()) {
				isShowTip = false;
				UIUtil.clearData();
				tip = "";
			}
			// This returns true even on the frame the key closes the tip, so the caller skips
			// input for that frame too.
			result = true;
		}
		return result;
	}

	private static void loadFubenImages() {
		UITools.initUIPos(5, 3);
		UITools.initUIPos(6, 3);
		image_fuben = new Image[3];
		image_fubenname = new Image[3];
		image_fubenIndex = new Image[3];
		for (int i = 0; i < image_fuben.length; i++) {
			// cityInfo columns 1 and 2 must hold integer text, or parseInt throws
			// NumberFormatException.
			image_fuben[i] = Tools.loadImage("battel/"
					+ Integer.parseInt(CGame.cityInfo[i][1]));
			image_fubenname[i] = Tools.loadImage("battel/mingzi_"
					+ Integer.parseInt(CGame.cityInfo[i][2]));
			image_fubenIndex[i] = Tools.loadImage("battel/scene" + i);
		}
		// The passed icon is loaded once and kept across calls.
		if (img_passed == null) {
			img_passed = Tools.loadImage("passed");// 已通关关卡icon
		}
		batteldif = -1;
		curBattlePageIndex = 0;
		curLevelIndex = 0;
		MAXDIF = 0;
		// Page spacing is the first battle image's width plus 25, so that image must have loaded.
		fuBenSPace = image_fuben[0].getWidth() + 25;
		UIdata.getOffsetBlock(5, 6);
		endX = 0;
		curX = 0;
	}
}
