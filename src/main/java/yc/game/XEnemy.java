/*
 * An enemy driven by a single state value in baseInfo[3]. action() runs every tick: it counts down
 * an attack cooldown and dispatches to think for standing and walking, to doAttack, to the evade
 * step, to doHurt, or to the end of the death animation. Stats come from Data.roleStat for the
 * role and level; property[2] is current HP and property[3] its maximum. Hits arrive through
 * hurtBy, which applies the damage, shows the number and enters the hurt states. setState filters
 * hurt states for bosses, while die() bypasses that filter; when the death animation ends, onDead
 * drops loot and disposes the enemy.
 */
package yc.game;

import javax.microedition.lcdui.Graphics;

import yc.soundmanager.SfxID;
import yc.soundmanager.SoundManage;

/**
 * Enemy actor (class id 2): walks up to the hero, attacks with the attack frames of its animation,
 * is hurt (state 12 + hurt id), evades (state 10, chance property[13] %), dies and drops money and
 * goods.
 *
 * Level data (baseInfo): [6] animation (0 = by role), [15] direction, [16] face, [17] role
 * (Data.ROLE_*, row of Data.ROLE_FORMULA_PARAM; 0 = bandit), [18] level (0 = 1), [19] walk speed
 * px/tick (0 = 3), [20] sight px (0 = 420), [21] attack reach px (0 = 60), [22] silver dropped
 * (0 = by level), [23] item drop chance % (0 = 25), [24] 1 = boss (does not flinch while attacking).
 *
 * Animation actions: 0 stand, 1 walk, 2 attack 1, 3 attack 2, 4 hurt, 5 knocked back, 6 die, 7 evade.
 */
public class XEnemy extends XObject {

	public static final short ST_STAND = 0;
	public static final short ST_MOVE = 1;
	public static final short ST_ATTACK1 = 3;
	public static final short ST_ATTACK2 = 4;
	public static final short ST_EVADE = 10;
	public static final short ST_HURT = 12; // 12 + hurt id (0..3)
	public static final short ST_DIE = 20;

	public static final short ACT_STAND = 0, ACT_WALK = 1, ACT_ATTACK1 = 2, ACT_ATTACK2 = 3, ACT_HURT = 4, ACT_KNOCK = 5,
			ACT_DIE = 6, ACT_EVADE = 7;

	public static final byte PRO_ROLE = 14;
	public static final byte PRO_SPEED = 15;
	public static final byte PRO_SIGHT = 16;
	public static final byte PRO_REACH = 17;
	public static final byte PRO_MONEY = 18;
	public static final byte PRO_DROP = 19;
	public static final byte PRO_BOSS = 20;
	public static final byte PRO_COOLDOWN = 21;
	public static final byte PRO_EXP_REWARD = 22;
	public static final byte PRO_LENGTH = 24;

	/** added to every enemy's level when it is created (level difficulty; set by the level loader) */
	public static int levelBonus = 0;

	private static short baseOr(short[] b, int i, int def) {
		// A missing or zero field gives def, so level data cannot set these fields to 0. Example:
		// baseOr(b, 19, 3) returns 3 for a short array or when b[19] == 0.
		return i < b.length && b[i] != 0 ? b[i] : (short) def;
	}

	@Override
	public boolean canBeChucked() {
		return false;
	}

