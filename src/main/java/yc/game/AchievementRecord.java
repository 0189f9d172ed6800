/*
 * Tracks achievements by comparing counters and game totals against fixed thresholds in
 * `updatePersonalRecord`, only when `MessageSMS.hasBuyGame()` is true. Each newly met threshold
 * goes through `finishAchievement`. That marks `GameData.ACHIEVEMENT_FINISHED`, gives the current
 * hero 100 experience and 100 money, shows the name as a tip and queues the id in
 * `ShowAchievement`. Achievement texts are kept as "name|description||reward" strings that the
 * getters split.
 */
package yc.game;

import yc.message.MessageSMS;

public class AchievementRecord {
	
	/**
	 * Achievement ids index both `ACHIEVEMENT_DESC` and `GameData.ACHIEVEMENT_FINISHED`, so their
	 * order must match; `MAX_ACHIEVEMENT` equals the count of ids.
	 */
	public static final byte 
	AC_CIRL_100=0,
	AC_CIRL_300=1,
	
	AC_OPEN_ALLMAP=2,//开启所有大章节的所有地区
	
	AC_MONEY_1000=3,//拥有银两1000
	AC_MONEY_5000=4,//拥有银两5000
	AC_MONEY_10000=5,//拥有银两10000
	
	
	AC_LIANJI_80=6,//最大连击 80
	AC_LIANJI_200=7,//最大连击 200
	AC_LIANJI_500=8,//最大连击 500
	
	
	AC_GAMETIME_20M=9,//游戏时间大于20分钟
	AC_GAMETIME_1H=10,//游戏时间大于1小时
	AC_GAMETIME_2H=11,//游戏时间大于2小时
	AC_GAMETIME_3H=12,//游戏时间大于3小时
	
	AC_DEAD_30=13,//死亡30次 
	
	AC_KILL_100=14,//斩杀100兵
	AC_KILL_200=15,//斩杀200兵
	AC_KILL_500=16,//斩杀500兵
	
	MAX_ACHIEVEMENT=17;//最大的成就数目
	
	/**
	 * Record types choose the case in `update` and `updatePersonalRecord`; they are numbered apart
	 * from the achievement ids.
	 */
	public static final byte
		TYPE_CIRL=0,
		/** 地图是否全部开启 */
		TYPE_OPENMAP=1,
		TYPE_FINISHMAP=2,
		

		TYPE_MONEY=3,
		
		TYPE_LIANJI=4,
		
		TYPE_GAMETIME=5,
		
		TYPE_PASSBattel_TYPE=6,//是否闯关式作战通过
		
		TYPE_OTHER=7,
		TYPE_EQUIP=8,
		TYPE_KILL=9,//累计斩杀怪物
		TYPE_UPDATE=10;
		
	
	
	public static byte added_PPOINTS;//成就增加的点数
	
	public static boolean beHurt;
	
	public static int changeBodyCount;
	
	/**
	 * Raised by one per `TYPE_CIRL` record and compared against 100 and 300.
	 */
	public static int cirlCount;
	
	public static boolean hasUsePill;
	
	
	/**
	 * Entry order must follow the `AC_` ids; each entry needs one "|" after the name and a "||"
	 * before the reward for the getters to split it.
	 */
	public final static String[]ACHIEVEMENT_DESC={
	
		"会心一击|在战斗中暴击次数达到200次|" +
		"|经验：100，银两：100  ",
		
		"勇猛无匹|在战斗中暴击次数达到300次|" +
		"|经验：100，银两：100",
		
		"云游四方|开启所有关卡地图|" +
		"|经验：100，银两：100 ",
		
		"略有富余|银两数量达到1000|" +
		"|经验：100，银两：100 ",
		
		 
		"财大气粗|银两数量达到5000|" +
		"|经验：100，银两：100 ",
		
		"富甲天下|银两数量达到10000|" +
		"|经验：100，银两：100 ",
		
		
		"华丽连击|连击数达80|" +
		"|经验：100，银两：100 ",
		
		
		"完美连击|连击数达200|" +
		"|经验：100，银两：100 ",
		
		"梦幻连击|连击数达500|" +
		"|经验：100，银两：100 ",
		
		
		"渐入佳境|游戏时长超过20分钟|" +
		"|经验：100，银两：100 ",
		
		"感谢支持|游戏时长超过1小时|" +
		"|经验：100，银两：100 ",
		
		"尊贵玩家|游戏时长超过2小时|" +
		"|经验：100，银两：100 ",
		
		"至尊玩家|游戏时长超过3小时|" +
		"|经验：100，银两：100 ",
		
		
		
		
		"千锤百炼|累积死亡达到30次|" +
		"|经验：100，银两：100 ",
		
		
		"技惊四座|斩杀怪物超过100|" +
		"|经验：100，银两：100 ",
		
		
		"锋芒毕露|斩杀怪物超过200人|" +
		"|经验：100，银两：100 ",
		
		"道法无边|斩杀怪物士兵超过500人|" +
		"|经验：100，银两：100 ",
		    
	};
	
