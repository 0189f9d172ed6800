/*
 * Models one bag entry as a fixed array of shorts plus an instance key. The static tables in Data
 * supply base stats, names, prices and descriptions, found through the type and data id, while the
 * array holds the per-instance count, bonuses and enchantment. createGoods and creatRandomGoods
 * build new instances with fresh keys from one shared counter. write and read store an instance as
 * the key followed by the array, and read pushes the counter past every loaded key so that keys
 * made afterwards don't repeat them. The text getters build '&'-separated menu lines from the
 * table row and the bonuses.
 */
package yc.game;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * An inventory item or piece of equipment (not a scene object).
 *
 * property (short): [0] type (0 item, 1 equipment), [1] data id (row of Data.GOODS_INFO /
 * Data.EQUIP_INFO), [2] count, [3] bonus attack, [4] bonus defence, [5] bonus max HP,
 * [6] 1 = worn, [11] accessory sub type (equipment part 4: 0 amulet, 1 jade), [12] enchant level,
 * [13] 1 = randomly enchanted.
 */
public class CGoods {

	/**
	 * Fixed save size: write and read always move exactly this many shorts after the key, so data
	 * written with one length can't be read back with another.
	 */
	public static final int PRO_LENGTH = 14;
	/**
	 * Columns 7..10 have no name here, but they are still saved and loaded with the rest.
	 */
	public static final int P_TYPE = 0, P_ID = 1, P_COUNT = 2, P_BONUS_ATT = 3, P_BONUS_DEF = 4, P_BONUS_HP = 5,
			P_EQUIPPED = 6, P_SUBTYPE = 11, P_ENCHANT = 12, P_RANDOM = 13;

	/** next free instance key */
	private static short nextKey = 1;

	/**
	 * Public and written directly by callers; every getter re-reads it, so there is no cached
	 * derived value to keep in step.
	 */
	public short[] property = new short[PRO_LENGTH];
	/**
	 * Never 0 when made by newKey; after read it is whatever value was stored.
	 */
	private short key;

	/**
	 * Private, so instances come only from createGoods, creatRandomGoods and read.
	 */
	private CGoods() {
	}

	/**
	 * A new goods instance with its own key. extra (may be null) gives the bonus attack, defence and
	 * max HP (property[3..5]).
	 */
	public static CGoods createGoods(short type, short dataId, int[] extra) {
		CGoods g = new CGoods();
		g.key = newKey();
		g.property[P_TYPE] = type;
		g.property[P_ID] = dataId;
		// A new instance always starts as a stack of one.
		g.property[P_COUNT] = 1;
		// The accessory sub type is copied from the table row so that property[11] is saved with
		// the rest; an out-of-range equipment id skips the copy and leaves it 0.
		if (type == 1 && dataId >= 0 && dataId < Data.EQUIP_INFO.length) {
			g.property[P_SUBTYPE] = Data.EQUIP_INFO[dataId][Data.EI_SUBTYPE];
		}
		if (extra != null) {
			// At most three values are used, in the order attack, defence, max HP; a shorter array
			// fills fewer, and each value is narrowed to short.
			for (int i = 0; i < 3 && i < extra.length; i++) {
				g.property[P_BONUS_ATT + i] = (short) extra[i];
			}
		}
		return g;
	}

	/** equipment with a random enchantment (crafting result): +1..+3 and bonus stats */
	public static CGoods creatRandomGoods(short type, short dataId) {
		// Non-equipment types come back exactly as createGoods makes them, with no enchantment.
		CGoods g = createGoods(type, dataId, null);
		if (type == 1) {
			int lv = 1 + Tools.getRandomInt(3);
			// dataId must be a valid equipment row here, because the row is read without a range
			// check.
			short[] info = Data.EQUIP_INFO[dataId];
			g.property[P_ENCHANT] = (short) lv;
			g.property[P_RANDOM] = 1;
			// The bonus grows with the base stat and the level: base attack 55 at lv 2 gives
			// 55*2/5+1 = 23, so the bonus is 1 + getRandomInt(23). A base of 0 gives no bonus at
			// all.
			g.property[P_BONUS_ATT] = (short) (info[Data.EI_ATT] > 0 ? 1 + Tools.getRandomInt(info[Data.EI_ATT] * lv / 5 + 1) : 0);
			g.property[P_BONUS_DEF] = (short) (info[Data.EI_DEF] > 0 ? 1 + Tools.getRandomInt(info[Data.EI_DEF] * lv / 5 + 1) : 0);
			// The HP bonus ignores the base HP column and is a draw from getRandomInt(10*lv+1),
			// e.g. getRandomInt(31) at lv 3.
			g.property[P_BONUS_HP] = (short) (Tools.getRandomInt(10 * lv + 1));
		}
		return g;
	}

