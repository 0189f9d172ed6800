/*
 * Holds the fixed tables the rest of the game reads by index: item and equipment rows with
 * parallel name and description arrays, dealer stock lists, per-role growth coefficients and role
 * names. A row number equals the id stored in CGoods.property[1], so the info, name and
 * description arrays of one kind must keep the same length and order. Dealer rows pair a price
 * factor with id lists into the goods and equipment tables. roleStat evaluates a role's cubic
 * growth formula at a level, and goodsName gives a range-checked name lookup for either kind.
 */
package yc.game;

/**
 * Static game tables: goods, equipment, dealers, role growth formulas and names.
 */
public class Data {

	/* ================================================================ animation ids (animation.bin) */
	public static final short ANI_HERO = 0;
	/**
	 * Animation ids index CGame.animations; ids 9..13 are left for the five pets, so ANI_PROPS
	 * sits at 14 and pet ids 0..4 never collide with it.
	 */
	public static final short ANI_ENEMY_BANDIT = 1;
	public static final short ANI_ENEMY_WOLF = 2;
	public static final short ANI_ENEMY_DEMON = 3;
	public static final short ANI_ENEMY_BOSS = 4;
	public static final short ANI_DESTRUCTIBLE = 5;
	public static final short ANI_GOODS = 6;
	public static final short ANI_EFFECT = 7;
	public static final short ANI_TEACH_ARROW = 8;
	/** pets 0..4 use ANI_PET_BASE + petId */
	public static final short ANI_PET_BASE = 9;
	public static final short ANI_PROPS = 14;
	/**
	 * One past the highest animation id above.
	 */
	public static final short ANI_COUNT = 15;

	/** effect animation actions (ANI_EFFECT) */
	public static final short EFFECT_HIT_FIRST = 31; // 31..36 hit sparks
	/**
	 * Effect actions 37..41 follow the hit sparks 31..36. Skill effects start at 50, so skill i
	 * plays action 50 + i.
	 */
	public static final short EFFECT_LEVEL_UP = 37;
	public static final short EFFECT_DEATH_SMOKE = 38;
	public static final short EFFECT_PICKUP = 39;
	public static final short EFFECT_EVADE = 40;
	public static final short EFFECT_ACHIEVEMENT = 41;
	/** skill i casts effect action EFFECT_SKILL_FIRST + i */
	public static final short EFFECT_SKILL_FIRST = 50;

	/** icon ids: items 0..26, equipment ICON_EQUIP_FIRST + id, skills ICON_SKILL_FIRST + index */
	public static final short ICON_EQUIP_FIRST = 30;
	/**
	 * Equipment icons 30..65 match the EI_ICON column, which is 30 + id on every row (id 35 has
	 * icon 65), so skill icons from 70 don't overlap them.
	 */
	public static final short ICON_SKILL_FIRST = 70;
	/** goods animation: icon action = ICON_ACTION_OFFSET + icon id */
	public static final short ICON_ACTION_OFFSET = 70;

	/* ================================================================ goods (items, CGoods type 0) */
	/** GOODS_INFO columns */
	public static final int GI_ICON = 0, GI_DETAIL = 1, GI_PRICE = 2, GI_EFFECT = 3, GI_VALUE = 4, GI_QUALITY = 5;
	/** GI_DETAIL: 0 consumable, 4 material, 5 pseudo item (never in the bag) */
	public static final short DETAIL_CONSUME = 0, DETAIL_MATERIAL = 4, DETAIL_PSEUDO = 5;
	/** GI_EFFECT: 0 none, 1 HP + value, 2 MP + value, 3 HP and MP + value percent of max */
	public static final short EFFECT_NONE = 0, EFFECT_HP = 1, EFFECT_MP = 2, EFFECT_HPMP_PERCENT = 3;

