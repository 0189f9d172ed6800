package yc.game;

import android.util.Log;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import yc.android.jpg.YImage;
import yc.message.MessageSMS;

public class UI_System implements dFormID {
	public static int curUIState = -1;
	public static int preUIState = -1;
	public static int nextUIState = -1;
	public static final int LASTREWARDTIME = 10;
	public static final int Open_Shop_From_Game = 4;
	public static final int Open_SMSShop_FROM_GAME = 1;
    public static final int Open_SMSShop_From_Shop = 2;
    public static final int Open_Shop_From_SmsShop = 3;
    public static final int Open_SMSShop_From_Gift = 3;	
	public static short curXLAniID;
	public static int selectFormID;            //当前选择的表单ID 
	public static int selectBlockID;	       //当前选择的表单块ID
    public static int curPillType;
    public static int curPillIndex;
    public static CGoods curPill;

    public static final int BATTLEPAGECOUNT = 3;
    public static final int BOX_PAGE_EQUIP = 16;
    public static final int MAXACHIEVEMENTLINE = 7;
    public static int MAXACHIEVENTPAGE;
    public static int MAXDIF;
    public static byte MAXPAGE;
    public static final int MAXSKILLCOUNT = 12;
    public static final int MAXSKILLLEVEL = 3;
    public static final int MAXTASKLINE = 7;
    public static int TouchX;
    public static int TouchY;
    public static int UILogicTime;
    public static int battelCityID;
    public static int battelLevelID;
    public static int batteldif;
    public static boolean callTipIn;
    public static boolean changeSkillUI;
    public static int curAchievementPageIndex;
    public static int curBattlePageIndex;
    public static CGoods curOnGoods;
    public static int curSkillForm;
    public static int curSkillLevel;
    public static boolean hasChangedInOver;
    public static boolean hasChangedOutOver;
    public static boolean hasGetReward;
    public static Image[] image_fubenIndex;
    public static Image[] image_fubenname;
    public static Image img_passed;
    public static Image[] img_pets;
    public static Image[] img_shopList;
    public static boolean isGoodsTipInEar;
    public static boolean isPointDragged;
    public static boolean isShopOut;
    public static int maxBattleHurt;
    public static int maxBattleLianji;
    public static long maxBattleTime;
    public static int[] maxChangge;
    public static int maxStar;
    public static boolean needPauseGame;
    public static boolean needUpdataShishi;
    public static int[] newChange;
    public static boolean noEnoughMoJin;
    public static boolean noEnoughMoney;
    public static long rewardTime;
    public static CGoods[] shopGood;
    public static byte shop_type;
    public static int shop_type_index;
    public static int stateUIIndex;
    public static boolean tip_doublePoint;
    public static boolean tip_levelUP;
    public static int uiSelectShowTime;
    /**
     * This loads during class initialisation, before the static block below runs.
     */
    public static Image img_itemBlock = Tools.loadImage("itemback/itemBlock");
    static Image[] itemBackImages = new Image[5];
    static Image[] itemBackZImages = new Image[7];
    public static int curSMSShopComeForm = -1;
    public static int curGameShopComeForm = -1;
    public static final String[] ADDTIPS = new String[]{"1\u70b9\u771f\u5143\u589e\u52a020\u70b9\u751f\u547d",
            "1\u70b9\u7075\u529b\u589e\u52a05\u70b9\u6cd5\u529b",
            "1\u70b9\u6c14\u529b\u589e\u52a01\u70b9\u653b\u51fb",
            "1\u70b9\u4f53\u8d28\u589e\u52a01\u70b9\u9632\u5fa1",
            "10\u70b9\u7075\u7280\u589e\u52a01\u70b9\u66b4\u51fb",
            "10\u70b9\u8eab\u6cd5\u589e\u52a01\u70b9\u95ea\u907f"};
    public static int curLevelIndex = 0;
    public static Vector sortMission = null;
    public static boolean ishelp = false;
    public static int DIR_DRAG_UP = 0;
    public static int DIR_DRAG_DOWN = 1;
    public static int DIR_DRAG_LEFT = 2;
    public static int DIR_DRAG_RIGHT = 3;
    public static final int[] UISTATE = new int[]{18, 20, 21, 22, 23, 19, 24, 51, 57, 67};

