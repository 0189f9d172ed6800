package yc.game;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import yc.android.AndroidConfig;
import yc.android.ResName;
import yc.android.jpg.YImage;
import yc.message.MessageSMS;
import yc.soundmanager.SfxID;
import yc.soundmanager.SoundManage;

public class UI_System implements dFormID
{
	static Image bgImage,img_npc;
	static Image[] tabImages = new Image[5];
	static Image[] buttonImages = new Image[7];
	
	 public static boolean isSkillChange;
	 static int alphaValue;
 static int buyGameState;
	
	public static byte shop_type;
	public static int shop_type_index;
	public static byte curShopType;
	
		static boolean buyGameShowing;
		static Image buyGameImage;
		public static  boolean isShowFastSkill;
		static boolean flagWaiting;
	 static boolean flagOpen;
   static boolean flagClosed ;
   
		static boolean closeFastSkill ;
		static int buyGameTimer;
		static YImage[] animFrames;
		
		public static int curSkillForm;
		public static int curFastSkillPage;
		public static byte curskillPage;
		public static boolean changeSkillUI;
		
		public static int tongjiLogic;
		public static long maxBattleTime;
		public static  int maxStar;
		public static  boolean hasGetReward;
		public static  boolean couldPass;
		
		public  static boolean tip_levelUP=false;
		public  static boolean tip_doublePoint=false;
		
		public static boolean callTipIn;
		     
		
		private static int goodsPageOffset;
		public static int shop_weapon_index;
		
		public static short curXLAniID;
		public static int curXLIndex;
		public static int dissolveID;
	
		public static int goods_shop_index;
		public static int goods_weapon_index;
		public static int good_equip_index;
		public static short[][] showGoods_goodsUI;
		private static int clipOffsetY;
		public static short[] show_heroState_index;
		
		private static byte selectedSkillIndex;
		public static  byte BOX_SHILL_COUNT;
		
			
			public static int curSMSShopComeForm;
			private static int missionScroll;
			public static byte showAchievementType;
			public static boolean bAchieveShowWinMove;
			public static short[] UIasc;



			