	/** [id] {icon, detail type, price, effect, value, quality 0..4} */
	public static final short[][] GOODS_INFO = {
			{ 0, 0, 30, 1, 100, 0 }, // 0 止血草
			{ 1, 0, 90, 1, 300, 1 }, // 1 天香绿萼
			{ 2, 0, 240, 1, 800, 2 }, // 2 千年王参
			{ 3, 0, 30, 2, 50, 0 }, // 3 鼠儿果
			{ 4, 0, 90, 2, 150, 1 }, // 4 甘松子
			{ 5, 0, 240, 2, 400, 2 }, // 5 九叶灵芝
			{ 6, 4, 20, 0, 0, 0 }, // 6 materials 6..21
			{ 7, 4, 20, 0, 0, 0 },
			{ 8, 4, 30, 0, 0, 0 },
			{ 9, 4, 60, 0, 0, 1 },
			{ 10, 4, 20, 0, 0, 0 },
			{ 11, 4, 30, 0, 0, 0 },
			{ 12, 4, 30, 0, 0, 0 },
			{ 13, 4, 60, 0, 0, 1 },
			{ 14, 4, 20, 0, 0, 0 },
			{ 15, 4, 60, 0, 0, 1 },
			{ 16, 4, 80, 0, 0, 2 },
			{ 17, 4, 80, 0, 0, 2 },
			{ 18, 4, 80, 0, 0, 2 },
			{ 19, 4, 120, 0, 0, 3 },
			{ 20, 4, 120, 0, 0, 3 },
			{ 21, 4, 160, 0, 0, 4 },
			{ 22, 5, 0, 0, 0, 1 }, // 22 随机素材 (MessageSMS.ITEM_SUCAI)
			{ 23, 5, 0, 0, 0, 0 }, // 23 银两 (MessageSMS.ITEM_MONEY)
			{ 24, 0, 400, 3, 50, 2 }, // 24 回春丹
			{ 25, 0, 300, 3, 30, 1 }, // 25 清心散
			{ 26, 0, 1000, 3, 100, 3 }, // 26 还魂丹
	};

	/**
	 * Indexed by item id: 27 names, one per GOODS_INFO row. GOODS_DESC must match it, since
	 * CGoods.getDesc indexes that array without a check.
	 */
	public static final String[] GOODS_NAME = { "止血草", "天香绿萼", "千年王参", "鼠儿果", "甘松子", "九叶灵芝", "铁矿石",
			"铜矿石", "银矿石", "玄铁矿", "兽皮", "蛇鳞", "狼牙", "虎骨", "灵木", "寒玉", "火晶", "雷石", "风羽", "龙鳞", "凤羽",
			"仙露", "随机素材", "银两", "回春丹", "清心散", "还魂丹" };

	/**
	 * Same order and length as GOODS_NAME; entries 22 and 23 belong to the pseudo items that never
	 * reach the bag.
	 */
	public static final String[] GOODS_DESC = { "常见的止血草药，可恢复少量生命。", "花萼翠绿，可恢复一定生命。", "千年人参，可恢复大量生命。",
			"山间野果，可恢复少量法力。", "辛香草籽，可恢复一定法力。", "九叶灵芝，可恢复大量法力。", "普通的铁矿，合成材料。", "普通的铜矿，合成材料。",
			"少见的银矿，合成材料。", "珍贵的玄铁，合成材料。", "野兽的皮毛，合成材料。", "蛇妖的鳞片，合成材料。", "恶狼的利牙，合成材料。",
			"猛虎的骨头，合成材料。", "有灵气的木材，合成材料。", "冰冷的玉石，合成材料。", "燃烧的晶石，合成材料。", "带电的石头，合成材料。",
			"轻盈的羽毛，合成材料。", "传说中的龙鳞，合成材料。", "传说中的凤羽，合成材料。", "仙界的露水，合成材料。", "随机获得各种合成材料。",
			"通用的货币。", "灵丹妙药，恢复一半生命与法力。", "清心凝神，恢复三成生命与法力。", "起死回生，完全恢复生命与法力。" };

	/* ================================================================ equipment (CGoods type 1) */
	/** EQUIP_INFO columns */
	public static final int EI_ICON = 0, EI_QUALITY = 1, EI_LEVEL = 2, EI_PART = 3, EI_PRICE = 4, EI_ATT = 5, EI_DEF = 6,
			EI_HP = 7, EI_MP = 8, EI_CRIT = 9, EI_EVADE = 10, EI_SUIT = 11, EI_SUBTYPE = 12, EI_FLAGS = 13;
	/** EI_PART: 0 weapon, 1 armour, 2 shoes, 4 accessory (3 ring has no slot and is not used) */
	public static final short PART_WEAPON = 0, PART_ARMOUR = 1, PART_SHOES = 2, PART_RING = 3, PART_ACCESSORY = 4;
	/** EI_FLAGS bits */
	public static final short EQUIP_FLAG_RMB = 1, EQUIP_FLAG_DEMO = 2;