	/**
	 * Slots holding -1 count as free; the array starts as all 0, so `finishAchievement` queues
	 * nothing until slots are set to -1.
	 */
	public static int[] 
 	                ShowAchievement=new int[30];
	

	/**
	 * Both are recomputed on each `TYPE_PASSBattel_TYPE` record.
	 */
	public static boolean lowHeath,lowTime;
	
	public static boolean hasFinshAchievement(byte type){
		return GameData.ACHIEVEMENT_FINISHED[type];
	}
	
	
	public static String getAchievementName(byte type) {//成就的名字
		if (type < 0) {
			return "";
		}
		// The name is the text before the first "|"; a "|" at index 4 gives `substring(0,4)`.
		int end = ACHIEVEMENT_DESC[type].indexOf("|");
		return ACHIEVEMENT_DESC[type].substring(0, end);
	}
	
	public static String getAchievementResult(byte type) {//成就的结果
		if (type < 0) {
			return "";
		}
		// Adding 2 skips the "||" separator, so the reward is everything after it.
		int start= 2 + ACHIEVEMENT_DESC[type].indexOf("||");
		int end = ACHIEVEMENT_DESC[type].length();
		return ACHIEVEMENT_DESC[type].substring(start,end);
	}

	public static String getAchievementDesc(byte type) {//成就的具体描述
		
		// The description sits between the first "|" and the "||" that follows it.
		int startIndex = ACHIEVEMENT_DESC[type].indexOf("|")+1;
		int endIndex = ACHIEVEMENT_DESC[type].indexOf("||");
		return ACHIEVEMENT_DESC[type].substring(startIndex, endIndex);
	}

	
	
	public static void doAchievementResult(byte type){//获得成就的结果
		
		if(CGame.curHero==null){
			return;
		}
		
		CGame.curHero.addEXP(100);//增加经验100点
		CGame.curHero.addMoney(100);//增加金钱100点
	}
	
	public static void checkAchievement(byte update_what){

	}
	
	
	

	/**
	 * Returns true only on the first call for a type; later calls change nothing.
	 */
	public static boolean finishAchievement(byte type) {//完成该成就
		boolean finish = false;
		if (!GameData.ACHIEVEMENT_FINISHED[type]) {//是否已完成该成就
			GameData.ACHIEVEMENT_FINISHED[type] = true;
			doAchievementResult(type);//完成成就将做的事

			CGame.addTips(getAchievementName(type));// 提示成就名称
		
			// With no free slot the id is not queued, though the achievement still counts as
			// finished.
			for (int i = 0; i < ShowAchievement.length; i++) {
				if (ShowAchievement[i] == -1) {
					ShowAchievement[i] = type;
					break;
				}
			}
			finish = true;
		}
		return finish;
	}

	/**
	 * Only `TYPE_CIRL` is forwarded; other types reach their checks through `updatePersonalRecord`
	 * directly.
	 */
	public static void update(byte type) {

		switch (type) {
		case AchievementRecord.TYPE_CIRL:
			updatePersonalRecord(type);
			break;
			
		case AchievementRecord.TYPE_EQUIP:
			break;
		default:

			break;
		}
	}