	public static Vector sortMission;
	private static byte missionPageCount;
	private static byte missionPageIndex;
	private static int lastPetIndex;
	private static int missionTab;
	private static int missionClickFlag;
	private static boolean changingForm, changingUI, changingScreen;
	public static int curUIState = -1;
	private static Image buttonItemImage;
	 static boolean flagOpenForm;
	private static int helpPage;
	public static boolean ishelp;
	/**
	 * While a purchase tip is open it takes every tap and the method returns early, so nothing
	 * behind the tip reacts. Block 3 of form 65 confirms and block 4 only dismisses.
	 */
	private static void handlePointerInput(int x, int y)
	{
		if(callTipIn){
			
			if(UIUtil.isPointerInBlock(65, 3,x,y))
			{
				SoundManage.sfxpool.playSfx(SfxID.effect_select,1);
				callTipIn=false;
				if(tip_levelUP){
					tip_levelUP=false;
					// Both flags are checked separately, but the skill upgrade path sets only one
					// of them per tip.
					MessageSMS.sendMessage(1,1);
				}
				 if(tip_doublePoint){
					 tip_doublePoint=false;
					 MessageSMS.sendMessage(1,3);
				}
			}else if(UIUtil.isPointerInBlock(65, 4,x,y)){
				callTipIn = false;
			}
			return;
		}
		if(!isShowFastSkill){
		pointLogic_UI(x, y);
			// The loop returns on the first block hit, so the upgrade, assign and select blocks of
			// slot k are tested in that order before slot k+1.
			for(int k=0; k<BOX_SHILL_COUNT; k++){
				if(UIUtil.isPointerInBlock(curSkillForm, 20+k,x,y))
				{
					SoundManage.sfxpool.playSfx(SfxID.effect_select,1);
					// Upgrade and fast-slot assignment only act on a slot that is already
					// selected, so a first tap on blocks 20+k or 15+k of an unselected slot does
					// nothing.
					if(k==selectedSkillIndex)
					{
						// The flat skill index is slot + page * BOX_SHILL_COUNT. With 5 per page,
						// page 1 slot 2 gives 7.
						if(CGame.curHero.skills[selectedSkillIndex+curskillPage*BOX_SHILL_COUNT].couldToLeran()){
							int rst=CGame.curHero.skills[selectedSkillIndex+curskillPage*BOX_SHILL_COUNT].upLevel();
							// rst indexes dText.AddResult. Result 1 offers an SMS tip instead of
							// text only when MessageSMS.hasBuyGame() is true, and the double-point
							// offer comes before the level-up offer.
							if(rst == 1){
								boolean tips = MessageSMS.hasBuyGame();
								if(!tips)
								{  
									CGame.addTips(dText.AddResult[rst]);
								}
								else{
									if (!MessageSMS.hasBuyDoublePoint()){
										tip_doublePoint=true;
										callTipIn = true;
										setCurTips(MessageSMS.STR_SMSNAME[1][3],MessageSMS.STR_SMSTIP[1][3]);
									}else{
										tip_levelUP=true;
										callTipIn = true;
										setCurTips(MessageSMS.STR_SMSNAME[1][1],MessageSMS.STR_SMSTIP[1][1]);
									}
								}
							}
							else{
								CGame.addTips(dText.AddResult[rst]);
							}
						}
						else{
							CGame.addTips("技能尚未开启！");
						}
					}
					return;
				}
				
				 if(UIUtil.isPointerInBlock(curSkillForm, 15+k,x,y))
				 {
					 SoundManage.sfxpool.playSfx(SfxID.effect_select,1);
					if(k==selectedSkillIndex)
					{
					    if(!CGame.curHero.skills[selectedSkillIndex+curskillPage*5].isPassive()){
						    
						    isShowFastSkill=true;
						    flagWaiting=true;
						    changeSkillUI=true;
						    flagOpen=true;
						    flagClosed=true;
					     }
					     else{
						     isShowFastSkill=false;
					     }
						return;
					}
				}

				 if(UIUtil.isPointerInBlock(curSkillForm, 10+k,x,y))
				{
					SoundManage.sfxpool.playSfx(SfxID.effect_select,1);
					if(selectedSkillIndex!=k)
					{
						selectedSkillIndex=(byte)k;
						// A fresh two-element controller restarts the hero animation sequence that
						// drawHeroInfo reads from UIasc[0].
						UIasc=new short[2];
					}
					return;
				}
			}
			for(int k=0; k<2; k++){
				
				if(UIUtil.isPointerInBlock(curSkillForm, 3+k,x,y))
				{
					SoundManage.sfxpool.playSfx(SfxID.effect_select,1);
					// A different page re-enters the current UI state to rebuild it and clears the
					// selection, so no slot index carries over to the new page.
					if(k!=curskillPage)
					{
						setNextState(curUIState);
						selectedSkillIndex=-1;
						isSkillChange=true;
					}
				}
			}

		
	
		}else{
			// Inside the fast-skill panel only form 53 blocks are tested: 2 closes, 3 stops
			// waiting, 4..6 assign the selected skill to that slot.
			if(UIUtil.isPointerInBlock(53, 2,x,y)){
				SoundManage.sfxpool.playSfx(SfxID.effect_select,1);
				changeSkillUI=true;
				flagOpen=true;
				closeFastSkill=true;
			}else if(UIUtil.isPointerInBlock(53, 3,x,y)){
				SoundManage.sfxpool.playSfx(SfxID.effect_select,1);
				changeSkillUI=true;
				flagOpen=true;
				flagWaiting=false;
			}else{
				for(int k=0;k<3;k++){
					if(UIUtil.isPointerInBlock(53, 4+k,x,y)){
					SoundManage.sfxpool.playSfx(SfxID.effect_select,1);
				
					 // clear the skill from any fast slot it already occupies
					 for(int a=0;a<2;a++){
						 for(int b=0;b<3;b++){
					
							 if(CGame.curHero.skillSelected[a][b]==(short)selectedSkillIndex+curskillPage*5){
								 CGame.curHero.skillSelected[a][b]=-1;
								 CGame.curHero.SKILL_ID[a][b]=-1;
							 }
						 }
					 }
					CGame.curHero.skillSelected[curFastSkillPage][k]=(short)(selectedSkillIndex+curskillPage*5);
					
					// SKILL_ID is kept in step with skillSelected and holds the skill's first
					// animation ID; both are -1 for an empty slot.
					CGame.curHero.SKILL_ID[curFastSkillPage][k]=(short)Data_Update.SKILL_ANI_ID[selectedSkillIndex+curskillPage*BOX_SHILL_COUNT][0];

					}
				}
			}
			
		}
		
	}

	
	private static void drawHeroInfo(Graphics g)
	{
		UIUtil.drawWeaponIcon(g, 30, 5,CGame.heros[0].getEquipPartKey(22, 0));
		UIUtil.drawWeaponIcon(g, 30, 4, CGame.heros[0].getEquipPartKey(23, 0));
		UIUtil.drawWeaponIcon(g, 30, 6, CGame.heros[0].getEquipPartKey(26, 0));
		UIUtil.drawWeaponIcon(g, 30, 7, CGame.heros[0].getEquipPartKey(24, 0));
		
	
		// The hero is drawn relative to block 3 of form 30: 50 px in from its left and 15 px above
		// its bottom edge.
		short[] b = UIdata.getOffsetBlock(30,3);
		
		Animation anim=CGame.curHero.getAnimation();
		
		anim.drawFrame
		(
			g, 
			0, 
		    UIasc[0], 
			b[0]+50,
			b[1]+b[3]-15, 
			false, 
			CGame.curHero.suitInfo, 
			false
		);
		// The sequence controller advances after the frame is drawn, so UIasc must be non-null
		// with at least two entries before the first draw.
		CGame.curHero.getAnimation().updateActionSquenceController((short)0,UIasc);
		
		// Each listed property index is drawn into block 3+k of form 31, so this list must not be
		// longer than the blocks that form provides.
		for(int k=0; k<show_heroState_index.length; k++)
		{
			UntilNum.drawStringNumInBlockWithDeviation(g,""+CGame.curHero.property[show_heroState_index[k]],31,3+k,true,8);
		}
		
	}
	private static int dissolveSelectIndex;
	public static boolean[] showButtonDissolve;
	public static void initAchieveShow(byte curachieve){
	
		showAchievementType = curachieve;
		bAchieveShowWinMove = true;
		// The achievement banner animation starts together with a screen shake.
		CartoonControlFactory.produceACartoonControl((byte)4, CGame.effectAniID,(short) 41,320,192,null,(byte)1);	
		CGame.setSysShakeScreen(3, 200);
	}
	