    static Image bgImage;
    static Image imgPanel;
    static YImage[] yImages;
    static int tickCount;
    static Image imgArrowLeft;
    static Image imgArrowRight;
    static Image[] iconImages;
    static Image imgSkill = null;
    private static Image frameImage;
    private static CGoods holdGoods;
    private static CGoods swapGoods;
    private static short[] goodsIndexList;
    private static short[] shopIndexList;
    private static int scrollStep = 1;
    private static int scrollIndex = 0;
    private static int dragStartX = 0;
    private static int dragStartY = 0;
    private static byte goodsSelectTypeIndex = -1;
	
    
	public static CGoods[] zhuangbeiGood;
    public static int tongjiLogic;
    public static boolean onlyTipOnce;
    
    //商城使用
    public static String smsTips;
    public static CGoods[] gift;
    public static int touchMode;
    public static int curXLIndex;    			//现在选择序列动画
    public static int curZHXLIndex;            //全屏动效子动画
    public static boolean isChangeState;
    public static final int Mode_Touch_UP = 1;
    public static final int Mode_Touch_DOWN = 2;
    public static final int Mode_Touch_MOVE = 3;
    public static byte goodsPutIndex;
    public static byte goodsPutIndex_aid;
    public static Image img_petTips;
    public static boolean needBuyMoney;
    public static final int TYPE_WEAOPNON = 0;
    public static final int TYPE_LORICAE = 1;
    public static final int TYPE_SHOES = 2;
    public static final int TYPE_RING = 3;
    public static boolean pointDissolve, pointSummon;
    public static int dissolveID;
    private static int[][] cellValues;
    public static short disCount;

    public static int curPetIndex;
    public static byte dealer_index; //当前的购买物品的货币位置数
    public static boolean isPoint;       //是否触屏
    public static int pointX;            //实时x坐标
    public static int pointY;            //实时y坐标
    public static int preGiftIndex = -1;
    public static boolean isMoving;
    
    public static Image img_loading;
    /**
     * Four entries each, filled per slot elsewhere. Each starts as null.
     */
    private static int[][] slotCellRects = new int[4][];
    private static int[][][] pillRects = new int[4][][];
     
    private static int[][][] pillIcons = new int[4][][];
    
    private static short[][] craftMaterialArrays = new short[3][];
    private static int shopListIndex = 0;
    private static int shopListCursor = -1;
    static int fadeStep=0;
    static int alphaValue=255;
    private static final String[] shopActionNames = new String[]{
        "买入", "卖出", "存入", "取出"
    };
    public static int shop_weapon_index = -1;
    public static CGoods curShopGoods = null;
    public static CGoods curHeroEquip = null;
    public static int curShopGoodType = -1;
    private static short priceMultiplier = 1;
    private static short[][] shopItemIds = new short[3][];
    public static int[] needMoney;
    static boolean flagJ = false;
    static boolean flagK = false;
    static boolean flagL = false;
    static boolean flagM = false;
    private static int[] shopNeedArray = null;
    static boolean flagN = false;
    static boolean flagO = false;
    static boolean flagP = false;
    static boolean flagQ = false;
    static boolean flagR = false;
    public static final int BOX_GOODS_TYPE_EQUIP = 0;
    public static final int BOX_GOODS_TYPE_GOODS = 1;
    public static final int BOX_GOODS_TYPE_ITEM = 2;
    public static final int CUR_PILL_RED = 1;
    public static final int CUR_PILL_BLUE = 2;
    public static final int BOX_TYPE_LISTCOUNT = 3;
    public static byte curShopType;       //药店， 杂货铺， 装备店， 内丹城
    public static final byte SHOP_BUY = 0;
    public static final byte SHOP_SELL = 1;
    public static final byte SHOP_SAVE = 2;
    public static final byte SHOP_PICK = 3;
    public static final int SHOPLIST_ZHUANGBEI = 0;
    public static final int SHOPLIST__PILLS = 1;
    public static final int SHOPLIST__Goods = 2;
    private static int rewardFrame;
	public static final int BOX_GOODS_ROW = 4;
	public static final int BOX_PER_GOODS_PAGE = 16;
	public static final int BOX_PER_SHOP_PAGE = 16;
	public static byte shopFirstState;
	
	public static byte goodsFirstState;
	public static byte goodsSecondState;
	public static byte goodsThirdState;
	
	public static final byte GOODS_FIRST_MAIN = 0;
	public static final byte GOODS_FIRST_ALL = 1;
	