	@Override
	public boolean canBeHurt() {
		return baseInfo[3] != ST_DIE && !checkFlag(FLAG_DIE) && checkFlag(FLAG_ACTIVE) && property[2] > 0;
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
		int role = baseOr(baseInfo, 17, Data.ROLE_BANDIT);
		// A role outside the formula table falls back to bandit.
		if (role < 0 || role >= Data.ROLE_FORMULA_PARAM.length) {
			role = Data.ROLE_BANDIT;
		}
		// Example: level field 0 with levelBonus 2 gives level 3; a negative bonus is clamped so
		// the level never drops below 1.
		int lv = baseOr(baseInfo, 18, 1) + levelBonus;
		if (lv < 1) {
			lv = 1;
		}
		property[0] = lv;
		property[PRO_ROLE] = role;
		property[3] = Data.roleStat(role, CPet.PRO_INDEX_MAX_HP, lv);
		property[2] = property[3];
		property[6] = Data.roleStat(role, CPet.PRO_INDEX_ATT, lv);
		property[7] = Data.roleStat(role, CPet.PRO_INDEX_DEF, lv);
		property[8] = Data.roleStat(role, CPet.PRO_INDEX_DOUBLE, lv);
		property[13] = Data.roleStat(role, CPet.PRO_INDEX_PRO_EVADE, lv);
		property[PRO_EXP_REWARD] = Data.roleStat(role, CPet.PRO_INDEX_EXP_NEED, lv);
		property[PRO_SPEED] = baseOr(baseInfo, 19, 3);
		property[PRO_SIGHT] = baseOr(baseInfo, 20, 420);
		property[PRO_REACH] = baseOr(baseInfo, 21, 60);
		// The default silver is 5 plus 3 per level, so level 3 gives 14.
		property[PRO_MONEY] = baseOr(baseInfo, 22, 5 + lv * 3);
		property[PRO_DROP] = baseOr(baseInfo, 23, 25);
		property[PRO_BOSS] = baseOr(baseInfo, 24, role == Data.ROLE_BOSS ? 1 : 0);
		// A random start cooldown staggers the first attacks of a group.
		property[PRO_COOLDOWN] = 20 + Tools.getRandomInt(20);
		if (baseInfo[6] == 0) {
			switch (role) {
			case Data.ROLE_WOLF:
				baseInfo[6] = Data.ANI_ENEMY_WOLF;
				break;
			case Data.ROLE_DEMON:
				baseInfo[6] = Data.ANI_ENEMY_DEMON;
				break;
			case Data.ROLE_BOSS:
				baseInfo[6] = Data.ANI_ENEMY_BOSS;
				break;
			default:
				baseInfo[6] = Data.ANI_ENEMY_BANDIT;
				break;
			}
		}
		ensureAnimationLoaded();
		// baseInfo[15] == 0 faces left and any other value faces right; baseInfo[16] is reduced to
		// 0 or 1 the same way.
		for_dir = baseInfo[15] == 0 ? DIR_LEFT : DIR_RIGHT;
		nextFace = baseInfo[16] == 0 ? (short) 0 : (short) 1;
		setLayer((short) 0);
		setState(ST_STAND);
	}

	public boolean isBoss() {
		return property != null && property[PRO_BOSS] != 0;
	}

	public boolean isAttackingState() {
		short s = baseInfo[3];
		return s == ST_ATTACK1 || s == ST_ATTACK2;
	}

	@Override
	public void setState(short state) {
		// a boss keeps attacking through hits and only flinches from heavy ones (hurt id 2 and 3)
		if (isBoss() && state >= ST_HURT && state < ST_DIE && property[2] > 0
				&& (isAttackingState() || state < ST_HURT + 2)) {
			// Example for a living boss: hurt ids 0 and 1 (states 12 and 13) are always dropped,
			// and 14 and 15 are dropped only while it attacks.
			return;
		}
		super.setState(state);
		// Only states that are accepted refresh property[1] from getActionVX.
		property[1] = getActionVX();
	}

	@Override
	public void setAction() {
		short s = baseInfo[3];
		short act;
		if (s == ST_STAND) {
			act = ACT_STAND;
		} else if (s == ST_MOVE) {
			act = ACT_WALK;
		} else if (s == ST_ATTACK1) {
			act = ACT_ATTACK1;
		} else if (s == ST_ATTACK2) {
			act = ACT_ATTACK2;
		} else if (s == ST_EVADE) {
			act = ACT_EVADE;
		} else if (s == ST_DIE) {
			act = ACT_DIE;
		} else if (s == ST_HURT) {
			act = ACT_HURT;
		} else if (s > ST_HURT && s < ST_DIE) {
			act = ACT_KNOCK;
		} else {
			act = ACT_STAND;
		}
		setAnimationAction(act);
	}

