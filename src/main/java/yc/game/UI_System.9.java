package yc.game;

import cn.egame.terminal.paysdk.EgamePayYD;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import yc.message.MessageSMS;
import yc.soundmanager.SfxID;
import yc.soundmanager.SoundManage;

public class UI_System implements dFormID {
	
	public static int curUIState = -1;
	public static int preUIState = -1;
	
	public static int nextUIState = -1;
	public static int MAXCHANGETIME;
	public static int UIwaitTime;
	public static boolean isChangeState;//菜单切换标识
	public static boolean hasChangedOutOver;//切换菜单结束没
	private static int clipOffsetY;//滚动条偏移
	public static Image img_itemBlock = Tools.loadImage("itemback/itemBlock");
	public static String curTipsTitle;
	public static String curTipsInfo;
	public static boolean isGoodsTipsChangeIn;
	public static boolean isGoodsTipsChangeOut;
	
	private static int curGridPage;//当前页
	private static int rowSpacing;
	private static short[][] shopItemIds;//记录各商城页面的物品信息
	public static int shop_type_index;
	public static int shop_weapon_index;//选中道具
	static boolean flagI;
	static boolean flagJ;
	static boolean flagK;
	static boolean flagL;
	static boolean flagM;
	static boolean flagN;
	static boolean flagO;
	static boolean flagP;
	static boolean flagQ;
	
	public static boolean isShowTip;
	public static CGoods curGoods;
	private static int pageSize;
	private static int pageCount;
	public static int UILogicTime;
	public static byte shop_type;
	
	//------------------------------------------------------------
	//成就菜单
	public static int curAchievementPageIndex;//成就列表显示的第几页
	public static int curAchievenmentIndex;//选择第几个成就
	public static int MAXACHIEVENTPAGE;//最多多少页
	//------------------------------------------------------------
	//进度
	public static int preLevelID;
	public static int preX;
	public static int preY;
	public static int battelLevelID;
	public static int realCityID;
	public static boolean chuansongFromUI;//关卡界面传送
	public static int preCundangX;
	public static int preCundangY;
	public static int preCundangLevelID;
	public static int battelCityID;
	public static int batteldif;
	public static boolean pointSummon;//点击了召唤怪
	public static int[] listPeiyangCount;
	public static short[] show_heroState_index;
	static Image[] levelImages;
	static Image levelBgImage;
	static Image completeMarkImage;
	public static boolean pointDissolve;//点击了溶解
	public static boolean UIEXIT;
	
	public static int stateUIIndex;
	