	public static final byte SHOP_FIRST_MAIN = 0;
	public static final byte SHOP_FIRST_ALL = 1;
	

	
	public static final byte GOODS_ALL_BASE = 0;
	public static final byte GOODS_ALL_SHOW = 1;   		//一次性展示
	public static final byte GOODS_ALL_FUNCTION = 2;    //功能展示
	
	public static final byte GOODS_FUNCTION_BASE = GOODS_ALL_BASE;
	public static final byte GOODS_FUNCTION_MAKE = 1;
	public static final byte GOODS_FUNCTION_INFO = 2;
	public static final byte GOODS_FUNCTION_OPEN = 3;
	public static final byte GOODS_FUNCTION_DROP = 4;
	public static final byte GOODS_FUNCTION_REMOVE = 5;
	
	public static final byte SHOP_ALL_FUNCTION = 2;
	public static final byte SHOP_FUNCTION_INTO_SMS = 3;
	
	public static final int GoodState_packList=0;
	public static final int GoodState_EquipList=1;
	public static int GoodState;
    /**
     * The vertical scroll offset of the grid. It is 0 at the top and negative as the content moves
     * up.
     */
    private static int clipOffsetY;             
    private static int curGridPage;
    public static int ajustX;                    //对触屏位置的修正
    private static int pageCount;
    private static int goodsPageOffset;
    private static boolean isBusy;
    private static boolean changingForm;
    private static boolean changingScreen;
    private static boolean changingUI;
    static boolean buyGameState;
    static boolean needRefresh;
    static boolean needRedraw;
    static boolean isLoaded;
    static boolean isPaused;
    public static short beforeBuyLevel=0;
    public static int UIwaitTime = 0;
    public static int MAXUIwaitTime = 4;
    public static int MAXCHANGETIME = 5;
    public static int MAXSHOWTIME = 3;
    public static boolean tipIn;
    public static boolean UIEXIT;  
    public static int curSkill_index = -1;
    public static boolean isSkilldeal = false;     //是否有物品选中
    public static boolean shouldSave;

    public static int dealIndex = 0;
    
    public static final int SellSpace=10;
    public static final int dazheSpace=2;
    public static int fuBenSPace;

    public static int listAdd;
  
    public static boolean showShangchengTipsBuy;
    public static boolean isGoodsTipsChangeIn;
    public static boolean isGoodsTipsChangeOut;
    public static boolean isGoodsTipsChange;
    private static byte selectedSkillIndex = -1;
    private static byte secondTabIndex = -1;
    private static byte thirdTabIndex = -1;
    public static byte BOX_SHILL_COUNT = 5;		//技能页面中每页最大数量
    public static byte curskillPage = 0;
    /**
     * The value -1 matches none of the DIR_DRAG values. The row snap in drawScrollBar then keeps
     * the page it had.
     */
    public static int dragDir = -1;                              //拖动方向
    private static int viewMinY = 60;
    private static int rowSpacing = 65;
    private static int columnCount = 4;
    private static int pageSize = 4;
    public static int[] listPeiyangCount=new int[6];			//在合成界面中的加点信息
    public static final int[][] battelReward = {{100, 5}, {200, 10}, {300, 15}};
    private static int missionScroll = 0;
    
    public static boolean isShopIn = true;
    public static int curAchievenmentIndex = -1;
    public static int curZhuangbeiIndex = -1;
    public static int goods_part_index = -1;
    public static int goods_shop_index = -1;
    public static int goods_weapon_index = -1;
    public static int goods_function_index = -1;
    public static int good_equip_index = -1;
    public static int good_equip_preindex = -1;
    public static short[][] showGoods_goodsUI = new short[3][];
    public static byte QQ_State = 0;        //QQ输入框状态
    public static byte QQ_Shop_index = -1;        //选中
    private static boolean isSkillActive = false;
    public static final int[] SAVE_NEED_MOENY = new int[]{
        0, 100, 1500
    };
 
    public static byte showAchievementType = -1;//成就展示类型
    public static boolean isUISelect;
    private static CGoods[] goodsSlots;
    public static CGoods[] PillS;
    public static boolean bAchieveShowWinMove = false;  //是否移动窗口
    public static byte[] AchieveShowList = new byte[]{-1, -1, -1, -1, -1}; //展示前几个任务
    public static CGoods preGoods;
    public static CGoods curGoods;
    private static CGoods[] allGoods;
    public static int title_index = -1;
    public static int good_equiplist_index = -1;          //拖动物品表单中的位置
    public static int state_equip_index = -1;  
    public static short[] UIasc = new short[2];
    public static short[] petAsc = new short[2];
    public static short[] show_heroState_index = new short[]{3, 5, 6, 7, 8,13};
    public static String curTipsTitle;
    public static String curTipsInfo;

