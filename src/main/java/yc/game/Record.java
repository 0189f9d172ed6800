/*
 * Saves and loads game state as one small file per store and slot. Each write builds the body in
 * memory, wraps it in a checked header and replaces the file through a temporary copy, and each
 * read accepts a file only when its header and length match. readFromRMS parses a body fully
 * before changing any state. ROL and HEROSMS, and SEN for a second pass, wait in the pending
 * fields until applyHeroData puts them onto the hero, so that call must come after the reads and
 * once CGame.curHero exists. Saving or deleting a store drops its pending body, and isCheck makes
 * the next read sweep out broken files first.
 */
package yc.game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import android.util.Log;

import com.yc.framework.core.YiCaiGameActivity;

import yc.message.MessageSMS;

/**
 * Save storage ("RMS"). One file per store and slot in the activity's private files directory,
 * named store + "_" + slot. Slots are 1-based (RECORD_CUR_ID).
 *
 * <pre>
 * File:  int MAGIC ('YCSV'), UTF store name, int body length, body (big-endian DataOutputStream).
 *        A file whose header or length does not match is treated as absent.
 *
 * RMS_SJL_ROL_HD2 (the hero; buffered by readFromRMS, applied by applyHeroData):
 *   int n, int property[n]
 *   int n (-1 = no skills), then per skill: int level (-1 = empty entry)
 *   items (hsItemList), then equipment (hsEquipList), each: int n, then per goods:
 *       UTF hashtable key, CGoods.write (short key, CGoods.PRO_LENGTH shorts of property)
 *   int n (-1 = null), short suitInfo[n]
 *   long play_timer
 *   int XHero.peiyangCount, int n, int XHero.peiyangChange[n]
 *     (cultivation is also here so that a purchase, which saves ROL and not PEIYANG, keeps points
 *      and spent points together; ROL is applied after PEIYANG and wins)
 *   short2 skillSelected, short2 SKILL_ID (quick skill slots; short2 = int rows (-1 = null),
 *     per row int n (-1 = null), short[n])
 * RMS_SJL_PUB_HD2 (this slot's summary):
 *   long play_timer_totle[slot-1], boolean CGame.played[slot-1]
 * RMS_SJL_SEN_HD2 (the world; applied at once, and the world part again by applyHeroData):
 *   int CGame.curLevelID, int UI_System.preCundangLevelID, int preCundangX, int preCundangY
 *   int n (-1 = null), int CGame.systemVariates[n]
 *   int n, then n times: short mission id, short Mission.value
 * RMS_SJF_PEIYANG:
 *   int XHero.peiyangCount, int n, int XHero.peiyangChange[n]
 * RMS_SJF_BATTLE:
 *   bool2 GameData.isBattleOpen, bool2 GameData.isBattlePass, bool1 GameData.isMapOpen,
 *   bool1 GameData.ACHIEVEMENT_FINISHED, int GameData.maxDeadCount, int CGame.num_killedEnemy,
 *   int AchievementRecord.cirlCount
 *   (bool1 = int n (-1 = null), boolean[n]; bool2 = int rows (-1 = null), bool1 per row)
 * RMS_SJF_SMS:
 *   bool2 MessageSMS.hasBuy, int MessageSMS.allConsume, int CGame.totalMoney, int CGame.totalMojin
 *   (then MessageSMS.initGiftTips() refreshes the gift badge)
 * RMS_SJF_HEROSMS (the carried spirit pet; buffered, applied by applyHeroData):
 *   int pet id (-1 = none), int pet level, int pet exp
 * </pre>
 */
public class Record {

	private static final String TAG = "Record";

	public static final String ROL = "RMS_SJL_ROL_HD2";
	public static final String PUB = "RMS_SJL_PUB_HD2";
	public static final String SEN = "RMS_SJL_SEN_HD2";
	public static final String PEIYANG = "RMS_SJF_PEIYANG";
	public static final String BATTLE = "RMS_SJF_BATTLE";
	public static final String SMS = "RMS_SJF_SMS";
	public static final String HEROSMS = "RMS_SJF_HEROSMS";

	private static final int MAGIC = 0x59435356; // "YCSV"

	/** Number of save slots; CGame.played and play_timer_totle cover them. */
	public static final int RECORD_COUNT = 3;