	@Override
	public boolean action() {
		if (checkFlag(FLAG_DIE) || !checkFlag(FLAG_ACTIVE)) {
			return false;
		}
		// The cooldown runs down in every state, including while hurt or evading.
		if (property[PRO_COOLDOWN] > 0) {
			property[PRO_COOLDOWN]--;
		}
		baseInfo[4]++;
		short s = baseInfo[3];
		if (s == ST_STAND || s == ST_MOVE) {
			think();
		} else if (s == ST_ATTACK1 || s == ST_ATTACK2) {
			doAttack();
		} else if (s == ST_EVADE) {
			// The evade moves 4 px per tick away from the face direction until its animation ends.
			moveAStepTowards(getOppositeFace(baseInfo[16]), 4, 0);
			if (isActionOver()) {
				setState(ST_STAND);
			}
		} else if (s >= ST_HURT && s < ST_DIE) {
			doHurt();
		} else if (s == ST_DIE) {
			if (isActionOver()) {
				onDead();
			}
		}
		return false;
	}

	/** stand / walk toward the hero and start an attack when in reach */
	private void think() {
		XHero hero = CGame.curHero;
		// With no target the enemy idles, including while the hero is on the big map.
		if (hero == null || hero.isDead() || hero.baseInfo[3] == XHero.ST_DIE || hero.bInBigMap) {
			if (baseInfo[3] != ST_STAND) {
				setState(ST_STAND);
			}
			return;
		}
		int dx = hero.baseInfo[8] - baseInfo[8];
		int dy = hero.baseInfo[9] - baseInfo[9];
		// Only horizontal distance limits sight; vertical distance does not.
		if (Math.abs(dx) > property[PRO_SIGHT]) {
			if (baseInfo[3] != ST_STAND) {
				setState(ST_STAND);
			}
			return;
		}
		short dir = getLeftOrRight(hero.baseInfo[8], baseInfo[8]);
		if (dir != baseInfo[15]) {
			faceTo(dir);
		}
		int reach = property[PRO_REACH];
		// An attack needs reach in x and at most 12 px in y. When in reach but still cooling down,
		// the enemy waits standing instead of walking closer.
		if (Math.abs(dx) <= reach && Math.abs(dy) <= 12) {
			if (property[PRO_COOLDOWN] <= 0) {
				// Uses attack 2 when getRandomInt(3) returns 0, otherwise attack 1.
				setState(Tools.getRandomInt(3) == 0 ? ST_ATTACK2 : ST_ATTACK1);
				SoundManage.sfxpool.playSfx(SfxID.effect_attack1, 1);
			} else if (baseInfo[3] != ST_STAND) {
				setState(ST_STAND);
			}
			return;
		}
		// walk to a spot in reach on this side of the hero
		int goalX = hero.baseInfo[8] - (dx > 0 ? 1 : -1) * (reach * 3 / 4);
		int mx = goalX - baseInfo[8];
		int speed = property[PRO_SPEED];
		// Each axis is clamped to its limit. Continuing the example: mx 155 with speed 3 gives vx
		// 3 and vyMax 2, so a 5 px height gap closes by 2 px this tick.
		int vx = mx > speed ? speed : (mx < -speed ? -speed : mx);
		int vyMax = speed > 1 ? speed / 2 + 1 : 1;
		int vy = dy > vyMax ? vyMax : (dy < -vyMax ? -vyMax : dy);
		if (vx == 0 && vy == 0) {
			if (baseInfo[3] != ST_STAND) {
				setState(ST_STAND);
			}
			return;
		}
		if (baseInfo[3] != ST_MOVE) {
			setState(ST_MOVE);
		}
		baseInfo[8] += vx;
		baseInfo[9] += vy;
	}

