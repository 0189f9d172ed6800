/*
 * Runs the shop's paid purchases and spending-based gift claims, and grants their rewards.
 * sendMessage stores the requested row and index in SMS_TYPE and SHOP_INDEX and uses
 * Billing.sms_value to start either an SMS charge or, for a gift, an immediate claim. checkReslut
 * polls Billing.getResult and, on 100, passes the stored pair to doSMSReslut. doSMSReslut grants
 * goods, updates hasBuy and allConsume, shows a tip, re-runs initGiftTips and saves. The name,
 * tip, price and flag tables are all indexed [shangchengType_*][index], so their rows must stay
 * aligned.
 */
package yc.message;

import yc.game.AchievementRecord;
import yc.game.CGame;
import yc.game.CGoods;
import yc.game.Data;
import yc.game.GameTips;
import yc.game.Goods;
import yc.game.Key;
import yc.game.Record;
import yc.game.Tools;
import yc.game.UI_System;
import yc.game.XHero;
import yc.game.XMoney;
import yc.game.XObject;
import yc.gjxlqy.appsms.GameActivity;
import yc.soundmanager.SoundManage;

public class MessageSMS {
	/**
	 * Row and index of the request in flight, written by sendMessage and read by checkReslut; -1
	 * before the first request.
	 */
	public static int SMS_TYPE=-1;
	public static int SHOP_INDEX=-1;
	/** 商城中的物品种类——领取（直接赠送的道具） **/
	public static final int GIFT_TYPE_BUYGAME = 0;
	/** 商城中的物品种类——功能性（游戏特殊性能的购买） **/
	public static final int TYPE_MONEY = 0;
	/**
	 * TYPE_* values index the shangchengType_function row of every table below, so the order must
	 * match those rows.
	 */
	public static final int TYPE_LEVELUP = 1;
	public static final int TYPE_XIUWEI = 2;
	public static final int TYPE_DOUBLESKILL = 3;
	public static final int TYPE_RESUME = 4;
	public static final int TYPE_FUHUO = 5;
	public static final int TYPE_RESETADD = 6;
	/** 商城中的物品种类——游戏购买 **/
	public static final int TYPE_BUYGAME = 7;
	public static final int TYPE_BIGBAGS = 8;
	/** 领取方式——一次收费6元 **/
	public static final int GIFT_TYPE_6 = 1;
	/** 领取方式——一次收费10元 **/
	public static final int GIFT_TYPE_10 = 2;
	/** 领取方式——一次收费14元 **/
	public static final int GIFT_TYPE_14 = 3;
	/** 领取方式——一次收费20元 **/
	public static final int GIFT_TYPE_20 = 4;
	/** 商城服务类 **/
	public static final int shangchengType_xianling = 0;
	public static final int shangchengType_function = 1;
	public static final int shangchengType_gift = 2;
	/** 绑定累计消费达到对应的值了**/
	public static boolean showGiftTips=false;
	/**最后绑定的领取方式**/
	public static int showGiftTipsIndex=-1;
	//物品种类
	public static final short ITEM_MONEY = 23;
	public static final short ITEM_SUCAI = 22;
	/**
	 * Rows follow the shangchengType_* order: spirits, functions, gift tiers.
	 */
	public static final String[][] STR_SMSTIP={
		{"是否购买仙灵紫霞，拥有强大的雷属性攻击技能。仅需2元","是否购买仙灵芳\u5cba，拥有强大的风属性攻击技能。仅需2元","是否购买仙灵水心，拥有强大的水属性攻击技能。仅需2元","是否购买仙灵火萤，拥有强大的火属性攻击技能。仅需2元","是否购买仙灵玉蓝，拥有强大的土属性攻击技能。仅需2元"},
		{"银两不足？购买银两立即获得5000银两，让你瞬间摆脱烦恼，仅需2元","你是否还在为级别太低而烦恼，购买快速升级即可立即连升5级，仅需2元","修为值不够？购买修为值+100立即获得100点修为，让你随意分配属性轻松虐杀敌人，仅需2元","人物升级后可获的双倍技能点，再也不用担心技能点不足无法开启强力技能的烦恼，仅需2元","购买活力恢复，生命和法力的恢复速度翻倍，让您畅爽游戏！仅需2元","您已死亡，是否心有不甘？立即复活主角，继续战斗！并可获得千年王参，九叶灵芝各三只，仅需2元","是否确定重置修","恭喜您成功通关游戏试玩关卡，只需6元购买正版，精彩的故事等您体验，，数百种装备等您探索!我们将会赠送您500银两以感谢您的支持，您的支持将是我们最大的动力。","购买大礼包,获得10000银两，随机素材x50，千年人参x10，九叶灵芝x10，仅需5元!(额外赠送5000银两)"},
		{"激活正版即领取  ","消费满6元即可领取 ","消费满10元即可领取 ","消费满14元即可领取 ","消费满20元即可领取 "}
	};
	/**
	 * Spend threshold for gift tier i, compared with allConsume; tier i is granted from giftId[i].
	 */
	public static int[] giftPrice={4,6,10,14,20};
	/**
	 * Scans gift tiers in price order and offers the first unclaimed tier that allConsume covers.
	 * A claimed tier sets curShangchengIndex to -1, but a later affordable tier overwrites it. For
	 * example, with allConsume 8 and tier 0 claimed, tier 1 (price 6) is offered. If no tier is
	 * claimed or affordable, curShangchengIndex keeps its old value. An offered tier's goods are
	 * listed (UI_System.gift), so the gift tab shows that tier's.
	 */
	public static void initGiftTips(){
		showGiftTips=false;
		showGiftTipsIndex=-1;
		for(int i=0;i<giftPrice.length;i++){
			if(!hasBuyThis(MessageSMS.shangchengType_gift, i)){
				if(MessageSMS.allConsume>=giftPrice[i]){
					showGiftTips=true;
					showGiftTipsIndex=i;
					UI_System.curShangchengIndex=i;
					UI_System.initGiftList(i);
					break;
				}
			}else{
				UI_System.curShangchengIndex=-1;
			}
		}
	}
	