	/** The slot in use, 1-based. */
	public static int RECORD_CUR_ID = 1;

	/** Play time per slot (index slot-1), milliseconds. */
	public static long[] play_timer_totle = new long[RECORD_COUNT];

	/**
	 * Set when the main menu opens: the next read first checks every save file and deletes those
	 * that are cut short or not save files, then clears the flag.
	 */
	public static boolean isCheck;

	/** Bodies read before the hero exists, applied by applyHeroData. */
	private static byte[] pendingROL;
	private static byte[] pendingHEROSMS;
	private static byte[] pendingSEN;

	// ------------------------------------------------------------------ public API

	/**
	 * Loads store/slot. Returns false (state unchanged) when it does not exist or cannot be read.
	 * ROL and HEROSMS are only checked and kept for applyHeroData; SEN is applied at once (the
	 * level to continue in must be known) and kept so applyHeroData can apply its world part again.
	 */
	public static boolean readFromRMS(String store, int slot) {
		// checkStores clears isCheck itself, so the sweep runs once per time the flag is set.
		if (isCheck) {
			checkStores();
		}
		byte[] body = readBody(store, slot);
		if (body == null) {
			// An absent file clears this store's pending body, so applyHeroData cannot apply an
			// older read of another slot.
			setPending(store, null);
			return false;
		}
		try {
			if (ROL.equals(store)) {
				// With a null hero the whole body is parsed and thrown away, so a file cut short
				// fails here with an EOFException instead of later in applyHeroData.
				applyROL(new DataInputStream(new ByteArrayInputStream(body)), null);
				pendingROL = body;
			} else if (HEROSMS.equals(store)) {
				applyHEROSMS(new DataInputStream(new ByteArrayInputStream(body)), null);
				pendingHEROSMS = body;
			} else if (SEN.equals(store)) {
				applySEN(new DataInputStream(new ByteArrayInputStream(body)), true);
				pendingSEN = body;
			} else if (PUB.equals(store)) {
				applyPUB(new DataInputStream(new ByteArrayInputStream(body)), slot);
			} else if (PEIYANG.equals(store)) {
				applyPEIYANG(new DataInputStream(new ByteArrayInputStream(body)));
			} else if (BATTLE.equals(store)) {
				applyBATTLE(new DataInputStream(new ByteArrayInputStream(body)));
			} else if (SMS.equals(store)) {
				applySMS(new DataInputStream(new ByteArrayInputStream(body)));
			} else {
				Log.w(TAG, "unknown store " + store);
				return false;
			}
			return true;
		} catch (IOException e) {
			Log.w(TAG, "cannot read " + fileName(store, slot), e);
		} catch (RuntimeException e) {
			Log.w(TAG, "cannot apply " + fileName(store, slot), e);
		}
		// Either kind of failure drops this store's pending body, so applyHeroData never applies a
		// body that failed here.
		setPending(store, null);
		return false;
	}

	/** Writes store/slot from the game state. False when there is nothing to write or it fails. */
	public static boolean saveToRMS(String store, int slot) {
		// The body is built in memory first, so a failure while building never touches the file on
		// disk.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bos);
		try {
			boolean ok;
			if (ROL.equals(store)) {
				ok = writeROL(out);
			} else if (HEROSMS.equals(store)) {
				ok = writeHEROSMS(out);
			} else if (SEN.equals(store)) {
				ok = writeSEN(out);
			} else if (PUB.equals(store)) {
				ok = writePUB(out, slot);
			} else if (PEIYANG.equals(store)) {
				ok = writePEIYANG(out);
			} else if (BATTLE.equals(store)) {
				ok = writeBATTLE(out);
			} else if (SMS.equals(store)) {
				ok = writeSMS(out);
			} else {
				Log.w(TAG, "unknown store " + store);
				return false;
			}
			// writeROL and writeHEROSMS return false while there is no CGame.curHero.
			if (!ok) {
				Log.w(TAG, "nothing to save in " + store);
				return false;
			}
			out.flush();
		} catch (IOException e) {
			Log.w(TAG, "cannot build " + store, e);
			return false;
		}
		if (!writeBody(store, slot, bos.toByteArray())) {
			return false;
		}
		// the file now holds the live state
		setPending(store, null);
		return true;
	}

