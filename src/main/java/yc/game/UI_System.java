/*
 * Drives the game's menu screens from static state. Each UI state number picks a set of forms that
 * drawUIForm draws every frame, and doPointerRelease and dopointerDragged handle the touches for
 * them. setUIState enters a state from the game, while setNextState and pointLogic_UI only flag a
 * change; drawUIForm then slides the current forms out, calls exitUIForm and initUIForm, slides
 * the next forms in and finally copies nextUIState into curUIState. Touch handling is skipped
 * while isChangeState is set or a craft runs, and handlers that check callTipIn take taps only on
 * the confirm box (form 65) while it is up. UIEXIT and UIwaitTime close screens and return the
 * game to CGame.preState once the outro ends.
 */
package yc.game;

import android.util.Log;
import java.util.Vector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import yc.android.jpg.YImage;
import yc.message.MessageSMS;
import yc.soundmanager.SfxID;
import yc.soundmanager.SoundManage;
import yc.android.showpet.DrawPetUI;
import java.util.Enumeration;
import yc.android.AndroidConfig;
import yc.android.ResName;
import cn.egame.terminal.paysdk.EgamePayYD;

/**
 * Implementing dFormID brings its form constants, such as the Form_x_* names used by the init and
 * touch methods, into scope without a prefix.
 */
public class UI_System implements dFormID {
	/**
	 * curUIState is the state whose forms are on screen, nextUIState the one a pending transition
	 * switches to, and preUIState the state that setUIState or setUIResoureChange left; -1 means
	 * none.
	 */
	public static int curUIState = -1;
	public static int preUIState = -1;
	public static int nextUIState = -1;
	public static final int LASTREWARDTIME = 10;
	/**
	 * Open_* values record where a shop was opened from. curGameShopComeForm takes
	 * Open_Shop_From_Game or Open_Shop_From_SmsShop and decides what the NPC shop's back button
	 * does; curSMSShopComeForm takes the Open_SMSShop_* values and decides which tab
	 * initUIForm(57) opens. Two constants share the value 3, but they are compared against
	 * different fields.
	 */
	public static final int Open_Shop_From_Game = 4;
	public static final int Open_SMSShop_FROM_GAME = 1;
    public static final int Open_SMSShop_From_Shop = 2;
    public static final int Open_Shop_From_SmsShop = 3;
    public static final int Open_SMSShop_From_Gift = 3;	
	public static short curXLAniID;
	public static int selectFormID;            //当前选择的表单ID 
	public static int selectBlockID;	       //当前选择的表单块ID
    /**
     * curPillType chooses the pill set built by initPillList: CUR_PILL_RED gives goods ids 0 to 2,
     * any other value ids 3 to 5.
     */
    public static int curPillType;
    public static int curPillIndex;
    public static CGoods curPill;

    public static final int BATTLEPAGECOUNT = 3;
    public static final int BOX_PAGE_EQUIP = 16;
    public static final int MAXACHIEVEMENTLINE = 7;
    /**
     * MAXACHIEVENTPAGE is set to 3 by drawAchievementList each frame and bounds the next-page tap
     * in handleAchievePointer.
     */
    public static int MAXACHIEVENTPAGE;
    public static int MAXDIF;
    public static byte MAXPAGE;
    public static final int MAXSKILLCOUNT = 12;
    public static final int MAXSKILLLEVEL = 3;
    public static final int MAXTASKLINE = 7;
    /**
     * TouchX and TouchY are drag anchors: dopointerDragged compares the new pointer position with
     * them and moves them forward as the drag is consumed.
     */
    public static int TouchX;
    public static int TouchY;
    /**
     * UILogicTime counts frames inside a transition; setPause5s and the delayed back-panel exit
     * compare and increment it, and drawUIForm resets it to 0 when an outro or an intro ends.
     */
    public static int UILogicTime;
    /**
     * battelCityID, battelLevelID and batteldif hold the dungeon and difficulty chosen on state 3
     * and are read back through getCityID, getLevelID and getLevelDif; loadFubenImages resets
     * batteldif to -1.
     */
    public static int battelCityID;
    public static int battelLevelID;
    public static int batteldif;

    /**
     * callTipIn is true while the confirm box (form 65) is wanted; drawUIForm moves the box in or
     * out from this flag, and every handler that checks it takes taps only on its OK block 3 and
     * cancel block 4 until it is cleared.
     */
    public static boolean callTipIn=false;
    public static boolean changeSkillUI;
    public static int curAchievementPageIndex;
    public static int curBattlePageIndex;
    public static CGoods curOnGoods;
    public static int curSkillForm;
    public static int curSkillLevel;
    /**
     * hasChangedOutOver turns true once every outgoing panel has reached its destination and
     * hasChangedInOver once every incoming one has; drawUIForm clears both when a transition
     * completes.
     */
    public static boolean hasChangedInOver;
    public static boolean hasChangedOutOver;
    /**
     * hasGetReward stops the battle reward from being paid twice on one result screen;
     * initUIForm(4) clears it.
     */
    public static boolean hasGetReward;
    public static Image[] image_fubenIndex;
    public static Image[] image_fubenname;
    public static Image img_passed;
    public static Image[] img_pets;
    public static Image[] img_shopList;
    public static boolean isGoodsTipInEar;
    /**
     * isPointDragged marks a press that turned into a drag. Releases in states 3, 20 and 51 clear
     * it, and states 20 and 51 then return without treating the release as a tap, so a scroll does
     * not select a cell.
     */
    public static boolean isPointDragged;
    public static boolean isShopOut;
    /**
     * maxBattleHurt, maxBattleLianji and maxBattleTime are the figures shown on the battle result
     * screen (state 4); initUIForm(4) also grades maxBattleTime against 1800 and 3600 to set
     * maxStar.
     */
    public static int maxBattleHurt;
    public static int maxBattleLianji;
    public static long maxBattleTime;
    public static int[] maxChangge;
    /**
     * initUIForm(4) sets maxStar to a value from 1 to 3; it indexes battelReward[maxStar - 1] and
     * picks the star animation block on the result screen.
     */
    public static int maxStar;
    public static boolean needPauseGame;
    public static boolean needUpdataShishi;
    public static int[] newChange;
	/**
	 * While showSMSTip, noEnoughMoJin or noEnoughMoney is true, doPointerRelease skips the tap
	 * handling of every state.
	 */
	public static boolean			noEnoughMoJin	= false;
	public static boolean			noEnoughMoney	= false;
    public static long rewardTime;
    /**
     * shopGood holds one 16-cell page of shop goods, filled by initShopGood from shopItemIds and
     * goodsPageOffset.
     */
    public static CGoods[] shopGood;
    /**
     * shop_type is the shop mode (SHOP_BUY 0, SHOP_SELL 1, with 2 and 3 also listed by
     * initShopItemLists); shop_type_index is the tab: 0 equipment, 1 goods of detail type 0, 2
     * goods of detail type 4.
     */
    public static byte shop_type;
    public static int shop_type_index;
    /**
     * stateUIIndex is the position of the current state in UISTATE; form 26 highlights tab block
     * stateUIIndex + 2, and setNextState, setUIState and setUIResoureChange keep it in step with
     * the state.
     */
    public static int stateUIIndex;
		public  static boolean tip_doublePoint=false;
		
		public  static boolean tip_levelUP=false;
    public static int uiSelectShowTime;
    /**
     * img_itemBlock is loaded when the class initialises and drawn as the background of each
     * unselected cell in the pill, goods, shop and craft grids.
     */
    public static Image img_itemBlock = Tools.loadImage("itemback/itemBlock");
    static Image[] itemBackImages = new Image[5];
    static Image[] itemBackZImages = new Image[7];
    /**
     * Both start at -1; handleShopPointer and initUIForm(57) compare them with the Open_*
     * constants, and the SMS shop sets curGameShopComeForm before it opens the NPC shop.
     */
    public static int curSMSShopComeForm = -1;
    public static int curGameShopComeForm = -1;
    /**
     * ADDTIPS has one hint per attribute row, in the order of blocks 4 to 9 of form 29;
     * drawLevelInfo draws ADDTIPS[addTipIndex] in block 23 + addTipIndex.
     */
    public static final String[] ADDTIPS = new String[]{"1\u70b9\u771f\u5143\u589e\u52a020\u70b9\u751f\u547d",
            "1\u70b9\u7075\u529b\u589e\u52a05\u70b9\u6cd5\u529b",
            "1\u70b9\u6c14\u529b\u589e\u52a01\u70b9\u653b\u51fb",
            "1\u70b9\u4f53\u8d28\u589e\u52a01\u70b9\u9632\u5fa1",
            "10\u70b9\u7075\u7280\u589e\u52a01\u70b9\u66b4\u51fb",
            "10\u70b9\u8eab\u6cd5\u589e\u52a01\u70b9\u95ea\u907f"};
    /**
     * curLevelIndex is the dungeon centred on state 3, from 0 to 2; the strip's target is endX =
     * -fuBenSPace * curLevelIndex.
     */
    public static int curLevelIndex = 0;
    /**
     * sortMission is rebuilt by initForm_x_renwu and read seven entries per page by the mission
     * list and detail drawers.
     */
    public static Vector sortMission = null;
    public static boolean ishelp = false;
    /**
     * dopointerDragged sets dragDir to DIR_DRAG_UP or DIR_DRAG_DOWN, and drawScrollBar uses it to
     * round a release to the row before or after the cut.
     */
    public static int DIR_DRAG_UP = 0;
    public static int DIR_DRAG_DOWN = 1;
    public static int DIR_DRAG_LEFT = 2;
    public static int DIR_DRAG_RIGHT = 3;
    /**
     * UISTATE maps tab positions to states: tab i on form 26 (block i + 2) opens UISTATE[i].
     * pointLogic_UI reaches the first seven entries; the state-to-index loops in setNextState,
     * setUIState and setUIResoureChange also recognise 51, 57 and 67 at positions 7 to 9.
     */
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
    /**
     * tongjiLogic counts frames on the result screen; at 50 couldPass becomes true and a tap can
     * close it.
     */
    public static int tongjiLogic;
    public static boolean onlyTipOnce;
    
    //商城使用
    public static String smsTips;
    /**
     * gift holds the goods of the gift pack selected in the gift tab, built by initGiftList and
     * drawn by drawShop.
     */
    public static CGoods[] gift;
    public static int touchMode;
    public static int curXLIndex;    			//现在选择序列动画
    public static int curZHXLIndex;            //全屏动效子动画
    /**
     * isChangeState is true from setNextState or setUIState until drawUIForm finishes the intro;
     * touch and drag handling is skipped meanwhile.
     */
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
    /**
     * pointSummon and pointDissolve are set by handlePetClick and read through needSummon and
     * needDissolvePet; dissolveID names the pet marked for dismissal.
     */
    public static boolean pointDissolve;
    public static boolean pointSummon;
    public static int dissolveID;
    /**
     * cellValues has one row per craft material index 0 to 26: [0] is how many the hero holds and
     * [1] the hsItemList key of that stack. initSynthesisForm fills it and a finished craft
     * subtracts from [0].
     */
    private static int[][] cellValues;
    /**
     * disCount is set to DEALER_INFO[dealer_index][0] times 10 when the buy list is built.
     */
    public static short disCount;

    public static int curPetIndex;
    public static byte dealer_index; //当前的购买物品的货币位置数
    public static boolean isPoint;       //是否触屏
    public static int pointX;            //实时x坐标
    public static int pointY;            //实时y坐标
    /**
     * preGiftIndex keeps the gift tab selection that was current before the last tap on a gift
     * cell.
     */
    public static int preGiftIndex = -1;
    /**
     * isMoving is true while the dungeon strip animates toward endX; drawForm_fuben_C_info clears
     * it on arrival, and drags on states 3, 20 and 51 are ignored while it is set.
     */
    public static boolean isMoving;
    
    public static Image img_loading;
    /**
     * Four entries. Each starts as null.
     */
    private static int[][] slotCellRects = new int[4][];
    private static int[][][] pillRects = new int[4][][];
     
    private static int[][][] pillIcons = new int[4][][];
    
    private static short[][] craftMaterialArrays = new short[3][];
    private static int shopListIndex = 0;
    private static int shopListCursor = -1;
    static int fadeStep=0;
    static int alphaValue=255;
    /**
     * shopActionNames is indexed by shop_type to build the success tip after a buy or a sale.
     */
    private static final String[] shopActionNames = new String[]{
        "买入", "卖出", "存入", "取出"
    };
    /**
     * shop_weapon_index is the selected cell on the shop grid, -1 for none; drawShop2 highlights
     * block 8 + shop_weapon_index % 16.
     */
    public static int shop_weapon_index = -1;
    /**
     * In buy mode curShopGoods is a CGoods created from the dealer list; in sell mode it is the
     * hero's own goods looked up by key in hsItemList or hsEquipList.
     */
    public static CGoods curShopGoods = null;
    public static CGoods curHeroEquip = null;
    /**
     * curShopEquipSlot is the hero slot (22, 23, 24 or 26) matching the selected equipment and
     * curHeroEquip the piece the hero has there; they stay -1 and null when no comparison applies.
     */
    public static int curShopEquipSlot = -1;
    /**
     * priceMultiplier is the quantity bought or sold per action; handleShopPointer resets it to 1
     * on every cell selection and after a sale.
     */
    private static short priceMultiplier = 1;
    /**
     * shopItemIds holds one key or id list per shop tab; initShopItemLists makes three rows, or
     * six for shop_type 3.
     */
    private static short[][] shopItemIds = new short[3][];
    public static int[] needMoney;
    private static int[] shopNeedArray = null;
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
    /**
     * rewardFrame counts the frames the crafted item is held in place before it flies to the
     * button.
     */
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
     * clipOffsetY is the vertical scroll offset shared by the goods grid (form 32), the shop grid
     * (form 47) and the craft list; 0 is the top and negative values scroll the content up.
     */
    private static int clipOffsetY;             
    /**
     * scrollRow is the top visible row after drawScrollBar snaps; a tapped cell maps to list entry
     * cell + scrollRow * 4.
     */
    private static int scrollRow;
    public static int ajustX;                    //对触屏位置的修正
    /**
     * pageCount is the number of 16-entry pages, rounded up, recomputed whenever a grid is drawn.
     */
    private static int pageCount;
    /**
     * goodsPageOffset picks which 16 entries initShopGood copies; switching goods tabs sets it
     * back to 0.
     */
    private static int goodsPageOffset;
    private static boolean isBusy;
    private static boolean craftEffectPlaying;
    private static boolean craftResultShowing;
    private static boolean craftMaterialsFlying;
	static int buyGameState;
    static boolean needRefresh;
    static boolean needRedraw;
    static boolean isLoaded;
    static boolean isPaused;
    public static short beforeBuyLevel=0;
    /**
     * A nonzero UIwaitTime asks drawUIForm to close a popup form (states 3, 4, 12, 15, 95, 96):
     * the form slides out and the count then drops once per frame until the game returns to
     * CGame.preState.
     */
    public static int UIwaitTime = 0;
    public static int MAXUIwaitTime = 4;
    public static int MAXCHANGETIME = 5;
    public static int MAXSHOWTIME = 3;
    /**
     * UIEXIT closes a full-screen menu: drawUIForm runs the outro without calling initUIForm,
     * returns to CGame.preState and then clears the flag.
     */
    public static boolean tipIn;
    public static boolean UIEXIT;  
    public static int curSkill_index = -1;
    public static boolean isSkilldeal = false;     //是否有物品选中
    public static boolean shouldSave;

    public static int dealIndex = 0;
    
    public static final int SellSpace=10;
    public static final int dazheSpace=2;
    /**
     * fuBenSPace is the horizontal distance between dungeon pictures, the width of the first
     * picture plus 25, set by loadFubenImages.
     */
    public static int fuBenSPace;

    /**
     * listAdd counts attribute points spent since the attribute screen was entered; resetPeiyang
     * refunds exactly this many.
     */
    public static int listAdd;
	public static boolean showShangchengTipsBuy = false;
	/**
	 * These flags drive the goods tip panel (form 48): In slides it to position 2, Out to position
	 * 3, and isGoodsTipsChange marks an out-then-in swap between two goods.
	 */
	public static boolean isGoodsTipsChangeIn = false;
	public static boolean isGoodsTipsChangeOut = false;
    public static boolean isGoodsTipsChange;
    /**
     * selectedSkillIndex is the highlighted slot 0 to 4 on the current skill page, -1 for none;
     * the skill itself is skills[selectedSkillIndex + curskillPage * BOX_SHILL_COUNT].
     */
    private static byte selectedSkillIndex = -1;
    private static byte secondTabIndex = -1;
    private static byte thirdTabIndex = -1;
    public static byte BOX_SHILL_COUNT = 5;		//技能页面中每页最大数量
    /**
     * curskillPage is 0 or 1, and with five skills per page the skills of page p are indexes p * 5
     * to p * 5 + 4.
     */
    public static byte curskillPage = 0;
    public static int dragDir = -1;                              //拖动方向
    private static int viewMinY = 60;
    /**
     * rowSpacing is the row height in pixels and pageSize the number of visible rows; both go to
     * drawScrollBar, and pageSize also serves as the row width when the grids map scrollRow to an
     * entry.
     */
    private static int rowSpacing = 65;
    private static int columnCount = 4;
    private static int pageSize = 4;
    public static int[] listPeiyangCount=new int[6];			//在合成界面中的加点信息
    /**
     * battelReward is indexed by maxStar - 1 and gives {money, mojin}: two stars pay 200 money and
     * 10 mojin.
     */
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
    /**
     * showGoods_goodsUI holds the key lists of the three goods tabs: [0] equipment with worn
     * pieces first, [1] goods of detail type 0, [2] goods of detail type 4, built by
     * sortShowGoods.
     */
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
    /**
     * UIasc and petAsc hold the action-sequence state passed to updateActionSquenceController for
     * the hero and pet previews; replacing one with a new short[2] restarts that preview.
     */
    public static short[] UIasc = new short[2];
    public static short[] petAsc = new short[2];
    /**
     * show_heroState_index lists the six property indexes drawn, in order, on forms 28 and 31.
     */
    public static short[] show_heroState_index = new short[]{3, 5, 6, 7, 8,13};
    /**
     * curTipsTitle and curTipsInfo are drawn in blocks 5 and 6 of the confirm box each frame;
     * setCurTips and setCurTips01 set them.
     */
    public static String curTipsTitle;
    public static String curTipsInfo;