	/**
	 * [id] {icon, quality 0..4, required level, part, price, attack, defence, max HP, max MP, crit,
	 * evade, suit (appearance 0..3), accessory sub type (CGoods.property[11]), flags}
	 */
	public static final short[][] EQUIP_INFO = {
			// weapons 0..8
			{ 30, 0, 1, 0, 100, 8, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 31, 0, 5, 0, 300, 16, 0, 0, 0, 1, 0, 1, 0, 0 },
			{ 32, 1, 10, 0, 800, 28, 0, 0, 0, 1, 0, 1, 0, 0 },
			{ 33, 1, 15, 0, 1500, 40, 0, 0, 20, 2, 0, 2, 0, 0 },
			{ 34, 2, 20, 0, 2600, 55, 0, 0, 30, 2, 0, 2, 0, 0 },
			{ 35, 3, 1, 0, 0, 60, 0, 100, 50, 3, 0, 3, 0, 1 },
			{ 36, 2, 25, 0, 4000, 72, 0, 0, 40, 3, 0, 2, 0, 0 },
			{ 37, 3, 30, 0, 6000, 90, 0, 0, 60, 4, 0, 3, 0, 0 },
			{ 38, 4, 40, 0, 9000, 120, 0, 0, 80, 5, 0, 3, 0, 0 },
			// armour 9..17
			{ 39, 0, 1, 1, 100, 0, 5, 40, 0, 0, 0, 0, 0, 0 },
			{ 40, 0, 5, 1, 300, 0, 10, 80, 0, 0, 0, 1, 0, 0 },
			{ 41, 1, 10, 1, 800, 0, 18, 150, 0, 0, 1, 1, 0, 0 },
			{ 42, 1, 15, 1, 1500, 0, 26, 220, 10, 0, 1, 2, 0, 0 },
			{ 43, 2, 20, 1, 2600, 0, 36, 320, 20, 0, 1, 2, 0, 0 },
			{ 44, 2, 25, 1, 4000, 0, 46, 420, 30, 0, 2, 2, 0, 0 },
			{ 45, 3, 1, 1, 0, 0, 40, 500, 50, 0, 2, 3, 0, 1 },
			{ 46, 3, 30, 1, 6000, 0, 60, 560, 40, 0, 2, 3, 0, 0 },
			{ 47, 4, 40, 1, 9000, 0, 80, 800, 60, 0, 3, 3, 0, 0 },
			// shoes 18..26
			{ 48, 0, 1, 2, 80, 0, 2, 0, 0, 0, 1, 0, 0, 0 },
			{ 49, 0, 5, 2, 240, 0, 4, 20, 0, 0, 2, 0, 0, 0 },
			{ 50, 1, 10, 2, 600, 0, 6, 40, 0, 0, 3, 0, 0, 0 },
			{ 51, 1, 15, 2, 1200, 0, 9, 60, 0, 0, 4, 0, 0, 0 },
			{ 52, 2, 20, 2, 2000, 0, 12, 80, 0, 0, 5, 0, 0, 0 },
			{ 53, 3, 1, 2, 0, 0, 15, 100, 20, 0, 6, 0, 0, 1 },
			{ 54, 2, 25, 2, 3200, 0, 15, 100, 0, 0, 6, 0, 0, 0 },
			{ 55, 3, 30, 2, 4800, 0, 18, 130, 0, 0, 7, 0, 0, 0 },
			{ 56, 4, 40, 2, 7200, 0, 24, 180, 0, 0, 9, 0, 0, 0 },
			// accessories 27..35 (sub type 0 amulet, 1 jade)
			{ 57, 0, 1, 4, 100, 2, 2, 0, 20, 1, 0, 0, 0, 0 },
			{ 58, 0, 5, 4, 300, 4, 3, 0, 40, 1, 0, 0, 1, 0 },
			{ 59, 1, 10, 4, 800, 6, 4, 0, 60, 2, 0, 0, 0, 0 },
			{ 60, 1, 15, 4, 1500, 8, 6, 0, 80, 2, 1, 0, 1, 0 },
			{ 61, 2, 20, 4, 2600, 10, 8, 50, 100, 3, 1, 0, 0, 0 },
			{ 62, 2, 25, 4, 4000, 13, 10, 80, 130, 3, 1, 0, 1, 0 },
			{ 63, 3, 30, 4, 6000, 16, 12, 120, 160, 4, 2, 0, 0, 0 },
			{ 64, 4, 40, 4, 9000, 20, 15, 160, 200, 5, 2, 0, 1, 0 },
			{ 65, 3, 1, 4, 0, 18, 12, 150, 150, 4, 2, 0, 0, 1 },
	};