	/** Removes store/slot. */
	public static void deleteRMS(String store, int slot) {
		// Dropping the pending body first keeps applyHeroData from restoring data of a store that
		// was just deleted.
		setPending(store, null);
		File f = file(store, slot);
		if (f != null && f.exists() && !f.delete()) {
			Log.w(TAG, "cannot delete " + f);
		}
	}

	/** Loads the summary of every slot (play_timer_totle, CGame.played) from the PUB files. */
	public static void readRecordInfo() {
		if (isCheck) {
			checkStores();
		}
		// Every slot is reset to zero time and not played when its file is absent or unreadable,
		// so deleted slots show as empty.
		for (int s = 1; s <= RECORD_COUNT; s++) {
			long time = 0;
			boolean played = false;
			byte[] body = readBody(PUB, s);
			if (body != null) {
				try {
					DataInputStream in = new DataInputStream(new ByteArrayInputStream(body));
					// Only the two leading fields are read; anything after them is ignored.
					time = in.readLong();
					played = in.readBoolean();
				} catch (IOException e) {
					Log.w(TAG, "bad summary in slot " + s, e);
					time = 0;
					played = false;
				}
			}
			setSlotSummary(s, time, played);
		}
	}

	/**
	 * Applies what the last reads of ROL and HEROSMS kept (and SEN's world part again) to
	 * CGame.curHero. CGame.initLoad_continue calls it once the hero exists.
	 */
	public static void applyHeroData() {
		XHero hero = CGame.curHero;
		if (hero == null) {
			Log.w(TAG, "applyHeroData without a hero");
			return;
		}
		try {
			// SEN's world part is applied again with position false, so curLevelID and the save
			// point keep what the level load set; ROL runs after any earlier PEIYANG read, and its
			// cultivation values replace those.
			if (pendingSEN != null) {
				applySEN(new DataInputStream(new ByteArrayInputStream(pendingSEN)), false);
			}
			if (pendingROL != null) {
				applyROL(new DataInputStream(new ByteArrayInputStream(pendingROL)), hero);
			}
			if (pendingHEROSMS != null) {
				applyHEROSMS(new DataInputStream(new ByteArrayInputStream(pendingHEROSMS)), hero);
			}
		} catch (IOException e) {
			Log.w(TAG, "cannot apply hero data", e);
		}
		pendingSEN = null;
		pendingROL = null;
		pendingHEROSMS = null;
	}

	// ------------------------------------------------------------------ ROL

	private static boolean writeROL(DataOutputStream out) throws IOException {
		XHero hero = CGame.curHero;
		if (hero == null) {
			return false;
		}
		// The write order here must match the read order in applyROL field for field, or every
		// later field reads shifted.
		writeInts(out, hero.property);
		if (hero.skills == null) {
			out.writeInt(-1);
		} else {
			out.writeInt(hero.skills.length);
			for (int i = 0; i < hero.skills.length; i++) {
				// A null skill entry is written as level -1.
				out.writeInt(hero.skills[i] == null ? -1 : hero.skills[i].getLevel());
			}
		}
		writeGoods(out, hero.hsItemList);
		writeGoods(out, hero.hsEquipList);
		if (hero.suitInfo == null) {
			out.writeInt(-1);
		} else {
			out.writeInt(hero.suitInfo.length);
			for (int i = 0; i < hero.suitInfo.length; i++) {
				out.writeShort(hero.suitInfo[i]);
			}
		}
		out.writeLong(hero.play_timer);
		out.writeInt(XHero.peiyangCount);
		writeInts(out, XHero.peiyangChange);
		writeShorts2(out, hero.skillSelected);
		writeShorts2(out, hero.SKILL_ID);
		return true;
	}