    /**
     * tip holds the last result text; drawShop2 shows it through UIUtil.promptString while
     * isShowTip is true.
     */
    public static String tip = "";
    public static int curShowAction = 0;
    /**
     * While isShowTip is true the next release only forwards key code 6 to the game and clears the
     * flag.
     */
    public static boolean isShowTip;
	public static boolean			showSMSTip		= false;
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
	/**
	 * isShowFastSkill shows the quick-slot panel (form 53) on the skill page; isSkillChange marks
	 * a skill page switch so the shared panels stay in place during that transition.
	 */
	public static boolean isShowFastSkill;
	public static boolean isSkillChange;
	/**
	 * closeFastSkill asks drawSkillPage to hide the quick-slot panel once its move-out finishes.
	 */
	private static boolean closeFastSkill = false;
	
    public static CGoods curUpgradeEquip;
    public static CGoods nextUpgradeEquip;
    public static Image[] image_fuben;
    public static int preCundangY;
    public static int preCundangX;
    public static int preCundangLevelID;
    /**
     * endX is a target offset used by two screens: the dungeon strip's x target on state 3 and the
     * snapped y target of drawScrollBar.
     */
    public static int endX;
    /**
     * preLevelID, preX and preY are written by setPreLevelID, together with chuansongFromUI,
     * before the map-confirm load.
     */
    public static int preX;
    public static int preLevelID;
    /**
     * curX is the strip's current x offset; drags move it and drawForm_fuben_C_info eases it to
     * endX.
     */
    public static int curX;
    public static int preY;
    public static int realCityID;
    public static final byte State_SMS = 0;
    public static final byte State_LiBao = 1;
    public static final byte State_MoJin = -1;
    public static boolean chuansongFromUI;
    /**
     * curShanchengType is the SMS shop tab: 0 game shop, 1 month card shop, 2 gift packs, drawn
     * with forms 58, 59 and 60; curShangchengIndex is the selected item on that tab, -1 for none.
     */
    public static int curShanchengType;
    public static int curShangchengIndex;//商城项目索引
    public static final int[] PetZ = {4, 1, 0, 2, 3};
	public static final int[] RealPetZ = {2, 1, 3, 4, 0};
    public static final int[][] petpos = {{410, 20}, {110, 0}, {0, 30}, {230, 70}, {325, 0}};
    /**
     * couldPass becomes true 50 frames into the result screen; before that a tap there does
     * nothing.
     */
    public static boolean couldPass;
	
    private static int goodsSelectColorIndex = -1;
    private static int goodsSelectEquipIndex = -1;
    private static byte missionPageCount = 0;
    private static byte missionPageIndex = 0;
    
    /**
     * showButtonDissolve has one flag per pet; a true entry makes the pet tab draw the dismiss
     * button (block index * 2 + 15) for that pet instead of the summon button (block index * 2 +
     * 14).
     */
    public static boolean showButtonDissolve[]=new boolean[5];
	/**
	 * dissolveSelectIndex is the pet whose animation was last loaded by a tap; initUIForm(22) sets
	 * -1 so the next tap loads again.
	 */
	private static int dissolveSelectIndex=-1;
    private static boolean isCopy=false;
	static Image buyGameImage;
	static boolean buyGameShowing = false;

	// 任务
	static Image levelBgImage;
	static Image completeMarkImage;// 完成任务标志
	static Image[] levelImages;
	static Image[] frameImages = new Image[7];
	/**
	 * missionRowIndex is the selected row 0 to 6 on the current mission page, -1 after a page
	 * change.
	 */
	private static int missionRowIndex;
	static int						buyGameTimer;
	static Image					buyGameBackImage;
	static Image[]					bannerImages	= new Image[5];
	/* 最近一次点击的修为属性序号 */
	private static int				selectedAttrIndex;
	/* 当前弹出的是否为重置修为点的计费提示 */
	private static boolean			resetPointTip;
	private static boolean			teachActive;
	/**
	 * equipFailed and levelTooLow record the outcome of the last equip attempt on the goods
	 * screen.
	 */
	static boolean equipFailed;
	static boolean levelTooLow;
	static YImage[]					animFrames;
	/**
	 * slideImages, slideCoverImage, slideIndex, slideAlpha, slideHoldTime and slideShowing run the
	 * slideshow of state 98; initUIForm(98) points slideImages at animFrames.
	 */
	static Image slideCoverImage;
	static YImage[] slideImages;
	static int slideHoldTime;
	static boolean slideShowing;
	static Image[] xianlingImages;
	static int slideIndex;
	static int slideAlpha;
	private static short buyCount;
    /**
     * resultIconPos and craftBtnBlock are screen-centre points for the crafting animation;
     * craftBtnBlock is first the point the materials gather at and later the point the result
     * flies to.
     */
    private static short[] resultIconPos;
    private static short[] craftBtnBlock;
    private static CGoods leftGoods;
    private static CGoods craftedGoods;
    private static int goodPageIndex;
    /**
     * The craft tables are indexed [recipe type 0..3][recipe row], three materials per recipe:
     * craftGoodsIDs gives the product, craftMaterialIndex the material index into cellValues and
     * allGoods, craftMaterialNeed the amount needed.
     */
    private static int[][] craftGoodsIDs = new int[4][];
    private static int[][][] craftMaterialIndex = new int[4][][];
    private static int[][][] craftMaterialNeed = new int[4][][];
    /**
     * materialBlocks holds the current screen position of each of the three material icons while
     * they fly.
     */
    private static short[][] materialBlocks = new short[3][];
    private static int curRecipeType;
    private static int selectedCraftIndex;
    private static int missionClickFlag;
	/**
	 * flagWaiting, flagOpen and flagClosed steer the quick-slot panel: flagOpen moves it out,
	 * flagClosed lets it come back, and a cleared flagWaiting makes the move-out flip
	 * curFastSkillPage.
	 */
	static boolean			flagWaiting;
	static boolean			flagOpen;
	static boolean			flagClosed;

	/**
	 * prevXLAniID keeps the pet animation id shown before a pet tap so that animation can be
	 * released afterwards.
	 */
	private static short	prevXLAniID;										// 临时使用
	private static int		addTipIndex;										// 加点提示值
	static Image img_npc;
	static Image[] tabImages = new Image[5];
	static Image[] buttonImages = new Image[7];
	private static int missionTab;
	private static Image buttonItemImage;
	static Image achieveImage;

	private static boolean pause;


    static {
        // The five itemback images and the seven itemback/z images load once, when the class
        // initialises.
        for (int i = 0; i < itemBackImages.length; i++) {
            itemBackImages[i] = Tools.loadImage("itemback/" + i);
        }
        for (int i = 0; i < itemBackZImages.length; i++) {
            itemBackZImages[i] = Tools.loadImage("itemback/z" + i);
        }
    }
	