	/**
	 * 36 names in equipment id order: 0..8 weapons, 9..17 armour, 18..26 shoes and 27..35
	 * accessories, matching the EI_PART column of the same rows.
	 */
	public static final String[] EQUIP_NAME = { "青铜剑", "精钢剑", "青锋剑", "寒霜剑", "赤霄剑", "王者之剑", "龙泉剑", "湛卢剑", "轩辕剑",
			"布衣", "皮甲", "锁子甲", "鱼鳞甲", "玄铁甲", "金丝甲", "王者战甲", "天蚕宝衣", "紫金仙袍",
			"草鞋", "布靴", "皮靴", "铁履", "追风靴", "王者战靴", "踏云靴", "凌波履", "神行靴",
			"护身符", "青玉佩", "辟邪符", "碧玉佩", "灵犀坠", "翡翠佩", "凤凰坠", "女娲石", "王者之佩" };

	/**
	 * Read by id from CGoods.getDesc, so it must have one entry for each EQUIP_INFO row.
	 */
	public static final String[] EQUIP_DESC = { "粗糙的青铜剑。", "百炼精钢铸成的剑。", "剑身青光流转。", "寒气逼人的宝剑。", "赤色的帝王之剑。",
			"王者礼包所赠的神兵。", "名剑龙泉，锋利无比。", "古之名剑湛卢。", "上古神剑轩辕。", "普通的布衣。", "兽皮制成的软甲。", "铁环相扣的甲衣。",
			"鳞片相叠的战甲。", "玄铁打造的重甲。", "金丝织成的宝甲。", "王者礼包所赠的战甲。", "天蚕丝织成的宝衣。", "紫金织就的仙袍。", "稻草编成的鞋。",
			"布料缝制的靴子。", "结实的皮靴。", "铁片护足的履。", "穿上身轻如燕。", "王者礼包所赠的战靴。", "足下生云。", "凌波微步。", "日行千里。",
			"普通的护身符。", "青色的玉佩。", "可辟邪祟的符咒。", "碧绿的玉佩。", "心有灵犀。", "翡翠雕成的玉佩。", "凤凰形的吊坠。", "女娲补天遗石。",
			"王者礼包所赠的玉佩。" };

	/**
	 * Indexed directly by EI_PART in CGoods.getInfo; the fourth label keeps index 4 pointing at
	 * the accessory name.
	 */
	public static final String[] PART_NAME = { "武器", "护甲", "鞋子", "戒指", "饰品" };
	/**
	 * Indexed by quality 0..4; CGoods.getQuality never goes past 4, even after the random-enchant
	 * step.
	 */
	public static final String[] QUALITY_NAME = { "普通", "优良", "精良", "史诗", "传说" };

	/* ================================================================ dealers */
	/** [dealer][0] price factor in tenths (10 = full price) */
	public static final short[][] DEALER_INFO = { { 10 }, { 9 }, { 8 } };
	/** [dealer][k] equipment ids on sale */
	public static final short[][] DEALER_EQUIP = { { 0, 1, 9, 10, 18, 19, 27, 28 }, { 1, 2, 3, 10, 11, 12, 19, 20, 21, 28, 29, 30 },
			{ 3, 4, 6, 12, 13, 14, 21, 22, 24, 30, 31, 32 } };
	/** [dealer][k] item ids on sale */
	public static final short[][] DEALER_GOODS = { { 0, 1, 3, 4, 6, 7, 10, 14 }, { 0, 1, 2, 3, 4, 5, 6, 7, 8, 11, 12, 24 },
			{ 1, 2, 4, 5, 8, 9, 13, 15, 24, 25 } };