	/** Reads a ROL body; with hero == null it only checks that the body reads through. */
	private static void applyROL(DataInputStream in, XHero hero) throws IOException {
		// Everything is read into locals before any field is touched, so a body cut short throws
		// before the hero changes.
		int[] property = readInts(in);
		int skillCount = in.readInt();
		int[] skillLevels = null;
		if (skillCount >= 0) {
			skillLevels = new int[skillCount];
			for (int i = 0; i < skillCount; i++) {
				skillLevels[i] = in.readInt();
			}
		}
		Hashtable items = readGoods(in);
		Hashtable equips = readGoods(in);
		int suitLen = in.readInt();
		short[] suit = null;
		if (suitLen >= 0) {
			suit = new short[suitLen];
			for (int i = 0; i < suitLen; i++) {
				suit[i] = in.readShort();
			}
		}
		long playTimer = in.readLong();
		int peiyangCount = in.readInt();
		int[] peiyangChange = readInts(in);
		short[][] skillSelected = readShorts2(in);
		short[][] skillAni = readShorts2(in);
		if (hero == null) {
			return;
		}

		if (property != null) {
			if (hero.property == null) {
				hero.property = property;
			} else {
				// Only the overlap is copied: a saved array of 20 ints fills all 18 slots of a
				// live array of 18, and a shorter saved array leaves the live tail as it was.
				System.arraycopy(property, 0, hero.property, 0, Math.min(property.length, hero.property.length));
			}
		}
		if (skillLevels != null && hero.skills != null) {
			for (int i = 0; i < skillLevels.length && i < hero.skills.length; i++) {
				// Entries saved as -1 and null live skills are skipped, and their levels stay as
				// they are.
				if (hero.skills[i] != null && skillLevels[i] >= 0) {
					hero.skills[i].setLevel(skillLevels[i]);
				}
			}
		}
		if (hero.hsItemList == null) {
			hero.hsItemList = new Hashtable();
		}
		// The existing table is cleared and refilled rather than replaced, so other code holding
		// the same Hashtable sees the loaded contents.
		fillTable(hero.hsItemList, items);
		if (hero.hsEquipList == null) {
			hero.hsEquipList = new Hashtable();
		}
		fillTable(hero.hsEquipList, equips);
		if (suit != null) {
			if (hero.suitInfo == null) {
				hero.suitInfo = suit;
			} else {
				System.arraycopy(suit, 0, hero.suitInfo, 0, Math.min(suit.length, hero.suitInfo.length));
			}
		}
		hero.play_timer = playTimer;
		// These replace whatever an earlier PEIYANG read set.
		XHero.peiyangCount = peiyangCount;
		XHero.peiyangChange = intoArray(XHero.peiyangChange, peiyangChange);
		// copyShorts2 keeps the hero's own array shapes and copies only into them.
		copyShorts2(skillSelected, hero.skillSelected);
		copyShorts2(skillAni, hero.SKILL_ID);
	}

	private static void fillTable(Hashtable dst, Hashtable src) {
		dst.clear();
		for (Enumeration e = src.keys(); e.hasMoreElements();) {
			Object k = e.nextElement();
			dst.put(k, src.get(k));
		}
	}

	private static void writeGoods(DataOutputStream out, Hashtable table) throws IOException {
		if (table == null) {
			// A null table is written as size 0 and reads back as an empty table, not null.
			out.writeInt(0);
			return;
		}
		out.writeInt(table.size());
		for (Enumeration e = table.keys(); e.hasMoreElements();) {
			Object k = e.nextElement();
			// Keys are written as their toString() and come back as String keys; the Enumeration
			// order does not matter, because readGoods restores entries by key.
			out.writeUTF(k.toString());
			((CGoods) table.get(k)).write(out);
		}
	}

	/** Reads a goods table (CGoods.read keeps the saved keys and moves later keys above them). */
	private static Hashtable readGoods(DataInputStream in) throws IOException {
		Hashtable table = new Hashtable();
		int n = in.readInt();
		// A negative count runs no iterations and gives an empty table.
		for (int i = 0; i < n; i++) {
			String hashKey = in.readUTF();
			table.put(hashKey, CGoods.read(in));
		}
		return table;
	}

	// ------------------------------------------------------------------ HEROSMS

	private static boolean writeHEROSMS(DataOutputStream out) throws IOException {
		XHero hero = CGame.curHero;
		if (hero == null) {
			return false;
		}
		CPet pet = hero.carryPet;
		if (pet == null || pet.property == null) {
			// Without a pet, -1 and two zeros keep the body the same length as a body with a pet.
			out.writeInt(-1);
			out.writeInt(0);
			out.writeInt(0);
		} else {
			out.writeInt(pet.getPetID());
			// property[0] is saved as the pet's level, and applyHEROSMS passes it to levelUp.
			out.writeInt(pet.property[0]);
			out.writeInt(pet.property[CPet.PRO_PET_ROLE_EXP]);
		}
		return true;
	}

