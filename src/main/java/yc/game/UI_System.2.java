package yc.game;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import yc.message.MessageSMS;
import yc.soundmanager.SfxID;
import yc.soundmanager.SoundManage;

public class UI_System implements dFormID
{
	public static CGoods[] PillS;
	public static int curPillIndex;
    public static CGoods curPill;
    public static boolean UIEXIT;

    public static boolean callTipIn=false;
    public static String tip;

	public static int curUIState = -1;
    public static int curShanchengType;
	static Image bgImage;
	static Image buyGameImage;
	static boolean buyGameShowing = false;
	// 游戏商店
	public static int curShangchengIndex;
	public static Image[] img_shopList;

	// 礼包
	public static CGoods[] gift;
	public static boolean showShangchengTipsBuy = false;
	public static boolean isGoodsTipsChangeIn = false;
	public static boolean isGoodsTipsChangeOut = false;

	// 任务
	static Image levelBgImage;
	static Image completeMarkImage;// 完成任务标志
	static Image[] levelImages;
	static Image[] frameImages = new Image[7];

	public static int preGiftIndex;

	public static int curGameShopComeForm;

	public static Vector sortMission;
	private static byte missionPageCount;
	private static byte missionPageIndex;
	private static int lastPetIndex;

	public static int curAchievementPageIndex;
	public static int curAchievenmentIndex;