	@Override
	public void doAttack() {
		// Movement and damage happen only on key frames, and the hit only on key frames that are
		// also attack frames.
		if (isKeyFrame()) {
			moveAttackDistance();
			if (isAttackFrame()) {
				hitHeroSide();
			}
		}
		if (isActionOver()) {
			// A boss recovers faster, from a base of 25 ticks instead of 40, plus a random amount.
			property[PRO_COOLDOWN] = (isBoss() ? 25 : 40) + Tools.getRandomInt(40);
			setState(ST_STAND);
		}
	}

	/** damages the hero and the carried pet when this frame's attack box reaches them */
	private void hitHeroSide() {
		XHero hero = CGame.curHero;
		short[] box = getAttackBox();
		// The hero must be on the same line and have a collision box that intersects this frame's
		// attack box.
		if (hero != null && hero.canBeHurt() && isSameLine(hero) && Tools.isRectIntersect(box, hero.getCollisionBox())) {
			hero.for_dir = getLeftOrRight(hero.baseInfo[8], baseInfo[8]);
			// The power is 1 + hurt id / 2, so hurt ids 0 and 1 give 1 and hurt ids 2 and 3 give
			// 2. A true result from hurtBy adds a stronger screen shake.
			if (hero.hurtBy(this, 1 + getAttackFrameHurtID() / 2)) {
				CGame.setSysShakeScreen(4, 300);
			}
			CartoonControlFactory.addACartoonControl(CGame.effectAniID, (short) (Data.EFFECT_HIT_FIRST + Tools.getRandomInt(6)),
					hero.baseInfo[8], (short) (hero.baseInfo[9] - 40), CartoonControlFactory.MODE_ONCE);
			if (getAttackFrameReserve() > 4) {
				CGame.setSysShakeScreen(3, 200);
			}
			SoundManage.sfxpool.playSfx(SfxID.hit4, 1);
		}
		CPet pet = hero == null ? null : hero.carryPet;
		if (pet != null && pet.checkFlag(FLAG_ACTIVE) && pet.canBeHurt() && isSameLine(pet)
				&& Tools.isRectIntersect(box, pet.getCollisionBox())) {
			// The pet is passed an already computed damage value as its power.
			pet.hurtBy(this, calcDamage(this, pet, 1));
		}
	}

	@Override
	public void doHurt() {
		int hurtId = baseInfo[3] - ST_HURT;
		// While baseInfo[4] is below 6, the push is 2 + 2 × hurt id px per tick; hurt id 3 pushes
		// 8 px.
		if (baseInfo[4] < 6) {
			moveAStepTowards(for_dir, 2 + hurtId * 2, 0);
		}
		if (isActionOver()) {
			if (property[2] <= 0) {
				die();
			} else {
				setState(ST_STAND);
				// Extra cooldown after flinching, so the enemy does not strike back at once.
				property[PRO_COOLDOWN] += 10;
			}
		}
	}

	@Override
	public boolean hurtBy(XObject attacker, int power) {
		if (!canBeHurt()) {
			return false;
		}
		int d = calcDamage(attacker, this, power);
		// crit is read right after calcDamage, before any other call, so it belongs to this hit.
		boolean crit = lastHitCritical;
		addHP(-d);
		XParticle.creatNumber(baseInfo[8], baseInfo[9] - 70, d, crit ? 0xffd000 : 0xffffff);
		boolean heroSide = attacker instanceof XHero || attacker instanceof CPet;
		if (heroSide) {
			if (d > UI_System.maxBattleHurt) {
				UI_System.maxBattleHurt = d;
			}
			if (CGame.curHero != null) {
				CGame.curHero.registerHit();
			}
			if (crit && attacker instanceof XHero) {
				AchievementRecord.update(AchievementRecord.TYPE_CIRL);
			}
		}
		// Enters the hurt state only when not already hurt, so repeated hits do not restart the
		// animation; for a boss, setState may still refuse it.
		if (baseInfo[3] < ST_HURT || baseInfo[3] >= ST_DIE) {
			setState(ST_HURT);
		}
		if (property[2] <= 0) {
			// At HP 0 death starts here at once rather than after the hurt animation.
			die();
			return true;
		}
		return false;
	}