	/** Summons the saved pet at its level; with hero == null it only reads the body. */
	private static void applyHEROSMS(DataInputStream in, XHero hero) throws IOException {
		int petId = in.readInt();
		int level = in.readInt();
		int exp = in.readInt();
		// A pet id below zero means no pet was carried.
		if (hero == null || petId < 0) {
			return;
		}
		// An already carried pet is reused; only without one is the saved pet summoned, with
		// UI_System.curXLIndex set to the saved id first.
		if (hero.carryPet == null) {
			UI_System.curXLIndex = petId;
			hero.summonPet(true);
		}
		CPet pet = hero.carryPet;
		if (pet == null) {
			Log.w(TAG, "pet " + petId + " not summoned");
			return;
		}
		pet.setPetID(petId);
		// A level of 0 or less skips levelUp.
		if (level > 0) {
			pet.levelUp((short) level);
		}
		pet.property[CPet.PRO_PET_ROLE_EXP] = exp;
		UI_System.curZHXLIndex = petId;
		// A fresh array makes every dissolve button false except the one for the carried pet.
		UI_System.showButtonDissolve = new boolean[UI_System.showButtonDissolve.length];
		if (petId < UI_System.showButtonDissolve.length) {
			UI_System.showButtonDissolve[petId] = true;
		}
	}

	// ------------------------------------------------------------------ SEN

	private static boolean writeSEN(DataOutputStream out) throws IOException {
		out.writeInt(CGame.curLevelID);
		out.writeInt(UI_System.preCundangLevelID);
		out.writeInt(UI_System.preCundangX);
		out.writeInt(UI_System.preCundangY);
		writeInts(out, CGame.systemVariates);
		Mission[] ms = Mission.missions;
		// The count goes out before the entries, so the non-null missions are counted first.
		int n = 0;
		for (int i = 0; i < ms.length; i++) {
			if (ms[i] != null) {
				n++;
			}
		}
		out.writeInt(n);
		for (int i = 0; i < ms.length; i++) {
			if (ms[i] != null) {
				out.writeShort(i);
				out.writeShort(ms[i].value);
			}
		}
		return true;
	}

	/** Applies SEN; position = false applies only the world part (variables and missions). */
	private static void applySEN(DataInputStream in, boolean position) throws IOException {
		int levelID = in.readInt();
		int cdLevel = in.readInt();
		int cdX = in.readInt();
		int cdY = in.readInt();
		int[] vars = readInts(in);
		int n = in.readInt();
		short[] ids = new short[n];
		short[] values = new short[n];
		for (int i = 0; i < n; i++) {
			ids[i] = in.readShort();
			values[i] = in.readShort();
		}
		// With position false only the variables and missions below change; the position values
		// read above are dropped.
		if (position) {
			CGame.curLevelID = levelID;
			UI_System.preCundangLevelID = cdLevel;
			UI_System.preCundangX = cdX;
			UI_System.preCundangY = cdY;
		}
		if (vars != null) {
			CGame.systemVariates = intoArray(CGame.systemVariates, vars);
		}
		Mission[] ms = Mission.missions;
		for (int i = 0; i < n; i++) {
			// Ids out of range, or of missions that do not exist now, are skipped.
			if (ids[i] >= 0 && ids[i] < ms.length && ms[ids[i]] != null) {
				ms[ids[i]].value = values[i];
			}
		}
	}

	// ------------------------------------------------------------------ PUB

	private static boolean writePUB(DataOutputStream out, int slot) throws IOException {
		int i = slot - 1;
		// A slot outside 1..RECORD_COUNT writes a zero time.
		out.writeLong(i >= 0 && i < play_timer_totle.length ? play_timer_totle[i] : 0);
		out.writeBoolean(CGame.played != null && i >= 0 && i < CGame.played.length && CGame.played[i]);
		return true;
	}

	private static void applyPUB(DataInputStream in, int slot) throws IOException {
		long time = in.readLong();
		boolean played = in.readBoolean();
		setSlotSummary(slot, time, played);
	}