    public static String tip = "";
    public static int curShowAction = 0;
    public static boolean isShowTip;
    public static boolean showSMSTip;
    public static boolean changeShopState;           //切换商店表现
    public static boolean showLearningSkill;
    private static int helpPage = 0;
    private static int subIndex = 0;
    public static YImage img_help;
    
    public static CGoods loopGood_yin;
    public static CGoods loopGood_gin;
    public static boolean hasTouchYin;
    public static boolean hasTouchGin;
    public static int reward_index_yin;
    public static int reward_index_gin;
    public static int villageID = 0;
    public static int taskValue = 31;
    
    private static short shopIndex = -1;
    
	public static final int SKILL_JIANFA=0;
	public static final int SKILL_XIANSHU=1;
	public static final int SKILL_NUM=4;  //技能数量
    
	public static int curFastSkillPage;
	public static boolean isShowFastSkill;
	public static boolean isSkillChange;
	private static boolean closeFastSkill = false;
	
    public static CGoods curUpgradeEquip;
    public static CGoods nextUpgradeEquip;
    public static Image[] image_fuben;
    public static int preCundangY;
    public static int preCundangX;
    public static int preCundangLevelID;
    public static int endX;
    public static int preX;
    public static int preLevelID;
    public static int curX;
    public static int preY;
    public static int realCityID;
    public static final byte State_SMS = 0;
    public static final byte State_LiBao = 1;
    public static final byte State_MoJin = -1;
    public static boolean chuansongFromUI;
    public static int curShanchengType;
    public static int curShangchengIndex;//商城项目索引
    public static final int[] PetZ = {4, 1, 0, 2, 3};
	public static final int[] RealPetZ = {2, 1, 3, 4, 0};
    public static final int[][] petpos = {{410, 20}, {110, 0}, {0, 30}, {230, 70}, {325, 0}};
    public static boolean couldPass;
	
    private static int goodsSelectColorIndex = -1;
    private static int goodsSelectEquipIndex = -1;
    private static byte missionPageCount = 0;
    private static byte missionPageIndex = 0;
    
    public static boolean showButtonDissolve[]=new boolean[5];
	private static int dissolveSelectIndex=-1;
    private static boolean isCopy=false;

    static {
        for (int i = 0; i < itemBackImages.length; i++) {
            itemBackImages[i] = Tools.loadImage("itemback/" + i);
        }
        for (int i = 0; i < itemBackZImages.length; i++) {
            itemBackZImages[i] = Tools.loadImage("itemback/z" + i);
        }
    }
	
