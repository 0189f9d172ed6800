/*
 * Models a dropped item or piece of equipment in the level. The drop helpers clone a template
 * object, set what it stands for and launch it on a short arc. action() then steps a state machine
 * from pop to ground to vanish, and pickup() hands the goods to the hero and takes it out of play.
 * The state lives in baseInfo[3] and the position in baseInfo[8]/[9], while what the goods is
 * lives in property. Every new drop is also listed in CPet.GoodsPostion so the pet can look for
 * it.
 */
package yc.game;

import javax.microedition.lcdui.Graphics;

import yc.soundmanager.SfxID;
import yc.soundmanager.SoundManage;

/**
 * A pickable item lying in the scene (class id 3); XMoney extends it for money.
 *
 * baseInfo: [6] animation (Data.ANI_GOODS), [7] icon action (Data.ICON_ACTION_OFFSET + icon id),
 * [15] kind (0 item, 1 equipment), [16] data id, [17] extra.
 * property: [14] kind, [15] data id, [16] extra (0).
 * States: 0 on the ground (pickable), 1 popping arc after a drop, 2 vanishing, 3 picked up.
 */
public class Goods extends XObject {

	/** CGame.getObject ids of the two drop templates ("蓝本") */
	public static final int OBJECT_ICON_ID = 1;
	public static final int OBJECT_MONEY_ID = 2;

	public static final byte PI_KIND = 14;
	public static final byte PI_DATA_ID = 15;
	public static final byte PI_EXTRA = 16;
	public static final byte PRO_LENGTH = 17;

	public static final short ST_GROUND = 0, ST_POP = 1, ST_VANISH = 2, ST_PICKED = 3;

	/** ticks a dropped item stays on the ground before it vanishes */
	public static final int GROUND_LIFE = 20 * 30;
	/** distance at which the hero (or the pet standing on it) picks it up */
	public static final int PICK_RANGE = 28;

	/** tick counter of the current state */
	public int stateTimer;
	/** pop arc */
	int popVX, popVZ, popAZ, popGroundY;

	@Override
	public boolean canBeChucked() {
		return false;
	}

	@Override
	public boolean canBeHurt() {
		return false;
	}

	@Override
	public byte[][] getSaveInfo() {
		return null;
	}

	@Override
	public void initProperty() {
		property = new int[PRO_LENGTH];
		// Kind, id and extra start from the level data in baseInfo[15..17]; the drop helpers
		// overwrite them afterwards and call refreshIcon again.
		property[PI_KIND] = baseInfo[15];
		property[PI_DATA_ID] = baseInfo[16];
		property[PI_EXTRA] = baseInfo[17];
		if (baseInfo[6] == 0) {
			baseInfo[6] = Data.ANI_GOODS;
		}
		ensureAnimationLoaded();
		setLayer((short) 0);
		// The state is written directly and baseInfo[4] is cleared, so a placed goods starts on
		// the ground, ready to be picked up.
		baseInfo[3] = ST_GROUND;
		baseInfo[4] = 0;
		refreshIcon();
	}

	/** sets baseInfo[7] to the icon action of the goods this object stands for */
	public void refreshIcon() {
		int id = property[PI_DATA_ID];
		if (property[PI_KIND] == 0) {
			// An id outside the table leaves baseInfo[7] unchanged.
			if (id >= 0 && id < Data.GOODS_INFO.length) {
				baseInfo[7] = (short) (Data.GOODS_INFO[id][Data.GI_ICON] + Data.ICON_ACTION_OFFSET);
			}
		} else if (id >= 0 && id < Data.EQUIP_INFO.length) {
			baseInfo[7] = (short) (Data.EQUIP_INFO[id][Data.EI_ICON] + Data.ICON_ACTION_OFFSET);
		}
	}

	@Override
	public void setAction() {
		switch (baseInfo[3]) {
		case ST_POP:
			stateTimer = 0;
			// The arc starts with an upward (negative) speed, and popAZ 2 pulls it back each tick;
			// starting from -10 it rises 30 px over five ticks and lands on tick 11.
			popVZ = -10 - Tools.getRandomInt(6);
			popAZ = 2;
			popVX = Tools.getRandomInt(7) - 3;
			// The drop's own y is where the arc lands.
			popGroundY = baseInfo[9];
			break;
		case ST_GROUND:
		case ST_VANISH:
		case ST_PICKED:
			stateTimer = 0;
			break;
		default:
			break;
		}
		// the icon action never changes with the state
		asc[0] = 0;
		asc[1] = 0;
	}