    private static void onPillPointer(int px, int py)
    {
    	// While the confirm box is open it takes every touch and returns, so shop buttons
    	// underneath cannot fire. Block 3 confirms, block 4 cancels.
    	if (callTipIn) {// 显示计费相关内容
    		if (UIUtil.isPointerInBlock(CDT_65_ComfirmBox, 3, px, py)) {
    			callTipIn = false;
    			MessageSMS.sendMessage(1, 0);
    		} else if (UIUtil.isPointerInBlock(CDT_65_ComfirmBox, 4, px, py)) {
    			callTipIn = false;
    		}
    		return;
    	}
        if(UIUtil.isPointerInBlock(CDT_67_Shangcheng,17,px,py)){
        	// A pill must be selected; -1 or null means nothing is chosen and the buy button does
        	// nothing.
        	if(curPillIndex != -1&&curPill != null) {
        		// Money is deducted only when it covers the price, so totalMoney never goes
        		// negative here.
        		if(CGame.totalMoney >= curPill.getPrice()){
        			CGame.totalMoney -= curPill.getPrice();
                    // The item added is built from property[1] of the selected pill, not from the
                    // pill object itself.
                    CGoods creatItem = CGoods.createGoods((short) 0, curPill.property[1], null);
                    CGame.heros[0].addAItem(creatItem, false, null);
                    CGame.addTips("购买成功！");
        		}else{
        			// When money is short, the paid item [1][0] is offered if hasBuyGame allows
        			// it. Otherwise only a tip is shown.
        			if (MessageSMS.hasBuyGame()) {
        				callTipIn = true;
        				setCurTips(MessageSMS.STR_SMSNAME[1][0],
        						MessageSMS.STR_SMSTIP[1][0]);
        			} else {
        				tip = ("银两不足!");
        				CGame.addTips("银两不足!");
        			}
        		}
        	}
        }
        else if(UIUtil.isPointerInBlock(CDT_67_Shangcheng,18,px,py)){
			UI_System.UIEXIT = true;
			UI_System.isGoodsTipsChangeOut = true;
			UI_System.isGoodsTipsChangeIn = false;
		}
        else{
    		// Pill slot j uses block 10+j. The loop does not break, so if blocks overlap the last
    		// match wins.
    		for (int j = 0; j < PillS.length; j++) {
    			if(UIUtil.isPointerInBlock(CDT_67_Shangcheng,10+j,px,py)){
    				if (curPillIndex != j) {
    					curPillIndex = j;
    					curPill = PillS[j];
    				}
    			}
    		}
        }
     }
     private static void drawShop(Graphics g) {
    	// 游戏商城
 		if (curShanchengType == 0) {
 			for (int i = 0; i < img_shopList.length; i++) {
 				short[] pos = UIdata.getOffsetBlock(CDT_58_GameShop, 12 + i);
 				g.drawImage(img_shopList[i], pos[0], pos[1], 0);
 			}
 			drawFrame(g, CDT_58_GameShop + curShanchengType);
 			UIdata.drawSLAni(g, CDT_58_GameShop + curShanchengType, curShanchengType
 					+ 4);
 			// 显示光标
 			if (curShangchengIndex != -1) {
 				// Cursor animation 17+i and the bought marker 22+i line up with pointer block 17+i
 				// in onShopPointer.
 				UIdata.drawSLAni(g, CDT_58_GameShop + curShanchengType,
 						curShangchengIndex + 17);
 			}
 			// 显示已经领取过的礼包图标
 			for (int i = 0; i < img_shopList.length; i++) {
 				if (MessageSMS.hasBuyThis(curShanchengType, i)) {
 					UIdata.drawSLAni(g, CDT_58_GameShop, i
 							+ 22);
 				}
 			}
 			drawMoney(g, CDT_58_GameShop, 8);
 			drawAllConsume(g, CDT_58_GameShop, 10);
 		}
 		// 月卡商店
 		if (curShanchengType == 1) {
 			for (int i = 0; i < img_shopList.length; i++) {
 				short[] pos = UIdata.getOffsetBlock(CDT_59_MonthCardShop,
 						12 + i);
 				g.drawImage(img_shopList[i], pos[0], pos[1], 0);
 			}
 			drawFrame(g, CDT_58_GameShop + curShanchengType);
 			// 显示光标
 			if (curShangchengIndex != -1) {
 				UIdata.drawSLAni(g, CDT_59_MonthCardShop,
 						curShangchengIndex + 17);
 			}
 			UIdata.drawSLAni(g, CDT_59_MonthCardShop, 5);
 			// 显示已经领取过的礼包图标
 			for (int i = 0; i < img_shopList.length; i++) {
 				if (MessageSMS.hasBuyThis(curShanchengType, i)) {
 					UIdata.drawSLAni(g, CDT_59_MonthCardShop, i
 							+ 22);
 				}
 			}
 			drawMoney(g, CDT_59_MonthCardShop, 8);
 			drawAllConsume(g, CDT_59_MonthCardShop, 10);
 		}
 		// 礼包
 		if (curShanchengType == 2) {
 			for (int i = 0; i < img_shopList.length; i++) {
 				short[] pos = UIdata.getOffsetBlock(CDT_60_Gift, 12 + i);
 				// Only the gift tab tolerates null entries in img_shopList.
 				if(img_shopList[i] != null)
 				{
 				g.drawImage(img_shopList[i], pos[0], pos[1], 0);
 				}
 			}
 			drawFrame(g, CDT_60_Gift);
 			UIdata.drawSLAni(g, CDT_60_Gift, 32);
 			// 显示光标
 			if (curShangchengIndex != -1) {
 				UIdata.drawSLAni(g, CDT_60_Gift, curShangchengIndex
 						+ 17);
 				UIdata.drawTxt(g, MessageSMS.STR_SMSTIP[curShanchengType][curShangchengIndex], CDT_60_Gift, 33, 20, 0xffffffff, 255, 0);
 				// gift is filled by initGiftList. Item i draws its icon in block 34+i and its name
 				// with count giftId[index][i][2] in block 40+i; item 1 uses blocks 35 and 41.
 				if (gift != null) {
 					// 绘制icon
 					for (int i = 0; i < gift.length; i++) {
 						UIdata.getOffsetBlock(CDT_60_Gift, 34 + i);
 						UIUtil.drawIconInBlock(g, CDT_60_Gift, 34 + i, gift[i].getIconID());
 						UIdata.drawTxt(g, gift[i].getName()+"X"+MessageSMS.giftId[curShangchengIndex][i][2], CDT_60_Gift, 40+i, 20, 0xffffffff, 255, 0);
 					}
 				}
 			}
 			// 显示已经领取过的礼包图标
 			for (int i = 0; i < img_shopList.length; i++) {
 				if (MessageSMS.hasBuyThis(curShanchengType, i)) {
 					UIdata.drawSLAni(g, CDT_60_Gift, i + 22);
 				}
 			}
 			drawMoney(g, CDT_60_Gift, 8);
 			drawAllConsume(g, CDT_60_Gift, 10);
 		}
    }