	private static void setSlotSummary(int slot, long time, boolean played) {
		int i = slot - 1;
		// A slot below 1 is ignored.
		if (i < 0) {
			return;
		}
		if (i < play_timer_totle.length) {
			play_timer_totle[i] = time;
		}
		// While CGame.played is null, only the time is stored.
		if (CGame.played != null && i < CGame.played.length) {
			CGame.played[i] = played;
		}
	}

	// ------------------------------------------------------------------ PEIYANG

	private static boolean writePEIYANG(DataOutputStream out) throws IOException {
		out.writeInt(XHero.peiyangCount);
		writeInts(out, XHero.peiyangChange);
		return true;
	}

	private static void applyPEIYANG(DataInputStream in) throws IOException {
		int count = in.readInt();
		int[] change = readInts(in);
		XHero.peiyangCount = count;
		XHero.peiyangChange = intoArray(XHero.peiyangChange, change);
	}

	// ------------------------------------------------------------------ BATTLE

	private static boolean writeBATTLE(DataOutputStream out) throws IOException {
		writeBools2(out, GameData.isBattleOpen);
		writeBools2(out, GameData.isBattlePass);
		writeBools(out, GameData.isMapOpen);
		writeBools(out, GameData.ACHIEVEMENT_FINISHED);
		out.writeInt(GameData.maxDeadCount);
		out.writeInt(CGame.num_killedEnemy);
		out.writeInt(AchievementRecord.cirlCount);
		return true;
	}

	private static void applyBATTLE(DataInputStream in) throws IOException {
		boolean[][] open = readBools2(in);
		boolean[][] pass = readBools2(in);
		boolean[] map = readBools(in);
		boolean[] ach = readBools(in);
		int dead = in.readInt();
		int killed = in.readInt();
		int cirl = in.readInt();
		GameData.isBattleOpen = intoArray(GameData.isBattleOpen, open);
		GameData.isBattlePass = intoArray(GameData.isBattlePass, pass);
		GameData.isMapOpen = intoArray(GameData.isMapOpen, map);
		GameData.ACHIEVEMENT_FINISHED = intoArray(GameData.ACHIEVEMENT_FINISHED, ach);
		GameData.maxDeadCount = dead;
		CGame.num_killedEnemy = killed;
		AchievementRecord.cirlCount = cirl;
	}

	// ------------------------------------------------------------------ SMS

	private static boolean writeSMS(DataOutputStream out) throws IOException {
		writeBools2(out, MessageSMS.hasBuy);
		out.writeInt(MessageSMS.allConsume);
		out.writeInt(CGame.totalMoney);
		out.writeInt(CGame.totalMojin);
		return true;
	}

	private static void applySMS(DataInputStream in) throws IOException {
		boolean[][] buy = readBools2(in);
		int consume = in.readInt();
		int money = in.readInt();
		int mojin = in.readInt();
		MessageSMS.hasBuy = intoArray(MessageSMS.hasBuy, buy);
		MessageSMS.allConsume = consume;
		CGame.totalMoney = money;
		CGame.totalMojin = mojin;
		MessageSMS.initGiftTips();
	}

	// ------------------------------------------------------------------ arrays

	private static void writeInts(DataOutputStream out, int[] a) throws IOException {
		if (a == null) {
			out.writeInt(-1);
			return;
		}
		out.writeInt(a.length);
		for (int i = 0; i < a.length; i++) {
			out.writeInt(a[i]);
		}
	}

	private static int[] readInts(DataInputStream in) throws IOException {
		int n = in.readInt();
		// -1 gives null, as writeInts writes it for a null array.
		if (n < 0) {
			return null;
		}
		int[] a = new int[n];
		for (int i = 0; i < n; i++) {
			a[i] = in.readInt();
		}
		return a;
	}

	private static void writeShorts2(DataOutputStream out, short[][] a) throws IOException {
		if (a == null) {
			out.writeInt(-1);
			return;
		}
		out.writeInt(a.length);
		for (int i = 0; i < a.length; i++) {
			out.writeInt(a[i] == null ? -1 : a[i].length);
			// The loop guard writes no values for a null row, which was written as -1.
			for (int j = 0; a[i] != null && j < a[i].length; j++) {
				out.writeShort(a[i][j]);
			}
		}
	}