	private static void drawGoodsGrid(Graphics g) {
		drawMoney(g, 32, 7);
		UIdata.drawSLAni(g, 32, goods_shop_index + 3);
		int totalPage = showGoods_goodsUI[goods_shop_index].length;
		// Ceiling of item count over 16 cells per page; 17 items give 2 pages and 16 give 1.
		pageCount = totalPage % 16 == 0 ? totalPage / 16 : totalPage / 16 + 1;//总页数
		drawScrollBar(g, showGoods_goodsUI[goods_shop_index], pageSize, rowSpacing, (short) 32);
		short[] block = UIdata.getOffsetBlock(32, 43);
		g.setClip(block[0], block[1], block[2]+10, block[3]);//+10为了滚动时显示完整；
		
		if(good_equip_index != -1){
			UIdata.drawSLAni(g, 32, good_equip_index + 8);
		}	
		if(goods_shop_index!=0){
			for(int i = 0; i < showGoods_goodsUI[goods_shop_index].length; i++){
				// Both hero lists are keyed by the item id as a decimal string.
				CGoods curItem = (CGoods)CGame.heros[0].hsItemList.get(""+showGoods_goodsUI[goods_shop_index][i]);	
				
				int blockIdPinfen = i%16 + 27;
				// Cells fill four per row: the column block is i%4+27 and the row is pushed down
				// by i/4*rowSpacing, so i=5 uses block 28 one row down. The price number uses the
				// per-cell block i%16+27 instead.
				short[] curBlock = UIdata.getBlock(32, (int)i%4+27);
				int x_1 = curBlock[0]+curBlock[2]/2 - UIdata.UI_offset_X;
				int y_1 = curBlock[1]+curBlock[3]/2 - UIdata.UI_offset_Y+i/4*rowSpacing;
				// The background is skipped for the selected cell, because a highlight is drawn
				// there from block good_equip_index+8. good_equip_index counts from the top of the
				// current page.
				if(curGridPage*pageSize+good_equip_index != i){
					int x = x_1 - img_itemBlock.getWidth()/2;
					int y = clipOffsetY + y_1 - img_itemBlock.getHeight()/2;
					g.drawImage(img_itemBlock, x, y, 0);//画背景
				}
				UIUtil.drawIconInPos(g, x_1, y_1+clipOffsetY, curItem.getIconID());//画图标
				UntilNum.drawStringNumInBlockWithPianyi(g,
						curItem.property[2]+"", 32, blockIdPinfen, 24, +clipOffsetY + 23+19, 11);

				if(goods_weapon_index==i){
					curGoods = curItem;
				}
			}			
		}
		//装备列表
		else{
			for(int i = 0; i < showGoods_goodsUI[goods_shop_index].length; i++)
			{	
				CGoods curItem = (CGoods)CGame.heros[0].hsEquipList.get(""+showGoods_goodsUI[goods_shop_index][i]);
				if(curItem.property[12] != 0 || curItem.property[13]==1){
					UIdata.getBlock(32, i%16 + 27);
				}
				short[] curBlock = UIdata.getBlock(32, (int)i%4+27);
				//中心点坐标
				int x_1 = curBlock[0]+curBlock[2]/2 - UIdata.UI_offset_X;
				int y_1 = curBlock[1]+curBlock[3]/2 - UIdata.UI_offset_Y+i/4*rowSpacing;
				if(curGridPage*pageSize+good_equip_index != i){
					int x = x_1 - img_itemBlock.getWidth()/2;
					int y = clipOffsetY + y_1 - img_itemBlock.getHeight()/2;
					g.drawImage(img_itemBlock, x, y, 0);//画背景
				}
				UIUtil.drawIconInPos(g, curItem, x_1+5, y_1+clipOffsetY, 0, 0);

				//画装备上面的绑定状态
				if(curItem.property[6]==1){
					short[] curBlock1 = UIdata.getBlock(32, (int)i%4+27);
					int x = curBlock1[0]+curBlock1[2]/2 - UIdata.UI_offset_X;
					int y = curBlock1[1]+curBlock1[3]/2 - UIdata.UI_offset_Y+i/4*rowSpacing;
					// The bind marker is anchored RIGHT|BOTTOM at the cell centre, so it sits
					// above and to the left of the centre.
					g.drawImage(CGame.E, x, y + clipOffsetY, Graphics.RIGHT | Graphics.BOTTOM);
				}    
			}
		}
		CGame.clips(g);
		drawForm_shuxing_C_GoodsTips(g);
		drawSelectUI(g, 26);
        drawSelectUI(g, 27);
        drawSelectUI(g, 28);
	}
	static Image achieveImage;
	/**
	 * The background is picked by property[0] in bands of 10: below 10 uses lev/0, 10 to 19 uses
	 * lev/1, and 40 or more uses lev/4. It is chosen only while levelBgImage is null, so a later
	 * change in property[0] does not swap it.
	 */
	private static void loadLevelImages(){
		//底图
		if(levelBgImage==null){
			if(CGame.curHero.property[0]<10){
				levelBgImage = Tools.loadImage("lev/0");
			}
			else if(CGame.curHero.property[0]<20){
				levelBgImage = Tools.loadImage("lev/1");
			}
			else if(CGame.curHero.property[0]<30){
				levelBgImage = Tools.loadImage("lev/2");
			}
			else if(CGame.curHero.property[0]<40){
				levelBgImage = Tools.loadImage("lev/3");
			}
			else if(CGame.curHero.property[0]>=40){
				levelBgImage = Tools.loadImage("lev/4");
			}
		}
		// The name images and the done mark are reloaded on every call, unlike the background.
		levelImages = new Image[5];
		for(int i=0;i<levelImages.length;i++){
			levelImages[i] = Tools.loadImage("xlname/"+i);
		}
		completeMarkImage = Tools.loadImage("hasDone");
	}
	private static int addTipIndex;
	public static final String[] ADDTIPS;
	
