/*
 * Holds the state and shared behaviour of every scene object: a short header array, an int stat
 * array, an animation cursor asc and a set of bit flags. Objects come from newObject or copyOf.
 * The engine then calls action and updateAnimation each tick and paint to draw them, and
 * subclasses supply initProperty, setAction and the other hooks. A state change goes through
 * setState, which calls the subclass setAction, which normally picks a sequence with
 * setAnimationAction. Every frame query reads the Animation at CGame.animations[baseInfo[6]] for
 * action baseInfo[7] and frame asc[0], and returns a neutral value when that animation is missing.
 */
package yc.game;

import javax.microedition.lcdui.Graphics;

/**
 * 场景对象基类 (base of every scene object).
 *
 * baseInfo (short): [0] class id (CLASS_*), [1] instance id, [2] layer, [3] state, [4] state timer,
 * [6] animation id (index into CGame.animations), [7] action id, [8]/[9] world x / y (y = depth of
 * the belt, the feet of the sprite), [15] direction (actors: 0 left, 1 right), [16] face (0 left,
 * drawn flipped; 1 right), [17..] class parameters read by initProperty().
 * property (int): [0] level, [1] horizontal speed of the current action, [2] HP, [3] max HP,
 * [4] MP, [5] max MP, [6] attack, [7] defence, [8] crit %, [9] exp, [11] skill points,
 * [13] evade %, [14..] class specific.
 * Flags: 8 triggered / drawn by an overlay, 16 in play (drawn and touchable), 8192 finished
 * (the engine removes it), 16384 hero death handled.
 */
public abstract class XObject {

	/** class ids stored in baseInfo[0] of level data */
	public static final short CLASS_LEVEL = 0;
	/**
	 * Each id needs a matching case in newObject, which returns null for any id without one.
	 */
	public static final short CLASS_HERO = 1;
	public static final short CLASS_ENEMY = 2;
	public static final short CLASS_GOODS = 3;
	public static final short CLASS_MONEY = 4;
	public static final short CLASS_PET = 5;
	public static final short CLASS_CG = 6;
	public static final short CLASS_TEACH = 7;
	public static final short CLASS_DESTRUCTIBLE = 8;

	/** length of the common baseInfo header */
	public static final int BASE_HEADER_LENGTH = 17;

	/**
	 * The flags are separate bits of one int, so several can be set at once and are tested with
	 * checkFlag.
	 */
	public static final int FLAG_TRIGGER = 8;
	public static final int FLAG_ACTIVE = 16;
	public static final int FLAG_DIE = 8192;
	public static final int FLAG_DEAD_HANDLED = 16384;

	/**
	 * DIR_LEFT and DIR_RIGHT equal the face values 0 and 1, so baseInfo[15] and baseInfo[16] can
	 * be copied into each other directly, as faceTo does.
	 */
	public static final short DIR_LEFT = 0;
	public static final short DIR_RIGHT = 1;
	public static final short DIR_UP = 2;
	public static final short DIR_DOWN = 3;

	/** two objects whose y differ by at most this are on the same line of the belt */
	public static final int SAME_LINE_RANGE = 24;

	/** while set, no object animation advances (battle result screen) */
	public static boolean isAllObjectAniPause = false;

	public short[] baseInfo;
	public int[] property;
	/** action sequence controller: [0] position in the action, [1] tick inside that frame */
	public short[] asc = new short[2];
	/**
	 * Pending direction and face that only take effect when setDir and setFace copy them into
	 * baseInfo[15] and baseInfo[16].
	 */
	public short for_dir = DIR_RIGHT;
	public short nextFace = DIR_RIGHT;
	/**
	 * setState fills cutInState, cutOutState and preState, so subclass code can tell which state
	 * was entered and which was left.
	 */
	public short cutInState;
	public short cutOutState;
	public short preState;
	public short layer;
	/**
	 * A new object starts in play; copyOf resets a copy to this same value.
	 */
	public int flag = FLAG_ACTIVE;
	/** set by setAnimationAction: the first frame is shown one whole tick before advancing */
	private boolean aniJustSet;

	public XObject() {
		// The 17 header entries plus 8 class parameter slots give 25 shorts; copyOf replaces the
		// array with one as long as the template's.
		baseInfo = new short[BASE_HEADER_LENGTH + 8];
	}

	/* ---------------------------------------------------------------- abstract surface */

	public abstract boolean canBeChucked();

	public abstract boolean canBeHurt();

	public abstract byte[][] getSaveInfo();

	public abstract void initProperty();

	public abstract void setAction();

	/* ---------------------------------------------------------------- factory */