	public static void initForm_System(){
		helpPage=0;
		ishelp=false;
	}
	public static void initForm_attribute(){
		
	}
	public static void initForm_x_renwu(){
		 UITools.initUIPos(55, 3);
		 UITools.initUIPos(56, 0);
		 lastPetIndex=0;
		 missionTab=0;
		 missionClickFlag=0;
		 missionScroll=0;
		 Mission[] missions=Mission.missions;
		   sortMission=new Vector();
		   
			// Three passes order the list: values 1..98 first, then 99, then 100, each keeping the
			// order of Mission.missions. Null entries and values outside 1..100 are left out.
			for(int i=0;i<missions.length;i++){
				if(missions[i]!=null&&missions[i].value>0&&missions[i].value<99){
					sortMission.addElement(missions[i]);
				}
			}
			for(int i=0;i<missions.length;i++){
				if(missions[i]!=null&&missions[i].value==99){
					sortMission.addElement(missions[i]);
				}
			}
			for(int i=0;i<missions.length;i++){
				if(missions[i]!=null&&missions[i].value==100){
					sortMission.addElement(missions[i]);
				}
			}
			// Pages hold 7 missions, rounded up: 14 gives 2 pages, 15 gives 3, and an empty list
			// gives 0.
			missionPageCount=(byte)(sortMission.size()%7==0?(sortMission.size()/7):sortMission.size()/7+1);
			// An empty list always lands on tab 1, as does any size that is not a multiple of 3.
			if(sortMission.size()%3==0&&missionPageCount!=0)missionTab=0;
			else missionTab=1;
			missionPageIndex=0;
			lastPetIndex=0;
	}
	