	public static boolean updatePersonalRecord(byte type) {
	
		// Without a purchase nothing is recorded, not even `cirlCount`.
		if(MessageSMS.hasBuyGame()){


			switch(type){
	
			case TYPE_CIRL:
				cirlCount++;
				if (!GameData.ACHIEVEMENT_FINISHED[AC_CIRL_100]
				                  				&&cirlCount>=100) {
				      				finishAchievement(AC_CIRL_100);
				      			}

				      			if (!GameData.ACHIEVEMENT_FINISHED[AC_CIRL_300]
				      			      				&&cirlCount>=300) {
				      			      				finishAchievement(AC_CIRL_300);
				      			      			}
					
				break;		
				
				
			case TYPE_OPENMAP://游戏地图都开启啦
				boolean openALL=true;
				// Starts at 1, so map 0 never affects `openALL`.
				for (int i = 1; i < GameData.isMapOpen.length; i++) {
					if(!GameData.isMapOpen[i]){
						openALL=false;
					}
				}
				if (!GameData.ACHIEVEMENT_FINISHED[AC_OPEN_ALLMAP]
				                			&&openALL) {
				    				finishAchievement(AC_OPEN_ALLMAP);
				    			}
				break;	
		
			case TYPE_FINISHMAP://在关卡中的成就 。地图是否完成
				break;	
				
			// Thresholds are checked independently, so jumping from 900 to 12000 money finishes
			// all three in one call.
			case TYPE_MONEY:
				if (!GameData.ACHIEVEMENT_FINISHED[AC_MONEY_1000]
				                			&&CGame.totalMoney>=1000) {
				    				finishAchievement(AC_MONEY_1000);
				    			}
				if (!GameData.ACHIEVEMENT_FINISHED[AC_MONEY_5000]
				                  			&&CGame.totalMoney>=5000){
				      				finishAchievement(AC_MONEY_5000);
				      			}
				if (!GameData.ACHIEVEMENT_FINISHED[AC_MONEY_10000]
				                      			&&CGame.totalMoney>=10000) {
				      				finishAchievement(AC_MONEY_10000);
				      			}
				
					
				break;	
			case TYPE_LIANJI://连击数
				if (!GameData.ACHIEVEMENT_FINISHED[AC_LIANJI_80]
				           			&&UI_System.maxBattleLianji>=80) {
				    				finishAchievement(AC_LIANJI_80);
				    			}
				if (!GameData.ACHIEVEMENT_FINISHED[AC_LIANJI_200]
				             			&&UI_System.maxBattleLianji>=200) {
				         				finishAchievement(AC_LIANJI_200);
				         			}
				if (!GameData.ACHIEVEMENT_FINISHED[AC_LIANJI_500]
				         			&&UI_System.maxBattleLianji>=500) {
				         				finishAchievement(AC_LIANJI_500);
				         			}
				           		
				break;
				
			case TYPE_GAMETIME:
				
				int hour = Tools.getTime((byte) 2,CGame.curHero.play_timer);
				int min = Tools.getTime((byte) 1,CGame.curHero.play_timer);		
				
//				时间达到20分钟
				if (!GameData.ACHIEVEMENT_FINISHED[AC_GAMETIME_20M]&&min>=20) {
					finishAchievement(AC_GAMETIME_20M);
				}				

				// The one-hour achievement fires as soon as `hour` is at least 1.
				if (!GameData.ACHIEVEMENT_FINISHED[AC_GAMETIME_1H]&&hour>0) {
					finishAchievement(AC_GAMETIME_1H);
				}
				if (!GameData.ACHIEVEMENT_FINISHED[AC_GAMETIME_2H] &&hour>=2) {
					finishAchievement(AC_GAMETIME_2H);
				}
				

				if (!GameData.ACHIEVEMENT_FINISHED[AC_GAMETIME_3H] &&hour>=3) {
					finishAchievement(AC_GAMETIME_3H);
				}			
				
				break;	
				
			case TYPE_PASSBattel_TYPE:
				lowHeath=false;
				lowTime=false;
				//关卡时间小于三分钟通过
				if(UI_System.maxBattleTime/(1000/CGame.FPS_RATE)/60<=3){
					lowTime=true;
				}
				// Whole-number percentage of `property[2]` over `property[3]`; 50*100/600 is 8,
				// which sets `lowHeath`.
				if(CGame.curHero.property[2]*100/CGame.curHero.property[3]<=10){
					lowHeath=true;
				} 
				
				break;	
			case TYPE_OTHER:
				if (!GameData.ACHIEVEMENT_FINISHED[AC_DEAD_30]) {
					if (GameData.maxDeadCount>=30) {
						finishAchievement(AC_DEAD_30);
					}
				}
				
				for (int i = 0; i < 10; i++) {
					CGame.curHero.skills[i].isMAXLev();
				}

				break;	
			case TYPE_EQUIP:

				break;	
				
			// As with money, a large jump in kills can finish several kill achievements in one
			// call.
			case TYPE_KILL:
				if (!GameData.ACHIEVEMENT_FINISHED[AC_KILL_100]
				   			&&CGame. num_killedEnemy>=100) {
				   				finishAchievement(AC_KILL_100);
				   			}
				if (!GameData.ACHIEVEMENT_FINISHED[AC_KILL_200]
				     			 &&CGame. num_killedEnemy>=200) {
				     				finishAchievement(AC_KILL_200);
				     			}
				if (!GameData.ACHIEVEMENT_FINISHED[AC_KILL_500]
				      			&&CGame.num_killedEnemy>=500) {
				      				finishAchievement(AC_KILL_500);
				      			}
				break ;
			}
		
		}
		// The result is false on every path, even when an achievement was finished.
		return false;
	}
}