	/** A new, empty object of the class stored as baseInfo[0] in level data; null for unknown ids. */
	public static XObject newObject(int classId) {
		switch (classId) {
		case CLASS_LEVEL:
			return new XLevel();
		case CLASS_HERO:
			return new XHero();
		case CLASS_ENEMY:
			return new XEnemy();
		case CLASS_GOODS:
			return new Goods();
		case CLASS_MONEY:
			return new XMoney();
		case CLASS_PET:
			return new CPet();
		case CLASS_CG:
			return new XCG();
		case CLASS_TEACH:
			return new XTeach();
		case CLASS_DESTRUCTIBLE:
			return new XDestructible();
		default:
			return null;
		}
	}

	/**
	 * A new instance of tpl's class with a copy of tpl's baseInfo; initProperty() has not run yet
	 * (CGame.createObject runs it).
	 */
	public static XObject copyOf(XObject tpl) {
		// The class comes from the template's class id first, so a copy made from level data gets
		// the class the factory chose.
		XObject o = newObject(tpl.baseInfo[0]);
		// When the id is unknown or maps to a different class than the template's actual class,
		// the copy is made by reflection instead; that path needs a public no-argument constructor
		// and gives null if it fails.
		if (o == null || o.getClass() != tpl.getClass()) {
			try {
				o = tpl.getClass().getDeclaredConstructor().newInstance();
			} catch (Exception e) {
				return null;
			}
		}
		o.baseInfo = new short[tpl.baseInfo.length];
		System.arraycopy(tpl.baseInfo, 0, o.baseInfo, 0, tpl.baseInfo.length);
		o.layer = tpl.layer;
		// Flags are reset rather than copied, so a copy of a finished or triggered template still
		// starts live.
		o.flag = FLAG_ACTIVE;
		o.asc = new short[2];
		// Any nonzero baseInfo[15] counts as right.
		o.for_dir = o.baseInfo[15] == 0 ? DIR_LEFT : DIR_RIGHT;
		o.nextFace = o.baseInfo[16];
		return o;
	}

	/* ---------------------------------------------------------------- per tick */

	/** One tick of logic. Returns true when the object asks to be removed at once. */
	public boolean action() {
		return false;
	}

	/** Advance the animation controller one tick (called by CGame for every active object). */
	public void updateAnimation() {
		if (isAllObjectAniPause) {
			return;
		}
		// Skipping one advance here keeps frame 0 on screen for a full tick after
		// setAnimationAction, instead of being passed over in the same tick.
		if (aniJustSet) {
			aniJustSet = false;
			return;
		}
		Animation ani = getAnimation();
		if (ani != null) {
			ani.updateActionSquenceController(baseInfo[7], asc);
		}
	}

	/** Default drawing: the current frame at screen position (x, y), flipped when facing left. */
	public void paint(Graphics g, int x, int y) {
		if (checkFlag(FLAG_DIE)) {
			return;
		}
		Animation ani = getAnimation();
		if (ani != null) {
			// Face 0 draws the frame mirrored.
			ani.drawFrame(g, baseInfo[7], asc[0], x, y, baseInfo[16] == 0, null, false);
		}
	}

	/** Overhead HP bar for objects with a max HP. */
	public void showFaceInfo(Graphics g, int x, int y) {
		// Objects without a positive max HP draw no bar, which also keeps the division below away
		// from zero.
		if (property == null || property.length < 4 || property[3] <= 0) {
			return;
		}
		int w = 30;
		int hp = property[2] < 0 ? 0 : property[2];
		// The fill spans at most w - 2 = 28 pixels inside the 1-pixel frame; for example hp 50 of
		// 100 gives 50 * 28 / 100 = 14 pixels.
		int fill = hp * (w - 2) / property[3];
		g.setColor(0x202020);
		g.fillRect(x - w / 2, y, w, 5);
		g.setColor(isEnemyTeam() ? 0xe03020 : 0x30d040);
		g.fillRect(x - w / 2 + 1, y + 1, fill, 3);
	}

	/* ---------------------------------------------------------------- state & animation */

	public void setState(short state) {
		// The old state is saved and the state timer is cleared before setAction runs, so
		// setAction sees the new state with timer 0.
		preState = baseInfo[3];
		cutOutState = baseInfo[3];
		cutInState = state;
		baseInfo[3] = state;
		baseInfo[4] = 0;
		setAction();
	}

	public void setAnimationAction(short actionId) {
		baseInfo[7] = actionId;
		asc[0] = 0;
		asc[1] = 0;
		aniJustSet = true;
	}

	public Animation getAnimation() {
		// Gives null when the table is missing or the id is out of range; an entry in range can
		// still be null until ensureAnimationLoaded has run.
		if (CGame.animations == null || baseInfo[6] < 0 || baseInfo[6] >= CGame.animations.length) {
			return null;
		}
		return CGame.animations[baseInfo[6]];
	}