	private static short[][] readShorts2(DataInputStream in) throws IOException {
		int n = in.readInt();
		if (n < 0) {
			return null;
		}
		short[][] a = new short[n][];
		for (int i = 0; i < n; i++) {
			int m = in.readInt();
			// A row written as -1 stays null.
			if (m >= 0) {
				a[i] = new short[m];
				for (int j = 0; j < m; j++) {
					a[i][j] = in.readShort();
				}
			}
		}
		return a;
	}

	/** Saved rows into the live table (its shape is the hero's). */
	private static void copyShorts2(short[][] saved, short[][] live) {
		if (saved == null || live == null) {
			return;
		}
		// Live rows and their lengths never change: a saved 4x3 table into a live 4x2 table copies
		// two values per row.
		for (int i = 0; i < saved.length && i < live.length; i++) {
			if (saved[i] != null && live[i] != null) {
				System.arraycopy(saved[i], 0, live[i], 0, Math.min(saved[i].length, live[i].length));
			}
		}
	}

	private static void writeBools(DataOutputStream out, boolean[] a) throws IOException {
		if (a == null) {
			out.writeInt(-1);
			return;
		}
		out.writeInt(a.length);
		for (int i = 0; i < a.length; i++) {
			out.writeBoolean(a[i]);
		}
	}

	private static boolean[] readBools(DataInputStream in) throws IOException {
		int n = in.readInt();
		if (n < 0) {
			return null;
		}
		boolean[] a = new boolean[n];
		for (int i = 0; i < n; i++) {
			a[i] = in.readBoolean();
		}
		return a;
	}

	private static void writeBools2(DataOutputStream out, boolean[][] a) throws IOException {
		if (a == null) {
			out.writeInt(-1);
			return;
		}
		out.writeInt(a.length);
		for (int i = 0; i < a.length; i++) {
			writeBools(out, a[i]);
		}
	}

	private static boolean[][] readBools2(DataInputStream in) throws IOException {
		int n = in.readInt();
		if (n < 0) {
			return null;
		}
		boolean[][] a = new boolean[n][];
		for (int i = 0; i < n; i++) {
			a[i] = readBools(in);
		}
		return a;
	}

	/**
	 * Saved values into the live array: copied over the common length when the live array exists
	 * (its size comes from the game's tables), else the saved array itself. Null saved = keep.
	 */
	private static int[] intoArray(int[] live, int[] saved) {
		if (saved == null) {
			return live;
		}
		if (live == null) {
			return saved;
		}
		// A live array of 16 and a saved one of 10 replace only the first 10 values.
		System.arraycopy(saved, 0, live, 0, Math.min(saved.length, live.length));
		return live;
	}

	private static boolean[] intoArray(boolean[] live, boolean[] saved) {
		if (saved == null) {
			return live;
		}
		if (live == null) {
			return saved;
		}
		System.arraycopy(saved, 0, live, 0, Math.min(saved.length, live.length));
		return live;
	}

	private static boolean[][] intoArray(boolean[][] live, boolean[][] saved) {
		if (saved == null) {
			return live;
		}
		if (live == null) {
			return saved;
		}
		// The row count stays live's; extra saved rows are dropped, rows missing from saved leave
		// live rows untouched, and a null live row takes the saved row itself.
		for (int i = 0; i < live.length && i < saved.length; i++) {
			live[i] = intoArray(live[i], saved[i]);
		}
		return live;
	}

	// ------------------------------------------------------------------ files

	private static void setPending(String store, byte[] body) {
		// Only the three stores applyHeroData uses have a pending body; for the others this does
		// nothing.
		if (ROL.equals(store)) {
			pendingROL = body;
		} else if (HEROSMS.equals(store)) {
			pendingHEROSMS = body;
		} else if (SEN.equals(store)) {
			pendingSEN = body;
		}
	}

	private static String fileName(String store, int slot) {
		// Slot 2 of PUB is the file RMS_SJL_PUB_HD2_2.
		return store + "_" + slot;
	}

	private static File dir() {
		// Without the host activity there is no files directory, so every read, write and delete
		// quietly does nothing.
		if (YiCaiGameActivity.hostActivity == null) {
			Log.w(TAG, "no activity: saves unavailable");
			return null;
		}
		return YiCaiGameActivity.hostActivity.getFilesDir();
	}

	private static File file(String store, int slot) {
		File d = dir();
		return d == null ? null : new File(d, fileName(store, slot));
	}