    /**
     * A null title throws at the equals calls below. The title and info are stored before that
     * point.
     */
    public static void setCurTips(String title,String info){
    	Log.i("start",title);
	    UI_System.curTipsTitle=title;
		UI_System.curTipsInfo=info;
    	if(!title.equals("仙灵紫霞") && !title.equals("仙灵芳岚")
    			&& !title.equals("仙灵水心") && !title.equals("仙灵火萤")
    			&& title.equals("仙灵玉蓝")){
    	}
    }
	
	
    //宠物界面
    private static void loadPetImages() {
        // Each visit to the pet screen starts on pet index 3. The five images here line up with
        // the five touch areas in handleTouchPetSelect.
        curPetIndex = 3;
        bgImage = Tools.loadImage("pet/petbackground");    
    	img_petTips = Tools.loadImage("pet/pettips");
        img_pets=new Image[5];
        for (int i=0;i<img_pets.length;i++){
        	img_pets[i]=Tools.loadImage("pet/"+i);
        }
    }

    
    private static void handleTouchPetSelect(int x, int y) {
    	if(callTipIn){
    		// While the purchase tip is open, only its confirm and close blocks react. Confirm
    		// sends the message for the pet currently shown. Every other touch is swallowed by the
    		// return below.
    		if (UIUtil.isPointerInBlock(65, 3, x, y)) {
    			 callTipIn=false;
    			 MessageSMS.sendMessage(0,curPetIndex);
    		}else if (UIUtil.isPointerInBlock(65, 4, x, y)){
    			     callTipIn=false;
    		}
     		return;
    	}
        // This is the top-right corner area from x 568 to 640 and y 0 to 50. It starts the closing
        // transition rather than leaving at once.
        if (Tools.isPointInRect(x, y, 568, 0, 640, 50)) {
        	UIEXIT = true;
    		isGoodsTipsChangeOut = true;
    		isGoodsTipsChangeIn = false;
    		return;
		}
        

        int[][] rects = new int[][]{{482, 24, 614, 328}, 
        		                  {150, 0, 269, 306}, 
        		                  {25, 30, 169, 317}, 
        		                  {288, 86, 382, 338}, 
        		                  {370, 0, 454, 227}};
        // Only the first two values of each row are read. Each hit area runs 150 wide and 280 tall
        // from that corner.
        int offsetX = 150;
        int offsetY = 280;
        
		// The loop doesn't stop at the first match. If areas overlap, the last matching pet
		// becomes selected, unless a matching area is the pet already shown.
		for (int i = 0; i < rects.length; i++) {
			if (Tools.isPointInRect(x, y, rects[i][0], rects[i][1], rects[i][0] + offsetX, rects[i][1] + offsetY)) {
				// A first touch on a pet selects it. A second touch on the same pet opens the
				// purchase tip, or reports that the pet is already bought.
				if(curPetIndex==i){
					if(!MessageSMS.hasBuyThis(0, i)){
						setCurTips(MessageSMS.STR_SMSNAME[0][curPetIndex], MessageSMS.STR_SMSTIP[0][curPetIndex]);
						Log.i("start", String.valueOf(curPetIndex));
						callTipIn=true;
						return;
					}
					CGame.addTips("已经购买！");
					return;
				}else if(curPetIndex!=i){
		            curPetIndex=i;
				}
			}
		}
    }

    /**
     * The list slots use blocks 13 and up. The selection animation uses the index plus 10. The
     * detail panel uses block 6 for the icon, 7 for the name, 8 for the description and 9 for the
     * price.
     */
    private static void drawPillList(Graphics g) {
    	drawFrame(g, 67);
        drawMoney(g, 67, 19);
        
        for (int i = 0; i < PillS.length; i++) {
            short[] t = UIdata.getOffsetBlock(67, i + 13);
            // Unselected slots get the plain block background. The selected one gets the animation
            // instead, so the two are never drawn on top of each other.
            if (curPillIndex != -1 && i == curPillIndex) {  //选择框
                UIdata.drawSLAni(g, 67, curPillIndex + 10);
            } else {
                g.drawImage(img_itemBlock, t[0], t[1], 0);
            }
            UIUtil.drawIconInBlock(g, 67, i + 13, PillS[i].getIconID());
        }
        if (curPillIndex != -1) {
            UIUtil.drawIconInBlock(g, 67, 6, curPill.getIconID());
            UIdata.drawTxt(g, curPill.getName(), 67, 7, 20, 0xFFFFFF, -1, 0);
            UIdata.drawTxt(g, "" + getCurGoodsPrice(curPill), 67, 9, 20, 0xFFFFFF, -1, 0);
            UIdata.drawTxt(g, curPill.getDescription(false), 67, 8, 20, 0xFFFFFF, -1, 0);
        }
    }
    

    
  