    private static void initLayout() {
    	UITools.initUIPos(CDT_26_GetMainRoleMissionList, 1);
    	UITools.initUIPos(CDT_44_SystemMail_Item, 3);
    }

    private static void onShopPointer(int px, int py) {
    	// Confirm sends the message for the current tab and slot. Cancel also clears
    	// showShangchengTipsBuy.
    	if (callTipIn) {
    		if (UIUtil.isPointerInBlock(CDT_65_ComfirmBox, 3, px, py)) {
    			SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
    			callTipIn = false;
    			MessageSMS.sendMessage(curShanchengType, curShangchengIndex);
    		} else if (UIUtil.isPointerInBlock(CDT_65_ComfirmBox, 4, px, py)) {
    			showShangchengTipsBuy = false;
    			callTipIn = false;
    		}
    		return;
    	}
    	// 游戏商城
 		if (curShanchengType == 0) {
 			if (UIUtil.isPointerInBlock(CDT_58_GameShop, 6, px, py)) {
 				SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
 				// Set before switching to state 51, in every tab.
 				curGameShopComeForm = 3;
 				setNextState(51);
 			} else if (UIUtil.isPointerInBlock(CDT_58_GameShop, 5, px, py)) {
 				SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
 				curShanchengType = 1;
 				initSMSShopList(1);
 			}
 			else if (UIUtil.isPointerInBlock(CDT_58_GameShop, 27, px, py)) {
 				curShanchengType = 2;
 				initSMSShopList(2);
 			}
 			// 光标
 			else {
 				// Five slots, blocks 17 to 21. The return after a hit keeps the exit button check
 				// from running on the same touch.
 				for (int i = 0; i < 5; i++) {
 					if (UIUtil.isPointerInBlock(CDT_58_GameShop,
 							17 + i, px, py)) {
 						SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
 						curShangchengIndex = i;
 						if (!MessageSMS.hasBuyThis(curShanchengType,
 								curShangchengIndex)) {
 							callTipIn = true;
 							setCurTips(MessageSMS.STR_SMSNAME[curShanchengType][curShangchengIndex],
 									MessageSMS.STR_SMSTIP[curShanchengType][curShangchengIndex]);
 						} else {
 							CGame.addTips("已经购买！");
 						}
 						return;
 					}
 				}
 				if (UIUtil.isPointerInBlock(CDT_58_GameShop, 11,
 						px, py)) {
 					SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
 					// Exit is signalled through these three flags together. Every exit button in
 					// this class sets them the same way.
 					UI_System.UIEXIT = true;
 					UI_System.isGoodsTipsChangeOut = true;
 					UI_System.isGoodsTipsChangeIn = false;
 				}
 			}
 		}
 		// 月卡商店
 		else if (curShanchengType == 1) {
 			if (UIUtil.isPointerInBlock(CDT_59_MonthCardShop, 6, px, py)) {
 				SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
 				curGameShopComeForm = 3;
 				setNextState(51);
 			} else if (UIUtil.isPointerInBlock(CDT_59_MonthCardShop, 4, px, py)) {
 				SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
 				curShanchengType = 0;
 				initSMSShopList(0);
 			}
 			else if (UIUtil.isPointerInBlock(CDT_59_MonthCardShop,
 					27, px, py)) {
 				SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
 				curShanchengType = 2;
 				initSMSShopList(2);
 			}
 			// 光标
 			else {
 				for (int i = 0; i < 5; i++) {
 					if (UIUtil.isPointerInBlock(CDT_59_MonthCardShop,
 							17 + i, px, py)) {
 						SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
 						curShangchengIndex = i;
 						if (!MessageSMS.hasBuyThis(curShanchengType,
 								curShangchengIndex)) {
 							callTipIn = true;
 							setCurTips(MessageSMS.STR_SMSNAME[curShanchengType][curShangchengIndex],
 									MessageSMS.STR_SMSTIP[curShanchengType][curShangchengIndex]);
 						} else {
 							CGame.addTips("已经购买！");
 						}
 						return;
 					}
 				}
 				if (UIUtil.isPointerInBlock(CDT_59_MonthCardShop,
 						11, px, py)) {
 					SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
 					UI_System.UIEXIT = true;
 					UI_System.isGoodsTipsChangeOut = true;
 					UI_System.isGoodsTipsChangeIn = false;
 				}
 			}
 		}
 		// 礼包
 		else if (curShanchengType == 2) {
 			if(UIUtil.isPointerInBlock(CDT_60_Gift, 46, px, py)){
 				SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
 				if(curShangchengIndex != -1)
				{
 					// A gift is claimed only once the cumulative spend reaches its price, and then
 					// only if it has not been claimed already. It is sent directly, without the
 					// confirm box the other tabs use.
 					if(MessageSMS.allConsume >= MessageSMS.giftPrice[curShangchengIndex]){
 						if(MessageSMS.hasBuyThis(curShanchengType, curShangchengIndex)){
 							CGame.addTips("已领取！");
 						}else{
 							MessageSMS.sendMessage(curShanchengType, curShangchengIndex);
 						}
 					}else{
 						// Shows the remaining amount. For example, a price of 30 with allConsume
 						// at 10 reads 还差20元.
 						CGame.addTips("还差"+(MessageSMS.giftPrice[curShangchengIndex]-MessageSMS.allConsume)+"元可领取此礼包！");
 					}
				}
 			}
 			else if (UIUtil.isPointerInBlock(CDT_60_Gift, 6, px, py)) {
 				SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
 				curGameShopComeForm = 3;
 				setNextState(51);
 			} else if (UIUtil.isPointerInBlock(CDT_60_Gift, 4, px, py)) {
 				SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
 				curShanchengType = 0;
 				initSMSShopList(0);
 			}
 			else if (UIUtil.isPointerInBlock(CDT_60_Gift,
 					5, px, py)) {
 				SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
 				curShanchengType = 1;
 				initSMSShopList(1);
 			}
 			// 光标
 			else {
 				for (int i = 0; i < 5; i++) {
 					if (UIUtil.isPointerInBlock(CDT_60_Gift,
 							17 + i, px, py)) {
 						SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
 						// The gift list is rebuilt only when a different slot is picked, so
 						// tapping the same slot again keeps the current gift array.
 						if(i != curShangchengIndex)
 						{
 							initGiftList(i);
 						}
 						// This must run before curShangchengIndex changes, so preGiftIndex holds
 						// the previous selection (-1 if none).
 						preGiftIndex = curShangchengIndex;
 						curShangchengIndex = i;
 						if(MessageSMS.hasBuyThis(curShanchengType, curShangchengIndex)){
 							CGame.addTips("已领取！");
 						}
 						return;
 					}
 				}
 				if (UIUtil.isPointerInBlock(CDT_60_Gift,
 						11, px, py)) {
 					SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
 					UI_System.UIEXIT = true;
 					UI_System.isGoodsTipsChangeOut = true;
 					UI_System.isGoodsTipsChangeIn = false;
 				}
 			}
 		}
    }