	private static void drawLevelInfo(Graphics g){
		UntilNum.drawStringNumInBlockWithDeviation(g, CGame.curHero.property[0]+"", 29, 20, 
				true, 13);
		drawMoney(g, 29, 21);

		
		short[] curBlock = UIdata.getOffsetBlock(29, 19);
		// When the background is missing it is loaded here and first drawn on the next frame.
		if(levelBgImage!=null){
			g.drawImage(levelBgImage, curBlock[0], curBlock[1], 0);
		}else{
			loadLevelImages();
		}
		// -1 means no tip. Any other value indexes ADDTIPS and picks both the animation block and
		// the text block.
		if(addTipIndex!=-1){
			UIdata.drawSLAni(g, 29, 4 + addTipIndex);
			UIdata.drawProStringWithOFF(g, ADDTIPS[addTipIndex], 29, 23 + addTipIndex,
				17, 0xffffff, 0xff, 0, 7);
		}
		for(int i=0;i<XHero.peiyangChange.length;i++){
				UntilNum.drawStringNumInBlockWithDeviation(g, XHero.peiyangChange[i]+"", 29, 10+i, true, 13);
		}
		UntilNum.drawStringNumInBlockWithDeviation(g, XHero.peiyangCount+"", 29, 17, true, 13);
	}
	private static void drawHeroStates(Graphics g) {
        for(int i=0;i<show_heroState_index.length;i++) {
            // listPeiyangCount runs parallel to show_heroState_index. A nonzero count switches to
            // the positioned draw.
            if(listPeiyangCount[i]!=0){
            	UntilNum.drawStringNumInBlockWithPos(g, CGame.curHero.property[show_heroState_index[i]]+"", 28, i+3, 
                true, 0, 0, 4);
            }
            else{
            	UntilNum.drawStringNumInBlockWithDeviation(g, CGame.curHero.property[show_heroState_index[i]]+"", 28, i+3, 
                        true, 8);
            }
        }
    }
	
	private static void drawSmsTip(Graphics g){
		UIdata.drawTxt(g, MessageSMS.STR_SMSTIP[1][8], 15, 6, 20, 0xf2fb, -1, 0);
		
	}

	private static boolean pause;
	//界面移入移出的过渡，全部到位后返回true
	private static boolean drawFrameTransition(Graphics g){
		boolean outMove = false;
		boolean moveCur = UITools.checkUIMoveDest(7, true, false, true);
		boolean moveNext = UITools.checkUIMoveDest(8, true, false, true);
		// Because of short-circuit evaluation, setPause5s only runs, and UILogicTime only
		// advances, once both frames have reached their destination.
		if(!moveCur||!moveNext||!setPause5s()){//暂停一下
			drawFrame(g, 7);
			drawFrame(g, 8);
			drawFrame(g, 9);
		}else{
			drawFrame(g, 9);
			boolean moveLevel = UITools.checkUIMoveDest(9, false, true, true);
			if(moveNext&&moveCur&&moveLevel){
				outMove = true;
			}
		}
		return outMove;
	}