	public static void initGiftList(int i){
		
		// A negative index leaves the previous gift array untouched.
		if(i<0)return;
		gift=new CGoods[MessageSMS.giftId[i].length];
		for(int k=0;k<gift.length;k++){
			gift[k]=CGoods.createGoods((short)(MessageSMS.giftId[i][k][0]),MessageSMS.giftId[i][k][1]
			, null);
			
		}
		
		
	}
	public static void initGoodsTips(){
		  UITools.initUIPos(48,2);
	}
	
	public static void initPackList()
	{
		int[] counts = new int[4];
		int[][] temp = new int[4][CGame.heros[0].hsEquipList.size()];
		Enumeration ennum = CGame.heros[0].hsEquipList.keys();
		while(ennum.hasMoreElements())
		{
			String key = (String)ennum.nextElement();
			CGame.heros[0].hsEquipList.get(key);
		}
		for(int k=0; k<2; k++)
		{
			showGoods_goodsUI[k] = new short[counts[k]];
			System.arraycopy(temp[k], 0, showGoods_goodsUI[k], 0, counts[k]);
			showGoods_goodsUI[k] = sortEquip(showGoods_goodsUI[k]);
		}
		Enumeration itemEnum = CGame.heros[0].hsItemList.keys();
		int[] itemKeys = new int[CGame.heros[0].hsItemList.size()];
		int m = 0;
		while(itemEnum.hasMoreElements())
		{
			String key = (String)itemEnum.nextElement();
			if(((CGoods)CGame.heros[0].hsItemList.get(key)).getDetailType() == 0)
			{
				itemKeys[m] = Integer.parseInt(key);
				m++;
			}
		}
		showGoods_goodsUI[1] = new short[m];
		System.arraycopy(itemKeys, 0, showGoods_goodsUI[1], 0, m);
	}
	
	public static void initSMSShopList(int index)
	{
		// Every call starts with no selection and no images. An index other than 0..2 leaves
		// img_shopList null.
		curShangchengIndex = -1;
		img_shopList = null;
		if(index == 0)
		{
			img_shopList = new Image[MessageSMS.STR_SMSNAME[index].length];
			for(int k=0;k<img_shopList.length;k++){
				img_shopList[k]=Tools.loadImage("shop/xianling/"+k);
			}

		}
		if(index == 1)
		{
			img_shopList = new Image[5];
			for(int k=0;k<img_shopList.length;k++){
				img_shopList[k]=Tools.loadImage("shop/funcation/"+k);
			}

		}
		if(index == 2){
			// initGiftTips runs first because it sets the showGiftTipsIndex read on the next line.
			MessageSMS.initGiftTips();
			curShangchengIndex = MessageSMS.showGiftTipsIndex;
			initGiftList(curShangchengIndex);
			img_shopList = new Image[MessageSMS.STR_SMSNAME[index].length];
			for(int k=0;k<img_shopList.length;k++){
				img_shopList[k]=Tools.loadImage("shop/gift/"+k);
			}
			
		}
	}
	public static CGoods curShopGoods;
	public static boolean showShangchengTipsBuy=false;
	public static byte dealer_index;
	public static short disCount ;
	private static short[][] shopItemIds;
	