	@Override
	public boolean action() {
		stateTimer++;
		switch (baseInfo[3]) {
		case ST_POP:
			baseInfo[8] += popVX;
			baseInfo[9] += popVZ;
			popVZ += popAZ;
			// Only a falling item lands, and it snaps to popGroundY so any overshoot from the last
			// step is removed.
			if (popVZ > 0 && baseInfo[9] >= popGroundY) {
				baseInfo[9] = (short) popGroundY;
				setState(ST_GROUND);
			}
			break;
		case ST_GROUND:
			// After 600 ticks on the ground without being picked up, it starts vanishing.
			if (stateTimer > GROUND_LIFE) {
				setState(ST_VANISH);
			}
			break;
		case ST_VANISH:
			// The vanish blink lasts 10 ticks before the object is disposed.
			if (stateTimer > 10) {
				dispose();
			}
			break;
		case ST_PICKED:
			dispose();
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public void paint(Graphics g, int x, int y) {
		if (baseInfo[3] == ST_PICKED || checkFlag(FLAG_DIE)) {
			return;
		}
		// blink while vanishing or in the last two seconds on the ground
		if ((baseInfo[3] == ST_VANISH || (baseInfo[3] == ST_GROUND && stateTimer > GROUND_LIFE - 40 && !(this instanceof XMoney))) && (stateTimer & 2) != 0) {
			return;
		}
		super.paint(g, x, y);
	}

	/** picker (the pet) stands on this goods while it is on the ground */
	public boolean canBePickup(XObject picker) {
		if (baseInfo[3] != ST_GROUND || checkFlag(FLAG_DIE)) {
			return false;
		}
		int dx = picker.baseInfo[8] - baseInfo[8];
		int dy = picker.baseInfo[9] - baseInfo[9];
		// Comparing squared distances avoids a square root: within 28 px means dx*dx + dy*dy is at
		// most 784, so dx 20 and dy 19 (761) qualifies.
		return dx * dx + dy * dy <= PICK_RANGE * PICK_RANGE;
	}

	/** gives the goods to hero: item into the bag, equipment as a new piece, with a tip */
	public void pickup(XHero hero) {
		int kind = property[PI_KIND];
		short id = (short) property[PI_DATA_ID];
		// The goods is built from kind and id alone; the extra value is not passed.
		CGoods g = CGoods.createGoods((short) kind, id, null);
		if (kind == 0) {
			hero.addItem(g, 1, false);
			// Only items get a tip here, showing this object's icon and the name followed by X1.
			CGame.tips.addElement(new GameTips(GameTips.TYPE_ICON, g.getName() + "X1", 0, 0, this));
		} else {
			hero.addAEquip(g, true, this);
		}
		CGame.gameStateTimer = 0;
		// out of play at once: CGame removes it from the level after this tick's actions
		dispose();
		setState(ST_PICKED);
		// the picker takes it off CPet.GoodsPostion (CPet removes it by index right after this)
		SoundManage.sfxpool.playSfx(SfxID.effect_getgold, 1);
	}

	/* ================================================================ drops */

	/** drops amount of silver (type 0) or xuantie (type 1) at world (x, y); null without a money template */
	public static XMoney dropMoney(int x, int y, int type, int amount) {
		XObject tpl = CGame.getObject(OBJECT_MONEY_ID);
		// Nothing drops without a money template in the level, or for a zero or negative amount.
		if (!(tpl instanceof XMoney) || amount <= 0) {
			return null;
		}
		XMoney m = (XMoney) CGame.createObject(tpl, false);
		if (m == null) {
			return null;
		}
		// A money template without an animation falls back to Data.ANI_GOODS, as initProperty does
		// for goods.
		if (m.baseInfo[6] == 0) {
			m.baseInfo[6] = Data.ANI_GOODS;
		}
		m.ensureAnimationLoaded();
		m.property[XMoney.PI_GOODS_TYPE] = type;
		// Only the counter that matches type holds the amount; the other is zero.
		m.property[XMoney.PI_MONEY_COUNT] = type == XMoney.TYPE_MONEY ? amount : 0;
		m.property[XMoney.PI_XUANTIE_COUNT] = type == XMoney.TYPE_XUANTIE ? amount : 0;
		m.setFlag(FLAG_ACTIVE);
		m.baseInfo[8] = (short) x;
		m.baseInfo[9] = (short) y;
		// The position must be in place first, because the ST_POP setup in setAction takes the
		// landing y from baseInfo[9].
		m.setState(ST_POP);
		CPet.GoodsPostion.addElement(m);
		return m;
	}

	/** drops one item (kind 0) or piece of equipment (kind 1) at world (x, y) */
	public static Goods dropGoods(int x, int y, int kind, int dataId) {
		XObject tpl = CGame.getObject(OBJECT_ICON_ID);
		// XMoney is a Goods, so a money template in the icon slot is rejected as well.
		if (!(tpl instanceof Goods) || tpl instanceof XMoney) {
			return null;
		}
		Goods g = (Goods) CGame.createObject(tpl, false);
		if (g == null) {
			return null;
		}
		g.property[PI_KIND] = kind;
		g.property[PI_DATA_ID] = dataId;
		g.property[PI_EXTRA] = 0;
		g.refreshIcon();
		g.setFlag(FLAG_ACTIVE);
		g.baseInfo[8] = (short) x;
		g.baseInfo[9] = (short) y;
		g.setState(ST_POP);
		CPet.GoodsPostion.addElement(g);
		return g;
	}
}
