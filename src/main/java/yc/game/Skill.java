/*
 * Holds one hero skill's level, from 0 (unlearned) up to MAX_LEVEL, and reads every per-level
 * number from the static tables using the skill's index and level - 1. upLevel reads the current
 * hero from CGame.curHero and checks the level cap, then hero level, then skill points, in that
 * order. It then spends the points and raises the level, and refreshes the hero's properties after
 * a passive gain. The getters return 0 for an unlearned skill. getInfoWithLev builds the
 * '&'-separated text that Tools.breakLongMsg splits into lines.
 */
package yc.game;

/**
 * One hero skill (仙术). XHero.skills holds SKILL_COUNT of them: 2 pages of 5.
 * upLevel() results index dText.AddResult: 0 learned/levelled up, 1 not enough skill points,
 * 2 already at max level, 3 hero level too low for the next skill level.
 */
public class Skill {

	public static final int SKILL_COUNT = 10;
	public static final int MAX_LEVEL = 3;

	/**
	 * Return codes of upLevel. The checks run in the order max, low level, no point, so a maxed
	 * skill reports UP_MAX even when there is no current hero.
	 */
	public static final int UP_OK = 0, UP_NO_POINT = 1, UP_MAX = 2, UP_LOW_LEVEL = 3;

	public static final String[] NAME = { "剑气斩", "旋风斩", "破空击", "雷霆万钧", "金刚诀", "烈焰焚天", "冰魄寒光", "万剑归宗", "天雷破",
			"凝神诀" };

	/** hero level needed to open the skill; level l needs OPEN_LEVEL + (l-1)*LEVEL_STEP */
	public static final short[] OPEN_LEVEL = { 1, 3, 6, 10, 5, 14, 18, 24, 30, 12 };
	/**
	 * Example: skill 1 opens at hero level 3, so its level 2 needs hero level 8 and its level 3
	 * needs 13.
	 */
	public static final short LEVEL_STEP = 5;
	/** MP cost per level (0 for passive skills) */
	public static final short[][] MP_COST = { { 10, 12, 15 }, { 15, 18, 22 }, { 18, 22, 26 }, { 25, 30, 36 }, { 0, 0, 0 },
			{ 30, 36, 42 }, { 32, 38, 45 }, { 40, 48, 56 }, { 50, 60, 70 }, { 0, 0, 0 } };
	/** damage multiplier of the attacker's attack per level (active skills) */
	public static final short[][] POWER = { { 2, 2, 3 }, { 2, 3, 3 }, { 3, 3, 4 }, { 3, 4, 5 }, { 0, 0, 0 }, { 4, 5, 6 },
			{ 4, 5, 6 }, { 5, 6, 7 }, { 6, 7, 9 }, { 0, 0, 0 } };
	/** passive bonus per level: skill 4 defence %, skill 9 crit points and max MP % */
	public static final short[][] PASSIVE_VALUE = { {}, {}, {}, {}, { 10, 20, 30 }, {}, {}, {}, {}, { 3, 6, 10 } };
	/**
	 * Only indices 4 and 9 are passive, and their MP_COST and POWER rows are all 0.
	 */
	public static final boolean[] PASSIVE = { false, false, false, false, true, false, false, false, false, true };

	public static final String[] DESC = { "挥剑发出剑气，伤害前方敌人。", "旋身横扫，攻击身边所有敌人。", "向前突进，贯穿一路敌人。", "召唤雷霆轰击前方。",
			"被动：提高防御力。", "烈焰席卷前方，造成大量伤害。", "寒光四射，冻伤周围敌人。", "万剑齐发，威力无比。", "引天雷轰顶，毁天灭地。",
			"被动：提高暴击与法力上限。" };

	public final int index;
	private int level;

	public Skill(int index) {
		this.index = index;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int lv) {
		// Clamps to 0..MAX_LEVEL, so a stored 5 becomes 3 and the level - 1 table lookups below
		// never pass column MAX_LEVEL - 1.
		level = lv < 0 ? 0 : (lv > MAX_LEVEL ? MAX_LEVEL : lv);
	}

	public boolean isMAXLev() {
		return level >= MAX_LEVEL;
	}

	public boolean hasLearn() {
		return level > 0;
	}

	public boolean isPassive() {
		return PASSIVE[index];
	}

	/** the skill is open for the hero's current level */
	public boolean couldToLeran() {
		XHero h = CGame.curHero;
		return h != null && h.property[0] >= OPEN_LEVEL[index];
	}

	/** hero level needed for skill level lv */
	public int needHeroLevel(int lv) {
		return OPEN_LEVEL[index] + (lv - 1) * LEVEL_STEP;
	}

	/** skill points needed for the next level */
	public int nextCost() {
		// Going from level 0 to 1 costs 1 point, 1 to 2 costs 2, and 2 to 3 costs 3, so maxing a
		// skill takes 6 points.
		return level + 1;
	}

	/** learns or raises the skill with the hero's skill points (property[11]); see UP_* */
	public int upLevel() {
		XHero h = CGame.curHero;
		if (isMAXLev()) {
			return UP_MAX;
		}
		// This checks the hero level of the next skill level, not just the opening level that
		// couldToLeran checks.
		if (h == null || h.property[0] < needHeroLevel(level + 1)) {
			return UP_LOW_LEVEL;
		}
		if (h.property[XHero.PRO_SKILL_POINT] < nextCost()) {
			return UP_NO_POINT;
		}
		h.property[XHero.PRO_SKILL_POINT] -= nextCost();
		level++;
		// Only passive skills call h.updatePro after the gain; for active skills only the level
		// changes.
		if (isPassive()) {
			h.updatePro((byte) 8);
		}
		return UP_OK;
	}

	public String getName() {
		return NAME[index];
	}

	public short getIconID() {
		return (short) (Data.ICON_SKILL_FIRST + index);
	}

	public int getMPCost() {
		return level <= 0 ? 0 : MP_COST[index][level - 1];
	}

	public int getPower() {
		return level <= 0 ? 0 : POWER[index][level - 1];
	}

	public int getPassiveValue() {
		return level <= 0 || !isPassive() ? 0 : PASSIVE_VALUE[index][level - 1];
	}

	/** hero action for the current level */
	public short getActionID() {
		// An unlearned skill uses the first level's action, so column 0 is read instead of -1.
		int col = level <= 0 ? 0 : level - 1;
		return Data_Update.SKILL_ANI_ID[index][col];
	}

	/** description with the effect of level lv (the next level when lv is the current one and not max) */
	public String getInfoWithLev(int lv) {
		StringBuffer sb = new StringBuffer(DESC[index]);
		// Example: lv 0 shows level 1 values, lv 2 shows level 3 values, and lv 3 shows level 3
		// itself.
		int show = lv < MAX_LEVEL ? lv + 1 : MAX_LEVEL;
		if (lv > 0) {
			sb.append("&当前等级:").append(lv);
		}
		if (lv < MAX_LEVEL) {
			sb.append("&下一级需人物等级").append(needHeroLevel(lv + 1)).append(",技能点").append(lv + 1);
		}
		if (isPassive()) {
			sb.append("&效果:").append(PASSIVE_VALUE[index][show - 1]);
			// Any passive index other than 4 gets the crit wording.
			sb.append(index == 4 ? "%防御" : "点暴击");
		} else {
			sb.append("&伤害:").append(POWER[index][show - 1]).append("倍攻击,法力消耗").append(MP_COST[index][show - 1]);
		}
		return sb.toString();
	}
}