	/** loads animation baseInfo[6] from the animation file when it is not loaded yet */
	public void ensureAnimationLoaded() {
		int id = baseInfo[6];
		if (CGame.animations != null && id >= 0 && id < CGame.animations.length && CGame.animations[id] == null) {
			CGame.loadAnimation(yc.android.ResName.FN_ANIMATION, new int[] { id }, CGame.animations, CGame.aniMlgs);
		}
	}

	public boolean isActionOver() {
		Animation ani = getAnimation();
		if (ani == null) {
			// Without an animation an action counts as finished, so code that waits for the end of
			// an action does not wait forever.
			return true;
		}
		return ani.isActionOver(baseInfo[7], asc);
	}

	/** true on the first tick of every displayed frame */
	public boolean isKeyFrame() {
		return asc[1] == 0;
	}

	public boolean isAttackFrame() {
		Animation ani = getAnimation();
		return ani != null && ani.isAttackFrame(baseInfo[7], asc[0]);
	}

	public int getAttackFrameHurtID() {
		Animation ani = getAnimation();
		return ani == null ? 0 : ani.getAttackFrameHurtID(baseInfo[7], asc[0]);
	}

	public int getAttackFrameReserve() {
		Animation ani = getAnimation();
		return ani == null ? 0 : ani.getAttackFrameReserve(baseInfo[7], asc[0]);
	}

	public int getActionVX() {
		Animation ani = getAnimation();
		return ani == null ? 0 : ani.getActionVX(baseInfo[7]);
	}

	/** Attack box of the current frame in world coordinates {x1,y1,x2,y2}; an empty box at the feet without one. */
	public short[] getAttackBox() {
		Animation ani = getAnimation();
		short[] r = ani == null ? null : ani.getAttackBox(baseInfo[7], asc[0]);
		// Without a box the result is a zero-size box at the feet, never null.
		return toWorldBox(r);
	}

	/** Collision (body) box of the current frame in world coordinates {x1,y1,x2,y2}. */
	public short[] getCollisionBox() {
		Animation ani = getAnimation();
		short[] r = ani == null ? null : ani.getCollisionBox(baseInfo[7], asc[0]);
		return toWorldBox(r);
	}

	private short[] toWorldBox(short[] r) {
		short x = baseInfo[8], y = baseInfo[9];
		if (r == null) {
			return new short[] { x, y, x, y };
		}
		// Facing left mirrors the box around x and swaps its edges so x1 <= x2 still holds; with x
		// 100, y 200 and frame box {-10,-50,20,0}, the right-facing result is {90,150,120,200} and
		// the left-facing one is {80,150,110,200}.
		if (baseInfo[16] == 0) {
			return new short[] { (short) (x - r[2]), (short) (y + r[1]), (short) (x - r[0]), (short) (y + r[3]) };
		}
		return new short[] { (short) (x + r[0]), (short) (y + r[1]), (short) (x + r[2]), (short) (y + r[3]) };
	}

	/** Lunge of the current frame along the direction. */
	public void moveAttackDistance() {
		Animation ani = getAnimation();
		if (ani == null) {
			return;
		}
		// The step follows baseInfo[15], the direction, not the drawn face.
		int d = ani.getFrameMove(baseInfo[7], asc[0]);
		if (d != 0) {
			moveAStepTowards(baseInfo[15], d, 0);
		}
	}

	public void moveAStepTowards(short dir, int vx, int vy) {
		// Only one axis moves per call: left and right use vx alone, up and down use vy alone, and
		// any other dir moves nothing.
		switch (dir) {
		case DIR_LEFT:
			baseInfo[8] -= vx;
			break;
		case DIR_RIGHT:
			baseInfo[8] += vx;
			break;
		case DIR_UP:
			baseInfo[9] -= vy;
			break;
		case DIR_DOWN:
			baseInfo[9] += vy;
			break;
		default:
			break;
		}
	}

	/* ---------------------------------------------------------------- direction & position */

	/** direction from bX toward aX: 1 right when aX >= bX, else 0 left */
	public short getLeftOrRight(short aX, short bX) {
		// Equal x counts as right.
		return aX >= bX ? DIR_RIGHT : DIR_LEFT;
	}

	public short getOppositeFace(short face) {
		return face == 0 ? (short) 1 : (short) 0;
	}

	public short getDirWithFace(short face) {
		return face == 0 ? DIR_LEFT : DIR_RIGHT;
	}

	public void setFace() {
		baseInfo[16] = nextFace;
	}

	public void setDir() {
		baseInfo[15] = for_dir;
	}

	/** turn to face dir (0 left / 1 right) */
	public void faceTo(short dir) {
		for_dir = dir;
		nextFace = dir;
		setFace();
		setDir();
	}