    /**
     * Stores the title and text that the confirm box (form 65) draws every frame and logs the
     * title; callers also set callTipIn to bring the box in.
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
        // The pet selection screen (state 99) starts with pet 3 selected and loads its background,
        // tip strip and five pet pictures; exitUIForm(99) drops them again.
        curPetIndex = 3;
        bgImage = Tools.loadImage("pet/petbackground");    
    	img_petTips = Tools.loadImage("pet/pettips");
        img_pets=new Image[5];
        for (int i=0;i<img_pets.length;i++){
        	img_pets[i]=Tools.loadImage("pet/"+i);
        }
    }

    
    /**
     * Touch handling for state 99: the confirm box is served first, a tap in the top-right corner
     * exits, and a tap on a pet selects it or, when it is already selected and not yet bought,
     * offers it through the confirm box.
     */
    private static void handleTouchPetSelect(int x, int y) {
    	if(callTipIn){
    		if (UIUtil.isPointerInBlock(65, 3, x, y)) {
    			 callTipIn=false;
    			 MessageSMS.sendMessage(0,curPetIndex);
    		}else if (UIUtil.isPointerInBlock(65, 4, x, y)){
    			     callTipIn=false;
    		}
     		return;
    	}
        // The exit area runs from x 568 to 640 and y 0 to 50.
        if (Tools.isPointInRect(x, y, 568, 0, 640, 50)) {
        	UIEXIT = true;
    		isGoodsTipsChangeOut = true;
    		isGoodsTipsChangeIn = false;
    		return;
		}
        

        // Only the first two numbers of each entry are read: every hit box is 150 by 280 pixels
        // from that corner.
        int[][] rects = new int[][]{{482, 24, 614, 328}, 
        		                  {150, 0, 269, 306}, 
        		                  {25, 30, 169, 317}, 
        		                  {288, 86, 382, 338}, 
        		                  {370, 0, 454, 227}};
        int hitWidth = 150;
        int hitHeight = 280;
        
		// The boxes overlap and the loop continues after a hit: a tap at (500, 100) lies in box 0
		// (x 482 to 632, y 24 to 304) and box 4 (x 370 to 520, y 0 to 280), so with another pet
		// selected box 0 is chosen first and box 4 then replaces it. A hit on the pet already
		// selected returns at once.
		for (int i = 0; i < rects.length; i++) {
			if (Tools.isPointInRect(x, y, rects[i][0], rects[i][1], rects[i][0] + hitWidth, rects[i][1] + hitHeight)) {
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
     * Draws the pill shop (form 67): three cells, the selected one as an animation, then the
     * selected pill's icon, name, price and description.
     */
    private static void drawPillList(Graphics g) {
    	drawFrame(g, 67);
        drawMoney(g, 67, 19);
        
        for (int i = 0; i < PillS.length; i++) {
            short[] t = UIdata.getOffsetBlock(67, i + 13);
            if (curPillIndex != -1 && i == curPillIndex) {  //选择框
                UIdata.drawSLAni(g, 67, curPillIndex + 10);
            } else {
                g.drawImage(img_itemBlock, t[0], t[1], 0);
            }
            UIUtil.drawIconInBlock(g, 67, i + 13, PillS[i].getIconID());
        }
        // curPill is read only when curPillIndex is not -1; initPillList and the tap handler set
        // the two together.
        if (curPillIndex != -1) {
            UIUtil.drawIconInBlock(g, 67, 6, curPill.getIconID());
            UIdata.drawTxt(g, curPill.getName(), 67, 7, 20, 0xFFFFFF, -1, 0);
            UIdata.drawTxt(g, "" + getCurGoodsPrice(curPill), 67, 9, 20, 0xFFFFFF, -1, 0);
            UIdata.drawTxt(g, curPill.getDescription(false), 67, 8, 20, 0xFFFFFF, -1, 0);
        }
    }
    

    
  
    /**
     * Draws the scroll bar of a four-column grid and, while the finger is up, eases clipOffsetY
     * toward a row boundary. visibleRows is the number of rows shown and boxSize the row height in
     * pixels.
     */
    private static void drawScrollBar(Graphics g, short[] idList, int visibleRows, int boxSize, short form) {
        int listCount = idList.length;
        // Counts come from the list length: 24 entries with boxSize 65 give pageCount 2, six rows
        // and contentHeight 6 * 65 + 32 = 422.
        pageCount = listCount % 16 == 0 ? listCount / 16 : listCount / 16 + 1;
	    int row_count;
	    int contentHeight;
	    if(listCount%4==0){
	     	row_count = listCount/ 4;
	     	contentHeight=row_count*boxSize+boxSize/2;
	    }else{
	     	row_count = listCount/ 4 + 1;
	     	contentHeight=row_count*boxSize+boxSize/2;
	    } 
        
        int y1;
        
        // hiddenRows is the number of rows that do not fit; it is negative when the list is
        // shorter than the view.
        int hiddenRows=(listCount%4 == 0 ? listCount/4 : listCount/4 + 1) - visibleRows;
        
        int offsetY;
        // Snapping runs only after release. A remainder beyond half a row rounds by drag
        // direction: at clipOffsetY -100 with rows of 65 the remainder is 35, so an upward drag
        // targets row 2 and a downward one row 1; with dragDir -1 scrollRow keeps its old value. A
        // remainder of half a row or less rounds down.
        if (!isPointDragged) {
            // 松手后对齐到最近的一行
            if (Math.abs(clipOffsetY) % boxSize > boxSize / 2) {
                if (dragDir == DIR_DRAG_DOWN) {
                    scrollRow = Math.abs(clipOffsetY) / boxSize;
                }
                if (dragDir == DIR_DRAG_UP) {
                    scrollRow = Math.abs(clipOffsetY) / boxSize + 1;
                }
            } else {
                scrollRow = Math.abs(clipOffsetY) / boxSize;
            }

            // The target offset is negative because content scrolls upward. Row 2 with a box of
            // 65 gives -130.
            endX = -scrollRow * boxSize;
            
            // The bottom clamp applies only to lists of more than 16 entries: with contentHeight
            // 422 and four visible rows of 65 the target can go no lower than -162. Shorter lists
            // always ease back to offset 0.
            if(pageCount>1){
	            if (clipOffsetY < -(contentHeight - boxSize*visibleRows)) {
	            	if(!isPointDragged){
	                      endX =- (contentHeight - boxSize*visibleRows);
	            	}						
	            }
            }else{
            	endX=0;
            }
            // Each frame moves a quarter of the gap, rounded away from zero, at least 15 pixels,
            // and lands once within 15. From -100 to -130 the gap -30 gives (-33) >> 2 = -9,
            // raised to -15, so -115; the remaining 15 then snaps to -130.
            if (clipOffsetY != endX) {
                int dy = endX - clipOffsetY;
                if (dy > 0) {
                    dy = dy + 3;
                    offsetY = dy >> 2;
                } else {
                    dy = dy - 3;
                    offsetY = dy >> 2;
                }

                if(Math.abs(offsetY)<15){
                	if(offsetY>0){
                		offsetY=15;
                	}else{
                		offsetY=-15;
                	}                	
                }

                clipOffsetY += offsetY;

                if (Math.abs(clipOffsetY - endX) <= 15) {
                    clipOffsetY = endX;
                }
            }
        }
        // Block 44 of the given form places the bar; the thumb height is 264 divided by pageCount,
        // 132 for two pages, and 0 for an empty list.
        short[] rect = UIdata.getOffsetBlock(form, 44); //滚动条位置
        short rectX = rect[0];
        short rectY = rect[1];

        int barHeight = 0;
        if(pageCount>0){
            barHeight= 264/pageCount;  //滚动条基数高度
        }
        
        // Drawing is clipped to the 9 by 265 bar area, and CGame.clips restores the clip at the
        // end.
        g.setClip(rectX, rectY, 9, 265);

        g.setColor(0xFF);
        // 画滑动块
        
        int offTop = -hiddenRows*boxSize;
        // The thumb offset is clipOffsetY scaled to the free track: one hidden row of 65 with two
        // pages gives offTop -65, so clipOffsetY -65 puts the thumb at 132, the bottom. A positive
        // offset, from pulling past the top, moves the thumb above the track.
        if(clipOffsetY<=0){
        	y1=offTop !=0  ?  clipOffsetY*(264-barHeight)/offTop : Math.abs(clipOffsetY*(264)/(contentHeight-(boxSize) + (clipOffsetY)));
            g.fillRect(rectX, rectY + y1, 8, barHeight);
        }else{
        	y1=-Math.abs(clipOffsetY*(264)/(contentHeight-(boxSize)));
            g.fillRect(rectX, rectY + y1, 8, barHeight);
        }
        // 画进度条边框
        g.setColor(0xFF0000);
        g.drawRect(rectX, rectY, 8, 264);
        CGame.clips(g);
    }


    /**
     * Builds the three pills of the current colour and selects the first one.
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
   
        curPill = PillS[curPillIndex];
    }

    /**
     * Touch handling for the pill shop (state 67). Block 17 buys the selected pill for its price;
     * when money is short and hasBuyGame() is true the confirm box offers SMS item (1, 0) instead
     * of a tip. Block 18 exits and blocks 10 to 12 select a pill.
     */
    private static void onPillPointer(int px, int py)
    {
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
        	if(curPillIndex != -1&&curPill != null) {
        		if(CGame.totalMoney >= curPill.getPrice()){
        			CGame.totalMoney -= curPill.getPrice();
                    // A new item with the pill's id goes to the bag, not the PillS instance
                    // itself.
                    CGoods creatItem = CGoods.createGoods((short) 0, curPill.property[CGoods.P_ID], null);
                    CGame.heros[0].addAItem(creatItem, false, null);
                    CGame.addTips("购买成功！");
        		}else{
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
     /**
      * Draws the SMS shop tab chosen by curShanchengType: item pictures, frame, cursor, a mark on
      * items already bought, the money and the total spent so far. Forms 58 to 60 are consecutive,
      * which lets CDT_58_GameShop + curShanchengType pick the frame.
      */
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
 				if(img_shopList[i] != null)
 				{
 				g.drawImage(img_shopList[i], pos[0], pos[1], 0);
 				}
 			}
 			drawFrame(g, CDT_60_Gift);
 			UIdata.drawSLAni(g, CDT_60_Gift, 32);
 			// 显示光标
 			if (curShangchengIndex != -1) {
 				// The gift tab also shows the selected pack's tip in block 33, its goods in blocks
 				// 34 + i and their names in 40 + i, each followed by X and the count from
 				// MessageSMS.giftId[index][i][2].
 				UIdata.drawSLAni(g, CDT_60_Gift, curShangchengIndex
 						+ 17);
 				UIdata.drawTxt(g, MessageSMS.STR_SMSTIP[curShanchengType][curShangchengIndex], CDT_60_Gift, 33, 20, 0xffffffff, 255, 0);
 				if (gift != null) {
 					// 绘制icon
 					for (int i = 0; i < gift.length; i++) {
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

    /**
     * Resets the system page panels to their start positions before they slide in.
     */
    private static void initSystemPage() {
    	UITools.initUIPos(Form_x_sx2, 1);
    	UITools.initUIPos(Form_x_xt1, 3);
    }

    /**
     * Touch handling for the SMS shop (state 57). Each tab has a button to the NPC shop (block 6),
     * buttons to the other two tabs and an exit (block 11); tapping an item selects it and, on the
     * first two tabs, offers it through the confirm box unless already bought.
     */
    private static void onShopPointer(int px, int py) {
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
 			// Opening the NPC shop from here records Open_Shop_From_SmsShop so its back button
 			// returns to this shop.
 			if (UIUtil.isPointerInBlock(CDT_58_GameShop, 6, px, py)) {
 				SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
 				curGameShopComeForm = Open_Shop_From_SmsShop;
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
 				// Item cells are blocks 17 to 21; the method returns after the first hit, so the
 				// exit check below is skipped.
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
 				curGameShopComeForm = Open_Shop_From_SmsShop;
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
 			// The claim button (block 46) compares the total spent with the pack price: with a
 			// price of 30 and a total of 12 the tip asks for 18 more.
 			if(UIUtil.isPointerInBlock(CDT_60_Gift, 46, px, py)){
 				SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
 				if(curShangchengIndex != -1)
				{
 					if(MessageSMS.allConsume >= MessageSMS.giftPrice[curShangchengIndex]){
 						if(MessageSMS.hasBuyThis(curShanchengType, curShangchengIndex)){
 							CGame.addTips("已领取！");
 						}else{
 							MessageSMS.sendMessage(curShanchengType, curShangchengIndex);
 						}
 					}else{
 						CGame.addTips("还差"+(MessageSMS.giftPrice[curShangchengIndex]-MessageSMS.allConsume)+"元可领取此礼包！");
 					}
				}
 			}
 			else if (UIUtil.isPointerInBlock(CDT_60_Gift, 6, px, py)) {
 				SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
 				curGameShopComeForm = Open_Shop_From_SmsShop;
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
 						// The pack's goods are rebuilt only when a different pack is tapped;
 						// preGiftIndex then keeps the old selection.
 						if(i != curShangchengIndex)
 						{
 							initGiftList(i);
 						}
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

	/**
	 * Draws the map-confirm prompt inside the shared dialog form 15.
	 */
	private static void drawMapConfirm(Graphics g) {
		UIdata.drawTxt(g, "是否进入大地图？", CDT_15_MapConfirm, 6, 20, 0x0000f2fb, 0xffffffff, 0);
	}

    /**
     * Resets the achievement panels and returns to page 0 with no row selected.
     */
    private static void initAchievePage() {
    	UITools.initUIPos(Form_x_sx2, 1);
    	UITools.initUIPos(Form_x_cj1, 3);
    	UITools.initUIPos(Form_x_cj2, 0);
		curAchievementPageIndex = 0;
		curAchievenmentIndex = -1;
	}

	/**
	 * Touch handling for the mission list (state 54): block 20 exits, blocks 12 to 18 select a
	 * row, and blocks 10 and 11 page back and forward within missionPageCount.
	 */
	private static void onMissionPointer(int px, int py) {
		if (UIUtil.isPointerInBlock(Form_x_rw1, 20, px, py)) {
			SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
			UI_System.UIEXIT = true;
			UI_System.isGoodsTipsChangeOut = true;
			UI_System.isGoodsTipsChangeIn = false;
		}
		// 成就列表
		else {
			for (int i = 0; i < 7; i++) {
				if (UIUtil.isPointerInBlock(Form_x_rw1, 12 + i, px, py)) {
					SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
					missionRowIndex = i;
				}
			}

			if (UIUtil.isPointerInBlock(Form_x_rw1, 10, px, py)) {
				SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
				if (missionPageIndex > 0) {
					missionPageIndex--;
					missionRowIndex = -1;
				}
			} else if (UIUtil.isPointerInBlock(Form_x_rw1, 11, px, py)) {
				SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
				if (missionPageIndex < missionPageCount - 1) {
					missionPageIndex++;
					missionRowIndex = -1;
				}
			}
		}
	}

	/**
	 * Draws the selected mission's details: entry missionPageIndex * 7 + missionRowIndex, its task
	 * and award text, and the completion mark when its value is 100.
	 */
	private static void drawMissionDetail(Graphics g) {
		for (int i = 0; i < 7; i++) {
			if (missionPageIndex * 7 + i < sortMission.size()) {
				Mission m = (Mission) sortMission.elementAt(missionPageIndex * 7 + i);
				// Only the selected row draws its details. missionRowIndex is relative to the page.
				if(missionRowIndex == i)
				{
					// The clip is reset to the full 640 by 384 area before the text is drawn.
					g.setClip(0, 0, 640, 384);
					UIdata.drawTxt(g, m.getTaskInfo(), CDT_56_TaskItem, 4, 20, 0xffffffff, 255, 0);
					UIdata.drawTxt(g, m.getAwardInfo(), CDT_56_TaskItem, 5, 20, 0xffffffff, 255, 0);
					if (m.value == 100) {
						short[] pos = UIdata.getOffsetBlock(CDT_56_TaskItem, 6);
						g.drawImage(completeMarkImage, pos[0], pos[1], 0);
					}

				}
			}
		}
	}

	/**
	 * Drops the level background, name pictures and completion mark; drawLevelInfo reloads them
	 * through loadLevelImages when it finds the background null. xianlingImages keeps its own
	 * reference to the name pictures.
	 */
	public static void destoryCurLev() {
		levelBgImage = null;
		levelImages = null;
		completeMarkImage = null;
	}

	/**
	 * Returns true while an achievement popup is up and its cartoon in slot 4 is absent or
	 * finished; during that time soft-left or 5 closes it, unless the window is still moving.
	 */
	public static boolean doAchieveShow() {

		boolean isRet = false;
		if (showAchievementType >= 0) {
			if (CartoonControlFactory.cartoonsUnderCtrl[4] == null
					|| CartoonControlFactory.cartoonsUnderCtrl[4]
							.isActionOver()) {
				if (Key.IsKeyPressed(Key.K_SOFT_LEFT | Key.K_NUM5) && !bAchieveShowWinMove) {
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

	/**
	 * Main tap handler, called on pointer release. Nothing happens during a form transition or a
	 * craft; an open plain tip takes the tap; the SMS and money flags also block. Otherwise the
	 * current state picks the handler.
	 */
	public static void doPointerRelease(CGame game, int x, int y) {
		if (!isChangeState && !isHeChenging()) {
			if (isShowTip) {
				game.keyPressed(6);
				SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
				isShowTip = false;
			} else if (!showSMSTip && !noEnoughMoJin && !noEnoughMoney) {
				stateSwitch: switch (curUIState) {
				case 3:
					// State 3, dungeon select. A release after the strip moved decides the page;
					// otherwise the tap can hit close or a difficulty button.
					if (isPointDragged) {
						isPointDragged = false;
					}
					/* 拖动超过 30 像素时切换副本 */
					if (curX != endX) {
						isMoving = true;
						// Pages change only when the strip moved more than 30 pixels, and curX
						// follows a third of the finger: with curLevelIndex 1, a drag of about 120
						// pixels to the right gives curX - endX = 40, so the index falls to 0 and
						// endX to 0. Smaller drags keep endX and isMoving slides the strip back.
						if (curX - endX > 30) {
							if (curLevelIndex > 0) {
								curLevelIndex--;
								endX = -fuBenSPace * curLevelIndex;
							}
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
					// Difficulty buttons are blocks 9 and 10 for difficulty 0 and 1. The dungeon
					// must be open for the current level; HP and MP are recorded, column 1 of
					// battleLevelTable gives the scene type and column 0 the map passed to
					// initLoad_Common.
					for (int dif = 0; dif < 2; dif++) {
						if (UIUtil.isPointerInBlock(5, dif + 9, x, y)) {
							if (!GameData.isBattleOpen[CGame.curLevelID - 1][curLevelIndex]) {
								CGame.addTips("\u5173\u5361\u5c1a\u672a\u5f00\u542f");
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
				// State 4, battle result: after 50 frames a tap starts the popup close and pays
				// the star reward once.
				case 4:
					if (couldPass) {
						UIwaitTime = MAXUIwaitTime;
						if (!hasGetReward) {
							hasGetReward = true;
							CGame.totalMoney += battelReward[maxStar - 1][0];
							CGame.totalMojin += battelReward[maxStar - 1][1];
						}
					}
					break;
				// State 12, save dialog: blocks 5 and 4 close it, block 3 saves first and then
				// closes.
				case 12:
					if (UIUtil.isPointerInBlock(12, 5, x, y)) {
						SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
						UIwaitTime = MAXUIwaitTime;
						exitUIForm();
						break;
					}
					if (UIUtil.isPointerInBlock(12, 3, x, y)) {
						// The save records the current level and the hero's position (baseInfo 8
						// and 9), refills HP (property 2 from 3) and MP (property 4 from 5), then
						// writes the record store.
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
				// State 15, death dialog: block 4 sends SMS item (1, 5); blocks 5 and 3 clear the
				// hero's death flags, set the old HP and MP to the maximums, tear down the running
				// game and restart from the main menu with needPauseGame set.
				case 15:
					if (UIUtil.isPointerInBlock(15, 4, x, y)) {
						SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
						MessageSMS.sendMessage(1, 5);
					}
					if (!UIUtil.isPointerInBlock(15, 5, x, y) && !UIUtil.isPointerInBlock(15, 3, x, y)) {
						break;
					}
					SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
					Key.initKey();
					CGame.curHero.clearFlag(XObject.FLAG_DEAD_HANDLED);
					CGame.curHero.clearFlag(XObject.FLAG_DIE);
					CGame.oldMP = (short) CGame.curHero.property[5];
					CGame.oldHP = (short) CGame.curHero.property[3];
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
					needPauseGame = true;
					UI_Mainmenu.option_startGame();
					break;
				// State 18, attribute points. While the confirm box is open, resetPointTip tells a
				// reset offer (SMS item 1, 6) from a buy-points offer (1, 2).
				case 18:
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
					// Block 16 clears listPeiyangCount and listAdd, so points spent this visit
					// stay spent: resetPeiyang later has nothing to refund.
					if (UIUtil.isPointerInBlock(29, 16, x, y)) {
						SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
						for (int k = 0; k < XHero.peiyangChange.length; k++) {
							listPeiyangCount[k] = 0;
						}
						listAdd = 0;
						break;
					}
					// Block 22 offers a paid reset only when points have been spent
					// (getAllAddPoint() > 0) and hasBuyGame() is true; otherwise a tip is shown.
					if (UIUtil.isPointerInBlock(29, 22, x, y)) {
						SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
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
					// Blocks 4 to 9 add one point to attribute k while XHero.peiyangCount lasts,
					// updating the hero's totals, this visit's counters and the properties; with
					// no points left the confirm box offers more when hasBuyGame() is true, else a
					// tip is shown.
					for (int k = 0; k < 6; k++) {
						if (UIUtil.isPointerInBlock(29, k + 4, x, y)) {
							SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
							selectedAttrIndex = k;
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
					handleAchievePointer(x, y);
					break;
				// State 20, goods screen. A release that ends a drag only ends it.
				case 20:
					if (isPointDragged) {
						isPointDragged = false;
						break;
					}
					pointLogic_UI(x, y);
					// Tabs are blocks 3 to 5; changing tab resets the page, selection and scroll
					// and slides the tip out.
					for (int k = 0; k < 3; k++) {
						if (UIUtil.isPointerInBlock(32, k + 3, x, y)) {
							SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
							goodsPageOffset = 0;
							goods_shop_index = k;
							good_equip_index = -1;
							isGoodsTipsChangeOut = true;
							isGoodsTipsChangeIn = false;
							clipOffsetY = 0;
							break stateSwitch;
						}
					}
					// Grid cells are blocks 8 to 23. Tapping the cell whose tip is already sliding
					// in does nothing more.
					for (int k = 0; k < 16; k++) {
						if (UIUtil.isPointerInBlock(32, k + 8, x, y)) {
							SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
							good_equip_preindex = good_equip_index;
							good_equip_index = k;
							if (k == good_equip_preindex && isGoodsTipsChangeIn) {
								break stateSwitch;
							}
							// Cells 8..23 map to list entries as cell plus scrollRow * 4. Cell 5
							// on row 2 is entry 13. Entries past the list end deselect and slide
							// the tip out.
							if (good_equip_index + scrollRow * 4 < showGoods_goodsUI[goods_shop_index].length) {
								CGoods goods;
								// Tab 0 keys are looked up in hsEquipList, the other tabs' keys in
								// hsItemList.
								if (goods_shop_index != 0) {
									goods = (CGoods) CGame.heros[0].hsItemList
											.get(""
											+ showGoods_goodsUI[goods_shop_index][good_equip_index + scrollRow * 4]);
								} else {
									goods = (CGoods) CGame.heros[0].hsEquipList
											.get(""
											+ showGoods_goodsUI[goods_shop_index][good_equip_index + scrollRow * 4]);
								}
								if (goods != null) {
									preGoods = curGoods;
									curGoods = goods;
									// The first selection slides the tip in. Picking another goods
									// while one is shown sets isGoodsTipsChange, so
									// drawForm_shuxing_C_GoodsTips slides the old tip out and the
									// new one in.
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
					// With goods selected, the tip buttons act on curGoods: block 9 hides the tip,
					// block 8 drops the goods, and blocks 3 to 6 use or equip them.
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
								// Equipment is taken off before it is dropped; goods marked RMB or
								// demo cannot be dropped. The lists are rebuilt afterwards.
								if (goods_shop_index == 0) {
									CGame.heros[0].putOffEquip(curGoods, good_equip_index);
									CGame.heros[0].dropAEquip(curGoods, 1);
								} else {
									CGame.curHero.dropItem(curGoods, 1);
								}
								sortShowGoods();
								isGoodsTipsChangeOut = true;
								isGoodsTipsChangeIn = false;
							}
							break;
						}
						if (!UIUtil.isPointerInBlock(48, 3, x, y) && !UIUtil.isPointerInBlock(48, 4, x, y)
								&& !UIUtil.isPointerInBlock(48, 5, x, y) && !UIUtil.isPointerInBlock(48, 6, x, y)) {
							break;
						}
						SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
						if (curGoods != null) {
							if (curGoods.getType() == 1) {
								if (curGoods.property[CGoods.P_EQUIPPED] == 0) {
									// testEquipOn returns 0 when the piece can be worn; 1, 2 and 4
									// put a refusal text in tip, 1 also slides the tip out, 2 uses
									// the isShowTip prompt; any other result sets equipFailed.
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
							// Type 0 goods are used at once; the result text comes from
							// XHero.USE_RESULT, and a stack that is used up rebuilds the lists and
							// hides the tip.
							if (curGoods.getType() == 0) {
								SoundManage.sfxpool.playSfx(SfxID.effect_click, 1);
								tip = XHero.USE_RESULT[CGame.heros[0].useItem(curGoods)];
								if (curGoods.property[CGoods.P_COUNT] == 0) {
									sortShowGoods();
									isGoodsTipsChangeOut = true;
									isGoodsTipsChangeIn = false;
								}
							}
						}
					}
					break;
				case 21:
					handleSkillClick(x, y);
					break;
				case 22:
					handlePetClick(x, y);
					break;
				case 23:
					handleCraftClick(x, y);
					break;
				// State 24, system page: a tap while help is shown closes the help image. Block 10
				// exits, 9 opens help, 7 and 8 turn sound on and off, and 5 tears down the game
				// and returns to the menu.
				case 24:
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
						CGame.setState(CGame.STATE_MENU);
					}
					break;
				case 51:
					handleShopPointer(x, y);
					break;
				case 54:
					onMissionPointer(x, y);
					break;
				case 57:
					onShopPointer(x, y);
					break;
				case 67:
					onPillPointer(x, y);
					break;
				// State 95, map confirm: block 4 records the current position with setPreLevelID
				// and calls initLoad_Common with 10; blocks 5 and 3 return to the game.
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
					CGame.setState(CGame.STATE_GAME);
					break;
				// State 96: block 4 sends SMS item (1, 8); blocks 5 and 3 return to the game.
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
					CGame.setState(CGame.STATE_GAME);
					break;
				// State 98, slideshow: block 2 sends SMS item (1, 7); block 3 sets
				// systemVariates[51] to 2 and returns to the game.
				case 98:
					if (UIUtil.isPointerInBlock(66, 2, x, y)) {
						SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
						MessageSMS.sendMessage(1, 7);
						break;
					}
					if (UIUtil.isPointerInBlock(66, 3, x, y)) {
						SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
						CGame.systemVariates[51] = 2;
						CGame.setState(CGame.STATE_GAME);
					}
					break;
				case 99:
					handleTouchPetSelect(x, y);
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * Applies a suit: part 0 sets suit slots 0 and 3, part 1 slot 5; other parts are ignored.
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

	/**
	 * Drag handler, skipped during transitions and crafts. State 3 pans the dungeon strip; states
	 * 20 and 51 scroll their grid and record the drag direction for drawScrollBar.
	 */
	public static void dopointerDragged(int x, int y) {
		if (!isChangeState && !isHeChenging()) {
			switch (curUIState) {
			case 3:
				if (UIUtil.isPointerInBlock(5, 4, x, y) && !isMoving) {
					// Integer division makes the strip follow a third of the finger's travel.
					// TouchX advances only by the travel used, so a slow drag still adds up.
					curX += (x - TouchX) / 3;
					TouchX += (x - TouchX) / 3 * 3;
				}
				break;
			case 20:
				// Dragging inside the grid area (block 43) moves the content by the finger's
				// travel and drops the cell selection; leaving the area ends the drag.
				if (UIUtil.isPointerInBlock(32, 43, x, y) && !isMoving) {
					good_equip_index = -1;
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
				// On the goods screen the tip is hidden only while the drag is still on; the shop
				// hides its tip on any drag event.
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

	public static void drawAllConsume(Graphics g, int formID, int blockID) {
		UntilNum.drawStringNumInBlockWithDeviation(g, MessageSMS.allConsume + "", formID, blockID,
				true, 7);
	}

	/**
	 * Plays the animation of (formID, blockID) at the position of block (posFormID, posBlockID)
	 * shifted by midsx and midsy. When the block has no animation id the player is drawn as it
	 * stands; when UIanimationID is negative nothing is drawn.
	 */
	public static void drawBlockInFrame(Graphics g, int formID,
			int blockID, int posFormID, int posBlockID, int midsx, int midsy){
		short[] block = UIdata.getBlock(posFormID, posBlockID);
		UIdata.UIactionID = UIdata.getActionID(formID, blockID);
		if (UIdata.getAniID(formID, blockID) < 0) {
		}else{
			if (UIdata.UIanimationID < 0) {
				System.out.println("\u52a8\u753bID\u4e0d\u5b58\u5728");
				return;
			}else{
				UIdata.uianiPlayer.setSpriteX(block[0] + midsx);
	            UIdata.uianiPlayer.setSpriteY(block[1] + midsy);
	            UIdata.uianiPlayer.setAnimAction(UIdata.UIactionID);
	            UIdata.uianiPlayer.aniData.setMlgs(UIdata.UIaniMlgs);
			}
		}
		UIdata.drawUIAni(g);
	}

	/**
	 * Draws the dungeon strip (state 3): pictures sit fuBenSPace apart, shifted by curX and the
	 * form's move offset, each with its name, number and passed mark. Four translucent rectangles
	 * then darken the frame around the window.
	 */
	public static void drawForm_fuben_C_info(Graphics g) {
		g.setClip(105, 135, 432, 154);
		short[] offset = UIdata.getOffsetBlock(5, 6);

		for (int i = 0; i < image_fuben.length; i++) {
			if (image_fuben[i] != null) {
				g.drawImage(image_fuben[i], offset[0] + UIdata.moveSpace[5][6].moveX + curX + fuBenSPace * i, offset[1] + UIdata.moveSpace[5][6].moveY, 0);
				g.drawImage(image_fubenname[i], offset[0] + UIdata.moveSpace[5][6].moveX + curX + fuBenSPace * i + 23, offset[1] + UIdata.moveSpace[5][6].moveY + 75, 0);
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
		// While isMoving, curX steps 30 pixels a frame toward endX and clamps on arrival: from -50
		// to -130 it goes -80, -110, then -140 is clamped to -130 and isMoving clears. The
		// selection animation shows only when the strip rests on endX.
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
			isMoving = false;
		} else {
			if (curX == endX) {
				UIdata.drawSLAni(g, 5, 8);
			}
		}

	}

	/**
	 * Draws the goods tip (form 48). During a swap it shows preGoods while sliding out and
	 * curGoods while sliding in; otherwise it shows curGoods, or preGoods while an emptied tip
	 * slides away. Equipment (tab 0) shows coloured name, suffix, attributes and info; goods show
	 * name and attributes.
	 */
	public static void drawForm_shuxing_C_GoodsTips(Graphics g) {
		if (isGoodsTipsChange) {
			String colorStr;
			if (curGoods != null && preGoods != null) {
				drawFrame(g, 48);
				UIUtil.drawIconInBlock(g, 48, 10, isGoodsTipsChangeOut == true ? preGoods : curGoods, 0, 0, 0, 0);
				if (goods_shop_index == 0) {
					UIdata.drawTxt(g, isGoodsTipsChangeOut == true ? preGoods.getAttrInfo(true) : curGoods.getAttrInfo(true), 48, 12, 20, -1, -1, 0);
					UIdata.drawTxt(g, isGoodsTipsChangeOut == true ? preGoods.getInfo() : curGoods.getInfo(), 48, 14, 20, -1, -1, 0);
					colorStr = isGoodsTipsChangeOut == true ? preGoods.getNameWithColor() : curGoods.getNameWithColor();
					UIdata.drawTxt(g, colorStr, 48, 11, 20, -1, -1, 0);
					UIdata.drawTxtWithP(g, isGoodsTipsChangeOut == true ? preGoods.getNameAdd() : curGoods.getNameAdd(), 48, 11, 20, -1, -1, 0, (colorStr.length() - 1) * FontDrawer.FONT_WIDTH, 0);
				} else {
					UIdata.drawTxt(g, isGoodsTipsChangeOut == true ? preGoods.getName() : curGoods.getNameWithColor(), 48, 11, 20, 16764536, -1, 0);
					UIdata.drawTxt(g, isGoodsTipsChangeOut == true ? preGoods.getAttrInfo(true) : curGoods.getAttrInfo(true), 48, 12, 20, 16764536, -1, 0);
				}
				if (isGoodsTipsChangeOut == true ? preGoods.property[CGoods.P_EQUIPPED] == 0 : curGoods.property[CGoods.P_EQUIPPED] == 0) {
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
			// When the in-move of a swap reaches position 2 the swap ends; when the out-move
			// reaches position 3 the tip turns round and slides in again with the new goods.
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
			if (curGoods != null || (preGoods != null && curGoods == null)) {
				drawFrame(g, 48);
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
				if (curGoods != null ? curGoods.property[CGoods.P_EQUIPPED] == 0 : preGoods.property[CGoods.P_EQUIPPED] == 0) {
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
		// Hover highlights on form 10 follow pointX and pointY while the finger is down.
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
				if (goods_shop_index != 1 && (curGoods != null ? curGoods.property[CGoods.P_EQUIPPED] == 0 : preGoods != null && preGoods.property[CGoods.P_EQUIPPED] == 0)) {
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

	/**
	 * Shows the sound state and, while ishelp, the help image, created on first need, under frame
	 * 2.
	 */
	public static void drawForm_x_xitong_info(Graphics g) {
		if (SoundManage.isSoundON) {
			UIdata.drawSLAni(g, 44, 7);
		} else {
			UIdata.drawSLAni(g, 44, 8);
		}
		if (ishelp) {
			if (img_help == null) {
				img_help = YImage.creatYImage("help", true);
			}
			YImage.drawYImage(g, img_help, 0, 0, 0);
			drawFrame(g, 2);
		}

	}

	/**
	 * Loads the UI data if needed, advances this form's shake and draws every block of the form.
	 * The shake counter drops every third frame and the shake stops on the first frame that finds
	 * it at 0 or below.
	 */
	public static void drawFrame(Graphics g, int formID) {
		UIdata.loadUI();
		int size = UIdata.m_formData[formID].length;
		// advance the shake animation of this form
		if (UIdata.uiShake[formID].isShaking) {
			UIdata.uiShake[formID].timer++;
			if (UIdata.uiShake[formID].count <= 0) {
				UIdata.uiShake[formID].timer = 0;
				UIdata.uiShake[formID].isShaking = false;

			}
			if (UIdata.uiShake[formID].timer % 3 == 0) {
				UIdata.uiShake[formID].count--;
			}

		}
		for (int i = 0; i < size; i++) {
			UIdata.drawBlock(g, formID, i);
		}
	}

	public static void drawFrameInBlock(Graphics g, int formID, int modelID, int blockID) {
		UIdata.loadUI();
		short[] compInfo = UIdata.getBlock(modelID, blockID);
		drawFrameInPos(g, formID, compInfo[0], compInfo[1]);
	}

	/**
	 * Draws every block of a form offset to (X, Y) instead of its own position.
	 */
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
		// While the finger is down, each block from 1 upward under the pointer gets its highlight
		// animation; block 0 is skipped.
		if (isPoint) {
			for (int i = 1; i < UIdata.m_formData[formID].length; i++) {
				if (UIUtil.isPointerInBlock2(formID, i, pointX, pointY)) {
					UIdata.drawSLAni(g, formID, i);
				}
			}
		}
	}

	/**
	 * Per-frame draw and transition driver. With no change pending it draws the current state, or
	 * the popup close when UIwaitTime is set. Otherwise it first slides the current forms out
	 * until hasChangedOutOver, then initialises nextUIState and slides its forms in until
	 * hasChangedInOver.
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
						hasChangedOutOver = drawFrameTransition(graphics);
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
						drawMapConfirm(graphics);
						hasChangedOutOver = checkUIMoveDest;
						break;
					}
					case 96: {
						drawFrame(graphics, 15);
						boolean checkUIMoveDest = UITools.checkUIMoveDest(15, false, true, true);
						drawSmsTip(graphics);
						hasChangedOutOver = checkUIMoveDest;
						break;
					}
					default:
						break;
					}
				}
				// After the out-move completes no forms are drawn while UIwaitTime counts down;
				// with MAXUIwaitTime 4 the game state changes on the third frame after the one
				// that finished the move.
				if (hasChangedOutOver && --UIwaitTime <= 0) {
					SoundManage.sfxpool.playSfx(SfxID.effect_ui, 1);
					hasChangedOutOver = false;
					UIwaitTime = 0;
					CGame.setState(CGame.preState);
					if (curUIState == 4) {
						AchievementRecord.updatePersonalRecord(AchievementRecord.TYPE_PASSBattel_TYPE);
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
					// tongjiLogic rises each frame; from the 50th, couldPass lets a tap close the
					// screen.
					if (++tongjiLogic >= 50) {
						couldPass = true;
					}
					drawFrame(graphics, 7);
					drawFrame(graphics, 8);
					drawFrame(graphics, 9);
					UntilNum.drawStringNumInBlockWithDeviation(graphics,
							String.valueOf(maxBattleHurt), 9, 3, true, 6);
					UntilNum.drawStringNumInBlockWithDeviation(graphics,
							String.valueOf(maxBattleLianji), 9, 4, true, 6);
					// Integer division: FPS_RATE must be between 1 and 1000, or the divisor
					// becomes 0 and this throws ArithmeticException. With a divisor of 20 (FPS_RATE 50), a
					// maxBattleTime of 3000 gives 150, shown as "02:30". Minutes of 100 or more
					// print all their digits.
					long totalSeconds = maxBattleTime / (1000L / CGame.FPS_RATE);
					long minutes = totalSeconds / 60L;
					long seconds = totalSeconds % 60L;
					String minutePart = minutes < 10L ? "0" + minutes + ":" : minutes + ":";
					String secondPart = seconds < 10L ? "0" + seconds : String.valueOf(seconds);
					String timeStr = minutePart + secondPart;
					UntilNum.drawStringNumInBlockWithDeviation(graphics, timeStr, 9, 5, true, 6);
					// Star animation blocks run backward: three stars use block 3, one star block
					// 5.
					UIdata.drawSLAni(graphics, 7, 5 - maxStar + 1);
					UntilNum.drawStringNumInBlockWithDeviation(graphics,
							String.valueOf(battelReward[maxStar - 1][0]), 9, 6, true, 7);
					UntilNum.drawStringNumInBlockWithDeviation(graphics,
							String.valueOf(battelReward[maxStar - 1][1]), 9, 7, true, 7);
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
					UIdata.drawSLAni(graphics, 26, stateUIIndex + 2);
					drawFrame(graphics, 27);
					drawFrame(graphics, 28);
					drawFrame(graphics, 29);
					drawHeroStates(graphics);
					drawLevelInfo(graphics);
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
					drawAchievementList(graphics);
					drawAchievementDetail(graphics);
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
					drawHeroInfo(graphics);
					drawGoodsGrid(graphics);
					break;
				case 21:
					drawFrame(graphics, 25);
					drawFrame(graphics, 26);
					UIdata.drawSLAni(graphics, 26, stateUIIndex + 2);
					drawFrame(graphics, 33);
					drawFrame(graphics, 34);
					drawFrame(graphics, curSkillForm);
					drawSkillPage(graphics);
					drawHeroAnimation(graphics);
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
					// The pet tab previews the hero at block 37/3 and pet animation curXLAniID at
					// block 39/8, each 50 pixels right of the block and 15 above its bottom, and
					// advances both sequences.
					short[] offsetBlock = UIdata.getOffsetBlock(37, 3);
					Animation animation = CGame.curHero.getAnimation();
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
					// With a pet selected, its highlight, name picture, dismiss or summon button,
					// texts and SMS offer are drawn.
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
					drawSynthesisForm(graphics);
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
					drawShop2(graphics);
					if (curShopGoods != null) {
						UIUtil.drawIconInBlock(graphics, 46, 4, curShopGoods, 0, 0, 0, 0);
						String nameWithColor = curShopGoods.getNameWithColor();
						int textColor;
						// Text colour is -1 for the equipment tab and 16777215 for the other tabs.
						if (shop_type_index == 0) {
							textColor = -1;
						} else {
							textColor = 16777215;
						}
						UIdata.drawTxt(graphics, nameWithColor, 46, 5, 20, textColor, -1, 0);
						// In sell mode the hero's equipment suffix is appended after the coloured
						// name.
						if (shop_type != 0 && curHeroEquip != null && shop_type_index == 0) {
							UIdata.drawTxtWithP(graphics, curHeroEquip.getNameAdd(), 46, 5, 20, -1, -1, 0,
									(nameWithColor.length() - 1) * FontDrawer.FONT_WIDTH, 0);
						}
						// The shop_type != 0 price divides before multiplying, so the remainder is
						// lost per item. A price of 95 with priceMultiplier 3 shows 27, not 28.
						UIdata.drawTxt(graphics,
								shop_type == 0
										? String.valueOf(getCurGoodsPrice(curShopGoods) * priceMultiplier)
										: String.valueOf(getCurGoodsPrice(curShopGoods) / 10 * priceMultiplier),
								46, 8, 17, textColor, -1, 0);
						UIdata.drawTxt_Equip(graphics, curShopGoods.getEquipInfo(true), 46, 6, 20, textColor, -1, 0);
						UIdata.drawTxt(graphics, curShopGoods.getDesc(), 46, 7, 20, textColor, -1, 0);
						// Block 9 is the buy button and block 11 the sell button.
						UIdata.drawSLAni(graphics, 46, shop_type == 0 ? 9 : 11);
						// When the selected equipment has a hero slot, the piece worn in that slot
						// is shown alongside for comparison.
						if (curShopEquipSlot != -1 && curHeroEquip != null) {
							UIUtil.drawWeaponIcon(graphics, 46, 13, CGame.heros[0].getEquipPartKey(curShopEquipSlot, 0));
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
					drawMissionList(graphics);
					drawMissionDetail(graphics);
					break;
				case 57:
					drawFrame(graphics, 25);
					drawFrame(graphics, 64);
					drawShop(graphics);
					break;
				case 67:
					drawPillList(graphics);
					break;
				case 95:
					drawFrame(graphics, 15);
					drawMapConfirm(graphics);
					break;
				case 96:
					drawFrame(graphics, 15);
					drawSmsTip(graphics);
					break;
				case 98:
					// slideshow: fade each image in through a black overlay, hold it, then fade to the next
					YImage.drawYImage(graphics, slideImages[slideIndex], 20, 13, 0);
					// Each image fades in over 11 frames (alpha from 255 down by 25 to 0), stays
					// 51 frames, then fades out over 11 before the index advances, wrapping to 0
					// after the last image.
					Tools.fillPolygon(graphics, 19, 13, slideImages[slideIndex].getWidth(),
							slideImages[slideIndex].getHeight(), slideAlpha << 24);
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
					graphics.drawImage(bgImage, 0, 0, 0);
					DrawPetUI.drawPet(graphics);
					graphics.drawImage(img_petTips, 0, 265, 0);
					break;
				default:
					break;
				}
				// The confirm box is moved and drawn after the state's own forms each frame, in
				// while callTipIn holds and out otherwise.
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
				// With no current state there is nothing to move out.
				hasChangedOutOver = true;
			}
			switch (curUIState) {
			case 4:
				hasChangedOutOver = drawFrameTransition(graphics);
				break;
			case 18: {
				// With UIEXIT set, the back panel (form 25) starts its move only after UILogicTime
				// passes 5, so the inner panels leave first.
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
				drawHeroStates(graphics);
				boolean checkUIMoveDest3 = UITools.checkUIMoveDest(29, 1, true);
				drawFrame(graphics, 29);
				drawLevelInfo(graphics);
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
				drawAchievementDetail(graphics);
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
				drawHeroInfo(graphics);
				boolean checkUIMoveDest2 = UITools.checkUIMoveDest(31, 3, true);
				drawFrame(graphics, 32);
				drawGoodsGrid(graphics);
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
				boolean checkUIMoveDest = UITools.checkUIMoveDest(26, 1, !isSkillChange);
				drawFrame(graphics, 33);
				drawHeroAnimation(graphics);
				boolean checkUIMoveDest1 = UITools.checkUIMoveDest(33, 2, !isSkillChange);
				drawFrame(graphics, 34);
				boolean checkUIMoveDest2 = UITools.checkUIMoveDest(34, 3, !isSkillChange);
				drawFrame(graphics, curSkillForm);
				drawSkillPage(graphics);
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
				drawSynthesisForm(graphics);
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
				drawShop2(graphics);
				boolean checkUIMoveDest2 = UITools.checkUIMoveDest(47, 1, true);
				hasChangedOutOver = backMoved && checkUIMoveDest && checkUIMoveDest1 && checkUIMoveDest2;
				break;
			}
			case 54: {
				boolean backMoved = UIEXIT ? UILogicTime++ <= 5 ? false : UITools.checkUIMoveDest(25, 2, true)
						: UITools.checkUIMoveDest(25, 2, false);
				drawFrame(graphics, 25);
				drawFrame(graphics, 55);
				drawMissionList(graphics);
				boolean checkUIMoveDest = UITools.checkUIMoveDest(55, 2, true);
				drawFrame(graphics, 56);
				drawMissionDetail(graphics);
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
				// Forms 58 to 60 move with form 64 so whichever shop tab is shown leaves together;
				// only 64 and the back panel decide completion.
				UITools.checkUIMoveDest(58, 2, true);
				boolean checkUIMoveDest1 = UITools.checkUIMoveDest(64, 2, true);
				UITools.checkUIMoveDest(59, 2, true);
				UITools.checkUIMoveDest(60, 2, true);
				drawShop(graphics);
				hasChangedOutOver = backMoved && checkUIMoveDest1;
				break;
			}
			case 67:
				drawFrame(graphics, 67);
				drawPillList(graphics);
				hasChangedOutOver = UITools.checkUIMoveDest(67, 2, true);
				break;
			case 99:
				hasChangedOutOver = true;
				break;
			default:
				break;
			}
			// Leaving the menu: once out, the UIwaitTime countdown runs as for popups; when
			// UIwaitTime is 0 it drops to -1 and the game returns at once.
			if (UIEXIT) {
				if (hasChangedOutOver && --UIwaitTime <= 0) {
					SoundManage.sfxpool.playSfx(SfxID.effect_ui, 1);
					hasChangedOutOver = false;
					UIwaitTime = 0;
					CGame.setState(CGame.preState);
					if (curUIState == 4) {
						AchievementRecord.updatePersonalRecord(AchievementRecord.TYPE_PASSBattel_TYPE);
					}
					UIEXIT = false;
				}
			} else if (hasChangedOutOver) {
				// A tab switch: the outgoing state is cleaned up and the next one initialised
				// before its intro starts. On the skill screen only the page form is swapped and
				// curskillPage flips.
				SoundManage.sfxpool.playSfx(SfxID.effect_ui, 1);
				UILogicTime = 0;
				if (curUIState == 21) {
					// switching skill pages only swaps the page panel
					curSkillForm = curskillPage == 0 ? 36 : 35;
					curskillPage = (byte) (curskillPage == 0 ? 1 : 0);
				} else {
					exitUIForm(curUIState);
				}
				initUIForm(nextUIState);
			}
		} else if (nextUIState != -1) {
			// moving the next form's panels in
			switch (nextUIState) {
			// Intro: popup forms slide straight in; full-screen states first bring in the back
			// panel, pause through setPause5s, then move the other panels in.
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
				// The result screen moves panels 7 and 8, waits until setPause5s(5) passes, then
				// brings in panel 9.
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
				if (checkUIMoveDest ? setPause5s() : false) {
					drawFrame(graphics, 26);
					UIdata.drawSLAni(graphics, 26, stateUIIndex + 2);
					boolean checkUIMoveDest1 = UITools.checkUIMoveDest(26, 1, false);
					drawFrame(graphics, 27);
					boolean checkUIMoveDest2 = UITools.checkUIMoveDest(27, 3, false);
					drawFrame(graphics, 28);
					drawHeroStates(graphics);
					boolean checkUIMoveDest3 = UITools.checkUIMoveDest(28, 2, false);
					drawFrame(graphics, 29);
					drawLevelInfo(graphics);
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
					drawAchievementList(graphics);
					boolean checkUIMoveDest2 = UITools.checkUIMoveDest(42, 3, false);
					drawFrame(graphics, 43);
					drawAchievementDetail(graphics);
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
					drawHeroInfo(graphics);
					boolean checkUIMoveDest2 = UITools.checkUIMoveDest(30, 3, false);
					drawFrame(graphics, 31);
					boolean checkUIMoveDest3 = UITools.checkUIMoveDest(31, 2, false);
					drawFrame(graphics, 32);
					drawGoodsGrid(graphics);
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
				boolean moved;
				// A skill page switch skips waiting for the back panel and the pause, since the
				// back panel never left.
				if (isSkillChange || (checkUIMoveDest ? setPause5s() : false)) {
					drawFrame(graphics, 26);
					UIdata.drawSLAni(graphics, 26, stateUIIndex + 2);
					boolean checkUIMoveDest1 = UITools.checkUIMoveDest(26, 1, false);
					drawFrame(graphics, 33);
					drawHeroAnimation(graphics);
					boolean checkUIMoveDest2 = UITools.checkUIMoveDest(33, 3, false);
					drawFrame(graphics, 34);
					boolean checkUIMoveDest3 = UITools.checkUIMoveDest(34, 2, false);
					drawFrame(graphics, curSkillForm);
					drawSkillPage(graphics);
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
					drawSynthesisForm(graphics);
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
					// The shop's mode highlight is block shop_type + 2.
					UIdata.drawSLAni(graphics, 45, shop_type + 2);
					boolean checkUIMoveDest1 = UITools.checkUIMoveDest(45, 1, false);
					drawFrame(graphics, 46);
					boolean checkUIMoveDest2 = UITools.checkUIMoveDest(46, 3, false);
					drawFrame(graphics, 47);
					drawShop2(graphics);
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
					drawMissionList(graphics);
					boolean checkUIMoveDest1 = UITools.checkUIMoveDest(55, 3, false);
					drawFrame(graphics, 56);
					drawMissionDetail(graphics);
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
					// Forms 58 to 60 move in with 64, and the arrival of form 60 decides
					// completion together with the back panel.
					UITools.checkUIMoveDest(64, 3, false);
					drawFrame(graphics, 64);
					UITools.checkUIMoveDest(58, 3, false);
					UITools.checkUIMoveDest(59, 3, false);
					boolean checkUIMoveDest4 = UITools.checkUIMoveDest(60, 3, false);
					drawShop(graphics);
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
				drawPillList(graphics);
				hasChangedInOver = checkUIMoveDest;
				break;
			}
			case 95: {
				drawFrame(graphics, 15);
				boolean checkUIMoveDest = UITools.checkUIMoveDest(15, false, true, false);
				drawMapConfirm(graphics);
				hasChangedInOver = checkUIMoveDest;
				break;
			}
			case 96: {
				drawFrame(graphics, 15);
				boolean checkUIMoveDest = UITools.checkUIMoveDest(15, false, true, false);
				drawSmsTip(graphics);
				hasChangedInOver = checkUIMoveDest;
				break;
			}
			case 99:
				hasChangedInOver = true;
				break;
			default:
				break;
			}
			// Completion makes nextUIState current and clears the transition flags so input is
			// handled again.
			if (hasChangedInOver) {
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

    
    public static void drawform_siwangTip(Graphics g) {
        UIdata.drawTxt(g, MessageSMS.STR_SMSTIP[1][5], 15, 6, 20, 62203, -1, 0);
    }

    
    /**
     * Prepares the crafting screen: one sample goods per material index 0 to 26 (kept across
     * visits in allGoods), the held count and key of each from the hero's item list, and the
     * recipe tables read from CGoodCreat.HeChengList.
     */
    private static void initSynthesisForm() {
        craftEffectPlaying = false;
        leftGoods = null;
        goodsSlots = new CGoods[3];
        selectedCraftIndex = -1;
        curRecipeType = 0;
        cellValues = new int[27][2];
        if (allGoods == null) {
            allGoods = new CGoods[27];
        }
        for (int i = 0; i < cellValues.length; i++) {
            if (allGoods[i] == null) {
                (allGoods[i]) = CGoods.createGoods((short) 0, (short) i, new int[3]);
            }
            // A material with no matching stack keeps count 0 and key 0 from the fresh array.
            Enumeration keys = CGame.curHero.hsItemList.keys();
            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                CGoods goods = (CGoods) CGame.curHero.hsItemList.get(key);
                if (CGoods.isTheSame(goods, allGoods[i])) {
                    cellValues[i][0] = goods.getCount();
                    cellValues[i][1] = goods.getKey();
                }
            }
        }
        // Each recipe entry holds [0][0] the product id and, for k from 1 to 3, [k][0] a material
        // index and [k][1] the amount needed.
        for (int i = 0; i < 4; i++) {
            craftGoodsIDs[i] = new int[CGoodCreat.HeChengList[i].length];
            craftMaterialIndex[i] = new int[CGoodCreat.HeChengList[i].length][3];
            craftMaterialNeed[i] = new int[CGoodCreat.HeChengList[i].length][3];
            for (int j = 0; j < craftGoodsIDs[i].length; j++) {
                craftGoodsIDs[i][j] = CGoodCreat.HeChengList[i][j][0][0];// 取得可合成装备的id
                for (int k = 0; k < craftMaterialIndex[i][j].length; k++) {
                    craftMaterialIndex[i][j][k] = CGoodCreat.HeChengList[i][j][k
                            + 1][0];// 取得材料的索引
                    craftMaterialNeed[i][j][k] = CGoodCreat.HeChengList[i][j][k
                            + 1][1];// 取得所需材料的个数
                }
            }
        }
    }
    
    /**
     * Touch handling for the NPC shop (state 51): the confirm box first, then drag end, grid
     * cells, tabs, the buy and sell mode buttons, back, and the action button (block 46/9).
     */
    private static void handleShopPointer(int x, int y) {
        if (callTipIn) {
            // 判断是否确定或者取消
            if (UIUtil.isPointerInBlock(65, 3, x, y)) {
                callTipIn = false;
                MessageSMS.sendMessage(1, 0);
            } else if (UIUtil.isPointerInBlock(65, 4, x, y)) {
                callTipIn = false;
            }
        } else {
            if (isPointDragged) {
                isPointDragged = false;
                return;
            }
            // 判断是在哪个物品上
            for (int grid = 0; grid < 16; grid++) {
                // Grid cells are blocks 27 to 42.
                if (UIUtil.isPointerInBlock(47, grid + 27, x, y)) {
                    // 对于按了物品图标的点击时间的响应
                    SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
                    shop_weapon_index = grid;
                    // The page holds 16 cells. Grid 5 on goods page 1 gives 21, and the lookup
                    // below adds scrollRow * 4 on top, so scrollRow 2 reads entry 29.
                    shop_weapon_index += goodPageIndex * 16;
                    // 在这里处理物品逻辑
                    if (shop_weapon_index + scrollRow * 4 < shopItemIds[shop_type_index].length) {
                        priceMultiplier = 1;
                        // The buy list yields a fresh CGoods built from the id (type 1 for
                        // equipment, 0 for goods); the sell list looks up the hero's own goods by
                        // key.
                        curShopGoods = shop_type == 0 ? CGoods
                                .createGoods(shop_type_index != 0 ? (short) 0 : (short) 1, shopItemIds[shop_type_index][shop_weapon_index
                                        + scrollRow * 4], new int[3])
                                : (shop_type_index != 0 ? (CGoods) CGame.heros[0].hsItemList
                                .get(shopItemIds[shop_type_index][shop_weapon_index + scrollRow * 4]
                                        + "")
                                : (CGoods) CGame.heros[0].hsEquipList
                                .get(shopItemIds[shop_type_index][shop_weapon_index + scrollRow * 4]
                                        + ""));
                        curShopEquipSlot = -1;
                        curHeroEquip = null;
                        // For equipment, the hero's current piece in the matching slot is fetched
                        // for comparison.
                        if (curShopGoods.getType() == 1) {

                            // Only detail types 0, 1, 2 and 4 map to slots 22, 23, 24 and 26 and
                            // load the hero's piece in that slot. Any other type leaves
                            // curShopEquipSlot at -1 and curHeroEquip null.
                            switch (curShopGoods.getDetailType()) {
                                case 0:
                                    curShopEquipSlot = 22;
                                    curHeroEquip = (CGoods) CGame.heros[0].hsEquipList
                                            .get(CGame.heros[0]
                                                    .getEquipPartKey(
                                                            22,
                                                            0)
                                                    + "");
                                    break;
                                case 1:
                                    curShopEquipSlot = 23;
                                    curHeroEquip = (CGoods) CGame.heros[0].hsEquipList
                                            .get(CGame.heros[0]
                                                    .getEquipPartKey(
                                                            23,
                                                            0)
                                                    + "");
                                    break;
                                case 2:
                                    curShopEquipSlot = 24;
                                    curHeroEquip = (CGoods) CGame.heros[0].hsEquipList
                                            .get(CGame.heros[0]
                                                    .getEquipPartKey(
                                                            24,
                                                            0)
                                                    + "");
                                    break;
                                case 4:
                                    curShopEquipSlot = 26;
                                    curHeroEquip = (CGoods) CGame.heros[0].hsEquipList
                                            .get(CGame.heros[0]
                                                    .getEquipPartKey(
                                                            26,
                                                            0)
                                                    + "");
                                    break;
                            }
                        }
                    } else {
                        // A cell past the end of the list clears the selection.
                        curShopGoods = null;
                    }
                    return;
                }
            }
            // 判断是否按在菜单上
            for (int i = 0; i < 3; i++) {
                // Tabs are blocks 3 to 5; switching resets the selection and scrolls back to the
                // top.
                if (UIUtil.isPointerInBlock(47, i + 3, x, y)) {
                    // 对于按了商店类型的响应
                    SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
                    shop_weapon_index = -1;
                    shop_type_index = i;
                    clipOffsetY = 0;
                    return;
                }
            }
            // 判断主类型的的变换
            if (UIUtil.isPointerInBlock(45, 2, x, y)) {
                SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
                // The lists are rebuilt only when the mode actually changes.
                if (shop_type != 0) {
                    // 切换到购买状态，并在底层初始化数据
                    shop_type = 0;
                    initShopItemLists();
                }
                return;
            }
            if (UIUtil.isPointerInBlock(45, 4, x, y)) {
                SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
                if (shop_type != 1) {
                    // 切换到出售状态，并在底层初始化数据
                    shop_type = 1;
                    initShopItemLists();
                }
                return;

            }
            // 返回按钮
            if (UIUtil.isPointerInBlock(45, 3, x, y)) {
                SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
                // Back leaves the menu when the shop was opened from the game, or returns to the
                // SMS shop when it was opened from there.
                if (curGameShopComeForm == Open_Shop_From_Game) {
                    UIEXIT = true;
                    isGoodsTipsChangeOut = true;
                    isGoodsTipsChangeIn = false;
                }
                if (curGameShopComeForm == Open_Shop_From_SmsShop) {
                    curSMSShopComeForm = Open_SMSShop_From_Shop;
                    setNextState(57);
                }
            }
            // 购买或者出售按钮
            if (UIUtil.isPointerInBlock(46, 9, x, y)) {
                SoundManage.sfxpool.playSfx(SfxID.effect_click, 1);
                SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
                // Buying checks money against price * priceMultiplier once, adds that many units,
                // then charges the total.
                if (shop_type == 0 && curShopGoods != null) {
                    short price = getCurGoodsPrice(curShopGoods);
                    // 银两是否满足购买？
                    if (CGame.totalMoney >= (price * priceMultiplier)) {
                        for (int i = 0; i < priceMultiplier; i++) {
                            if (shop_type_index != 0) {
                                CGoods goods = CGoods.createGoods(
                                        (short) 0,
                                        curShopGoods.property[CGoods.P_ID], null);
                                CGame.heros[0].addAItem(goods, false, null);

                            } else {
                                // For equipment the current instance goes to the hero and a new
                                // one is created from the same list entry, so each unit added is a
                                // separate object.
                                CGame.heros[0].addAEquip(curShopGoods, false,
                                        null);
                                curShopGoods = shop_type == 0 ? CGoods
                                        .createGoods(shop_type_index != 0 ? (short) 0 : (short) 1,
                                                shopItemIds[shop_type_index][shop_weapon_index + scrollRow
                                                        * 4], new int[3])
                                        : (shop_type_index != 0 ? (CGoods) CGame.heros[0].hsItemList
                                        .get(shopItemIds[shop_type_index][shop_weapon_index + scrollRow * 4]
                                                + "")
                                        : (CGoods) CGame.heros[0].hsEquipList
                                        .get(shopItemIds[shop_type_index][shop_weapon_index + scrollRow * 4]
                                                + ""));

                            }
                        }
                        CGame.heros[0].addMoney(-(price * priceMultiplier));
                        tip = shopActionNames[shop_type] + "成功!";
                        CGame.addTips(tip);
                        shopFirstState = 1;
                    } else {
                        if (MessageSMS.hasBuyGame()) {
                            callTipIn = true;
                            setCurTips(MessageSMS.STR_SMSNAME[1][0],
                                    MessageSMS.STR_SMSTIP[1][0]);
                        } else {
                            tip = "银两不足!";
                            CGame.addTips(tip);
                        }
                    }
                } else if (shop_type == 1
                        && curShopGoods != null) {
                    // Selling refuses RMB or demo goods and goods priced 0.
                    if (curShopGoods.getisRMBEquip() || curShopGoods.getisDemoEquip()) {
                        tip = "当前物品不可卖出！";
                        CGame.addTips(tip);
                    } else if (curShopGoods.getPrice() == 0) {//不出售的物体
                        tip = "当前物品不可卖出！";
                        CGame.addTips(tip);
                    } else {
                        // 判断物品数量是否足够
                        if (curShopGoods.property[CGoods.P_COUNT] >= priceMultiplier) {
                            // Goods leave the item list; for equipment a failed drop of a worn
                            // piece is refused with a tip and ends the handler.
                            if (shop_type_index != 0) {// 从物品栏中删除
                                CGame.curHero.dropItem(curShopGoods,
                                        priceMultiplier);
                            } else {
                                if (!CGame.heros[0].dropAEquip(
                                        curShopGoods, priceMultiplier)) {
                                    // 当物品没有删除的时候判断是否是使用中的物品
                                    if (curShopGoods.property[CGoods.P_EQUIPPED] == 1) {
                                        tip = "不能出售正在使用的装备!";
                                        CGame.addTips(tip);
                                        shopFirstState = 1;
                                        return;
                                    }
                                }
                            }
                            // The payout is a tenth of the price per unit, rounded down: a price
                            // of 95 pays 9.
                            CGame.heros[0].addMoney((curShopGoods.getPrice() / 10)
                                    * priceMultiplier);
                            tip = shopActionNames[shop_type] + "成功!";
                            CGame.addTips(tip);
                            // 重新将所有的list重置
                            priceMultiplier = 1;
                            if (curShopGoods != null) {
                                // When the stack is used up the selection clears and the lists are
                                // rebuilt.
                                if (curShopGoods.property[CGoods.P_COUNT] == 0) {
                                    curShopGoods = null;
                                    initShopItemLists();
                                }
                            } else {
                                initShopItemLists();
                            }
                        } else {
                            // 数量不足！
                            tip = "对不起,数量不足!";
                            shopFirstState = 1;
                            curShopGoods = null;
                            CGame.addTips(tip);
                        }
                    }
                }
            }
        }

    }

    /**
     * Draws the mission list: the selected row, hover highlights, a page/total counter and up to
     * seven names, completed ones (value 100) in a different colour.
     */
    private static void drawMissionList(Graphics g) {
        if (missionRowIndex != -1) {
            UIdata.drawSLAni(g, 55, missionRowIndex + 3);
        }
        drawSelectUI(g, 55);
        if (missionClickFlag != 0) {
            missionClickFlag = 0;

        }
        if (missionPageCount > 0) {
            UIdata.drawTxt(
                    g,
                    (missionPageIndex + 1) + "/" + missionPageCount,
                    55, 19, 17, 0xFFFFFFFF, 255, 0);
        }
        for (int i = 0; i < 7; i++) {

            if (missionPageIndex * 7 + i < sortMission.size()) {
                Mission mission = (Mission) sortMission.elementAt(missionPageIndex
                        * 7 + i);
                if (mission.value == 100) {
                    UIdata.drawTxt(g, mission.name, 55, i + 12, 17,
                            0xFFFFFFFF, 16711680, 0);
                } else {
                    UIdata.drawTxt(g, mission.name, 55, i + 12, 17,
                            0xFFFFFFFF, 255, 0);
                }
            }
        }
    }

    public static void exitAchieveShow() {
        showAchievementType = -1;
        bAchieveShowWinMove = false;
    }

    public static void exitForm_System() {
    }

    public static void exitForm_attribute() {
    }

    public static void exitForm_skill() {
        curSkill_index = 0;
    }

    /**
     * Cleans up the current state and also drops the level images.
     */
    public static void exitUIForm() {
        exitUIForm(curUIState);
        destoryCurLev();
    }


    /**
     * Per-state cleanup when a state is left: unpauses object animation after the result screen,
     * clears the goods tip, resets skills, achievements or system panels, and frees the slideshow
     * and pet-screen images.
     */
    public static void exitUIForm(int form) {
        switch (form) {
            case 4:
                XObject.isAllObjectAniPause = false;
                break;
            case 18:
                exitForm_itemTips();
                break;
            case 19:
                initAchievePage();
                break;
            case 20:
                isGoodsTipsChangeOut = false;
                isGoodsTipsChangeIn = false;
                isGoodsTipsChange = false;
                curGoods = null;
                preGoods = null;
                clipOffsetY = 0;
                break;
            case 21:
                initSkillForm();
                break;
            case 22:
                break;
            case 24:
                initSystemPage();
                break;
            case 98:
                buyGameImage = null;
                YImage.destory(animFrames);
                animFrames = null;
                break;
            case 99:
                bgImage = null;
                img_petTips = null;
                img_pets = null;
                break;
            default:
                break;
        }
    }

    public static void exit_Form_zhuanbei_C() {
    }

    /**
     * Resets the skill screen. On a page switch (isSkillChange) the shared panels and current page
     * are left alone; the page forms and quick-slot panel are reset and the selection cleared in
     * every case.
     */
    private static void initSkillForm() {
        if (!isSkillChange) {
            UITools.initUIPos(26, 1);
            UITools.initUIPos(33, 3);
            UITools.initUIPos(34, 2);
            curSkillForm = 35;
            curskillPage = 0;
        }
        UITools.initUIPos(35, 0);
        UITools.initUIPos(36, 0);
        UITools.initUIPos(53, 0);
        curFastSkillPage = 0;
        curSkill_index = -1;
        selectedSkillIndex = -1;
    }

    /**
     * Touch handling for achievements (state 19): tabs through pointLogic_UI, blocks 10 and 11
     * page back and forward within MAXACHIEVENTPAGE, blocks 3 to 9 select a row.
     */
    private static void handleAchievePointer(int x, int y) {
        pointLogic_UI(x, y);
        if (UIUtil.isPointerInBlock(42, 10, x, y)) {
            SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
            // "上一页"
            if (curAchievementPageIndex > 0) {
                SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
                curAchievementPageIndex--;
                curAchievenmentIndex = -1;
            }

        } else if (UIUtil.isPointerInBlock(42, 11, x, y)) {
            SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
            // "下一页"
            if (curAchievementPageIndex < MAXACHIEVENTPAGE - 1) {
                SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
                curAchievementPageIndex++;
                curAchievenmentIndex = -1;
            }

        } else {
            for (int i = 0; i < 7; i++) {
                if (UIUtil.isPointerInBlock(42, i + 3, x, y)) {
                    SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
                    curAchievenmentIndex = i;
                }
            }
        }
    }

    /**
     * Draws the crafting screen and runs the three-stage craft animation across frames.
     */
    private static void drawSynthesisForm(Graphics g) {
        drawMoney(g, 41, 8);
        if (selectedCraftIndex != -1) {
            UIdata.drawSLAni(g, 41, selectedCraftIndex + 9);
        }
        // The recipe-type tab highlight is block curRecipeType + 3, and recipe rows use blocks i %
        // 10 + 19.
        UIdata.drawSLAni(g, 41, curRecipeType + 3);
        for (int i = 0; i < craftGoodsIDs[curRecipeType].length; i++) {
            // 背景图片的绘画
            short baseBlock[] = UIdata.getBlock(41, i % 10 + 19);
            int dstX = (baseBlock[0] + baseBlock[2] / 2 - UIdata.UI_offset_X);
            int dstY = (baseBlock[1] + baseBlock[3] / 2 - UIdata.UI_offset_Y);
            if (i != selectedCraftIndex) {
                g.drawImage(img_itemBlock, (dstX - img_itemBlock.getWidth() / 2), (dstY + clipOffsetY - img_itemBlock
                        .getHeight()
                        / 2), 0);
            }
            short id = Data.EQUIP_INFO[craftGoodsIDs[curRecipeType][i]][Data.EI_ICON];
            UIUtil.drawIconInBlock(g, 41, i % 10 + 19, id);
        }
        if (!craftEffectPlaying) {
            UIdata.drawSLAniOver(g, 40, 6);
        }

        // Material rows show the held count from cellValues, in a different colour when short,
        // followed by the amount needed.
        if (leftGoods != null && selectedCraftIndex != -1 && goodsSlots != null) { // 如果某商品被选中则显示该商品的信息
            // 绘制商品的图片ICON
            short id = leftGoods.getIconID();
            UIUtil.drawIconInBlock(g, 41, 31, id);
            // 显示装备的名称
            UIdata.drawTxt(g, leftGoods.getNameWithColor(), 41, 30, 20,
                    0xffffffff, 0xffffffff, 0);
            // 显示装备的描述
            UIdata.drawTxt(
                    g,
                    leftGoods.getDescription() + "(随机附魔)",
                    41, 32, 20, 0xffffffff, 0xffffffff, 0);
            UIdata.drawTxt(
                    g,
                    "需求等级:"
                            + leftGoods.getInfo(2),
                    41, 34, 20, 0xffffffff, 0xffffffff, 0);

            // 显示当前的持有量
            for (int i = 0; i < craftMaterialIndex[curRecipeType][selectedCraftIndex].length; i++) {
                UIUtil.drawIconInBlock(g, 40, i + 7, goodsSlots[i].getIconID());
                // 物品名称
                UIdata.drawTxt(g, (goodsSlots[i].getName()), 40, i + 11, 17, 0xffffff, 255, 0);
                // 当前持有量
                if (cellValues[craftMaterialIndex[curRecipeType][selectedCraftIndex][i]][0] >= craftMaterialNeed[curRecipeType][selectedCraftIndex][i]) {
                    UIdata.drawTxt(
                            g,
                            cellValues[craftMaterialIndex[curRecipeType][selectedCraftIndex][i]][0] + "        ",
                            40, i + 14, 17, 0xffffff, 255, 0);

                } else {// 当所需材料多余拥有量
                    UIdata.drawTxt(
                            g,
                            cellValues[craftMaterialIndex[curRecipeType][selectedCraftIndex][i]][0] + "        ",
                            40, i + 14, 17, 0xffffff, 16711680, 0);
                }
                // 需要的材料数量
                UIdata.drawTxtWithP(g, "    / "
                                + craftMaterialNeed[curRecipeType][selectedCraftIndex][i],
                        40, i + 14, 17, 0xffffff, 255, 0, 10, 0);
            }
        }
        // 柔和的合成效果，即将射出的过程
        if (craftMaterialsFlying) {
            // Crafting runs in three stages across frames. craftMaterialsFlying flies the materials to the
            // button, craftEffectPlaying plays the effect and then takes the materials and makes the
            // result, and craftResultShowing shows the result and flies it back.
            boolean moveover = true;
            // Each material moves a quarter of its remaining distance per frame, rounded away from
            // zero: 40 pixels away gives (43) >> 2 = 10. The stage ends when all three are within
            // 5 pixels.
            for (int i = 0; i < 3; i++) {
                int dx = craftBtnBlock[0] - materialBlocks[i][0];
                int dy = craftBtnBlock[1] - materialBlocks[i][1];
                materialBlocks[i][0] += dx > 0 ? (dx + 3) >> 2 : (dx - 3) >> 2;
                materialBlocks[i][1] += dy > 0 ? (dy + 3) >> 2 : (dy - 3) >> 2;
                moveover = (moveover && Math.abs(craftBtnBlock[0] - materialBlocks[i][0]) <= 5 && Math.abs(craftBtnBlock[1] - materialBlocks[i][1]) <= 5);
                UIUtil.drawIconInPos(g, materialBlocks[i][0], materialBlocks[i][1], goodsSlots[i].getIconID());
            }
            if (moveover) {
                craftEffectPlaying = true;
                craftMaterialsFlying = false;
                SoundManage.sfxpool.playSfx(SfxID.effect_hecheng, 1);
            }
        }
        if (craftEffectPlaying) {
            // When the effect animation ends the materials are taken out of cellValues and out of
            // the hero's stacks by key, and a random piece of the recipe's equipment is created.
            if (UIdata.drawSLAniOver(g, 40, 2)) {
                craftEffectPlaying = false;
                // 扣除所需的材料
                for (int i = 0; i < 3; i++) {
                    cellValues[(craftMaterialIndex[curRecipeType][selectedCraftIndex][i])][(0)] -= craftMaterialNeed[curRecipeType][selectedCraftIndex][i];
                    CGame.curHero.dropItem(
                            cellValues[(craftMaterialIndex[curRecipeType][selectedCraftIndex][i])][1],
                            (craftMaterialNeed[curRecipeType][selectedCraftIndex][i]));
                }
                craftedGoods = CGoods.creatRandomGoods(
                        (short) 1,
                        (short) craftGoodsIDs[curRecipeType][selectedCraftIndex]);
                CGame.addTips("合成成功！！");
                craftResultShowing = true;
                // The result appears at the centre of block 40/10 and later flies to the centre of
                // block 26/3.
                resultIconPos = UIdata.getBlock(40, 10);
                resultIconPos[0] += resultIconPos[2] / 2 - UIdata.UI_offset_X;
                resultIconPos[1] += resultIconPos[3] / 2 - UIdata.UI_offset_Y;
                craftBtnBlock = UIdata.getBlock(26, 3);
                craftBtnBlock[0] += craftBtnBlock[2] / 2 - UIdata.UI_offset_X;
                craftBtnBlock[1] += craftBtnBlock[3] / 2 - UIdata.UI_offset_Y;
                rewardFrame = 0;
            }
            UIdata.drawSLAniOver(g, 40, 17);
        }
        if (craftResultShowing) {
            // The result stays still for 20 frames, then moves with the same quarter-step rule.
            if (rewardFrame++ < 20) {
                UIUtil.drawIconInPos(g, craftedGoods, resultIconPos[0], resultIconPos[1], 0, 0);
            } else {
                int dx = craftBtnBlock[0] - resultIconPos[0];
                int dy = craftBtnBlock[1] - resultIconPos[1];
                resultIconPos[0] += dx > 0 ? (dx + 3) >> 2 : (dx - 3) >> 2;
                resultIconPos[1] += dy > 0 ? (dy + 3) >> 2 : (dy - 3) >> 2;
                UIUtil.drawIconInPos(g, craftedGoods, resultIconPos[0], resultIconPos[1], 0, 0);
                // Within 5 pixels the equipment is added once and craftedGoods is cleared, which
                // ends the sequence.
                if (Math.abs(craftBtnBlock[0] - resultIconPos[0]) <= 5 && Math.abs(craftBtnBlock[1] - resultIconPos[1]) <= 5) {
                    craftResultShowing = false;
                    CGame.curHero.addAEquip(craftedGoods, true, null);
                    craftedGoods = null;
                    rewardFrame = 0;
                }
            }
        }
    }

	/**
	 * Builds the goods lists: equipment (worn first, then by part), items of type 0 and items of type 4.
	 */
	private static void sortShowGoods() {
		// Worn pieces are collected with one key per part in partKeys; the other keys go to
		// unequippedKeys.
		short[] unequippedKeys = new short[CGame.heros[0].hsEquipList.size()];
		Enumeration equipKeys = CGame.heros[0].hsEquipList.keys();
		short[] equippedKeys = new short[4];
		boolean[] partUsed = new boolean[5];
		short[] partKeys = new short[5];
		int equippedCount = 0;
		int unequippedCount = 0;
		while (equipKeys.hasMoreElements()) {
			String key = (String) equipKeys.nextElement();
			CGoods goods = (CGoods) CGame.heros[0].hsEquipList.get(key);
			if (goods.property[CGoods.P_EQUIPPED] != 0) {
				equippedKeys[equippedCount] = (short) Integer.parseInt(key);
				short part = Data.EQUIP_INFO[goods.getDataID()][Data.EI_PART];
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
		// Worn pieces are ordered by part, 0 to 4.
		for (int part = 0; part < partUsed.length; part++) {
			if (partUsed[part]) {
				equippedSorted[sortedCount] = partKeys[part];
				sortedCount++;
			}
		}
		// This is a bucket sort by part. Each bucket can hold every unworn piece, and goods keep
		// their enumeration order inside a bucket.
		short[][] goodsByPart = new short[5][unequippedCount];
		short[] partCounts = new short[5];
		short[] bagSorted = new short[CGame.heros[0].hsEquipList.size() - equippedCount];
		for (int j = 0; j < bagSorted.length; j++) {
			CGoods goods = (CGoods) CGame.heros[0].hsEquipList.get(unequippedKeys[j] + "");
			short part = Data.EQUIP_INFO[goods.getDataID()][Data.EI_PART];
			goodsByPart[part][partCounts[part]++] = goods.getKey();
		}
		int offset = 0;
		for (int part = 0; part < goodsByPart.length; part++) {
			System.arraycopy(goodsByPart[part], 0, bagSorted, offset, partCounts[part]);
			offset += partCounts[part];
		}
		// List 0 is the worn pieces followed by the unworn ones grouped by part.
		showGoods_goodsUI[0] = new short[unequippedCount + equippedCount];
		System.arraycopy(equippedSorted, 0, showGoods_goodsUI[0], 0, equippedCount);
		System.arraycopy(bagSorted, 0, showGoods_goodsUI[0], equippedCount, unequippedCount);

		// Lists 1 and 2 take the item keys of detail type 0 and 4, in enumeration order.
		Enumeration itemKeys = CGame.heros[0].hsItemList.keys();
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

	/**
	 * Touch handling for crafting (state 23): tabs 3 to 6 choose the recipe type and clear the
	 * selection; rows 9 to 18 select a recipe within the list length and load its result and three
	 * materials; block 33 starts the craft.
	 */
	private static void handleCraftClick(int x, int y) {
		int slot = 0;
		pointLogic_UI(x, y);
		// recipe type tabs
		for (int type = 0; type < 4; type++) {
			if (UIUtil.isPointerInBlock(41, type + 3, x, y)) {
				SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
				curRecipeType = type;
				selectedCraftIndex = -1;
				leftGoods = null;
			}
		}
		// recipe rows
		for (int row = 0; row < 10; row++) {
			if (!UIUtil.isPointerInBlock(41, row + 9, x, y) || row >= craftGoodsIDs[curRecipeType].length) {
				continue;
			}
			SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
			selectedCraftIndex = row;
			leftGoods = CGoods.createGoods((short) 1, (short) craftGoodsIDs[curRecipeType][selectedCraftIndex], new int[3]);
			for (; slot < goodsSlots.length; slot++) {
				goodsSlots[slot] = allGoods[craftMaterialIndex[curRecipeType][selectedCraftIndex][slot]];
			}
			return;
		}
		// craft button
		if (UIUtil.isPointerInBlock(41, 33, x, y) && selectedCraftIndex != -1) {
			SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
			boolean enough = true;
			// Each material that suffices also gets its start position, the centre of block 40/(k
			// + 7).
			for (int k = 0; k < 3; k++) {
				if (cellValues[craftMaterialIndex[curRecipeType][selectedCraftIndex][k]][0] < craftMaterialNeed[curRecipeType][selectedCraftIndex][k]) {
					enough = false;
				} else {
					materialBlocks[k] = UIdata.getBlock(40, k + 7);
					materialBlocks[k][0] = (short) (materialBlocks[k][0] + materialBlocks[k][2] / 2 - UIdata.UI_offset_X);
					materialBlocks[k][1] = (short) (materialBlocks[k][1] + materialBlocks[k][3] / 2 - UIdata.UI_offset_Y);
				}
			}
			// craftMaterialsFlying (the first crafting stage of drawSynthesisForm) is set only when all three
			// materials meet the need. Otherwise the shortage tip is shown instead.
			if (enough) {
				craftMaterialsFlying = true;
				craftBtnBlock = UIdata.getBlock(40, 10);
				craftBtnBlock[0] = (short) (craftBtnBlock[0] + craftBtnBlock[2] / 2 - UIdata.UI_offset_X);
				craftBtnBlock[1] = (short) (craftBtnBlock[1] + craftBtnBlock[3] / 2 - UIdata.UI_offset_Y);
				return;
			}
			CGame.addTips("\u6750\u6599\u4e0d\u8db3\uff01\uff01");
		}
	}

	/**
	 * Previews the hero: with a skill selected, the animation for its current level from
	 * SKILL_ANI_ID, and at the maximum level the entry level - 1, so a maxed level 3 skill uses
	 * entry 2.
	 */
	private static void drawHeroAnimation(Graphics g) {
		short[] data = UIdata.getOffsetBlock(33, 3);
		if (selectedSkillIndex != -1) {
			int skillAniID = 0;
			if (CGame.curHero.skills[selectedSkillIndex
					+ curskillPage
					* BOX_SHILL_COUNT].isMAXLev()) {
				skillAniID = Data_Update.SKILL_ANI_ID[selectedSkillIndex + curskillPage
						* BOX_SHILL_COUNT][CGame.curHero.skills[selectedSkillIndex
								+ curskillPage * BOX_SHILL_COUNT].getLevel() - 1];
			} else {
				skillAniID = Data_Update.SKILL_ANI_ID[selectedSkillIndex + curskillPage
						* BOX_SHILL_COUNT][CGame.curHero.skills[selectedSkillIndex
								+ curskillPage * BOX_SHILL_COUNT].getLevel()];
			}
			CGame.curHero.getAnimation().drawFrame(g, skillAniID, UIasc[0], data[0] + 50,
					data[1] + data[3] - 15, false, CGame.curHero.suitInfo, false);
			CGame.curHero.getAnimation().updateActionSquenceController((short) skillAniID,
					UIasc);
		} else {
			CGame.curHero.getAnimation().drawFrame(g, 0, UIasc[0], data[0] + 50,
					data[1] + data[3] - 15, false, CGame.curHero.suitInfo, false);
			CGame.curHero.getAnimation().updateActionSquenceController((short) 0,
					UIasc);
		}
	}

	/**
	 * Sums the points in XHero.peiyangChange, or returns 0 when the array is absent.
	 */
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

	public static short getCurGoodsPrice(CGoods goods) {
		return goods.getPrice();
	}

	/**
	 * Maps a goods' detail type to a part index: 0 to 0, 1 to 1, 2 to 4, 3 to 3, and 4 to 2 or 5
	 * by subtype 0 or 1; anything else gives -1.
	 */
	public static int getGoodsPartIndex(CGoods goods) {
		int partIndex = 1;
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
			short composeType = goods.property[CGoods.P_SUBTYPE];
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

	/**
	 * Refunds the points spent since the attribute screen was entered: two points on attribute 0
	 * and one on attribute 3 give listAdd 3, so peiyangCount rises by 3 and peiyangChange[0] and
	 * [3] fall by 2 and 1. Properties are then recomputed and the panels reset.
	 */
	private static void resetPeiyang() {
		UITools.initUIPos(26, 1);
		UITools.initUIPos(27, 3);
		UITools.initUIPos(28, 2);
		UITools.initUIPos(29, 0);
		XHero.peiyangCount += UI_System.listAdd;
		for (int i = 0; i < XHero.peiyangChange.length; i++) {
			XHero.peiyangChange[i] -= UI_System.listPeiyangCount[i];
			UI_System.listPeiyangCount[i] = 0;
		}
		UI_System.listPeiyangCount = new int[6];
		UI_System.listAdd = 0;
		CGame.curHero.updatePro((byte) 8);
		addTipIndex = -1;
	}

	/**
	 * 处理随从按钮事件
	 */
	private static void handlePetClick(int x, int y) {
		// Touch handling for the pet tab (state 22). Blocks 9 + i select pet i; blocks 14 + 2i act
		// on the selected pet when it is bought or the game is a demo, and otherwise open the
		// confirm box to buy it.
		if (!callTipIn) {
			pointLogic_UI(x, y);

			// summon and dissolve
			for (int i = 0; i < 5; i++) {
				if (UIUtil.isPointerInBlock(39, (i * 2) + 14, x, y)) {
					SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);

					if (curXLIndex == i) {
						if (MessageSMS.hasBuyThis(0,
								curXLIndex)
								|| CGame.isDemo()) {// 已经购买
							// Three cases: the dismiss button shows with no pet carried, so it
							// just hides; it shows with a pet carried, so that pet is marked for
							// dismissal and all buttons reset; or no dismiss button shows, so any
							// carried pet is marked for dismissal, a summon is requested and this
							// pet's dismiss button appears, unless the dismissed id is this pet,
							// which cancels both.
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
				// Selecting a different pet loads its animation and releases the previous one
				// unless the carried pet uses it.
				if (UIUtil.isPointerInBlock(39, i + 9, x, y)) {
					SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
					curXLIndex = i;
					if (dissolveSelectIndex != curXLIndex) {
						prevXLAniID = curXLAniID;
						curXLAniID = CPet.XLAniID[i];
						
						if (AndroidConfig.use_animation_split) {
							CGame.loadAnimationK700(ResName.FN_ANIMATION,
									new int[] { curXLAniID }, CGame.animations,
									CGame.aniMlgs);
						} else {
							CGame.loadAnimation(ResName.FN_ANIMATION,
									new int[] { curXLAniID }, CGame.animations,
									CGame.aniMlgs);
						}
						if (prevXLAniID != curXLAniID) {
							if (CGame.curHero.carryPet != null) {
								if (prevXLAniID != CGame.curHero
										.carryPet.baseInfo[6]) {
									CGame.releaseAni(
											new int[] { prevXLAniID },
											CGame.animations, CGame.aniMlgs);
								}
							} else {
								CGame.releaseAni(new int[] { prevXLAniID },
										CGame.animations, CGame.aniMlgs);
							}
						}
						dissolveSelectIndex = curXLIndex;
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

	/**
	 * Draws the skill page: page tab, skill points, each of the five skills as learnable or locked
	 * with its level, and the selected skill's name, info and buttons. When the quick-slot panel
	 * is open it dims the screen and animates form 53.
	 */
	private static void drawSkillPage(Graphics g) {
		UIdata.drawSLAni(g, curSkillForm, curskillPage + 3);// 渲染4个页签

		UntilNum.drawStringNumInBlockWithDeviation(
				g,
				CGame.heros[0].property[XHero.PRO_SKILL_POINT] + "",
				curSkillForm, 30, true, 10);

		for (int i = 0; i < BOX_SHILL_COUNT; i++) {
			if (!CGame.curHero.skills[curskillPage * BOX_SHILL_COUNT
					+ i].couldToLeran()) {
				UIdata.drawSLAni(g, curSkillForm, i + 31);
			} else {
				UIdata.drawSLAni(g, curSkillForm, i + 5);
			}

			UntilNum.drawStringNumInBlockWithDeviation(
					g,
					CGame.curHero.skills[curskillPage * BOX_SHILL_COUNT + i].getLevel()
							+ "", curSkillForm, i + 25, true, 10);
		}

		if (selectedSkillIndex != -1) {
			UIdata.drawTxt(g,
					CGame.curHero.skills[selectedSkillIndex
							+ curskillPage * BOX_SHILL_COUNT].getName(), 34, 3,
					20, -1, 0xff, 0);

			UIdata.drawTxt(g,
					CGame.curHero.skills[selectedSkillIndex
							+ curskillPage * BOX_SHILL_COUNT].getInfoWithLev(
							CGame.curHero.skills[selectedSkillIndex
									+ curskillPage * BOX_SHILL_COUNT]
									.getLevel()), 34, 4, 20,
					-1, 0xff, 0);
			UIdata.drawSLAni(g, curSkillForm, selectedSkillIndex + 10);
			if (CGame.curHero.skills[selectedSkillIndex
					+ curskillPage * BOX_SHILL_COUNT].couldToLeran()) {
				UIdata.drawSLAni(g, curSkillForm, selectedSkillIndex + 20);
			}
			if (CGame.curHero.skills[selectedSkillIndex
					+ curskillPage * BOX_SHILL_COUNT].hasLearn()) {
				if (!CGame.curHero.skills[selectedSkillIndex
						+ curskillPage * BOX_SHILL_COUNT].isPassive()) {
					UIdata.drawSLAni(g, curSkillForm, selectedSkillIndex + 15);
				}
				if (isShowFastSkill) {
					// This dims the whole screen behind the quick-slot panel.
					Tools.fillPolygon(g, 0, 0, CGame.SCREEN_W, CGame.SCREEN_H,
							0x6f000000);

					if (changeSkillUI) { // 置换动画
						boolean frameOver0 = false;

						// Quick panel animation: with flagOpen it moves to position 1; on arrival
						// the panel closes when closeFastSkill is set, or the page flips when
						// flagWaiting is clear. Then flagClosed brings it back to 0 and ends the
						// animation.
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
						// Each quick slot shows its skill icon when the slot is set and the skill
						// is learned.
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

					// The title shows the quick-slot page number counted from 1.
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
		// The tip reacts only once UIUtil.showOver is true; then any key clears it along with its
		// text.
		boolean result = false;
		if (isShowTip && UIUtil.showOver) {
			if (Key.IsAnyKeyPressed()) {
				isShowTip = false;
				UIUtil.clearData();
				tip = "";
			}
			result = true;
		}
		return result;
	}

	/**
	 * Loads the three dungeon pictures, names and numbers for state 3 from CGame.cityInfo and
	 * resets the strip to dungeon 0 at offset 0.
	 */
	private static void loadFubenImages() {
		UITools.initUIPos(5, 3);
		UITools.initUIPos(6, 3);
		image_fuben = new Image[3];
		image_fubenname = new Image[3];
		image_fubenIndex = new Image[3];
		for (int i = 0; i < image_fuben.length; i++) {
			image_fuben[i] = Tools.loadImage("battel/"
					+ Integer.parseInt(CGame.cityInfo[i][1]));
			image_fubenname[i] = Tools.loadImage("battel/mingzi_"
					+ Integer.parseInt(CGame.cityInfo[i][2]));
			image_fubenIndex[i] = Tools.loadImage("battel/scene" + i);
		}
		if (img_passed == null) {
			img_passed = Tools.loadImage("passed");// 已通关关卡icon
		}
		batteldif = -1;
		curBattlePageIndex = 0;
		curLevelIndex = 0;
		MAXDIF = 0;
		// fuBenSPace needs the first picture loaded, since its width sets the spacing.
		fuBenSPace = image_fuben[0].getWidth() + 25;
		endX = 0;
		curX = 0;
	}
	/**
	 * Touch handling for the skill page (state 21). The confirm box sends SMS item (1, 1) or (1,
	 * 3) depending on which offer opened it.
	 */
	private static void handleSkillClick(int x, int y)
	{
		if(callTipIn){
			
			if(UIUtil.isPointerInBlock(65, 3,x,y))
			{
				SoundManage.sfxpool.playSfx(SfxID.effect_select,1);
				callTipIn=false;
				if(tip_levelUP){
					tip_levelUP=false;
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
			for(int k=0; k<BOX_SHILL_COUNT; k++){
				if(UIUtil.isPointerInBlock(curSkillForm, 20+k,x,y))
				{
					SoundManage.sfxpool.playSfx(SfxID.effect_select,1);
					if(k==selectedSkillIndex)
					{
						// A tap on the learn button (block 20 + k) of the selected skill tries
						// upLevel; result 1 shows its text unless hasBuyGame(), in which case the
						// confirm box offers double points if not yet bought, else a level-up.
						// Other results show their text from dText.AddResult.
						if(CGame.curHero.skills[selectedSkillIndex+curskillPage*BOX_SHILL_COUNT].couldToLeran()){
							int rst=CGame.curHero.skills[selectedSkillIndex+curskillPage*BOX_SHILL_COUNT].upLevel();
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
					    // The quick-set button (block 15 + k) opens the quick-slot panel only for
					    // a learned, non-passive skill.
					    if(CGame.curHero.skills[selectedSkillIndex+curskillPage*BOX_SHILL_COUNT].hasLearn() && !CGame.curHero.skills[selectedSkillIndex+curskillPage*BOX_SHILL_COUNT].isPassive()){
						    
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
						UIasc=new short[2];
					}
					return;
				}
			}
			// Page tabs 3 and 4 switch pages through a transition to the same state with
			// isSkillChange set.
			for(int k=0; k<2; k++){
				
				if(UIUtil.isPointerInBlock(curSkillForm, 3+k,x,y))
				{
					SoundManage.sfxpool.playSfx(SfxID.effect_select,1);
					if(k!=curskillPage)
					{
						setNextState(curUIState);
						selectedSkillIndex=-1;
						isSkillChange=true;
					}
				}
			}

		
	
		}else{
			// With the quick-slot panel open: block 2 closes it, block 3 flips its page, and
			// blocks 4 to 6 put the selected skill in slot k of the shown page after removing it
			// from any slot on both pages.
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
					
							 if(CGame.curHero.skillSelected[a][b]==selectedSkillIndex+curskillPage*BOX_SHILL_COUNT){
								 CGame.curHero.skillSelected[a][b]=-1;
								 CGame.curHero.SKILL_ID[a][b]=-1;
							 }
						 }
					 }
					CGame.curHero.skillSelected[curFastSkillPage][k]=(short)(selectedSkillIndex+curskillPage*BOX_SHILL_COUNT);
					
					CGame.curHero.SKILL_ID[curFastSkillPage][k]=Data_Update.SKILL_ANI_ID[selectedSkillIndex+curskillPage*BOX_SHILL_COUNT][0];

					}
				}
			}
			
		}
		
	}

	
	/**
	 * Draws the hero panel of the goods screen: the pieces worn in slots 22, 23, 26 and 24, the
	 * hero preview and the six stat values.
	 */
	private static void drawHeroInfo(Graphics g)
	{
		UIUtil.drawWeaponIcon(g, 30, 5,CGame.heros[0].getEquipPartKey(22, 0));
		UIUtil.drawWeaponIcon(g, 30, 4, CGame.heros[0].getEquipPartKey(23, 0));
		UIUtil.drawWeaponIcon(g, 30, 6, CGame.heros[0].getEquipPartKey(26, 0));
		UIUtil.drawWeaponIcon(g, 30, 7, CGame.heros[0].getEquipPartKey(24, 0));
		
	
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
		CGame.curHero.getAnimation().updateActionSquenceController((short)0,UIasc);
		
		for(int k=0; k<show_heroState_index.length; k++)
		{
			UntilNum.drawStringNumInBlockWithDeviation(g,""+CGame.curHero.property[show_heroState_index[k]],31,3+k,true,8);
		}
		
	}
	/**
	 * Starts an achievement popup: records its type, plays a cartoon in slot 4 at (320, 192) and
	 * shakes the screen.
	 */
	public static void initAchieveShow(byte curachieve){
	
		showAchievementType = curachieve;
		bAchieveShowWinMove = true;
		CartoonControlFactory.produceACartoonControl((byte)4, CGame.effectAniID,(short) 41,320,192,null,(byte)1);	
		CGame.setSysShakeScreen(3, 200);
	}
	
	public static void initForm_System(){
		helpPage=0;
		ishelp=false;
	}
	public static void initForm_attribute(){
		
	}
	/**
	 * Builds sortMission in three passes: missions in progress (value 1 to 98), then value 99,
	 * then completed (100); values outside 1 to 100 are left out. Pages hold seven, so 15 missions
	 * make 3 pages.
	 */
	public static void initForm_x_renwu(){
		 UITools.initUIPos(55, 3);
		 UITools.initUIPos(56, 0);
		 missionRowIndex=0;
		 missionTab=0;
		 missionClickFlag=0;
		 missionScroll=0;
		 Mission[] missions=Mission.missions;
		   sortMission=new Vector();
		   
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
			missionPageCount=(byte)(sortMission.size()%7==0?(sortMission.size()/7):sortMission.size()/7+1);
			if(sortMission.size()%3==0&&missionPageCount!=0)missionTab=0;
			else missionTab=1;
			missionPageIndex=0;
			missionRowIndex=0;
	}
	
	/**
	 * Builds the goods of gift pack i; each entry of MessageSMS.giftId[i] gives the two
	 * createGoods arguments and, third, the count drawn by drawShop. A negative index leaves gift
	 * as it was.
	 */
	public static void initGiftList(int i){
		
		if(i<0)return;
		gift=new CGoods[MessageSMS.giftId[i].length];
		for(int k=0;k<gift.length;k++){
			gift[k]=CGoods.createGoods(MessageSMS.giftId[i][k][0],MessageSMS.giftId[i][k][1]
			, null);
			
		}
		
		
	}
	public static void initGoodsTips(){
		  UITools.initUIPos(48,2);
	}
	
	/**
	 * After it runs, list 0 is empty and list 1 holds the keys of detail type 0 items; list 2 is
	 * left as it was.
	 */
	public static void initPackList()
	{
		int[] counts = new int[4];
		short[][] temp = new short[4][CGame.heros[0].hsEquipList.size()];
		for(int k=0; k<2; k++)
		{
			showGoods_goodsUI[k] = new short[counts[k]];
			System.arraycopy(temp[k], 0, showGoods_goodsUI[k], 0, counts[k]);
			showGoods_goodsUI[k] = sortEquip(showGoods_goodsUI[k]);
		}
		Enumeration itemEnum = CGame.heros[0].hsItemList.keys();
		short[] itemKeys = new short[CGame.heros[0].hsItemList.size()];
		int m = 0;
		while(itemEnum.hasMoreElements())
		{
			String key = (String)itemEnum.nextElement();
			if(((CGoods)CGame.heros[0].hsItemList.get(key)).getDetailType() == 0)
			{
				itemKeys[m] = (short) Integer.parseInt(key);
				m++;
			}
		}
		showGoods_goodsUI[1] = new short[m];
		System.arraycopy(itemKeys, 0, showGoods_goodsUI[1], 0, m);
	}
	
	/**
	 * Loads the pictures of SMS shop tab index and clears the selection; the gift tab also picks
	 * its pack from MessageSMS.initGiftTips and builds that pack's goods.
	 */
	public static void initSMSShopList(int index)
	{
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
			MessageSMS.initGiftTips();
			curShangchengIndex = MessageSMS.showGiftTipsIndex;
			initGiftList(curShangchengIndex);
			img_shopList = new Image[MessageSMS.STR_SMSNAME[index].length];
			for(int k=0;k<img_shopList.length;k++){
				img_shopList[k]=Tools.loadImage("shop/gift/"+k);
			}
			
		}
	}
		
	 /**
	  * Initialises a state when it is entered. The confirm box is reset to position 3 first.
	  */
	 public static void initUIForm(int uiFormID)
	 { 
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
		sortShowGoods();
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
		  // The carried pet, if any, is preselected with its dismiss button; otherwise pet 0 is
		  // shown and its animation loaded when missing.
		  showButtonDissolve = new boolean[5];
			if(CGame.curHero.carryPet != null)
			{
				curXLAniID = CGame.curHero.carryPet.baseInfo[6];
				curXLIndex = CGame.curHero.carryPet.getPetID();
				showButtonDissolve[curXLIndex]  = true;
			}
			else{
				curXLAniID = CPet.XLAniID[0];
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
		  initSystemPage();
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
		// From the game the shop opens on tab 0; from a gift prompt on tab 2 with the prompted
		// pack selected; otherwise the previous tab stays.
		if(curSMSShopComeForm == Open_SMSShop_FROM_GAME){
			curShanchengType = 0;
		}
		if(curSMSShopComeForm == Open_SMSShop_From_Gift){
			
			curShanchengType = 2;
			
			if(MessageSMS.showGiftTips)
				curShangchengIndex = MessageSMS.showGiftTipsIndex;
		}
		initSMSShopList(curShanchengType);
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
		  slideImages = animFrames; // the slideshow and its cover drawn by drawUIForm(98)
		  slideCoverImage = buyGameImage;
		  break;
	  case 99:
		  loadPetImages();
		  break;
		
	  }
	  
	 }
	
	public static boolean isHeChenging(){
		// True while a craft is under way (materials flying in, effect, result shown and flying back).
		return craftMaterialsFlying||craftEffectPlaying||craftResultShowing;
	}
	/**
	 * Builds shopItemIds for the current shop_type and resets selection, scroll and curShopGoods.
	 */
	private static void initShopItemLists()
	{
		clipOffsetY = 0;
		shop_weapon_index = -1;
		shopItemIds = new short[3][];
		curShopType = shop_type;
		curShopGoods = null;
		switch(shop_type)
		{
		case 0:
			
			// Buy mode lists the dealer's wares: equipment grouped by part 0 to 4 in dealer order,
			// then goods split into detail types 0 and 4. Goods of other types are not listed.
			disCount = Data.DEALER_INFO[dealer_index][0];
			disCount *= 10;
			
			shopItemIds[0] = new short[0];
			short[][] temp = new short[5][Data.DEALER_EQUIP[dealer_index].length];
			short[] temp_P = new short[5];
			for(int k=0; k<temp[0].length; k++)
			{
				short tempIndex = Data.DEALER_EQUIP[dealer_index][k];
				int part = Data.EQUIP_INFO[tempIndex][Data.EI_PART];
				temp[part][temp_P[part]++] = tempIndex;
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
			// Sell modes list the hero's own keys: equipment grouped by part, items split by
			// detail type 0 and 4.
			shopItemIds[0] = new short[CGame.heros[0].hsEquipList.size()];
			temp = new short[5][CGame.heros[0].hsEquipList.size()];
			temp_P = new short[5];
			for(Enumeration ennum = CGame.heros[0].hsEquipList.elements(); ennum.hasMoreElements();)
			{
				 CGoods temp_good = (CGoods)ennum.nextElement();
				 int part = Data.EQUIP_INFO[temp_good.getDataID()][Data.EI_PART];
				 temp[part][temp_P[part]++] = temp_good.getKey();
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
			// The store view has one goods row and five equipment rows, one per part.
			shopItemIds = new short[6][];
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
				int part = Data.EQUIP_INFO[temp_goods.getDataID()][Data.EI_PART];
				temp[part][temp_P[part]++] = temp_goods.getKey();
			}
			
			for(int k=0; k<5; k++)
			{
				shopItemIds[k+1] = new short[temp_P[k]];
				System.arraycopy(temp[k], 0, shopItemIds[k+1], 0, temp_P[k]);
			}
			break;

		}
		
	}
	/**
	 * Fills the 16-entry page of shopGood from entry goodsPageOffset * 16 on, so offset 1 covers
	 * 16 to 31. Buy mode creates instances, sell mode uses the hero's; cells past the list stay
	 * null, and other modes leave all 16 null.
	 */
	public static void initShopGood()
	{
		shopGood = new CGoods[16];
		if(shop_type == 0)
		{
			for(int k=0; k<shopGood.length; k++)
			{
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
	
	/**
	 * Draws the goods grid of the current tab: money, tab highlight, scroll bar, the cells clipped
	 * to block 43, then the tip panel and hover highlights.
	 */
	private static void drawGoodsGrid(Graphics g) {
		drawMoney(g, 32, 7);
		UIdata.drawSLAni(g, 32, goods_shop_index + 3);
		int itemCount = showGoods_goodsUI[goods_shop_index].length;
		pageCount = itemCount % 16 == 0 ? itemCount / 16 : itemCount / 16 + 1;//总页数
		drawScrollBar(g, showGoods_goodsUI[goods_shop_index], pageSize, rowSpacing, (short) 32);
		short[] block = UIdata.getOffsetBlock(32, 43);
		g.setClip(block[0], block[1], block[2]+10, block[3]);//+10为了滚动时显示完整；
		
		if(good_equip_index != -1){
			UIdata.drawSLAni(g, 32, good_equip_index + 8);
		}	
		if(goods_shop_index!=0){
			for(int i = 0; i < showGoods_goodsUI[goods_shop_index].length; i++){
				CGoods curItem = (CGoods)CGame.heros[0].hsItemList.get(""+showGoods_goodsUI[goods_shop_index][i]);	
				
				// Cell i sits in column i % 4 and row i / 4, so entry 6 uses block 29 and is drawn
				// 65 pixels below row 0, plus clipOffsetY; its count goes in block 6 % 16 + 27 =
				// 33.
				int blockIdPinfen = i%16 + 27;
				short[] curBlock = UIdata.getBlock(32, i%4+27);
				int x_1 = curBlock[0]+curBlock[2]/2 - UIdata.UI_offset_X;
				int y_1 = curBlock[1]+curBlock[3]/2 - UIdata.UI_offset_Y+i/4*rowSpacing;
				// The selected cell skips its background so the highlight drawn earlier shows.
				if(scrollRow*pageSize+good_equip_index != i){
					int x = x_1 - img_itemBlock.getWidth()/2;
					int y = clipOffsetY + y_1 - img_itemBlock.getHeight()/2;
					g.drawImage(img_itemBlock, x, y, 0);//画背景
				}
				UIUtil.drawIconInPos(g, x_1, y_1+clipOffsetY, curItem.getIconID());//画图标
				UntilNum.drawStringNumInBlockWithPianyi(g,
						curItem.property[CGoods.P_COUNT]+"", 32, blockIdPinfen, 24, +clipOffsetY + 23+19, 11);

				// When goods_weapon_index matches an entry, that item becomes curGoods.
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
				short[] curBlock = UIdata.getBlock(32, i%4+27);
				//中心点坐标
				int x_1 = curBlock[0]+curBlock[2]/2 - UIdata.UI_offset_X;
				int y_1 = curBlock[1]+curBlock[3]/2 - UIdata.UI_offset_Y+i/4*rowSpacing;
				if(scrollRow*pageSize+good_equip_index != i){
					int x = x_1 - img_itemBlock.getWidth()/2;
					int y = clipOffsetY + y_1 - img_itemBlock.getHeight()/2;
					g.drawImage(img_itemBlock, x, y, 0);//画背景
				}
				UIUtil.drawIconInPos(g, curItem, x_1+5, y_1+clipOffsetY, 0, 0);

				//画装备上面的绑定状态
				if(curItem.property[CGoods.P_EQUIPPED]==1){
					// Worn pieces get the bound mark, anchored by its bottom right at the cell
					// centre.
					short[] curBlock1 = UIdata.getBlock(32, i%4+27);
					int x = curBlock1[0]+curBlock1[2]/2 - UIdata.UI_offset_X;
					int y = curBlock1[1]+curBlock1[3]/2 - UIdata.UI_offset_Y+i/4*rowSpacing;
					g.drawImage(CGame.img_bangding, x, y + clipOffsetY, Graphics.RIGHT | Graphics.BOTTOM);
				}    
			}
		}
		CGame.clips(g);
		drawForm_shuxing_C_GoodsTips(g);
		drawSelectUI(g, 26);
        drawSelectUI(g, 27);
        drawSelectUI(g, 28);
	}
	/**
	 * Loads the level background by hero level (property 0): under 10 lev/0, under 20 lev/1, under
	 * 30 lev/2, under 40 lev/3, else lev/4, so level 25 uses lev/2. The background loads only when
	 * absent; the name pictures and completion mark reload on each call.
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
		levelImages = new Image[5];
		for(int i=0;i<levelImages.length;i++){
			levelImages[i] = Tools.loadImage("xlname/"+i);
		}
		xianlingImages = levelImages; // the pet name pictures the pet tab draws at 39/4
		completeMarkImage = Tools.loadImage("hasDone");
	}
	
	/**
	 * Draws level, money, background, the hint for the last chosen attribute, the points per
	 * attribute and the unspent points. A missing background is loaded now and drawn from the next
	 * frame.
	 */
	private static void drawLevelInfo(Graphics g){
		UntilNum.drawStringNumInBlockWithDeviation(g, CGame.curHero.property[0]+"", 29, 20, 
				true, 13);
		drawMoney(g, 29, 21);

		
		short[] curBlock = UIdata.getOffsetBlock(29, 19);
		if(levelBgImage!=null){
			g.drawImage(levelBgImage, curBlock[0], curBlock[1], 0);
		}else{
			loadLevelImages();
		}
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
	/**
	 * Stats that received points this visit are drawn with drawStringNumInBlockWithPos, the others
	 * with the usual offset.
	 */
	private static void drawHeroStates(Graphics g) {
        for(int i=0;i<show_heroState_index.length;i++) {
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
	//界面移入移出的过渡，全部到位后返回true
	private static boolean drawFrameTransition(Graphics g){
		// Panels 7 and 8 move first; once both arrive and setPause5s passes, panel 9 moves, and
		// the method returns true when all three are in place.
		boolean outMove = false;
		boolean moveCur = UITools.checkUIMoveDest(7, true, false, true);
		boolean moveNext = UITools.checkUIMoveDest(8, true, false, true);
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
		
		// Draws the NPC shop grid: mode highlight, tab, selected cell, scroll bar, then each entry
		// clipped to block 43. Buy mode draws only the icon from the data tables; sell mode draws
		// the hero's goods with bound mark and, for goods tabs, the count.
		UIdata.drawSLAni(g, 45, shop_type==0?2:4);
		if(shop_type_index!=-1){
			UIdata.drawSLAni(g, 47, 3 + shop_type_index);
			if(shop_weapon_index!=-1){
				UIdata.drawSLAni(g, 47, 8 + shop_weapon_index%16);
			}
			int itemCount = shopItemIds[shop_type_index].length;
			pageCount = itemCount % 16 == 0 ? itemCount / 16 : itemCount / 16 + 1;//总页数
			drawScrollBar(g, shopItemIds[shop_type_index], pageSize, rowSpacing, (short) 47);
			short[] block = UIdata.getOffsetBlock(47, 43);
			g.setClip(block[0], block[1], block[2]+10, block[3]);//+10为了滚动时显示完整；
			for(int i = 0; i < shopItemIds[shop_type_index].length; i++){
				CGoods curWeapon = null;
				short iconID = -1;
				if(shop_type==0){
					if(shop_type_index!=0){
						iconID = Data.GOODS_INFO[shopItemIds[shop_type_index][i]][Data.GI_ICON];
					}else{
						iconID = Data.EQUIP_INFO[shopItemIds[shop_type_index][i]][Data.EI_ICON];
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
					short[] curBlock = UIdata.getBlock(47, i%4+27);
					int x_1 = curBlock[0]+curBlock[2]/2 - UIdata.UI_offset_X;
					int y_1 = curBlock[1]+curBlock[3]/2 - UIdata.UI_offset_Y+i/4*rowSpacing;
					if(scrollRow*pageSize+shop_weapon_index != i){
						int x = x_1 - img_itemBlock.getWidth()/2;
						int y = clipOffsetY + y_1 - img_itemBlock.getHeight()/2;
						g.drawImage(img_itemBlock, x, y, 0);//画背景
					}
					UIUtil.drawIconInPos(g, curWeapon, x_1+5, y_1+clipOffsetY, 0, 0);//画图标
					if(curWeapon.property[CGoods.P_EQUIPPED]==1){
						g.drawImage(CGame.img_bangding, x_1, clipOffsetY + y_1, Graphics.RIGHT | Graphics.BOTTOM);//画绑定下标
					}
					if(shop_type_index!=0){
						UntilNum.drawStringNumInBlockWithPianyi(g,
								curWeapon.property[CGoods.P_COUNT]+"", 47, blockIdPinfen, 24, +clipOffsetY + 23+19, 0);
					}
				
				}else{
					short[] curBlock = UIdata.getBlock(47, i%4+27);
					int x_1 = curBlock[0]+curBlock[2]/2 - UIdata.UI_offset_X;
					int y_1 = curBlock[1]+curBlock[3]/2 - UIdata.UI_offset_Y+i/4*rowSpacing;
					if(scrollRow*pageSize+shop_weapon_index != i){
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
	/**
	 * Records where the player was before the map-confirm load and flags the move as coming from
	 * the UI.
	 */
	public static void setPreLevelID(int id, int x, int y){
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
	/**
	 * Records the real city id and the hero's current position (baseInfo 8 and 9) in CGame.
	 */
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
	/**
	 * The achievement id is row + 7 * page; finished ones draw description and result in the
	 * finished colour and add the mark.
	 */
	private static void drawAchievementDetail(Graphics g) {
		if(curAchievenmentIndex!=-1){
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
				short[] curBlock = UIdata.getOffsetBlock(43, 6);
				g.drawImage(completeMarkImage, curBlock[0], curBlock[1], 0);
			}
		}
	}
	/**
	 * Shared tab handling for the full-screen menu: block 9 of form 26 exits, blocks 2 to 8 switch
	 * to UISTATE[i] unless that tab is already current.
	 */
	public static void pointLogic_UI(int x, int y) {
		if(UIUtil.isPointerInBlock(26, 9, x, y)){
			SoundManage.sfxpool.playSfx(SfxID.effect_click,1);
			UI_System.UIEXIT = true;
			UI_System.isGoodsTipsChangeOut = true;
			UI_System.isGoodsTipsChangeIn = false;
			
		}
		//切换页面
		else{
			for(int i = 0; i < 7; i++){
				if(UIUtil.isPointerInBlock(26, 2 + i, x, y)){
					//是否在当前页面
					boolean isCur = i == UI_System.stateUIIndex;
					if(!isCur){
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
	
	/**
	 * Requests a transition to state; drawUIForm carries it out, and taps and drags are skipped
	 * until it finishes.
	 */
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
	
	/**
	 * Lists achievements seven per page up to id 16, so page 2 shows 14 to 16; finished ones get a
	 * highlight and the finished colour.
	 */
	private static void drawAchievementList(Graphics g) {
		MAXACHIEVENTPAGE = 3;
		if(curAchievenmentIndex!=-1){
			UIdata.drawSLAni(g, 42, 3+curAchievenmentIndex);
		}
		drawSelectUI(g, 42);
		for(int i=curAchievementPageIndex*7;i<curAchievementPageIndex*7+7&&i<17;i++){
			if(AchievementRecord.hasFinshAchievement((byte) (i))){
					UIdata.drawSLAni(g, 42, 3+i%7);
					UIdata.drawTxt(g, AchievementRecord.getAchievementName((byte) (i)), 
							42, 12+i%7, 17, -1, 0xff0000, 0);
			}
			else{
				UIdata.drawTxt(g, AchievementRecord.getAchievementName((byte) (i)),
						42, 12+i%7, 17, -1, 0xff, 0);
	
			}
		}
	}
	/**
	 * Works like setCurTips but first calls EgamePayYD.payOrder with the title.
	 */
	public static void setCurTips01(String title, String tips){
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
	 * it returns true. With MAXCHANGETIME 5 and a start at 0, the 3rd call is the first to return
	 * true.
	 */
	public static boolean setPause5s(){
		return (UILogicTime++)>=MAXCHANGETIME-3;
	}
	/**
	 * Uses the same counter with a custom threshold: after a reset, setPause5s(5) first returns
	 * true on the sixth call.
	 */
	public static boolean setPause5s(int n){
		return (UILogicTime++)>=n;
	}
	
	/**
	 * Switches state at once, without any slide.
	 */
	public static void setUIResoureChange(int state) {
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
	
	/**
	 * Enters the menu from the game: loads level images, initialises the state, and sets
	 * isChangeState and hasChangedOutOver so drawUIForm skips the outro and plays the intro. State
	 * 98 skips the intro and is drawn directly.
	 */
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
		// Worn keys fill from the front in order; the rest fill from the back, so they come out
		// reversed: [a worn, b, c worn, d] gives [a, c, d, b].
		short out[] = new short[got.length];
		int start = 0;
		int end = out.length-1;
		for(int i=0;i<out.length;i++){
			CGoods curItem = (CGoods)CGame.heros[0].hsEquipList.get(""+got[i]);
			if(curItem!=null&&curItem.property[CGoods.P_EQUIPPED]==1){
				out[start++]=got[i];
			}
			else{
				out[end--]=got[i];
			}
		}
		return out;
	}

	// CDT_NN_* = form NN (see dFormID); 58..60 must stay consecutive (CDT_58_GameShop + curShanchengType).
	static final int CDT_15_MapConfirm = 15;
	static final int CDT_56_TaskItem = 56, CDT_58_GameShop = 58;
	static final int CDT_59_MonthCardShop = 59, CDT_60_Gift = 60, CDT_65_ComfirmBox = 65, CDT_67_Shangcheng = 67;

	/** Leaving the attribute screen (18) drops any goods tips left open. */
	public static void exitForm_itemTips() {
		isGoodsTipsChange = isGoodsTipsChangeIn = isGoodsTipsChangeOut = false;
		curGoods = preGoods = null;
	}
}