	/** The body of store/slot, or null when the file is absent or not a valid save of it. */
	private static byte[] readBody(String store, int slot) {
		File f = file(store, slot);
		if (f == null || !f.isFile()) {
			return null;
		}
		DataInputStream in = null;
		try {
			in = new DataInputStream(new FileInputStream(f));
			// The real file size is passed so that the length field in the header can be checked
			// against it.
			return readValidBody(in, store, f.length());
		} catch (IOException e) {
			Log.w(TAG, "cannot read " + f, e);
			return null;
		} finally {
			close(in);
		}
	}

	/** Checks the header against store and the file length; null when they do not match. */
	private static byte[] readValidBody(DataInputStream in, String store, long fileLength) throws IOException {
		// The smallest possible header is 10 bytes: 4 for MAGIC, 2 for the UTF length and 4 for
		// the body length.
		if (fileLength < 10 || in.readInt() != MAGIC) {
			return null;
		}
		String name = in.readUTF();
		// A file renamed onto another store's name fails here because the saved store name
		// differs; a null store accepts any name.
		if (store != null && !store.equals(name)) {
			return null;
		}
		int len = in.readInt();
		// writeUTF writes a 2-byte length and then the name bytes; for RMS_SJF_SMS (11 bytes) the
		// header is 4+2+11+4 = 21, so the file must be exactly 21 + len bytes.
		long header = 4 + 2 + name.getBytes("UTF-8").length + 4;
		// Any missing or extra byte rejects the file, so a truncated write reads as absent.
		if (len < 0 || header + len != fileLength) {
			return null;
		}
		byte[] body = new byte[len];
		in.readFully(body);
		return body;
	}

	private static boolean writeBody(String store, int slot, byte[] body) {
		File d = dir();
		if (d == null) {
			return false;
		}
		File f = new File(d, fileName(store, slot));
		// Writing to a temporary file and renaming it means an interrupted write leaves the
		// previous save in place.
		File tmp = new File(d, fileName(store, slot) + ".tmp");
		DataOutputStream out = null;
		try {
			out = new DataOutputStream(new FileOutputStream(tmp));
			out.writeInt(MAGIC);
			out.writeUTF(store);
			out.writeInt(body.length);
			out.write(body);
			// The stream is closed before the rename, and out is set to null so the finally block
			// does not close it again.
			out.close();
			out = null;
			// When the first rename fails, the old file is removed and the rename is tried once
			// more.
			if (!tmp.renameTo(f)) {
				f.delete();
				if (!tmp.renameTo(f)) {
					Log.w(TAG, "cannot replace " + f);
					return false;
				}
			}
			return true;
		} catch (IOException e) {
			Log.w(TAG, "cannot write " + f, e);
			// A partial temporary file is removed after a failed write.
			tmp.delete();
			return false;
		} finally {
			close(out);
		}
	}

	/** Deletes save files of the known stores that are cut short or carry a wrong header. */
	private static void checkStores() {
		// The flag is cleared first, so the sweep is not retried even when there is no directory
		// or listing.
		isCheck = false;
		File d = dir();
		if (d == null) {
			return;
		}
		// Files of a store missing from this list are never swept.
		String[] stores = { ROL, PUB, SEN, PEIYANG, BATTLE, SMS, HEROSMS };
		File[] files = d.listFiles();
		if (files == null) {
			return;
		}
		for (int i = 0; i < files.length; i++) {
			String n = files[i].getName();
			for (int k = 0; k < stores.length; k++) {
				// Files are matched by the store-name prefix followed by "_", whatever the slot
				// suffix.
				if (n.startsWith(stores[k] + "_")) {
					DataInputStream in = null;
					boolean valid;
					try {
						in = new DataInputStream(new FileInputStream(files[i]));
						// A leftover temporary file always counts as broken and is deleted.
						valid = !n.endsWith(".tmp") && readValidBody(in, stores[k], files[i].length()) != null;
					} catch (IOException e) {
						valid = false;
					} finally {
						close(in);
					}
					if (!valid) {
						Log.w(TAG, "removing broken save " + n);
						files[i].delete();
					}
					// Each file is checked against at most one store.
					break;
				}
			}
		}
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				Log.w(TAG, "close", e);
			}
		}
	}
}