	public static boolean needDissolvePet(){
		return pointDissolve;
	}
	public static boolean needSummon() {
		return pointSummon;
	}
	//滚动条
	private static void drawShop2(Graphics g) {
		//画game币
		drawMoney(g, 47, 7);
		
		UIdata.drawSLAni(g, 45, shop_type==0?2:4);
		if(shop_type_index!=-1){
			UIdata.drawSLAni(g, 47, 3 + shop_type_index);
			if(shop_weapon_index!=-1){
				UIdata.drawSLAni(g, 47, 8 + shop_weapon_index%16);
			}
			// shop_type 0 takes icons straight from Data tables. Types 1 and 2 look up the hero's
			// own goods. If such a lookup finds nothing, the else path draws with iconID -1.
			int totalPage = shopItemIds[shop_type_index].length;
			pageCount = totalPage % 16 == 0 ? totalPage / 16 : totalPage / 16 + 1;//总页数
			drawScrollBar(g, shopItemIds[shop_type_index], pageSize, rowSpacing, (short) 47);
			short[] block = UIdata.getOffsetBlock(47, 43);
			g.setClip(block[0], block[1], block[2]+10, block[3]);//+10为了滚动时显示完整；
			for(int i = 0; i < shopItemIds[shop_type_index].length; i++){
				CGoods curWeapon = null;
				short iconID = -1;
				if(shop_type==0){
					if(shop_type_index!=0){
						iconID = Data.GOODS_INFO[shopItemIds[shop_type_index][i]][0];
					}else{
						iconID = Data.EQUIP_INFO[shopItemIds[shop_type_index][i]][0];
					}
				}
				else if(shop_type==1||shop_type==2){
					if(shop_type_index!=0){
						curWeapon = (CGoods)CGame.heros[0].hsItemList.get(""+shopItemIds[shop_type_index][i]);	
					}else{
						curWeapon = (CGoods)CGame.heros[0].hsEquipList.get(""+shopItemIds[shop_type_index][i]);
					}
				}
				if(curWeapon!=null){
					int blockIdPinfen = i%16 + 27;
					short[] curBlock = UIdata.getBlock(47, (int)i%4+27);
					int x_1 = curBlock[0]+curBlock[2]/2 - UIdata.UI_offset_X;
					int y_1 = curBlock[1]+curBlock[3]/2 - UIdata.UI_offset_Y+i/4*rowSpacing;
					if(curGridPage*pageSize+shop_weapon_index != i){
						int x = x_1 - img_itemBlock.getWidth()/2;
						int y = clipOffsetY + y_1 - img_itemBlock.getHeight()/2;
						g.drawImage(img_itemBlock, x, y, 0);//画背景
					}
					UIUtil.drawIconInPos(g, curWeapon, x_1+5, y_1+clipOffsetY, 0, 0);//画图标
					if(curWeapon.property[6]==1){
						g.drawImage(CGame.E, x_1, clipOffsetY + y_1, Graphics.RIGHT | Graphics.BOTTOM);//画绑定下标
					}
					// Only the item tabs show the property[2] number. The equipment tab (index 0)
					// shows none.
					if(shop_type_index!=0){
						UntilNum.drawStringNumInBlockWithPianyi(g,
								curWeapon.property[2]+"", 47, blockIdPinfen, 24, +clipOffsetY + 23+19, 0);
					}
				
				}else{
					short[] curBlock = UIdata.getBlock(47, (int)i%4+27);
					int x_1 = curBlock[0]+curBlock[2]/2 - UIdata.UI_offset_X;
					int y_1 = curBlock[1]+curBlock[3]/2 - UIdata.UI_offset_Y+i/4*rowSpacing;
					if(curGridPage*pageSize+shop_weapon_index != i){
						int x = x_1 - img_itemBlock.getWidth()/2;
						int y = clipOffsetY + y_1 - img_itemBlock.getHeight()/2;
						g.drawImage(img_itemBlock, x, y, 0);//画背景
					}
					UIUtil.drawIconInPos(g, x_1, clipOffsetY+y_1, iconID);
				}
				
			}
			CGame.clips(g);
		}
		if(isShowTip){
			UIUtil.promptString(g, tip);
		}
	}
	public static String tip;
	static Image[] bannerImages = new Image[5];
	public static void setPreLevelID(int id, int x, int y){
		// This flag is only set here, never cleared.
		chuansongFromUI = true;
		preLevelID = id;
		preX = x;
		preY = y;
	}
	public static void setLevelID(int levelID){
		battelLevelID = levelID;
	}
	public static void setLevelDif(int dif){
		batteldif = dif;
	}
	public static void setCityID(int cityID){
		battelCityID = cityID;
	}
	public static void setRealCityID(int cityID){
		realCityID = cityID;
		//同时记录人物位置
		CGame.preHeroX = CGame.curHero.baseInfo[8];
		CGame.preHeroY = CGame.curHero.baseInfo[9];
		
		
	}
	public static void setPreCundangLevelID(int id, int x, int y){
		preCundangLevelID = id;
		preCundangX = x;
		preCundangY = y;
	}
	private static void drawAchievementDetail(Graphics g) {
		if(curAchievenmentIndex!=-1){
			short[] curBlock = UIdata.getOffsetBlock(43, 4);
			if (AchievementRecord.hasFinshAchievement(
					(byte) (curAchievenmentIndex+7*curAchievementPageIndex))) {
				UIdata.drawTxt(g, AchievementRecord
						.getAchievementDesc((byte) (curAchievenmentIndex+7*curAchievementPageIndex)), 43, 
						4, 17, -1, 0xff0000, 0);
			} else {
				UIdata.drawTxt(g, AchievementRecord
						.getAchievementDesc((byte) (curAchievenmentIndex+7*curAchievementPageIndex)), 43, 
						4, 17, -1, 0xff, 0);
			}
			curBlock = UIdata.getOffsetBlock(43, 5);
			if (AchievementRecord.hasFinshAchievement(
					(byte) (curAchievenmentIndex+7*curAchievementPageIndex))) {
				UIdata.drawTxt(g, AchievementRecord
						.getAchievementResult((byte) (curAchievenmentIndex+7*curAchievementPageIndex)), 43, 
						5, 17, -1, 0xff0000, 0);
			} else {
				UIdata.drawTxt(g, AchievementRecord
						.getAchievementResult((byte) (curAchievenmentIndex+7*curAchievementPageIndex)), 43, 
						5, 17, -1, 0xff, 0);
			}
			if (AchievementRecord.hasFinshAchievement(
					(byte) (curAchievenmentIndex+7*curAchievementPageIndex))) {
				UIdata.drawSLAni(g, 43, 6);
			}
			if (AchievementRecord.hasFinshAchievement(
					(byte) (curAchievenmentIndex+7*curAchievementPageIndex))) {
				curBlock = UIdata.getOffsetBlock(43, 6);
				g.drawImage(completeMarkImage, curBlock[0], curBlock[1], 0);
			}
		}
	}
	public static void pointLogic_UI(int x, int y) {
		if(UIUtil.isPointerInBlock(26, 9, x, y)){
			SoundManage.sfxpool.playSfx(SfxID.effect_click,1);
			UI_System.UIEXIT = true;
			UI_System.isGoodsTipsChangeOut = true;
			UI_System.isGoodsTipsChangeIn = false;
			
		}
		//切换页面
		else{
			// Tab blocks 2 to 8 map to stateUIIndex 0 to 6. Touching the tab already shown does
			// nothing.
			for(int i = 0; i < 7; i++){
				if(UIUtil.isPointerInBlock(26, 2 + i, x, y)){
					//是否在当前页面
					boolean isCur = i == UI_System.stateUIIndex;
					if(!isCur){
						// setNextState plays the click again, so a tab switch sounds it twice.
						SoundManage.sfxpool.playSfx(SfxID.effect_click,1);
						UI_System.stateUIIndex = i;
						UI_System.isGoodsTipsChangeOut = true;
						UI_System.isGoodsTipsChangeIn = false;
						//界面切换
						setNextState(UISTATE[UI_System.stateUIIndex]);
					}
				}
			}
		}
		
	}
	