	/**
	 * Matches on type and data id only, so two swords with different enchantments or keys count as
	 * the same; null on either side gives false.
	 */
	public static boolean isTheSame(CGoods a, CGoods b) {
		if (a == null || b == null) {
			return false;
		}
		return a.property[P_TYPE] == b.property[P_TYPE] && a.property[P_ID] == b.property[P_ID];
	}

	private static short newKey() {
		// Returns the current value, then advances. When the counter reaches Short.MAX_VALUE it
		// restarts at 1, so issued keys run 1..32766 and repeat after a wrap.
		short k = nextKey++;
		if (nextKey >= Short.MAX_VALUE) {
			nextKey = 1;
		}
		return k;
	}

	/* ---------------------------------------------------------------- getters */

	public short getKey() {
		return key;
	}

	/** gives this instance a fresh key (used when a key clashes inside a hero table) */
	public void renewKey() {
		key = newKey();
	}

	public int getType() {
		return property[P_TYPE];
	}

	public int getDataID() {
		return property[P_ID];
	}

	public int getCount() {
		return property[P_COUNT];
	}

	private short[] info() {
		// Any type other than 0 reads the equipment table. The id is not range-checked, so callers
		// of every getter built on info() need an id inside its table.
		if (property[P_TYPE] == 0) {
			return Data.GOODS_INFO[property[P_ID]];
		}
		return Data.EQUIP_INFO[property[P_ID]];
	}

	/** items: Data.DETAIL_*; equipment: Data.PART_* */
	public int getDetailType() {
		if (property[P_TYPE] == 0) {
			return info()[Data.GI_DETAIL];
		}
		return info()[Data.EI_PART];
	}

	public short getPrice() {
		return property[P_TYPE] == 0 ? info()[Data.GI_PRICE] : info()[Data.EI_PRICE];
	}

	public short getIconID() {
		// Column 0 is the icon in both tables (GI_ICON and EI_ICON), so no type branch is needed.
		return info()[0];
	}

	/** column col of the item's Data row (equipment: 2 = required level) */
	public short getInfo(int col) {
		short[] row = info();
		// Out-of-range columns give 0 instead of an exception.
		return col >= 0 && col < row.length ? row[col] : 0;
	}

	public int getQuality() {
		int q = property[P_TYPE] == 0 ? info()[Data.GI_QUALITY] : info()[Data.EI_QUALITY];
		// Random enchantment lifts quality one step, capped at 4: a quality-3 row shows as 4 and a
		// quality-4 row stays 4, so QUALITY_NAME lookups stay in range.
		if (property[P_RANDOM] == 1 && q < 4) {
			q++;
		}
		return q;
	}

	public String getName() {
		return Data.goodsName(property[P_TYPE], property[P_ID]);
	}

	/** "@" + quality digit + name: the colour code read by the text drawers (dConfig.COLOR_EQUIP row) */
	public String getNameWithColor() {
		// E.g. quality-2 item 千年王参 gives "@2千年王参".
		return "@" + getQuality() + getName();
	}

	/** "+N" for enchanted equipment, "" otherwise */
	public String getNameAdd() {
		return property[P_ENCHANT] > 0 ? "+" + property[P_ENCHANT] : "";
	}

	public int getAttack() {
		// Table value plus the per-instance bonus: equipment 4 (attack 55) with bonus 10 reports
		// 65. Items always report 0.
		return property[P_TYPE] == 1 ? info()[Data.EI_ATT] + property[P_BONUS_ATT] : 0;
	}

	public int getDefence() {
		return property[P_TYPE] == 1 ? info()[Data.EI_DEF] + property[P_BONUS_DEF] : 0;
	}

	public int getMaxHP() {
		return property[P_TYPE] == 1 ? info()[Data.EI_HP] + property[P_BONUS_HP] : 0;
	}

	public int getMaxMP() {
		// MP, crit and evade have no per-instance bonus, so only the table value counts.
		return property[P_TYPE] == 1 ? info()[Data.EI_MP] : 0;
	}

	public int getCrit() {
		return property[P_TYPE] == 1 ? info()[Data.EI_CRIT] : 0;
	}

	public int getEvade() {
		return property[P_TYPE] == 1 ? info()[Data.EI_EVADE] : 0;
	}

	public int getSuitID() {
		return property[P_TYPE] == 1 ? info()[Data.EI_SUIT] : 0;
	}