	public static String GiftName[][]={
		{"银两500","止血草X5","鼠儿果X5",},
			{"银两1000","随机素材*20","止血草X10","鼠儿果X10"},
			{"银两1500","随机素材x40","天香绿萼X10","甘松子X10"},
			{},
			{},
	};
	/**
	 * Adds count of item itemIndex to heros[0] and queues an icon tip "nameXcount". The Goods
	 * built from the icon template only carries the tip's icon and is flagged dead right away. Any
	 * exception, such as an itemIndex outside Data.GOODS_INFO, is printed and swallowed, so
	 * nothing is added.
	 */
	public static void addItem(short itemIndex,int count){
		XObject obj=CGame.getObject(Goods.OBJECT_ICON_ID);
		if(obj instanceof Goods){
			Goods goods=(Goods)CGame.createObject(obj, false);
			if(goods != null){	
				try{
					goods.baseInfo[7]=(short)(Data.GOODS_INFO[itemIndex][Data.GI_ICON]+Data.ICON_ACTION_OFFSET);
					goods.property[Goods.PI_KIND]=0;				
					goods.property[Goods.PI_DATA_ID]=itemIndex;
					CGoods goodItem = CGoods.createGoods((short)0, itemIndex, null);	
					CGame.heros[0].addItem(goodItem, count, false);
					CGame.tips.addElement(new GameTips(GameTips.TYPE_ICON,goodItem.getName()+"X"+count,0,0,goods));
					goods.clearFlag(XObject.FLAG_ACTIVE);
					goods.clearFlag(XObject.FLAG_TRIGGER);
					goods.setFlag(XObject.FLAG_DIE);
				}catch(Exception e){
					System.out.println("出错");
				}
			}			
		}else{
			System.out.println(">>ERROR: XDestructible 物品蓝本为无效蓝本!!");
		}
	}
	/**
	 * Adds equipment equipIndex through addAEquip, which receives the icon object. Unlike addItem,
	 * this has no try block, so a bad index throws to the caller.
	 */
	public static void addEquip(short equipIndex,int count){
		XObject obj=CGame.getObject(Goods.OBJECT_ICON_ID);
		if(obj instanceof Goods){
			Goods goods=(Goods)CGame.createObject(obj, false);
			if(goods != null){	
					goods.baseInfo[7]=(short)(Data.EQUIP_INFO[equipIndex][Data.EI_ICON]+Data.ICON_ACTION_OFFSET);
					goods.property[Goods.PI_KIND]=1;				
					goods.property[Goods.PI_EXTRA]=0;	
					goods.property[Goods.PI_DATA_ID]=equipIndex;
					CGoods goodItem =CGoods.createGoods((short)1, equipIndex, null);	
					
					CGame.heros[0].addAEquip(goodItem, true, goods);
					goods.clearFlag(XObject.FLAG_ACTIVE);
					goods.clearFlag(XObject.FLAG_TRIGGER);
					goods.setFlag(XObject.FLAG_DIE);
			}			
		}else{
			System.out.println(">>ERROR: XDestructible 物品蓝本为无效蓝本!!");
		}
		
	}
	/**
	 * Credits money through XMoney.pickup on curHero, so the normal pickup path handles the
	 * addition rather than a direct write.
	 */
	public static void addMoney(int count){
		XObject obj=CGame.getObject(Goods.OBJECT_MONEY_ID);
		if(obj instanceof XMoney){
			XMoney money=(XMoney)CGame.createObject(obj, false);
			if(money != null){
					money.property[XMoney.PI_MONEY_COUNT]=count;
					money.property[XMoney.PI_GOODS_TYPE]=XMoney.TYPE_MONEY;
					money.pickup(CGame.curHero);
			}
		}else{
			System.out.println(">>ERROR: XDestructible 物品蓝本为无效蓝本!!");
		}
	}
	/**
	 * Shows one tip for the ITEM_SUCAI entry with the full count, then adds count separate single
	 * items.
	 */
	public static void addSuCaiItem(short itemIndex,int count){
		XObject obj=CGame.getObject(Goods.OBJECT_ICON_ID);
		if(obj instanceof Goods){
			Goods goods=(Goods)CGame.createObject(obj, false);
			if(goods != null){	
				try{
					goods.baseInfo[7]=(short)(Data.GOODS_INFO[itemIndex][Data.GI_ICON]+Data.ICON_ACTION_OFFSET);
					goods.property[Goods.PI_KIND]=0;				
					goods.property[Goods.PI_DATA_ID]=itemIndex;
					CGoods goodItem =CGoods.createGoods((short)0, itemIndex, null);
					CGame.tips.addElement(new GameTips(GameTips.TYPE_ICON,goodItem.getName()+"X"+count,0,0,goods));
					// 每个素材随机取一种
					for(int i=0;i<count;i++){
						CGoods sucai =CGoods.createGoods((short)0, (short)Tools.random(6, 21), null);
						CGame.curHero.addItem(sucai, 1, false);
					}
					goods.clearFlag(XObject.FLAG_ACTIVE);
					goods.clearFlag(XObject.FLAG_TRIGGER);
					goods.setFlag(XObject.FLAG_DIE);
				}catch(Exception e){
					System.out.println("出错");
				}
			}			
		}else{
			System.out.println(">>ERROR: XDestructible 物品蓝本为无效蓝本!!");
		}
	}
	/**
	 * Dispatches one giftId-style row: type 0 is an item, or money and materials by index; type 1
	 * is equipment. Any other type grants nothing.
	 */
	public static void addGoods(short type,short goodIndex,int count){
		if(type==0){
			if(goodIndex==ITEM_MONEY){
				addMoney(count);
			}else if(goodIndex==ITEM_SUCAI){
				addSuCaiItem(goodIndex, count);
			}else{
				addItem(goodIndex, count);
			}
		}
		if(type==1){
			addEquip(goodIndex, count);
		}
	}
	/**
	 * Per gift tier, rows of {type, index, count} fed to addGoods by doSMSReslut; for example,
	 * {0,ITEM_MONEY,500} gives 500 money.
	 */
	public static short[][][] giftId=new short[][][]{
		{
			{0,ITEM_MONEY,500},
			{0,0,5},
			{0,3,5},
		},
		{
			{0,ITEM_MONEY,1000},
			{0,ITEM_SUCAI,20},
			{0,0,10},
			{0,3,10},
		},
		{
			{0,ITEM_MONEY,1500},
			{0,ITEM_SUCAI,40},
			{0,1,10},
			{0,4,10},
		},
		{
			{0,ITEM_MONEY,2000},
			{0,ITEM_SUCAI,60},
			{0,2,10},
			{0,5,10},
		}
		,{
			{0,ITEM_MONEY,3000},
			{0,ITEM_SUCAI,80},
			{1,5,1},
			{1,15,1},
			{1,25,1},
			{1,35,1},
		}
	};
	public static final String STR_SMSNAME[][]={
		{"仙灵紫霞","仙灵芳\u5cba","仙灵水心","仙灵火萤","仙灵玉蓝"},
		{"购买银两","快速升级","修为值+100","双倍技能点","活力恢复","死亡复活","重置修为","恭喜您成功通关游戏试玩关卡","购买大礼包"},
		{"正版礼包","黄金礼包","白金礼包","钻石礼包","王者礼包"}
	};
	public static final String STR_SUCCESS[][]={
		{"仙灵紫霞购买成功","仙灵芳\u5cba购买成功","仙灵水心购买成功","仙灵火萤购买成功","仙灵玉蓝购买成功"},
		{"购买银两成功","快速升级成功","修为值+100","开启双倍技能点","开启活力恢复","主角已复活","重置修为点成功！","恭喜您成功通关游戏试玩关卡成功","购买大礼包成功"},
		{"正版礼包领取成功","黄金礼包领取成功","白金礼包领取成功","钻石礼包领取成功","王者礼包领取成功"}
	};
	/**
	 * True where a purchase may repeat; doSMSReslut sets hasBuy only where this is false.
	 */
	public static final boolean[][] CouldBugAgian={{false,false,false,false,false},{true,true,true,false,false,true,true,false,true},{false,false,false,false,false}};
	/**
	 * Purchase/claim flags, same shape as the tables above. sendMessage skips any entry already
	 * true.
	 */
	public static boolean[][] hasBuy=new boolean[][]{
		{false,false,false,false,false},
		{false,false,false,false,false,false,false,false,false},
		{false,false,false,false,false}
	};
	/**
	 * Amounts added to allConsume on success; gift claims add 0, so claiming never unlocks further
	 * tiers.
	 */
	public static final int[][] smsPrice=new int[][]{
		{2,2,2,2,2},{2,2,2,2,2,2,2,4,5},{0,0,0,0,0}
	};
	/**
	 * Running spend total that drives initGiftTips; for example, three function buys at 2 give 6,
	 * which reaches tier 1.
	 */
	public static int allConsume=0;
	public static boolean hasBuyDoublePoint(){
		return hasBuy[shangchengType_function][TYPE_DOUBLESKILL];
	}
	public static boolean hasBuyResume(){
		return hasBuy[shangchengType_function][TYPE_RESUME];
	}
	public static boolean hasBuyMohua(){
		return hasBuy[shangchengType_function][TYPE_XIUWEI];
	}
	public static boolean hasBuyGame(){
		return hasBuy[shangchengType_function][TYPE_BUYGAME];
	}
	public static boolean hasBuyThis(int smsType,int smsIndex){
		return hasBuy[smsType][smsIndex];
	}
	public static int HASBUY=1,SUCCESS=2,MAXLEV=3;
	/**
	 * Starts a purchase and returns MAXLEV or SUCCESS. SUCCESS only means the request was handled,
	 * not that payment went through.
	 */
	public static int sendMessage(int smsType,int smsIndex){
		// A level-up request at max level stops here and leaves billing state untouched.
		if(smsType==shangchengType_function&&smsIndex==TYPE_LEVELUP&&CGame.curHero.isMaxLevel()){
			CGame.addTips("等级已满");
			return MAXLEV;
		}		
		// Only acts when no request is pending (sms_value 0). A second call while 50 or 100 is set
		// changes nothing but still returns SUCCESS.
		if(yc.message.Billing.sms_value==0){
			Billing.sms_value=50;
			SMS_TYPE=smsType;
			SHOP_INDEX=smsIndex;
			// Gifts are not charged: setting 100 marks the claim as ready for checkReslut. Other
			// rows send the code from smsCodes.
			if(SMS_TYPE==shangchengType_gift){
				if(!hasBuy[smsType][smsIndex]){
					Billing.sms_value=100;
				}
			}else{
				if(!hasBuy[smsType][smsIndex]){
					Billing.sendMessage(GameActivity.hostActivity,smsCodes[smsType][smsIndex]);
				}
			}
		}
		return SUCCESS;
	}
	public static void callBuyGame(){
		
	}
	/**
	 * Meant to be polled. Each outcome resets sms_value to 0 so sendMessage can accept the next
	 * request.
	 */
	public static void checkReslut(){
		if(Billing.getResult() == 100){
			Billing.sms_value=0;
			doSMSReslut(SMS_TYPE,SHOP_INDEX);
		}
		if(Billing.getResult()== -1){
			Billing.sms_value=0;
			// On failure of the full-game purchase, clears its flag and sets system variable 51 to
			// 2. A success in doSMSReslut sets it to 1.
			if(SHOP_INDEX==TYPE_BUYGAME&&SMS_TYPE==shangchengType_function){
				MessageSMS.hasBuy[MessageSMS.shangchengType_function][MessageSMS.TYPE_BUYGAME]=false;
				CGame.systemVariates[51]=2;
			}
			if(SHOP_INDEX==TYPE_BIGBAGS&&SMS_TYPE==shangchengType_function){
				CGame.setState((byte)4);
			}
		}
	}
	public static void doMoregame(){
		Billing.doMoreGame();
	}
	/**
	 * Indexed like hasBuy; the gift row is empty because gift claims never reach
	 * Billing.sendMessage.
	 */
	private static final String[][] smsCodes={
		{"仙灵紫霞","仙灵芳\u5cba","仙灵水心","仙灵火萤","仙灵玉蓝"},
		{"127179",		"127180",		"127181",		"127182",		"127183",		"127185",		"127184",		"127177",		"127186"},
		{}//领取
	};
	/**
	 * Applies a successful purchase for the stored row and index; gift rows grant every giftId
	 * entry for that tier.
	 */
	public static void doSMSReslut(int smsType,int smsIndex){
		if(smsType==shangchengType_gift){
			for(int i=0;i<giftId[smsIndex].length;i++){
				addGoods(giftId[smsIndex][i][0], giftId[smsIndex][i][1], giftId[smsIndex][i][2]);
			}
		}
		if(smsType==shangchengType_function){
			if(smsIndex==0){
				addMoney(5000);
			}
			if(smsIndex==1){
				CGame.curHero.LevelUp(5);
			}
			if(smsIndex==2){
				XHero.peiyangCount+=100;
			}
			if(smsIndex==3){
				hasBuy[shangchengType_function][TYPE_DOUBLESKILL]=true;
			}
			if(smsIndex==4){
				hasBuy[shangchengType_function][TYPE_RESUME]=true;
			}
			// Revive: resets keys, clears two hero flags, and copies property[5] into [4] and [3]
			// into [2]. It then sets hero state 17 and game state 4, gives 3 each of items 2 and
			// 5, and resumes music.
			if(smsIndex==5){
				Key.initKey();
				CGame.curHero.clearFlag(16384);
				CGame.curHero.clearFlag(8192);
				CGame.curHero.property[4]=CGame.curHero.property[5];
				CGame.curHero.property[2]=CGame.curHero.property[3];
				CGame.curHero.setState((short)17);
				CGame.setState((byte)4);
				addItem((short)2, 3);
				addItem((short)5, 3);
				SoundManage.resumeMusic();
			}
			// Refunds every allocated point to peiyangCount before zeroing the allocations, so no
			// points are lost.
			if(smsIndex==6){
				XHero.peiyangCount+=UI_System.getAllAddPoint();
				for(int i=0;i<XHero.peiyangChange.length;i++){
					XHero.peiyangChange[i]=0;
					UI_System.listPeiyangCount[i]=0;
				} 
				UI_System.listPeiyangCount=new int[6];
				UI_System.listAdd=0;
				CGame.curHero.updatePro((byte)8);
			}
			if(smsIndex==7){
				hasBuy[shangchengType_function][TYPE_BUYGAME]=true;
				CGame.setState((byte)4);
				CGame.systemVariates[51]=1;
			}
			// Money is paid as two pickups, 10000 plus 5000, matching the bonus in the tip text.
			if(smsIndex==8){
				addMoney(10000);
				addMoney(5000);
				addGoods((short)0, ITEM_SUCAI, 50);
				addGoods((short)0, (short)2, 10);
				addGoods((short)0, (short)5, 10);
				CGame.setState((byte)4);
			}
		}
		// Flags one-time purchases so that hasBuyThis blocks repeat requests.
		if(!CouldBugAgian[smsType][smsIndex]){
			hasBuy[smsType][smsIndex]=true;
		}
		allConsume+=smsPrice[smsType][smsIndex];
		CGame.tipToShow=STR_SUCCESS[smsType][smsIndex];
		// Revive shows its message through addTips; other purchases raise isShowTip with
		// tipToShow.
		if(smsIndex==5&&smsType==shangchengType_function){
			CGame.addTips(CGame.tipToShow);
		}else{
			CGame.isShowTip=true;
		}
		// Re-evaluated after allConsume grows, so a newly reached tier is offered at once.
		initGiftTips();
		AchievementRecord.updatePersonalRecord((byte)8);
		AchievementRecord.updatePersonalRecord((byte)3);
		// The SMS record is always saved; the second record is skipped for revive.
		Record.saveToRMS("RMS_SJF_SMS",Record.RECORD_CUR_ID);
		if(!(smsIndex==5&&smsType==shangchengType_function)){
			Record.saveToRMS("RMS_SJL_ROL_HD2",Record.RECORD_CUR_ID);
		}
	}
}