	public static int curShangchengIndex;
	public static CGoods[] gift;
	public static Image[] img_shopList;
	public static int curShanchengType;
		
	 public static void initUIForm(int uiFormID)
	 { 
	  int k=0;
	  UITools.initUIPos(65,3);
	  switch(uiFormID) { 
	  case 3:
	   loadFubenImages();
	   break;
	  case 4:
	   tongjiLogic = 0;
	   maxStar=-1;
	   hasGetReward=false;
	   couldPass=false;
	   SoundManage.sfxpool.playSfx(SfxID.effect_tongji,1);
	   UITools.initUIPos(7, 0);
	   UITools.initUIPos(8, 1);
	   // star rating from the battle time
	   if(maxBattleTime>3600L) maxStar=1;
	   if(maxBattleTime<=3600L) maxStar=2;
	   if(maxBattleTime<=1800L) maxStar=3;
	   break;
	  case 12:
	   UITools.initUIPos(12, 3);
	   break;
	  case 15:
	   UITools.initUIPos(15, 3);
	   break;
	  case 18:
	   resetPeiyang();
	   break;
	  case 19:
		  initAchievePage();
	   break;
	  case 20:
			UITools.initUIPos(26, 1);
			UITools.initUIPos(30, 3);
			UITools.initUIPos(31, 2);
			UITools.initUIPos(32,0);
		goods_shop_index = 0;
		goods_weapon_index = -1;
		good_equip_index = -1;
		clipOffsetY = 0;
		buildShowGoodsList();
		initGoodsTips();
		buttonItemImage=Tools.loadImage("buttonitem");
		break;
	  case 21:
	  	initSkillForm();
	  	break;
	  case 22:
		  UITools.initUIPos(26, 1);
		  UITools.initUIPos(37, 3);
		  UITools.initUIPos(38, 2);
		  UITools.initUIPos(39, 0);
		  // Five flags, so a carried pet's getPetID() must be 0..4.
		  showButtonDissolve = new boolean[5];
			if(CGame.curHero.carryPet != null)
			{
				short[] PETASC= CGame.curHero.carryPet.baseInfo;
				CPet pet2=CGame.curHero.carryPet;
				curXLAniID = PETASC[6];
				curXLIndex = CGame.curHero.carryPet.getPetID();
				showButtonDissolve[curXLIndex]  = true;
			}
			else{
				curXLAniID = CPet.XLAniID[0];
				// The default spirit animation is loaded on demand only when it is not already
				// cached, with the loader chosen by the split-animation setting.
				if(CGame.animations[curXLAniID] == null)
				{
					if(AndroidConfig.use_animation_split)
						CGame.loadAnimationK700(ResName.FN_ANIMATION, new int[]{curXLAniID}, CGame.animations, CGame.aniMlgs);
					else
						CGame.loadAnimation(ResName.FN_ANIMATION, new int[]{curXLAniID}, CGame.animations, CGame.aniMlgs);
				}
				curXLIndex = 0;
				dissolveID = -1;
			}
			dissolveSelectIndex = -1;
		  break;
	  case 23:
		  UITools.initUIPos(26, 1);
		  UITools.initUIPos(40, 3);
		  UITools.initUIPos(41, 0);
		 initSynthesisForm();			 
		  break;
	  case 24:
		  initLayout();
		break;    
	  case 51:
			UITools.initUIPos(45, 1);
			UITools.initUIPos(46, 3);
			UITools.initUIPos(47, 0);
			shop_type = 0;
			shop_type_index = 0;
			initShopItemLists();
			break;
	  case 54:
		  
		initForm_x_renwu();
		  break;
	  case 57:
		  
		UITools.initUIPos(58, 3);
		UITools.initUIPos(59, 3);
		UITools.initUIPos(60, 3);
		UITools.initUIPos(64, 3);
		showShangchengTipsBuy = false;
		curShangchengIndex = -1;
		// Source forms other than 1 and 3 keep the previous curShanchengType.
		if(curSMSShopComeForm == 1){
			curShanchengType = 0;
		}
		if(curSMSShopComeForm == 3){
			
			curShanchengType = 2;
			
			if(MessageSMS.showGiftTips)
				curShangchengIndex = MessageSMS.showGiftTipsIndex;
		}
		k = curSMSShopComeForm;
		k=curShanchengType;
		initSMSShopList(k);
	   break;
	  case 67:
	    initPillList();
		break;
	  case 95:
			UITools.initUIPos(15, 3);
			break;
	  case 96:
		
			UITools.initUIPos(15, 3);
			break;
	  case 98:
			
		  buyGameShowing = true;
		  buyGameTimer = 0;
		  buyGameState = 0;
		  alphaValue = 255;
		  buyGameImage=Tools.loadImage("buygame/buygame");
		  animFrames=new YImage[5];
		  for(int i=0;i<5;i++)
		  {
			  animFrames[i]=YImage.creatYImage("buygame/"+i,true);
		  }
		  break;
	  case 99:
		  loadPetImages();
		  break;
		
	  }
	  
	 }
	