	/* ================================================================ roles */
	public static final short ROLE_HERO = 0;
	/** pets 0..4 use role ROLE_PET_FIRST + petId */
	public static final short ROLE_PET_FIRST = 1;
	/**
	 * Enemy roles come right after the five pet roles 1..5, e.g. pet 2 uses role 3, the row named
	 * 水心. All ten role ids index ROLE_FORMULA_PARAM and STR_ROLE_NAMES, which both have ten rows.
	 */
	public static final short ROLE_BANDIT = 6, ROLE_WOLF = 7, ROLE_DEMON = 8, ROLE_BOSS = 9;

	/**
	 * [role][stat][a,b,c,d]: stat(lv) = a*lv^3/100 + b*lv^2/100 + c*lv/100 + d/100. Stat order as
	 * CPet.PRO_INDEX_*: 0 HP, 1 max HP, 2 MP, 3 max MP, 4 attack, 5 defence, 6 crit, 7 evade,
	 * 8 special, 9 attack up, 10 defence up, 11 exp (hero: to next level; enemies: exp reward).
	 */
	public static final short[][][] ROLE_FORMULA_PARAM = {
			// hp (a,b,c,d)        mp                  attack             defence            crit            evade           exp
			role(new int[] { 0, 50, 2000, 10000 }, new int[] { 0, 20, 500, 5000 }, new int[] { 0, 5, 300, 1000 },
					new int[] { 0, 3, 150, 300 }, new int[] { 0, 0, 10, 500 }, new int[] { 0, 0, 10, 300 },
					new int[] { 2, 100, 2000, 3000 }), // 0 hero (exp = exp to next level)
			role(new int[] { 0, 40, 1500, 6000 }, new int[] { 0, 0, 0, 0 }, new int[] { 0, 4, 250, 800 },
					new int[] { 0, 2, 100, 200 }, new int[] { 0, 0, 10, 800 }, new int[] { 0, 0, 10, 300 },
					new int[] { 1, 50, 1000, 2000 }), // 1 紫霞
			role(new int[] { 0, 45, 1700, 7000 }, new int[] { 0, 0, 0, 0 }, new int[] { 0, 3, 220, 700 },
					new int[] { 0, 3, 120, 300 }, new int[] { 0, 0, 10, 500 }, new int[] { 0, 0, 10, 300 },
					new int[] { 1, 50, 1000, 2000 }), // 2 芳岚
			role(new int[] { 0, 40, 1600, 6500 }, new int[] { 0, 0, 0, 0 }, new int[] { 0, 4, 240, 800 },
					new int[] { 0, 2, 110, 250 }, new int[] { 0, 0, 10, 500 }, new int[] { 0, 0, 20, 800 },
					new int[] { 1, 50, 1000, 2000 }), // 3 水心
			role(new int[] { 0, 35, 1400, 5500 }, new int[] { 0, 0, 0, 0 }, new int[] { 0, 5, 300, 1000 },
					new int[] { 0, 2, 90, 200 }, new int[] { 0, 0, 20, 1000 }, new int[] { 0, 0, 10, 300 },
					new int[] { 1, 50, 1000, 2000 }), // 4 火萤
			role(new int[] { 0, 55, 2000, 8000 }, new int[] { 0, 0, 0, 0 }, new int[] { 0, 3, 200, 600 },
					new int[] { 0, 4, 150, 400 }, new int[] { 0, 0, 10, 500 }, new int[] { 0, 0, 10, 300 },
					new int[] { 1, 50, 1000, 2000 }), // 5 玉蓝
			role(new int[] { 0, 30, 1200, 5000 }, new int[] { 0, 0, 0, 0 }, new int[] { 0, 3, 200, 600 },
					new int[] { 0, 0, 100, 200 }, new int[] { 0, 0, 0, 300 }, new int[] { 0, 0, 0, 500 },
					new int[] { 0, 10, 500, 1000 }), // 6 bandit (exp = reward)
			role(new int[] { 0, 20, 900, 4000 }, new int[] { 0, 0, 0, 0 }, new int[] { 0, 3, 250, 500 },
					new int[] { 0, 0, 50, 100 }, new int[] { 0, 0, 0, 500 }, new int[] { 0, 0, 0, 1000 },
					new int[] { 0, 8, 400, 800 }), // 7 wolf
			role(new int[] { 0, 50, 2000, 8000 }, new int[] { 0, 0, 0, 0 }, new int[] { 0, 4, 300, 1000 },
					new int[] { 0, 0, 150, 400 }, new int[] { 0, 0, 0, 500 }, new int[] { 0, 0, 0, 500 },
					new int[] { 0, 15, 700, 2000 }), // 8 demon
			role(new int[] { 0, 300, 6000, 30000 }, new int[] { 0, 0, 0, 0 }, new int[] { 0, 6, 400, 1500 },
					new int[] { 0, 0, 200, 800 }, new int[] { 0, 0, 0, 1000 }, new int[] { 0, 0, 0, 300 },
					new int[] { 0, 100, 5000, 20000 }), // 9 boss
	};