	public static void setNextState(int state){
		isChangeState = true;
		nextUIState = state;
		SoundManage.sfxpool.playSfx(SfxID.effect_click,1);
		//记录状态子序号
		for(int i = 0; i < UISTATE.length; i++){
			if(UISTATE[i] == state){
				stateUIIndex = i;
			}
		}
	}
	
	private static void drawAchievementList(Graphics g) {
		// 17 achievements at 7 per page give 3 pages: 0 to 6, 7 to 13, and 14 to 16.
		MAXACHIEVENTPAGE = 3;
		if(curAchievenmentIndex!=-1){
			UIdata.drawSLAni(g, 42, 3+curAchievenmentIndex);
		}
		drawSelectUI(g, 42);
		// The i<17 bound stops the last page early; page 2 lists only ids 14 to 16.
		for(int i=curAchievementPageIndex*7;i<curAchievementPageIndex*7+7&&i<17;i++){
			UIdata.getBlock(42, (int)i%7+12);
			if(AchievementRecord.hasFinshAchievement((byte) (i))){
					UIdata.getOffsetBlock(42, i%7+12);
					UIdata.drawSLAni(g, 42, 3+i%7);
					UIdata.drawTxt(g, AchievementRecord.getAchievementName((byte) (i)), 
							42, 12+i%7, 17, -1, 0xff0000, 0);
			}
			else{
				UIdata.getOffsetBlock(42, i%7+12);
				UIdata.drawTxt(g, AchievementRecord.getAchievementName((byte) (i)),
						42, 12+i%7, 17, -1, 0xff, 0);
	
			}
		}
	}