	/** attribute text ('&' = line break) */
	public String getAttrInfo(boolean withCount) {
		StringBuffer sb = new StringBuffer();
		if (property[P_TYPE] == 0) {
			short[] row = info();
			// Items describe their use effect from the table; the value is a flat amount, or a
			// percentage for EFFECT_HPMP_PERCENT.
			switch (row[Data.GI_EFFECT]) {
			case Data.EFFECT_HP:
				sb.append("恢复生命").append(row[Data.GI_VALUE]).append("点");
				break;
			case Data.EFFECT_MP:
				sb.append("恢复法力").append(row[Data.GI_VALUE]).append("点");
				break;
			case Data.EFFECT_HPMP_PERCENT:
				sb.append("恢复").append(row[Data.GI_VALUE]).append("%生命和法力");
				break;
			default:
				// Any other effect falls back to a label chosen by the detail column.
				sb.append(row[Data.GI_DETAIL] == Data.DETAIL_MATERIAL ? "合成材料" : "特殊物品");
				break;
			}
			if (withCount) {
				sb.append("&数量:").append(property[P_COUNT]);
			}
			return sb.toString();
		}
		// Equipment lists only non-zero stats, in this fixed order; weapon 3 with no bonuses
		// yields "攻击+40&法力+20&暴击+2".
		appendAttr(sb, "攻击", getAttack());
		appendAttr(sb, "防御", getDefence());
		appendAttr(sb, "生命", getMaxHP());
		appendAttr(sb, "法力", getMaxMP());
		appendAttr(sb, "暴击", getCrit());
		appendAttr(sb, "闪避", getEvade());
		return sb.toString();
	}

	private static void appendAttr(StringBuffer sb, String name, int v) {
		if (v != 0) {
			// The separator goes only between entries, so the text never starts with '&'; if every
			// stat is 0 the result is empty.
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(name).append('+').append(v);
		}
	}

	/** shop text: attributes plus the level requirement of equipment */
	public String getEquipInfo(boolean withLevel) {
		String s = getAttrInfo(false);
		if (property[P_TYPE] == 1 && withLevel) {
			s = s + "&需求等级:" + info()[Data.EI_LEVEL];
		}
		return s;
	}

	/** equipment: part, quality and level requirement; items: quality */
	public String getInfo() {
		if (property[P_TYPE] == 1) {
			// E.g. equipment 4 without random enchantment gives "武器 精良&需求等级:20".
			return Data.PART_NAME[info()[Data.EI_PART]] + " " + Data.QUALITY_NAME[getQuality()] + "&需求等级:"
					+ info()[Data.EI_LEVEL];
		}
		return Data.QUALITY_NAME[getQuality()];
	}

	public String getDesc() {
		if (property[P_TYPE] == 0) {
			// Descriptions are indexed by id without a range check, so GOODS_DESC and EQUIP_DESC
			// must cover every id in use.
			return Data.GOODS_DESC[property[P_ID]];
		}
		return Data.EQUIP_DESC[property[P_ID]];
	}

	public String getDescription() {
		return getDesc();
	}

	/** description, with the price line when withPrice */
	public String getDescription(boolean withPrice) {
		if (withPrice) {
			return getDesc() + "&售价:" + getPrice();
		}
		return getDesc();
	}

	public boolean getisRMBEquip() {
		// Tests one flag bit of the row, so a row can carry both flags at once.
		return property[P_TYPE] == 1 && (info()[Data.EI_FLAGS] & Data.EQUIP_FLAG_RMB) != 0;
	}

	public boolean getisDemoEquip() {
		return property[P_TYPE] == 1 && (info()[Data.EI_FLAGS] & Data.EQUIP_FLAG_DEMO) != 0;
	}

	/* ---------------------------------------------------------------- saving */

	/** key, then PRO_LENGTH shorts */
	public void write(DataOutputStream out) throws IOException {
		// Each instance takes 15 shorts (30 bytes); read expects the same order.
		out.writeShort(key);
		for (int i = 0; i < PRO_LENGTH; i++) {
			out.writeShort(property[i]);
		}
	}

	/** reads what write() wrote; later keys are kept above the loaded one */
	public static CGoods read(DataInputStream in) throws IOException {
		CGoods g = new CGoods();
		g.key = in.readShort();
		for (int i = 0; i < PRO_LENGTH; i++) {
			g.property[i] = in.readShort();
		}
		// Keeps nextKey above the highest loaded key, so goods created after loading get keys not
		// yet seen. Only a larger key moves the counter, so the order of reads doesn't matter.
		if (g.key >= nextKey) {
			nextKey = (short) (g.key + 1);
		}
		return g;
	}
}