	public static boolean isHeChenging(){
		// True while any form, UI or screen transition is still running.
		return changingUI||changingForm||changingScreen;
	}
	private static void initShopItemLists()
	{
		clipOffsetY = 0;
		shop_weapon_index = -1;
		shopItemIds = new short[3][];
		curShopType = shop_type;
		shop_weapon_index = -1;
		curShopGoods = null;
		switch(shop_type)
		{
		case 0:
			
			disCount = Data.DEALER_INFO[dealer_index][0];
			// disCount is a short, so DEALER_INFO values above 3276 overflow when multiplied by
			// 10.
			disCount *= 10;
			
			shopItemIds[0] = new short[0];
			short[][] temp = new short[5][Data.DEALER_EQUIP[dealer_index].length];
			short[] temp_P = new short[5];
			// Dealer equipment is bucketed by EQUIP_INFO column 3, which must be 0..4. The buckets
			// are then concatenated in category order, keeping list order within each one. For
			// example, categories [2,0,2] for ids a,b,c give b,a,c.
			for(int k=0; k<temp[0].length; k++)
			{
				short tempIndex = Data.DEALER_EQUIP[dealer_index][k];
				int es3 = Data.EQUIP_INFO[tempIndex][3];
				temp[es3][temp_P[es3]++] = tempIndex;
			}
			
			shopItemIds[0] = new short[Data.DEALER_EQUIP[dealer_index].length];
			int m = 0;
			for(int k=0; k<=4; k++)
			{
				System.arraycopy(temp[k], 0, shopItemIds[0], m, temp_P[k]);
				m += temp_P[k];
			}
			
			temp = new short[2][Data.DEALER_GOODS[dealer_index].length];
			temp_P = new short[2];
			for(int k=0; k<temp[0].length; k++)
			{
				short tempIndex = Data.DEALER_GOODS[dealer_index][k];
				CGoods tempGood = CGoods.createGoods((short)0, tempIndex, new int[3]);
				// Only detail types 0 and 4 fill rows 1 and 2; goods of other detail types are not
				// listed.
				if(tempGood.getDetailType() == 0)
					temp[0][temp_P[0]++] = tempIndex;
				else if(tempGood.getDetailType() == 4)
					temp[1][temp_P[1]++] = tempIndex;
			}
			
			for(int k=0; k<=1; k++)
			{
				shopItemIds[k+1] = new short[temp_P[k]];
				System.arraycopy(temp[k], 0, shopItemIds[k+1], 0, temp_P[k]);
			}
			initShopGood();
			break;
		case 1:
		case 2:
			shopItemIds[0] = new short[CGame.heros[0].hsEquipList.size()];
			temp = new short[5][CGame.heros[0].hsEquipList.size()];
			temp_P = new short[5];
			for(Enumeration ennum = CGame.heros[0].hsEquipList.elements(); ennum.hasMoreElements();)
			{
				 CGoods temp_good = (CGoods)ennum.nextElement();
				 // Inventory rows hold goods keys rather than data IDs, and initShopGood looks
				 // keys up in the hero lists.
				 int equip_Index = Data.EQUIP_INFO[temp_good.getDataID()][3];
				 temp[equip_Index][temp_P[equip_Index]++] = temp_good.getKey();
			}
			
			m = 0;
			for(int k=0; k<=4; k++)
			{
				System.arraycopy(temp[k], 0, shopItemIds[0], m, temp_P[k]);
				m += temp_P[k];
			}
			
			temp = new short[2][CGame.heros[0].hsItemList.size()];
			temp_P = new short[2];
			for(Enumeration ennum = CGame.heros[0].hsItemList.elements();ennum.hasMoreElements();)
			{
				 CGoods temp_good = (CGoods)ennum.nextElement();
				 if(temp_good.getDetailType() == 0)
					 temp[0][temp_P[0]++] = temp_good.getKey();
				 if(temp_good.getDetailType() == 4)
					 temp[1][temp_P[1]++] = temp_good.getKey();
			}
			
			for(int i=0; i<=1; i++)
			{
				shopItemIds[i+1] = new short[temp_P[i]];
				System.arraycopy(temp[i], 0, shopItemIds[i+1], 0, temp_P[i]);
			}
			 initShopGood();
			 break;
		case 3:
			shopItemIds[0] = new short[UI_Mainmenu.store_ItemList.size()];
			Enumeration ennum = UI_Mainmenu.store_ItemList.elements();
			m = 0;
			while(ennum.hasMoreElements())
			{
				CGoods temp_good = (CGoods)ennum.nextElement();
				if(temp_good.getDetailType() == 0)
				{
					shopItemIds[0][m] = temp_good.getKey();
					m++;
				}
			}
			
			temp = new short[5][UI_Mainmenu.store_EquipList.size()];
			temp_P = new short[5];
			ennum = UI_Mainmenu.store_EquipList.elements();
			while(ennum.hasMoreElements())
			{
				CGoods temp_goods = (CGoods)ennum.nextElement();
				int es3 = Data.EQUIP_INFO[temp_goods.getDataID()][3];
				temp[es3][temp_P[es3]++] = temp_goods.getKey();
			}
			
			for(int k=0; k<5; k++)
			{
				shopItemIds[k+1] = new short[temp_P[k]];
				System.arraycopy(temp[k], 0, shopItemIds[k+1], 0, temp_P[k]);
			}
			break;

		}
		
	}
	public static void initShopGood()
	{
		// One page has 16 slots. Page offset 1 slot 3 reads entry 19, and slots past the end of
		// the row stay null.
		shopGood = new CGoods[16];
		if(shop_type == 0)
		{
			for(int k=0; k<shopGood.length; k++)
			{
				// Dealer goods are built new from IDs, with row 0 as equipment. Shop type 1
				// instead reads the hero's own goods by key. Other shop types leave every slot
				// null.
				if(goodsPageOffset*16+k < shopItemIds[shop_type_index].length)
					shopGood[k] = CGoods.createGoods((short)(shop_type_index==0 ? 1:0), shopItemIds[shop_type_index][goodsPageOffset*16+k], new int[3]);
			}
		}
		else if(shop_type == 1)
		{
			for(int k=0; k<shopGood.length; k++)
			{
				if(goodsPageOffset*16+k < shopItemIds[shop_type_index].length)
				{
					shopGood[k] = shop_type_index!=0 ? (CGoods)CGame.heros[0].hsItemList.get(""+shopItemIds[shop_type_index][goodsPageOffset*16+k]) : (CGoods)CGame.heros[0].hsEquipList.get(""+shopItemIds[shop_type_index][goodsPageOffset*16+k]);
				}
			}
		}
	}
	public static CGoods[] shopGood;
	
	}