	public static int goods_shop_index;
	public static int goods_weapon_index;
	public static byte goodsThirdState;
	public static short[][] showGoods_goodsUI;
	public static void setCurTips01(String title, String tips){
		// Setting the tip text also calls payOrder with the title, before the text is stored.
		EgamePayYD.payOrder(title);
		curTipsTitle = title;
		curTipsInfo = tips;
	}
	public static void updateForm_System(){
		
	}
	public static void updateForm_attribute(){
		
	}
	
	/**
	 * UILogicTime is compared before it is incremented, so every call counts once whether or not
	 * it returns true. With MAXCHANGETIME 10 and a start at 0, the 8th call is the first to return
	 * true.
	 */
	public static boolean setPause5s(){
		return (UILogicTime++)>=MAXCHANGETIME-3;
	}
	/**
	 * Same counter as above, with the threshold given directly.
	 */
	public static boolean setPause5s(int n){
		return (UILogicTime++)>=n;
	}
	
	public static int good_equip_index;
	
	/**
	 * Swaps forms without the click sound, level images or the transition flags that setUIState
	 * sets.
	 */
	public static void setUIResoureChange(int state) {
		// preUIState must be captured before curUIState is overwritten, so the old form is exited
		// before the new one is set up.
		preUIState = curUIState;
		exitUIForm(preUIState);
		curUIState = state;
		initUIForm(curUIState);
		for(int i = 0; i < UISTATE.length; i++){
			if(UISTATE[i] == state){
				stateUIIndex = i;
			}
		}
	}
	
	public static void setUIState(int state){
		loadLevelImages();
		SoundManage.sfxpool.playSfx(SfxID.effect_click,1);
		preUIState = curUIState;
		exitUIForm(preUIState);
		curUIState = state;
		initUIForm(curUIState);
		UITools.initUIPos(25, 3);
		isChangeState = true;
		hasChangedOutOver = true;
		// For state 98 the change flag set above is cleared again and the wait timer restarts.
		// hasChangedOutOver stays true.
		if(state == 98){
			isChangeState = false;
			UI_System.UIwaitTime = 0;
		}
		nextUIState = state;
		//记录状态主序号
		for(int i = 0; i < UISTATE.length; i++){
			if(UISTATE[i] == state){
				stateUIIndex = i;
			}
		}
	}
	//已绑定的装备排在前面，其余从末尾往前排
	public static short[] sortEquip(short[] got){
		short out[] = new short[got.length];
		int start = 0;
		int end = out.length-1;
		for(int i=0;i<out.length;i++){
			CGoods curItem = (CGoods)CGame.heros[0].hsEquipList.get(""+got[i]);
			if(curItem!=null&&curItem.property[6]==1){
				out[start++]=got[i];
			}
			else{
				out[end--]=got[i];
			}
		}
		return out;
	}
	
	public static final int[] UISTATE;
}