	/** starts the death and gives the hero the experience */
	private void die() {
		// hurtBy and doHurt can both reach this, so the guard keeps the experience from being
		// given twice.
		if (baseInfo[3] == ST_DIE) {
			return;
		}
		property[2] = 0;
		// super.setState skips the boss filter, so a boss always enters the death state.
		super.setState(ST_DIE);
		// CGame counts the kill (num_killedEnemy, TYPE_KILL) when it removes the disposed enemy
		if (CGame.curHero != null) {
			CGame.curHero.addEXP(property[PRO_EXP_REWARD]);
		}
		SoundManage.sfxpool.playSfx(SfxID.effect_dead, 1);
	}

	/** death animation over: drop money and goods, then leave the scene */
	private void onDead() {
		int x = baseInfo[8], y = baseInfo[9];
		int money = property[PRO_MONEY];
		if (money > 0) {
			// Example: money 20 drops 20 plus getRandomInt(11).
			Goods.dropMoney(x, y, XMoney.TYPE_MONEY, money + Tools.getRandomInt(money / 2 + 1));
		}
		// A boss always drops XUANTIE; other enemies drop it with a 10% chance.
		if (Tools.isHappened(isBoss() ? 100 : 10, 100)) {
			Goods.dropMoney(x + 10, y, XMoney.TYPE_XUANTIE, 1 + (isBoss() ? Tools.getRandomInt(3) : 0));
		}
		if (Tools.isHappened(property[PRO_DROP], 100)) {
			// Of the item drops, 30% are id 0 or 3 at even odds; the rest take an id from
			// Tools.random(6, 21).
			int id = Tools.isHappened(30, 100) ? (Tools.isHappened(50, 100) ? 0 : 3) : Tools.random(6, 21);
			Goods.dropGoods(x - 10, y, 0, id);
		}
		if (isBoss()) {
			int eq = randomEquipForLevel(property[0]);
			if (eq >= 0) {
				Goods.dropGoods(x, y + 6, 1, eq);
			}
		}
		dispose();
	}

	/** a random sellable piece of equipment whose required level is at most lv, -1 if none */
	static int randomEquipForLevel(int lv) {
		// Works in two passes: count the eligible entries, then return the pick-th one. Example:
		// with eligible entries 2, 5 and 9 and pick 1, the result is 5.
		int n = 0;
		for (int i = 0; i < Data.EQUIP_INFO.length; i++) {
			if (Data.EQUIP_INFO[i][Data.EI_LEVEL] <= lv && Data.EQUIP_INFO[i][Data.EI_FLAGS] == 0) {
				n++;
			}
		}
		if (n == 0) {
			return -1;
		}
		int pick = Tools.getRandomInt(n);
		for (int i = 0; i < Data.EQUIP_INFO.length; i++) {
			if (Data.EQUIP_INFO[i][Data.EI_LEVEL] <= lv && Data.EQUIP_INFO[i][Data.EI_FLAGS] == 0) {
				if (pick-- == 0) {
					return i;
				}
			}
		}
		return -1;
	}

	@Override
	public void paint(Graphics g, int x, int y) {
		if (checkFlag(FLAG_DIE)) {
			return;
		}
		super.paint(g, x, y);
		// HP is shown only once the enemy is damaged and not while it dies. It sits 10 px above
		// the top of the collision box, or 90 px above y when there is no box.
		if (baseInfo[3] != ST_DIE && property[2] < property[3]) {
			Animation ani = getAnimation();
			short[] box = ani == null ? null : ani.getCollisionBox(baseInfo[7], asc[0]);
			int top = box == null ? -80 : box[1];
			showFaceInfo(g, x, y + top - 10);
		}
	}

}