	private static void drawMapConfirm(Graphics g) {
		UIdata.drawTxt(g, "是否进入大地图？", CDT_15_MapConfirm, 6, 20, 0x0000f2fb, 0xffffffff, 0);
	}

    private static void initAchievePage() {
    	UITools.initUIPos(CDT_26_GetMainRoleMissionList, 1);
    	UITools.initUIPos(CDT_42_SystemMail, 3);
    	UITools.initUIPos(CDT_43_SystemBag, 0);
		curAchievementPageIndex = 0;
		// -1 means no achievement is selected.
		curAchievenmentIndex = -1;
	}

	public static byte showAchievementType;

	public static boolean bAchieveShowWinMove;

	private static void onAchievePointer(int px, int py) {
		if (UIUtil.isPointerInBlock(CDT_55_Achieve, 20, px, py)) {
			SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
			UI_System.UIEXIT = true;
			UI_System.isGoodsTipsChangeOut = true;
			UI_System.isGoodsTipsChangeIn = false;
		}
		// 成就列表
		else {
			for (int i = 0; i < 7; i++) {
				if (UIUtil.isPointerInBlock(CDT_55_Achieve, 12 + i, px, py)) {
					SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
					lastPetIndex = i;
				}
			}

			if (UIUtil.isPointerInBlock(CDT_55_Achieve, 10, px, py)) {
				SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
				// Paging is clamped to 0 to missionPageCount-1. The selection is cleared because
				// the row index refers to the old page.
				if (missionPageIndex > 0) {
					missionPageIndex--;
					lastPetIndex = -1;
				}
			} else if (UIUtil.isPointerInBlock(CDT_55_Achieve, 11, px, py)) {
				SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
				if (missionPageIndex < missionPageCount - 1) {
					missionPageIndex++;
					lastPetIndex = -1;
				}
			}
		}
	}

