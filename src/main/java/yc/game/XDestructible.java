/*
 * A breakable scene object whose hit count and contents initProperty reads from baseInfo. It
 * counts the remaining hits down in property[2] and is driven by the state in baseInfo[3]. Each
 * accepted hit moves it to the shake state, or on the last hit to breaking. action() returns it to
 * idle when the shake animation ends. When the break animation ends, it drops its silver and an
 * item, then disposes itself.
 */
package yc.game;

import javax.microedition.lcdui.Graphics;

import yc.soundmanager.SfxID;
import yc.soundmanager.SoundManage;

/**
 * Breakable scene object (jar, crate; class id 8). It counts as hostile so the hero and the pet
 * attack it, keeps its state when hit (CPet does not give it a hurt state), breaks after a number
 * of hits and drops what it holds.
 *
 * Level data (baseInfo): [6] animation (0 = Data.ANI_DESTRUCTIBLE), [17] hits to break (0 = 3),
 * [18] silver inside (0 = none), [19] item inside: item id + 1 (0 = a random material by chance),
 * [20] chance % of the random material (0 = 40).
 * Animation actions: 0 standing, 1 shaking after a hit, 2 breaking.
 * States: 0 standing, 1 shaking, 2 breaking.
 */
public class XDestructible extends XObject {

	public static final short ST_IDLE = 0, ST_SHAKE = 1, ST_BREAK = 2;

	public static final byte PRO_HITS = 14;
	public static final byte PRO_MONEY = 15;
	public static final byte PRO_ITEM = 16;
	public static final byte PRO_CHANCE = 17;
	public static final byte PRO_LENGTH = 18;

	@Override
	public boolean canBeChucked() {
		return false;
	}

	@Override
	public boolean canBeHurt() {
		// Refused while breaking, so the break cannot be started twice.
		return baseInfo[3] != ST_BREAK && !checkFlag(FLAG_DIE) && checkFlag(FLAG_ACTIVE);
	}

	@Override
	public boolean isEnemyTeam() {
		return true;
	}

	@Override
	public byte[][] getSaveInfo() {
		return null;
	}

	@Override
	public void initProperty() {
		property = new int[PRO_LENGTH];
		// Each field is read only when the level data is long enough; otherwise its default
		// applies.
		property[PRO_HITS] = baseInfo.length > 17 && baseInfo[17] > 0 ? baseInfo[17] : 3;
		property[PRO_MONEY] = baseInfo.length > 18 ? baseInfo[18] : 0;
		// The item field holds id + 1: 5 means item 4, and 0 gives -1, which picks the random
		// material roll instead.
		property[PRO_ITEM] = baseInfo.length > 19 ? baseInfo[19] - 1 : -1;
		property[PRO_CHANCE] = baseInfo.length > 20 && baseInfo[20] > 0 ? baseInfo[20] : 40;
		// hits are counted with HP so the shared HP bar works
		property[3] = property[PRO_HITS];
		property[2] = property[3];
		if (baseInfo[6] == 0) {
			baseInfo[6] = Data.ANI_DESTRUCTIBLE;
		}
		ensureAnimationLoaded();
		setLayer((short) 0);
		setState(ST_IDLE);
	}

	@Override
	public void setAction() {
		setAnimationAction(baseInfo[3]);
	}

	@Override
	public boolean action() {
		if (checkFlag(FLAG_DIE)) {
			return false;
		}
		switch (baseInfo[3]) {
		case ST_SHAKE:
			if (isActionOver()) {
				setState(ST_IDLE);
			}
			break;
		case ST_BREAK:
			if (isActionOver()) {
				dropContents();
				dispose();
			}
			break;
		default:
			break;
		}
		return false;
	}

	/** every hit takes one of its hits, whatever the damage */
	@Override
	public boolean hurtBy(XObject attacker, int damage) {
		if (!canBeHurt()) {
			return false;
		}
		// The damage value is ignored and each hit removes one. Example: with 3 hits left it goes
		// 2, 1, then 0, which starts the break and returns true.
		property[2]--;
		SoundManage.sfxpool.playSfx(SfxID.hit4, 1);
		if (property[2] <= 0) {
			property[2] = 0;
			setState(ST_BREAK);
			return true;
		}
		setState(ST_SHAKE);
		return false;
	}

	private void dropContents() {
		int x = baseInfo[8], y = baseInfo[9];
		if (property[PRO_MONEY] > 0) {
			Goods.dropMoney(x, y, XMoney.TYPE_MONEY, property[PRO_MONEY]);
		}
		// An item id at or beyond GOODS_INFO.length also falls through to the random material
		// roll.
		if (property[PRO_ITEM] >= 0 && property[PRO_ITEM] < Data.GOODS_INFO.length) {
			Goods.dropGoods(x + 8, y, 0, property[PRO_ITEM]);
		} else if (Tools.isHappened(property[PRO_CHANCE], 100)) {
			Goods.dropGoods(x + 8, y, 0, Tools.random(6, 21));
		}
	}

	@Override
	public void paint(Graphics g, int x, int y) {
		if (checkFlag(FLAG_DIE)) {
			return;
		}
		super.paint(g, x, y);
	}
}