    private static void drawScrollBar(Graphics g, short[] skillList, int count, int boxSize, short form) {
        int listCount = skillList.length;
        // This is the page count at 16 cells per page, rounded up. For example, 17 items give 2
        // pages and an empty list gives 0.
        pageCount = listCount % 16 == 0 ? listCount / 16 : listCount / 16 + 1;
	    int row_count;
	    int count_total;
	    // The content height is the rows of 4 cells plus half a box of padding. For example, 10
	    // items with a box of 65 gives 3 rows, so 3*65+32 = 227.
	    if(listCount%4==0){
	     	row_count = listCount/ 4;
	     	count_total=row_count*boxSize+boxSize/2;
	    }else{
	     	row_count = listCount/ 4 + 1;
	     	count_total=row_count*boxSize+boxSize/2;
	    } 
        
        int y1;
        
        int offsetCount_B=(listCount%count == 0 ? listCount/4 : listCount/4 + 1) - count;
        
        int offsetY;
        if (!isPointDragged) {
            // 松手后对齐到最近的一行
            if (Math.abs(clipOffsetY) % boxSize > boxSize / 2) {
                if (dragDir == DIR_DRAG_DOWN) {
                    curGridPage = Math.abs(clipOffsetY) / boxSize;
                }
                if (dragDir == DIR_DRAG_UP) {
                    curGridPage = Math.abs(clipOffsetY) / boxSize + 1;
                }
            } else {
                curGridPage = Math.abs(clipOffsetY) / boxSize;
            }

            // The target offset is negative because content scrolls upward. Page 2 with a box of
            // 65 gives -130.
            endX = -curGridPage * boxSize;
            
            // With more than one page, the target is clamped so the last row doesn't scroll past
            // the bottom. A single page always settles at 0.
            if(pageCount>1){
	            if (clipOffsetY < -(count_total - boxSize*count)) {
	            	if(!isPointDragged){
	                      endX =- (count_total - boxSize*count);
	            	}						
	            }
            }else{
            	endX=0;
            }
            if (clipOffsetY != endX) {
                int dy = endX - clipOffsetY;
                if (dy > 0) {
                    // Adding 3 before the arithmetic shift makes the step about a quarter of the
                    // remaining distance and never zero. For example, a distance of 130 gives a
                    // step of 33, and a distance of 1 gives a step of 1.
                    dy = dy + 3;
                    offsetY = dy >> 2;
                } else {
                    dy = dy - 3;
                    offsetY = dy >> 2;
                }

                // Steps below 15 pixels are raised to 15 so the last part of the glide doesn't
                // crawl. This can overshoot the target, which the snap below corrects.
                if(Math.abs(offsetY)<15){
                	if(offsetY>0){
                		offsetY=15;
                	}else{
                		offsetY=-15;
                	}                	
                }

                clipOffsetY += offsetY;

                // Once within 15 pixels the offset jumps exactly onto the target. This stops the
                // 15-pixel minimum step from bouncing back and forth around it.
                if (Math.abs(clipOffsetY - endX) <= 15) {
                    clipOffsetY = endX;
                }
            }
        }
        short[] rect = UIdata.getOffsetBlock(form, 44); //滚动条位置
        short rectX = rect[0];
        short rectY = rect[1];

        int barHeight = 0;
        // An empty list leaves pageCount at 0. The thumb height then stays 0, and the division by
        // pageCount is skipped.
        if(pageCount>0){
            barHeight= 264/pageCount;  //滚动条基数高度
        }
        
        // The clip is one pixel wider and taller than the 8x264 border, because drawRect covers
        // width+1 by height+1 pixels.
        g.setClip(rectX, rectY, 9, 265);

        g.setColor(0xFF);
        // 画滑动块
        
        int offTop = -offsetCount_B*boxSize;
        // A non-positive offset means the list is scrolled down, and the thumb moves in proportion
        // to it. A positive offset means the list is pulled past the top.
        if(clipOffsetY<=0){
        	y1=offTop !=0  ?  clipOffsetY*(264-barHeight)/offTop : Math.abs(clipOffsetY*(264)/(count_total-(boxSize) + (clipOffsetY)));
            g.fillRect(rectX, rectY + y1, 8, barHeight);
        }else{
        	y1=-Math.abs(clipOffsetY*(264)/(count_total-(boxSize)));
            g.fillRect(rectX, rectY + y1, 8, barHeight);
        }
        // 画进度条边框
        g.setColor(0xFF0000);
        g.drawRect(rectX, rectY, 8, 264);
        CGame.clips(g);
    }


    /**
     * Any type other than CUR_PILL_RED, including CUR_PILL_BLUE, takes the second branch, which
     * gives ids 3 to 5 instead of 0 to 2.
     */
    private static void initPillList() {
        UITools.initUIPos(67, BOX_TYPE_LISTCOUNT);
        curPillIndex = 0;
        curPill=null;
        PillS = new CGoods[3];
        if(curPillType==CUR_PILL_RED){
            for(int i=0;i<PillS.length;i++){
            	PillS[i] = CGoods.createGoods((short)0, (short)i, null);
            }
        }else{
            for(int i=0;i<PillS.length;i++){
            	PillS[i] = CGoods.createGoods((short)0, (short)(i+3), null);
            }        	
        }
   
        // curPill is always set from index 0 here. This lets drawPillList read it whenever
        // curPillIndex isn't -1.
        curPill = PillS[curPillIndex];
    }
}