	private static void drawMissionDetail(Graphics g) {
		for (int i = 0; i < 7; i++) {
			// Seven missions per page, so page 2, row 3 reads element 17. The size check skips
			// empty rows on the last page.
			if (missionPageIndex * 7 + i < sortMission.size()) {
				Mission m = (Mission) sortMission.elementAt(missionPageIndex * 7 + i);
				// Only the selected row draws its details. lastPetIndex is relative to the page.
				if(lastPetIndex == i)
				{
					// The clip is widened to 640x384 before drawing the detail text.
					g.setClip(0, 0, 640, 384);
					UIdata.drawTxt(g, m.getTaskInfo(), CDT_56_TaskItem, 4, 20, 0xffffffff, 255, 0);
					UIdata.drawTxt(g, m.getAwardInfo(), CDT_56_TaskItem, 5, 20, 0xffffffff, 255, 0);
					// A value of 100 draws the complete mark.
					if (m.value == 100) {
						short[] pos = UIdata.getOffsetBlock(CDT_56_TaskItem, 6);
						g.drawImage(completeMarkImage, pos[0], pos[1], 0);
					}

				}
			}
		}
	}

	public static void destoryCurLev() {
		// Drops the image references so the level images can be reclaimed. They are not reloaded
		// here.
		levelBgImage = null;
		levelImages = null;
		completeMarkImage = null;
	}

	public static boolean doAchieveShow() {

		boolean isRet = false;
		// Returns true only while a show is active and animation slot 4 is absent or finished.
		// Otherwise the caller sees false.
		if (showAchievementType >= 0) {
			if (CartoonControlFactory.cartoonsUnderCtrl[4] == null
					|| CartoonControlFactory.cartoonsUnderCtrl[4]
							.isActionOver()) {
				// The key press closes the show only after the window has stopped moving. initKey
				// clears it so the same press is not handled again.
				if (Key.IsKeyPressed(327680) && !bAchieveShowWinMove) {
					Key.initKey();
					exitAchieveShow();
				}
				isRet = true;
			}
		}

		return isRet;
	}

	public static void doPointer(CGame game, int px, int py) {
		switch (curUIState) {
			
		}
	}
}