	/** place this object dx behind o (on the side o is not facing), dy below it */
	public void setNearByObj(XObject o, int dx, int dy) {
		// With o at x 100 facing right and dx 20, this object goes to x 80; if o faces left, it
		// goes to 120.
		int x = o.baseInfo[16] == 0 ? o.baseInfo[8] + dx : o.baseInfo[8] - dx;
		baseInfo[8] = (short) x;
		baseInfo[9] = (short) (o.baseInfo[9] + dy);
	}

	public void setXY(short x, short y) {
		baseInfo[8] = x;
		baseInfo[9] = y;
	}

	public void setLayer(short layer) {
		this.layer = layer;
		baseInfo[2] = layer;
	}

	public boolean isSameLine(XObject o) {
		// For example y 100 and y 124 are on the same line, while y 100 and y 125 are not.
		return Math.abs(baseInfo[9] - o.baseInfo[9]) <= SAME_LINE_RANGE;
	}

	/* ---------------------------------------------------------------- combat */

	public boolean isEnemyTeam() {
		return false;
	}

	/**
	 * Damage from attacker; power multiplies the attacker's attack (1 = a normal hit). Returns true
	 * when this hit killed the object.
	 */
	public boolean hurtBy(XObject attacker, int power) {
		// The loss is clamped by adjustHPMP, so HP stops at 0 and a hit on an object already at 0
		// also returns true.
		int d = calcDamage(attacker, this, power);
		addHP(-d);
		return property != null && property[2] <= 0;
	}

	/** attack*power - defence/2 (at least 1), doubled on a critical hit */
	public static int calcDamage(XObject attacker, XObject target, int power) {
		// An attacker without stats counts as attack 1, and a target without stats counts as
		// defence 0.
		int att = attacker.property != null && attacker.property.length > 6 ? attacker.property[6] : 1;
		int def = target.property != null && target.property.length > 7 ? target.property[7] : 0;
		// A power of 0 or below counts as 1; with attack 20, power 1 and defence 10 the base is 20
		// - 5 = 15.
		int d = att * (power <= 0 ? 1 : power) - def / 2;
		// The random offset is getRandomInt(2 * spread + 1) - spread, where spread is a tenth of
		// the base; a base of 15 gives spread 1 and getRandomInt(3) - 1, and a base under 10 gets
		// no spread.
		int spread = d / 10;
		if (spread > 0) {
			d += Tools.getRandomInt(spread * 2 + 1) - spread;
		}
		// The floor of 1 applies before the critical roll, so a critical hit always does at least
		// 2.
		if (d < 1) {
			d = 1;
		}
		if (attacker.property != null && attacker.property.length > 8 && attacker.property[8] > 0
				&& Tools.isHappened(attacker.property[8], 100)) {
			d *= 2;
			// The flag is static and shared by all objects, so it must be read right after the
			// call, before any other damage is calculated.
			lastHitCritical = true;
		} else {
			lastHitCritical = false;
		}
		return d;
	}

	/** whether the last calcDamage rolled a critical hit */
	public static boolean lastHitCritical;

	public void doAttack() {
	}

	public void doHurt() {
		// Once the hurt action has finished playing, the object returns to state 0.
		if (isActionOver()) {
			setState((short) 0);
		}
	}

	public void addHP(int delta) {
		if (property == null || property.length < 4) {
			return;
		}
		// HP is clamped only when the array holds the MP slots as well, because adjustHPMP checks
		// for length 6.
		property[2] += delta;
		adjustHPMP();
	}

	public void addMP(int delta) {
		if (property == null || property.length < 6) {
			return;
		}
		property[4] += delta;
		adjustHPMP();
	}

	public void adjustHPMP() {
		if (property == null || property.length < 6) {
			return;
		}
		if (property[2] > property[3]) {
			property[2] = property[3];
		}
		if (property[2] < 0) {
			property[2] = 0;
		}
		if (property[4] > property[5]) {
			property[4] = property[5];
		}
		if (property[4] < 0) {
			property[4] = 0;
		}
	}

	/* ---------------------------------------------------------------- flags */

	public void setFlag(int f) {
		flag |= f;
	}

	public void clearFlag(int f) {
		flag &= ~f;
	}

	public boolean checkFlag(int f) {
		return (flag & f) != 0;
	}

	/** the standard "finished" disposal */
	public void dispose() {
		// Clearing FLAG_ACTIVE stops drawing and touching at once, and FLAG_DIE makes paint return
		// early until the engine removes the object.
		clearFlag(FLAG_ACTIVE);
		clearFlag(FLAG_TRIGGER);
		setFlag(FLAG_DIE);
	}
}