	/** one ROLE_FORMULA_PARAM row: HP and max HP share hp, MP and max MP share mp; special and the two "up" rows are 0 */
	private static short[][] role(int[] hp, int[] mp, int[] att, int[] def, int[] crit, int[] evade, int[] exp) {
		// Stat rows follow the formula order. HP and max HP reuse the same coefficients, as do MP
		// and max MP. Rows 8..10 are fresh zero arrays, so roleStat gives 0 for them at every
		// level.
		int[][] src = { hp, hp, mp, mp, att, def, crit, evade, new int[4], new int[4], new int[4], exp };
		// Every coefficient in the table is at most 30000, so narrowing to short keeps the values
		// unchanged.
		short[][] r = new short[12][4];
		for (int i = 0; i < 12; i++) {
			// Each row copies exactly four coefficients a, b, c, d, the layout roleStat reads.
			for (int k = 0; k < 4; k++) {
				r[i][k] = (short) src[i][k];
			}
		}
		return r;
	}

	/** stat value of role at level lv from ROLE_FORMULA_PARAM */
	public static int roleStat(int role, int stat, int lv) {
		// role must be 0..9 and stat 0..11; there is no range check.
		short[] p = ROLE_FORMULA_PARAM[role][stat];
		// Each term is divided by 100 on its own, so remainders are lost per term: hero defence
		// (0, 3, 150, 300) at lv 5 gives 0 + 7 + 3 = 10, where one division of the sum would give
		// 11. Hero max HP at lv 10 is 0 + 50 + 200 + 100 = 350, and the hero exp row at lv 50
		// gives 2500 + 2500 + 1000 + 30 = 6030.
		return p[0] * lv * lv * lv / 100 + p[1] * lv * lv / 100 + p[2] * lv / 100 + p[3] / 100;
	}

	/** [role][0] name, [1] description */
	public static final String[][] STR_ROLE_NAMES = { { "少侠", "初出茅庐的少年剑客。" }, { "紫霞", "紫衣仙灵，擅长助攻。" },
			{ "芳岚", "花间仙灵，性情温和。" }, { "水心", "水中仙灵，身法灵动。" }, { "火萤", "火之仙灵，攻击凌厉。" },
			{ "玉蓝", "玉中仙灵，坚韧耐打。" }, { "山贼", "占山为王的匪徒。" }, { "恶狼", "成群出没的野狼。" }, { "妖魔", "修炼成精的妖物。" },
			{ "魔王", "盘踞一方的大妖。" } };

	/** hero's level cap */
	public static final int MAX_HERO_LEVEL = 50;
	/** 修为 points gained per hero level */
	public static final int PEIYANG_PER_LEVEL = 5;
	/** skill points gained per hero level (doubled with MessageSMS.hasBuyDoublePoint()) */
	public static final int SKILL_POINT_PER_LEVEL = 1;
	/** 修为 ratios in ADDTIPS order: max HP, max MP, attack, defence (per point), crit, evade (per 10 points) */
	public static final int[][] PEIYANG_RATIO = { { 3, 20, 1 }, { 5, 5, 1 }, { 6, 1, 1 }, { 7, 1, 1 }, { 8, 1, 10 }, { 13, 1, 10 } };

	/**
	 * Like CGoods.info(), type 0 means items and any other type means equipment.
	 */
	public static String goodsName(int type, int id) {
		if (type == 0) {
			// Unknown ids give "?" instead of an exception, unlike the description lookups.
			return id >= 0 && id < GOODS_NAME.length ? GOODS_NAME[id] : "?";
		}
		// The equipment name lookup uses the same guard, against ids outside EQUIP_NAME.
		return id >= 0 && id < EQUIP_NAME.length ? EQUIP_NAME[id] : "?";
	}
}
