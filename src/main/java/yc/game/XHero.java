/*
 * Runs the player hero each game tick. CGame feeds stick and button input through setMoveVector,
 * pressAttack and useSkill, and action() uses those inputs once to choose between walking, a
 * three-stage attack combo and a skill, then clears the button presses. Attack and skill frames
 * damage enemies on screen through hitTargets, and hurtBy applies incoming damage, invincibility
 * ticks and the death state. updatePro rebuilds stats in property from level, worn gear,
 * cultivation points and passive skills, and every equip, level-up or pet change calls it. Items
 * and equipment sit in two Hashtables keyed by the decimal string of each goods key, and the worn
 * pieces are found through keys stored in property.
 */
package yc.game;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;

import yc.android.ResName;
import yc.message.MessageSMS;
import yc.soundmanager.SfxID;
import yc.soundmanager.SoundManage;

/**
 * The player's hero (class id 1).
 *
 * property: common block 0..13 (see XObject), [9] exp, [11] skill points, [12] exp needed for the
 * next level, [22..26] key of the worn equipment of part 0..4 (-1 none), [27] invincible ticks,
 * [28] regeneration timer.
 * States: 0 stand, 1 run, 2 attack (combo stage 0..2), 5 skill, 6 hurt, 7 die, 17 revive.
 * Animation (Data.ANI_HERO) actions: 0 stand, 1 run, 2..4 attack combo, 5 hurt, 6 die, 7 revive,
 * 10.. skills (Data_Update.SKILL_ANI_ID).
 * Control (CGame, every tick in the game state): setMoveVector, pressAttack, useSkill; isDead() is
 * true from the fatal hit (state 7) until a revive; CGame keeps the hero inside the level's field.
 */
public class XHero extends XObject {

	/**
	 * State ids kept in baseInfo[3]. action() switches on them and setAction maps each to an
	 * animation action; isHurt also counts states 12 to 16 as hurt.
	 */
	public static final short ST_STAND = 0;
	public static final short ST_RUN = 1;
	public static final short ST_ATTACK = 2;
	public static final short ST_SKILL = 5;
	public static final short ST_HURT = 6;
	public static final short ST_DIE = 7;
	public static final short ST_RELIVE = 17;

	/**
	 * ACT_ATTACK_FIRST + comboStage gives actions 2, 3 and 4 for stages 0 to 2. COMBO_STAGES makes
	 * stage 2 the last one, which hits with power 2 and is not interrupted by hurtBy.
	 */
	public static final short ACT_STAND = 0, ACT_RUN = 1, ACT_ATTACK_FIRST = 2, ACT_HURT = 5, ACT_DIE = 6, ACT_RELIVE = 7;
	public static final int COMBO_STAGES = 3;

	/**
	 * Indexes into property. initNewHero allocates PRO_LENGTH entries, and worn equipment keys sit
	 * at PRO_EQUIP_FIRST + part for parts 0 to 4.
	 */
	public static final int PRO_EXP = 9;
	public static final int PRO_SKILL_POINT = 11;
	public static final int PRO_EXP_NEED = 12;
	public static final int PRO_EQUIP_FIRST = 22;
	public static final int PRO_INVINCIBLE = 27;
	public static final int PRO_REGEN = 28;
	public static final int PRO_LENGTH = 32;

	/** walkable belt (world y) of the current level; set by the level loader */
	public static int walkMinY = 200, walkMaxY = 372;

	/** template id of the pet passed to CGame.getObject (a CPet template; built here when absent) */
	public static final int OBJECT_PET_ID = 3;

	/**
	 * RUN_SPEED is the length of the per-tick move vector before its vertical part is cut to two
	 * thirds. An offset shorter than JOYSTICK_DEADZONE counts as released; walk compares squared
	 * lengths, so no square root is needed.
	 */
	public static final int RUN_SPEED = 7;
	public static final int JOYSTICK_DEADZONE = 8;

	/** cultivation points spent per attribute, ADDTIPS order */
	public static int[] peiyangChange = new int[6];
	/** free cultivation points (修为点) */
	public static int peiyangCount;
	/** current quick-skill page 0/1 */
	public static int curSkillPase;

	/** useItem results */
	public static final int USE_OK = 0, USE_HP_FULL = 1, USE_MP_FULL = 2, USE_CANNOT = 3, USE_NONE = 4;
	/**
	 * Indexed by the USE_ codes that useItem returns.
	 */
	public static final String[] USE_RESULT = { "使用成功!", "生命值已满!", "法力值已满!", "该物品无法使用!", "物品数量不足!" };

	/**
	 * Both maps hold CGoods keyed by String.valueOf(getKey()). Items stack through P_COUNT, while
	 * equipment keeps one instance per key with a count of 1.
	 */
	public Hashtable hsItemList = new Hashtable();
	public Hashtable hsEquipList = new Hashtable();
	public CPet carryPet;
	public Skill[] skills = new Skill[Skill.SKILL_COUNT];
	/**
	 * Per page (curSkillPase) and quick slot: skillSelected holds a skill index and SKILL_ID an
	 * animation id, with -1 for an empty slot. startSkill reads skillSelected.
	 */
	public short[][] skillSelected = new short[2][3];
	public short[][] SKILL_ID = new short[2][3];
	/** appearance per body part for Animation.drawFrame (0 = default look) */
	public short[] suitInfo = new short[6];
	public boolean bInBigMap;
	/** play time in ms (advanced by CGame) */
	public long play_timer;

	/**
	 * moveDX and moveDY persist until setMoveVector changes them or clearSkillEffect zeroes them.
	 * attackPressed and skillSlotPressed are one-tick events that action() resets at its end.
	 */
	private int moveDX, moveDY;
	private boolean attackPressed;
	private int skillSlotPressed = -1;
	/**
	 * comboStage picks the attack action. comboQueued remembers a press made during the current
	 * stage. comboCount and comboTimer count hits for the combo record, and the count drops to 0
	 * after 40 ticks without a hit.
	 */
	private int comboStage;
	private boolean comboQueued;
	/**
	 * The skill being performed in ST_SKILL: setAction takes its action id and action() its power.
	 * It is null outside a skill.
	 */
	private Skill curSkill;
	private int comboCount;
	private int comboTimer;

	/**
	 * Sets up only the skill objects, empty quick slots and base info. property may still be
	 * unallocated here; initProperty allocates it through initNewHero when it is null or the level
	 * is not positive.
	 */
	public XHero() {
		for (int i = 0; i < skills.length; i++) {
			skills[i] = new Skill(i);
		}
		for (int a = 0; a < 2; a++) {
			for (int b = 0; b < 3; b++) {
				skillSelected[a][b] = -1;
				SKILL_ID[a][b] = -1;
			}
		}
		baseInfo[0] = CLASS_HERO;
		baseInfo[6] = Data.ANI_HERO;
		baseInfo[16] = 1;
		baseInfo[15] = DIR_RIGHT;
	}

	/* ================================================================ XObject surface */

	@Override
	public boolean canBeChucked() {
		return false;
	}

	/**
	 * Refuses hits while dying or reviving, after the death was handled, during invincibility
	 * ticks and at 0 HP (property[2]).
	 */
	@Override
	public boolean canBeHurt() {
		short s = baseInfo[3];
		return s != ST_DIE && s != ST_RELIVE && !checkFlag(FLAG_DEAD_HANDLED) && property[PRO_INVINCIBLE] <= 0 && property[2] > 0;
	}

	@Override
	public byte[][] getSaveInfo() {
		return null;
	}

	/** A hero keeps its data when a level creates it again; a fresh one starts at level 1. */
	@Override
	public void initProperty() {
		// Pet animation ids are reset on every init to consecutive ids from ANI_PET_BASE, the same
		// ids summonPetId loads.
		for (int i = 0; i < CPet.XLAniID.length; i++) {
			CPet.XLAniID[i] = (short) (Data.ANI_PET_BASE + i);
		}
		// property[0] is the level. A hero already at level 1 or above keeps its stats, items and
		// gear when a level creates it again.
		if (property == null || property[0] <= 0) {
			initNewHero();
		}
		ensureAnimationLoaded();
		// paint mirrors the frame when baseInfo[16] is 0, so 0 means facing left.
		faceTo(baseInfo[16] == 0 ? DIR_LEFT : DIR_RIGHT);
		setLayer((short) 0);
		setState(ST_STAND);
	}

	/** level 1, starting gear worn and a few pills */
	public void initNewHero() {
		// A new array resets everything, including worn keys. The slots are then set to -1 because
		// getWornEquip treats only negative keys as empty.
		property = new int[PRO_LENGTH];
		property[0] = 1;
		for (int p = 0; p < 5; p++) {
			property[PRO_EQUIP_FIRST + p] = -1;
		}
		hsItemList.clear();
		hsEquipList.clear();
		for (int i = 0; i < skills.length; i++) {
			skills[i].setLevel(0);
		}
		for (int a = 0; a < 2; a++) {
			for (int b = 0; b < 3; b++) {
				skillSelected[a][b] = -1;
				SKILL_ID[a][b] = -1;
			}
		}
		for (int i = 0; i < suitInfo.length; i++) {
			suitInfo[i] = 0;
		}
		carryPet = null;
		play_timer = 0;
		peiyangCount = 0;
		for (int i = 0; i < peiyangChange.length; i++) {
			peiyangChange[i] = 0;
		}
		// Computes the level-1 stats before any gear. They are then set even if a starting piece
		// fails testEquipOn, in which case putOnEquip returns without recomputing.
		updatePro((byte) 8);
		// Type 1 goods are equipment (testEquipOn requires it) and type 0 are consumables (useItem
		// requires it). Each piece goes into hsEquipList first, because worn pieces are looked up
		// there by the key that putOnEquip stores.
		CGoods weapon = CGoods.createGoods((short) 1, (short) 0, null);
		addAEquip(weapon, false, null);
		putOnEquip(weapon, 0);
		CGoods armour = CGoods.createGoods((short) 1, (short) 9, null);
		addAEquip(armour, false, null);
		putOnEquip(armour, 0);
		addItem(CGoods.createGoods((short) 0, (short) 0, null), 3, false);
		addItem(CGoods.createGoods((short) 0, (short) 3, null), 3, false);
		// the first skill is known from the start and sits in quick slot 0
		skills[0].setLevel(1);
		skillSelected[0][0] = 0;
		SKILL_ID[0][0] = Data_Update.SKILL_ANI_ID[0][0];
		// Starts at full HP and MP: property[2] and [4] are the current values, and [3] and [5]
		// are the maxima just set by updatePro.
		property[2] = property[3];
		property[4] = property[5];
	}

	@Override
	public void setAction() {
		// Picks the animation action from the state; a skill plays the skill's own action id.
		// Afterwards property[1] takes getActionVX() of the chosen action.
		switch (baseInfo[3]) {
		case ST_STAND:
			setAnimationAction(ACT_STAND);
			break;
		case ST_RUN:
			setAnimationAction(ACT_RUN);
			break;
		case ST_ATTACK:
			setAnimationAction((short) (ACT_ATTACK_FIRST + comboStage));
			break;
		case ST_SKILL:
			setAnimationAction(curSkill == null ? ACT_ATTACK_FIRST : curSkill.getActionID());
			break;
		case ST_HURT:
			setAnimationAction(ACT_HURT);
			break;
		case ST_DIE:
			setAnimationAction(ACT_DIE);
			break;
		case ST_RELIVE:
			setAnimationAction(ACT_RELIVE);
			break;
		default:
			// hurt states 12.. given by other code play the hurt action
			setAnimationAction(ACT_HURT);
			break;
		}
		property[1] = getActionVX();
	}

	/* ================================================================ control */

	/** joystick offset from its centre; (0,0) = released */
	public void setMoveVector(int dx, int dy) {
		// Values stay until the next call, so holding the stick keeps the hero running every tick.
		moveDX = dx;
		moveDY = dy;
	}

	public void pressAttack() {
		// Read only by the next action(). A press during an attack queues the next combo stage
		// instead of starting a new attack.
		attackPressed = true;
	}

	/** slot 0..2 of the current quick-skill page */
	public void useSkill(int slot) {
		// Used only in the stand or run state and cleared at the end of the tick either way;
		// startSkill rejects slots outside 0 to 2.
		skillSlotPressed = slot;
	}

	/** true from the fatal hit on (dying or dead) until a revive */
	public boolean isDead() {
		return baseInfo[3] == ST_DIE || checkFlag(FLAG_DEAD_HANDLED);
	}

	public boolean isAttacking() {
		return baseInfo[3] == ST_ATTACK || baseInfo[3] == ST_SKILL;
	}

	public boolean isHurt() {
		// Besides ST_HURT, states 12 to 16 count as hurt; action() handles them in its default
		// branch.
		return baseInfo[3] == ST_HURT || (baseInfo[3] >= 12 && baseInfo[3] < 17);
	}

	/* ================================================================ per tick */

	@Override
	public boolean action() {
		// Invincibility counts down one per tick before anything else, so the 12 set by hurtBy
		// blocks hits for about 12 ticks.
		if (property[PRO_INVINCIBLE] > 0) {
			property[PRO_INVINCIBLE]--;
		}
		// The combo count expires when the timer reaches 0. registerHit restarts the timer at 40,
		// so hits less than 40 ticks apart keep the chain going.
		if (comboTimer > 0 && --comboTimer == 0) {
			comboCount = 0;
		}
		// Regeneration pauses while dying and after the death is handled.
		if (baseInfo[3] != ST_DIE && !checkFlag(FLAG_DEAD_HANDLED)) {
			regenerate();
		}
		short s = baseInfo[3];
		switch (s) {
		case ST_STAND:
		case ST_RUN:
			// A skill takes priority over an attack, and an attack over walking. If startSkill
			// fails (skill not learned, not enough MP), the same tick falls through to the attack
			// and walk checks.
			if (skillSlotPressed >= 0 && startSkill(skillSlotPressed)) {
				break;
			}
			if (attackPressed) {
				startAttack();
				break;
			}
			walk();
			break;
		case ST_ATTACK:
			if (attackPressed) {
				comboQueued = true;
			}
			// Movement and damage happen only on key frames. Stage 2 hits with power 2 and the
			// other stages with power 1; passing false lets targets roll evasion.
			if (isKeyFrame()) {
				moveAttackDistance();
				if (isAttackFrame()) {
					hitTargets(comboStage == COMBO_STAGES - 1 ? 2 : 1, false);
				}
			}
			if (isActionOver()) {
				// Example: a press in stage 0 and another in stage 1 play actions 2, 3 and 4. A
				// press in stage 2 is ignored, and the hero returns to standing.
				if (comboQueued && comboStage < COMBO_STAGES - 1) {
					// setAction reads comboStage, so the stage is raised before the state is set
					// again.
					comboStage++;
					comboQueued = false;
					turnToMoveDirection();
					setState(ST_ATTACK);
					SoundManage.sfxpool.playSfx(SfxID.effect_attack1, 1);
				} else {
					setState(ST_STAND);
				}
			}
			break;
		case ST_SKILL:
			if (isKeyFrame()) {
				moveAttackDistance();
				if (isAttackFrame() && curSkill != null) {
					hitTargets(curSkill.getPower(), true);
				}
			}
			if (isActionOver()) {
				// Cleared before standing so that neither setAction nor hitTargets reuses the
				// finished skill.
				curSkill = null;
				setState(ST_STAND);
			}
			break;
		case ST_DIE:
			// the death pose holds (updateAnimation); CGame opens the death form
			break;
		case ST_RELIVE:
			// Refreshed to 40 on every revive tick, so after the revive action ends the hero stays
			// invincible for about 40 more ticks.
			property[PRO_INVINCIBLE] = 40;
			if (isActionOver()) {
				setState(ST_STAND);
			}
			break;
		default:
			// ST_HURT and hurt states set from outside
			if (baseInfo[4] < 5) {
				moveAStepTowards(for_dir, 3, 0);
			}
			baseInfo[4]++;
			if (isActionOver()) {
				setState(ST_STAND);
			}
			break;
		}
		// Cleared whichever branch ran, so a press made while hurt or dying is dropped, not
		// delayed.
		attackPressed = false;
		skillSlotPressed = -1;
		// Goods are picked up in every state except dying, attacks included.
		if (baseInfo[3] != ST_DIE) {
			pickupNearGoods();
		}
		return false;
	}

	private void walk() {
		int dx = moveDX, dy = moveDY;
		// Example: an offset of (5,5) gives 50, which is below 64, so it is treated as released
		// and the hero stands.
		if (dx * dx + dy * dy < JOYSTICK_DEADZONE * JOYSTICK_DEADZONE) {
			if (baseInfo[3] != ST_STAND) {
				setState(ST_STAND);
			}
			return;
		}
		int angle = Tools.arcTan(dx, dy);
		int vx = Tools.lenCos(RUN_SPEED, angle);
		// Vertical speed is cut to two thirds in integer arithmetic, e.g. a vertical component of
		// 7 becomes 4.
		int vy = Tools.lenSin(RUN_SPEED, angle) * 2 / 3;
		if (dx != 0) {
			short dir = dx > 0 ? DIR_RIGHT : DIR_LEFT;
			// Turning needs a horizontal offset of at least 4 (half the dead zone), so slight
			// sideways jitter on a mostly vertical push keeps the facing.
			if (dir != baseInfo[15] && Math.abs(dx) >= JOYSTICK_DEADZONE / 2) {
				faceTo(dir);
			}
		}
		if (baseInfo[3] != ST_RUN) {
			setState(ST_RUN);
		}
		baseInfo[8] += vx;
		baseInfo[9] += vy;
		// Only world y is clamped here; per the class comment, CGame keeps the hero inside the
		// level's field.
		clampToBelt();
	}

	/** keeps the hero on the walkable belt */
	private void clampToBelt() {
		if (baseInfo[9] < walkMinY) {
			baseInfo[9] = (short) walkMinY;
		}
		if (baseInfo[9] > walkMaxY) {
			baseInfo[9] = (short) walkMaxY;
		}
	}

	private void turnToMoveDirection() {
		// Before an attack or skill, the hero turns only when the x offset alone reaches the full
		// dead zone; otherwise the current facing stays.
		if (moveDX >= JOYSTICK_DEADZONE) {
			faceTo(DIR_RIGHT);
		} else if (moveDX <= -JOYSTICK_DEADZONE) {
			faceTo(DIR_LEFT);
		}
	}

	private void startAttack() {
		// An attack started from stand or run always begins at stage 0 with no queued press. It
		// also lets the carried pet attack.
		comboStage = 0;
		comboQueued = false;
		turnToMoveDirection();
		setState(ST_ATTACK);
		if (carryPet != null) {
			carryPet.attackEnabled = true;
		}
		SoundManage.sfxpool.playSfx(SfxID.effect_attack1, 1);
	}

	/** starts the skill in quick slot slot of the current page; false when it cannot be used */
	private boolean startSkill(int slot) {
		// Checks run in order: valid slot, assigned skill, learned and not passive, enough MP.
		// Only the last two show a tip.
		if (slot < 0 || slot >= 3) {
			return false;
		}
		int idx = skillSelected[curSkillPase][slot];
		if (idx < 0 || idx >= skills.length) {
			return false;
		}
		Skill sk = skills[idx];
		if (!sk.hasLearn() || sk.isPassive()) {
			CGame.addTips("技能尚未学会!");
			return false;
		}
		if (property[4] < sk.getMPCost()) {
			CGame.addTips("法力不足!");
			return false;
		}
		// MP is deducted only after every check passes, e.g. 30 MP with a cost of 25 leaves 5.
		property[4] -= sk.getMPCost();
		curSkill = sk;
		turnToMoveDirection();
		setState(ST_SKILL);
		// Grants 10 invincibility ticks at skill start; hurtBy also never interrupts a skill, and
		// paint does not blink during one.
		property[PRO_INVINCIBLE] = 10;
		CartoonControlFactory.addFollowCartoonControl(CGame.effectAniID, (short) (Data.EFFECT_SKILL_FIRST + idx), this, 0, 0,
				CartoonControlFactory.MODE_ONCE);
		if (carryPet != null) {
			carryPet.attackEnabled = true;
		}
		SoundManage.sfxpool.playSfx(SfxID.effect_attack1, 1);
		return true;
	}

	/** damages every hostile object the current attack frame reaches */
	private void hitTargets(int power, boolean skill) {
		// Scans only the first pActorInScreen entries of actorInScreen, each an index into
		// objList.
		if (CGame.objList == null || CGame.actorInScreen == null) {
			return;
		}
		short[] box = getAttackBox();
		int hurtId = getAttackFrameHurtID();
		int reserve = getAttackFrameReserve();
		boolean hit = false;
		for (int i = 0; i < CGame.pActorInScreen; i++) {
			XObject t = CGame.objList[CGame.actorInScreen[i]];
			if (t == null || t == this || !t.isEnemyTeam() || !t.canBeHurt() || !isSameLine(t)
					|| !Tools.isRectIntersect(box, t.getCollisionBox())) {
				continue;
			}
			short st = t.baseInfo[3];
			// Normal attacks can be evaded, but skills and XDestructible targets never are. A
			// target in state 3, 4, 5 or 7 uses a third of its property[13] chance, e.g. 30
			// becomes 10 percent.
			boolean inAction = st == 3 || st == 4 || st == 5 || st == 7;
			int evade = t.property[13];
			if (!skill && !(t instanceof XDestructible) && Tools.isHappened(inAction ? evade / 3 : evade, 100)) {
				t.setState(XEnemy.ST_EVADE);
				continue;
			}
			// The knockback direction comes from the target's x position relative to the hero.
			t.for_dir = getLeftOrRight(t.baseInfo[8], baseInfo[8]);
			if (!(t instanceof XDestructible)) {
				// The hurt state is the attack frame's hurt id offset from XEnemy.ST_HURT;
				// destructibles keep their state.
				t.setState((short) (hurtId + XEnemy.ST_HURT));
			}
			t.hurtBy(this, power);
			CartoonControlFactory.addACartoonControl(CGame.effectAniID, (short) (Data.EFFECT_HIT_FIRST + Tools.getRandomInt(6)),
					t.baseInfo[8], (short) (t.baseInfo[9] - 40), CartoonControlFactory.MODE_ONCE);
			hit = true;
		}
		// The hit sound plays once per call, not once per target. The frame's reserve value
		// decides the extras: above 4 shakes the screen (harder and longer for skills), and 6 or 7
		// spawn particles with different ids.
		if (hit) {
			SoundManage.sfxpool.playSfx(SfxID.hit4, 1);
			if (reserve > 4) {
				CGame.setSysShakeScreen(skill ? 6 : 4, skill ? 400 : 200);
			}
			if (reserve == 6) {
				XParticle.creatParticle((short) (hurtId + 16), this);
			} else if (reserve == 7) {
				XParticle.creatParticle((short) hurtId, this);
			}
		}
	}

	/** counts a hit of the hero side for the combo (连击) record */
	public void registerHit() {
		// Each call reopens the 40-tick combo window. A new maximum updates
		// UI_System.maxBattleLianji and the personal record.
		comboCount++;
		comboTimer = 40;
		if (comboCount > UI_System.maxBattleLianji) {
			UI_System.maxBattleLianji = comboCount;
			AchievementRecord.updatePersonalRecord(AchievementRecord.TYPE_LIANJI);
		}
	}

	private void regenerate() {
		// Every 40 ticks restores max HP / 100 and max MP / 40, at least 1 each, doubled when
		// hasBuyResume is true. Example: max HP 350 gives 3, and max MP 30 gives 0, which is
		// raised to 1.
		property[PRO_REGEN]++;
		if (property[PRO_REGEN] < 40) {
			return;
		}
		property[PRO_REGEN] = 0;
		int mul = MessageSMS.hasBuyResume() ? 2 : 1;
		int hp = property[3] / 100;
		int mp = property[5] / 40;
		addHP((hp < 1 ? 1 : hp) * mul);
		addMP((mp < 1 ? 1 : mp) * mul);
	}

	private void pickupNearGoods() {
		if (CGame.objList == null || CGame.actorInScreen == null) {
			return;
		}
		for (int i = 0; i < CGame.pActorInScreen; i++) {
			XObject o = CGame.objList[CGame.actorInScreen[i]];
			// Only active goods lying on the ground and not dying are candidates.
			if (!(o instanceof Goods) || o.baseInfo[3] != Goods.ST_GROUND || o.checkFlag(FLAG_DIE) || !o.checkFlag(FLAG_ACTIVE)) {
				continue;
			}
			Goods g = (Goods) o;
			if (g.canBePickup(this)) {
				g.pickup(this);
				// A picked-up item is also removed from CPet.GoodsPostion. Money is disposed right
				// here after pickup.
				CPet.GoodsPostion.removeElement(g);
				if (g instanceof XMoney) {
					g.dispose();
				}
			}
		}
	}

	/* ================================================================ combat */

	@Override
	public boolean hurtBy(XObject attacker, int power) {
		// Checks run in order: canBeHurt, the evade roll on property[13] (capped at 60 by
		// updatePro), then the damage.
		if (!canBeHurt()) {
			return false;
		}
		int evade = property[13];
		if (evade > 0 && Tools.isHappened(evade, 100)) {
			// An evaded hit shows a 0 and grants no invincibility ticks.
			XParticle.creatNumber(baseInfo[8], baseInfo[9] - 80, 0, 0x80c0ff);
			CartoonControlFactory.addFollowCartoonControl(CGame.effectAniID, Data.EFFECT_EVADE, this, 0, 0,
					CartoonControlFactory.MODE_ONCE);
			return false;
		}
		int d = calcDamage(attacker, this, power);
		addHP(-d);
		AchievementRecord.beHurt = true;
		XParticle.creatNumber(baseInfo[8], baseInfo[9] - 80, d, 0xff4040);
		// A fatal hit clamps HP to 0 and drops the combo and the skill. Only this case returns
		// true.
		if (property[2] <= 0) {
			property[2] = 0;
			comboStage = 0;
			curSkill = null;
			setState(ST_DIE);
			SoundManage.sfxpool.playSfx(SfxID.effect_dead, 1);
			return true;
		}
		// attacks of the third combo stage and skills are not interrupted
		if (!(baseInfo[3] == ST_SKILL || (baseInfo[3] == ST_ATTACK && comboStage == COMBO_STAGES - 1))) {
			setState(ST_HURT);
		}
		// Every non-fatal hit gives 12 invincibility ticks, even when the current action was not
		// interrupted.
		property[PRO_INVINCIBLE] = 12;
		return false;
	}

	@Override
	public void setState(short state) {
		// Entering the revive state sets the invincibility counter to 60, whichever caller sets
		// the state.
		super.setState(state);
		if (state == ST_RELIVE) {
			property[PRO_INVINCIBLE] = 60;
		}
	}

	/** the death pose stays on its last frame */
	@Override
	public void updateAnimation() {
		// Once the death action is over, the animation stops advancing, so the last frame stays on
		// screen.
		if (baseInfo[3] == ST_DIE && isActionOver()) {
			return;
		}
		super.updateAnimation();
	}

	@Override
	public void paint(Graphics g, int x, int y) {
		if (checkFlag(FLAG_DIE)) {
			return;
		}
		// blink while invincible after a hit
		if (property[PRO_INVINCIBLE] > 0 && baseInfo[3] != ST_SKILL && (property[PRO_INVINCIBLE] & 2) != 0) {
			return;
		}
		Animation ani = getAnimation();
		if (ani != null) {
			// suitInfo gives the look of each body part, and the frame is mirrored when
			// baseInfo[16] is 0.
			ani.drawFrame(g, baseInfo[7], asc[0], x, y, baseInfo[16] == 0, suitInfo, false);
		}
	}

	/** ends running skill effects (before a run is torn down) */
	public void clearSkillEffect() {
		// Also zeroes the stick input, so the hero does not keep running into the next run.
		CartoonControlFactory.removeFollowing(this);
		XParticle.clearAll();
		curSkill = null;
		comboStage = 0;
		comboQueued = false;
		moveDX = moveDY = 0;
		if (baseInfo[3] == ST_SKILL || baseInfo[3] == ST_ATTACK) {
			setState(ST_STAND);
		}
	}

	/* ================================================================ level & stats */

	public boolean isMaxLevel() {
		return property[0] >= Data.MAX_HERO_LEVEL;
	}

	public void addEXP(int n) {
		if (n <= 0 || isMaxLevel()) {
			return;
		}
		property[PRO_EXP] += n;
		// Can gain several levels in one call, with the requirement recomputed by updatePro each
		// time. Example: 90 of 100 plus 250 gives 340, then 240 after one level, and so on. The
		// need > 0 check stops the loop when the requirement is 0.
		while (!isMaxLevel() && property[PRO_EXP] >= property[PRO_EXP_NEED] && property[PRO_EXP_NEED] > 0) {
			property[PRO_EXP] -= property[PRO_EXP_NEED];
			levelUpOnce();
		}
		// At max level no experience is kept.
		if (isMaxLevel()) {
			property[PRO_EXP] = 0;
		}
		if (carryPet != null) {
			// The pet gets half the gain (integer division). It levels at most once per call, and
			// only while below the hero's level.
			carryPet.property[CPet.PRO_PET_ROLE_EXP] += n / 2;
			int need = carryPet.PROS[CPet.PRO_INDEX_EXP_NEED];
			if (need > 0 && carryPet.property[CPet.PRO_PET_ROLE_EXP] >= need && carryPet.property[0] < property[0]) {
				carryPet.levelUp();
			}
		}
	}

	/** gains levels levels at once (the experience toward the next level restarts at 0) */
	public void LevelUp(int levels) {
		// Stops at max level, and experience restarts at 0 even when no level was gained.
		for (int i = 0; i < levels && !isMaxLevel(); i++) {
			levelUpOnce();
		}
		property[PRO_EXP] = 0;
	}

	private void levelUpOnce() {
		// Each level adds cultivation and skill points (doubled when hasBuyDoublePoint is true),
		// recomputes the stats and restores HP and MP to the new maxima.
		property[0]++;
		peiyangCount += Data.PEIYANG_PER_LEVEL;
		property[PRO_SKILL_POINT] += Data.SKILL_POINT_PER_LEVEL * (MessageSMS.hasBuyDoublePoint() ? 2 : 1);
		updatePro((byte) 8);
		property[2] = property[3];
		property[4] = property[5];
		CartoonControlFactory.addFollowCartoonControl(CGame.effectAniID, Data.EFFECT_LEVEL_UP, this, 0, 0,
				CartoonControlFactory.MODE_ONCE);
		SoundManage.sfxpool.playSfx(SfxID.effect_levelup, 1);
		CGame.addTips("等级提升至" + property[0] + "级!");
	}

	/**
	 * Recomputes level stats (Data.ROLE_FORMULA_PARAM row 0), worn equipment, cultivation points
	 * (Data.PEIYANG_RATIO, the ADDTIPS ratios) and passive skills. reason is informational
	 * (8 = everything); all stats are always recomputed.
	 */
	public void updatePro(byte reason) {
		// add[] uses the same indexes as property. It sums the level base stats and the worn gear,
		// then the cultivation rows {target index, numerator, denominator}, e.g. 5 points with
		// {6,3,2} add 7 to add[6].
		int lv = property[0] < 1 ? 1 : property[0];
		int[] add = new int[14];
		add[3] = Data.roleStat(Data.ROLE_HERO, CPet.PRO_INDEX_MAX_HP, lv);
		add[5] = Data.roleStat(Data.ROLE_HERO, CPet.PRO_INDEX_MAX_MP, lv);
		add[6] = Data.roleStat(Data.ROLE_HERO, CPet.PRO_INDEX_ATT, lv);
		add[7] = Data.roleStat(Data.ROLE_HERO, CPet.PRO_INDEX_DEF, lv);
		add[8] = Data.roleStat(Data.ROLE_HERO, CPet.PRO_INDEX_DOUBLE, lv);
		add[13] = Data.roleStat(Data.ROLE_HERO, CPet.PRO_INDEX_PRO_EVADE, lv);
		for (int p = 0; p < 5; p++) {
			CGoods g = getWornEquip(p);
			if (g != null) {
				add[3] += g.getMaxHP();
				add[5] += g.getMaxMP();
				add[6] += g.getAttack();
				add[7] += g.getDefence();
				add[8] += g.getCrit();
				add[13] += g.getEvade();
			}
		}
		for (int i = 0; i < Data.PEIYANG_RATIO.length && i < peiyangChange.length; i++) {
			int[] r = Data.PEIYANG_RATIO[i];
			add[r[0]] += peiyangChange[i] * r[1] / r[2];
		}
		// Passives come last, so the percentages apply to the summed values. Skill 4 adds a
		// percent of defence (80 with 10 gives 88); skill 9 adds flat crit and a percent of max
		// MP.
		add[7] += add[7] * skills[4].getPassiveValue() / 100;
		add[8] += skills[9].getPassiveValue();
		add[5] += add[5] * skills[9].getPassiveValue() / 100;
		property[3] = add[3];
		property[5] = add[5];
		property[6] = add[6];
		property[7] = add[7];
		property[8] = add[8];
		// Evade is capped at 60 percent, which bounds the roll in hurtBy.
		property[13] = add[13] > 60 ? 60 : add[13];
		property[PRO_EXP_NEED] = Data.roleStat(Data.ROLE_HERO, CPet.PRO_INDEX_EXP_NEED, lv);
		if (carryPet != null) {
			carryPet.updateProCausedByPet(this);
		}
		// Runs last, after the maxima and the pet's share are final.
		adjustHPMP();
	}

	/* ================================================================ money */

	public void addMoney(int delta) {
		// The total never goes below 0, and only gains update the money record.
		CGame.totalMoney += delta;
		if (CGame.totalMoney < 0) {
			CGame.totalMoney = 0;
		}
		if (delta > 0) {
			AchievementRecord.updatePersonalRecord(AchievementRecord.TYPE_MONEY);
		}
	}

	public void addMoney(int n, XMoney src) {
		addMoney(n);
		CGame.tips.addElement(new GameTips(GameTips.TYPE_ICON, "银两X" + n, 0, 0, src));
	}

	public void addXuantie(int n, XMoney src) {
		// Kept in CGame.totalMojin and clamped at 0; unlike addMoney, no record is updated.
		CGame.totalMojin += n;
		if (CGame.totalMojin < 0) {
			CGame.totalMojin = 0;
		}
		CGame.tips.addElement(new GameTips(GameTips.TYPE_ICON, "玄铁X" + n, 0, 0, src));
	}

	/* ================================================================ items */

	private static String keyOf(CGoods g) {
		// Every map access uses this decimal string, so dropItem(int, int) and getWornEquip
		// convert int keys with String.valueOf the same way.
		return String.valueOf(g.getKey());
	}

	/** adds count of an item, stacking onto a stack of the same item */
	public void addItem(CGoods g, int count, boolean showTip) {
		if (g == null || count <= 0) {
			return;
		}
		// A linear scan merges g into an existing stack when isTheSame matches. The sum is stored
		// as a short, so it wraps past 32767.
		for (Enumeration e = hsItemList.elements(); e.hasMoreElements();) {
			CGoods t = (CGoods) e.nextElement();
			if (CGoods.isTheSame(t, g)) {
				t.property[CGoods.P_COUNT] = (short) (t.property[CGoods.P_COUNT] + count);
				if (showTip) {
					CGame.addTips("获得" + g.getName() + "X" + count);
				}
				return;
			}
		}
		// A new stack gets a key no other stack uses. Its count is then overwritten with count,
		// whatever g held before.
		while (hsItemList.containsKey(keyOf(g))) {
			g.renewKey();
		}
		g.property[CGoods.P_COUNT] = (short) count;
		hsItemList.put(keyOf(g), g);
		if (showTip) {
			CGame.addTips("获得" + g.getName() + "X" + count);
		}
	}

	public void addAItem(CGoods g, boolean showTip, Goods src) {
		// Always adds one piece. With a source the tip shows as an icon, otherwise as text.
		addItem(g, 1, false);
		if (showTip) {
			CGame.tips.addElement(new GameTips(src != null ? GameTips.TYPE_ICON : GameTips.TYPE_TEXT, "获得" + g.getName(), 0, 0, src));
		}
	}

	/** adds this equipment instance (one piece, not worn) under its own key */
	public void addAEquip(CGoods g, boolean showTip, Goods src) {
		if (g == null) {
			return;
		}
		// The key is renewed only while another instance holds it, so adding the same instance
		// again keeps its key.
		while (hsEquipList.containsKey(keyOf(g)) && hsEquipList.get(keyOf(g)) != g) {
			g.renewKey();
		}
		g.property[CGoods.P_COUNT] = 1;
		// Always stored as not worn; putOnEquip sets the flag afterwards.
		g.property[CGoods.P_EQUIPPED] = 0;
		hsEquipList.put(keyOf(g), g);
		AchievementRecord.update(AchievementRecord.TYPE_EQUIP);
		if (showTip) {
			CGame.tips.addElement(new GameTips(src != null ? GameTips.TYPE_ICON : GameTips.TYPE_TEXT, "获得" + g.getName(), 0, 0, src));
		}
	}

	/** removes an equipment piece; false when it is worn */
	public boolean dropAEquip(CGoods g, int count) {
		// Only the exact instance stored under its key is removed, and worn pieces are refused.
		if (g == null || g.property[CGoods.P_EQUIPPED] == 1) {
			return false;
		}
		if (hsEquipList.get(keyOf(g)) != g) {
			return false;
		}
		hsEquipList.remove(keyOf(g));
		g.property[CGoods.P_COUNT] = 0;
		return true;
	}

	public void dropItem(CGoods g, int count) {
		if (g == null) {
			return;
		}
		// The stack is removed from hsItemList once its count reaches 0 or below.
		g.property[CGoods.P_COUNT] = (short) (g.property[CGoods.P_COUNT] - count);
		if (g.property[CGoods.P_COUNT] <= 0) {
			g.property[CGoods.P_COUNT] = 0;
			hsItemList.remove(keyOf(g));
		}
	}

	public void dropItem(int key, int count) {
		CGoods g = (CGoods) hsItemList.get(String.valueOf(key));
		if (g != null) {
			dropItem(g, count);
		}
	}

	/** uses one consumable; returns an index into USE_RESULT */
	public int useItem(CGoods g) {
		// Only type 0 goods with a count above 0 can be used. The effect and amount come from
		// Data.GOODS_INFO by data id, and one item is consumed only on success.
		if (g == null || g.getType() != 0) {
			return USE_CANNOT;
		}
		if (g.property[CGoods.P_COUNT] <= 0) {
			return USE_NONE;
		}
		short[] info = Data.GOODS_INFO[g.getDataID()];
		int v = info[Data.GI_VALUE];
		switch (info[Data.GI_EFFECT]) {
		case Data.EFFECT_HP:
			if (property[2] >= property[3]) {
				return USE_HP_FULL;
			}
			addHP(v);
			break;
		case Data.EFFECT_MP:
			if (property[4] >= property[5]) {
				return USE_MP_FULL;
			}
			addMP(v);
			break;
		case Data.EFFECT_HPMP_PERCENT:
			if (property[2] >= property[3] && property[4] >= property[5]) {
				return USE_HP_FULL;
			}
			// Percent restore, e.g. v = 30 with max HP 500 heals 150. It is refused only when both
			// HP and MP are full.
			addHP(property[3] * v / 100);
			addMP(property[5] * v / 100);
			break;
		default:
			return USE_CANNOT;
		}
		AchievementRecord.hasUsePill = true;
		dropItem(g, 1);
		return USE_OK;
	}

	/* ================================================================ equipment */

	/** the worn piece of part 0..4, or null */
	public CGoods getWornEquip(int part) {
		// Returns null when property is unallocated, the slot holds -1, or the key is not in
		// hsEquipList.
		if (property == null) {
			return null;
		}
		int key = property[PRO_EQUIP_FIRST + part];
		if (key < 0) {
			return null;
		}
		return (CGoods) hsEquipList.get(String.valueOf(key));
	}

	/** key of the worn piece in slot (22 + part), -1 when nothing is worn there */
	public short getEquipPartKey(int slot, int which) {
		// slot is the property index itself (22 to 26), not the part number.
		if (slot < PRO_EQUIP_FIRST || slot >= PRO_EQUIP_FIRST + 5) {
			return -1;
		}
		return (short) property[slot];
	}

	/** 0 ok, 1 level too low, 2 wrong profession, 3 no slot for this part, 4 worn trial gear cannot be replaced */
	public int testEquipOn(CGoods g) {
		// Codes are checked in order; the part is the goods' detail type, and ring parts have no
		// slot.
		if (g == null || g.getType() != 1) {
			return 3;
		}
		int part = g.getDetailType();
		if (part < 0 || part > 4 || part == Data.PART_RING) {
			return 3;
		}
		if (property[0] < g.getInfo(Data.EI_LEVEL)) {
			return 1;
		}
		CGoods worn = getWornEquip(part);
		if (worn != null && worn != g && worn.getisDemoEquip()) {
			return 4;
		}
		return 0;
	}

	/** wears g (taking off the piece of the same part) and updates the look and the stats */
	public void putOnEquip(CGoods g, int cellIndex) {
		// The replaced piece only loses its worn flag and stays in hsEquipList; the slot then
		// holds g's key, and the look and the stats follow.
		if (testEquipOn(g) != 0) {
			return;
		}
		int part = g.getDetailType();
		CGoods worn = getWornEquip(part);
		if (worn != null && worn != g) {
			worn.property[CGoods.P_EQUIPPED] = 0;
		}
		g.property[CGoods.P_EQUIPPED] = 1;
		property[PRO_EQUIP_FIRST + part] = g.getKey();
		applySuit(g, g.getSuitID());
		updatePro((byte) 8);
	}

	public void putOffEquip(CGoods g, int cellIndex) {
		if (g == null || g.property[CGoods.P_EQUIPPED] == 0) {
			return;
		}
		int part = g.getDetailType();
		g.property[CGoods.P_EQUIPPED] = 0;
		// The slot is cleared only if it still holds this piece's key.
		if (part >= 0 && part < 5 && property[PRO_EQUIP_FIRST + part] == g.getKey()) {
			property[PRO_EQUIP_FIRST + part] = -1;
		}
		applySuit(g, 0);
		updatePro((byte) 8);
	}

	private void applySuit(CGoods g, int suitId) {
		// For the current hero the look goes through UI_System.doSetSuit. Otherwise its mapping is
		// repeated here: part index 0 sets suit slots 0 and 3, and index 1 sets slot 5.
		int partIndex = UI_System.getGoodsPartIndex(g);
		if (CGame.curHero == this) {
			UI_System.doSetSuit(partIndex, suitId);
		} else {
			// same slots as UI_System.doSetSuit, for a hero that is not (yet) the current one
			if (partIndex == 0) {
				setSuit(0, suitId, 0);
				setSuit(3, suitId, 0);
			} else if (partIndex == 1) {
				setSuit(5, suitId, 0);
			}
		}
	}

	/** appearance of body-part slot (suitInfo index) */
	public void setSuit(int slot, int suitId, int variant) {
		if (slot >= 0 && slot < suitInfo.length) {
			// Stored as suitId + variant; out-of-range slots are ignored.
			suitInfo[slot] = (short) (suitId + variant);
		}
	}

	/* ================================================================ pet */

	/** true: summon the spirit pet UI_System.curXLIndex; false: dismiss the carried pet */
	public void summonPet(boolean summon) {
		// Summoning first disposes the current pet, then creates the new one at the hero's level.
		// Dismissing only moves the pet into the dissolve state, and carryPet keeps referring to
		// it.
		if (summon) {
			int id = UI_System.curXLIndex;
			if (carryPet != null) {
				disbandPet();
			}
			summonPetId(id, property[0], true);
		} else if (carryPet != null) {
			if (carryPet.baseInfo[3] != CPet.PET_ST_DISSOLVE) {
				carryPet.setState(CPet.PET_ST_DISSOLVE);
			}
		}
	}

	/** creates pet petId (0..4) at level lv beside the hero */
	private void summonPetId(int petId, int lv, boolean playSummon) {
		if (petId < 0 || petId >= CPet.PET_COUNT || CGame.objList == null) {
			return;
		}
		int aniId = Data.ANI_PET_BASE + petId;
		// Loads the pet's animation on demand when it is not loaded yet.
		if (CGame.animations != null && aniId < CGame.animations.length && CGame.animations[aniId] == null) {
			CGame.loadAnimation(ResName.FN_ANIMATION, new int[] { aniId }, CGame.animations, CGame.aniMlgs);
		}
		XObject tpl = CGame.getObject(OBJECT_PET_ID);
		// Builds a fallback template when object OBJECT_PET_ID is not a CPet.
		if (!(tpl instanceof CPet)) {
			CPet t = new CPet();
			t.baseInfo[0] = CLASS_PET;
			t.baseInfo[6] = Data.ANI_PET_BASE;
			t.baseInfo[17] = 6;
			t.baseInfo[18] = 70;
			t.baseInfo[19] = Data.ROLE_PET_FIRST;
			tpl = t;
		}
		CPet pet = (CPet) CGame.createObject(tpl, false);
		if (pet == null) {
			return;
		}
		// Per-pet animation and role ids replace the template's. The level is at least 1, and the
		// pet appears 50 beside the hero, facing the same way.
		pet.setPetID(petId);
		pet.baseInfo[6] = (short) aniId;
		pet.baseInfo[19] = (short) (Data.ROLE_PET_FIRST + petId);
		pet.property[CPet.PRO_PET_ROLE_ID] = Data.ROLE_PET_FIRST + petId;
		pet.levelUp((short) (lv < 1 ? 1 : lv));
		pet.setFlag(FLAG_ACTIVE);
		pet.setNearByObj(this, 50, 0);
		pet.nextFace = baseInfo[16];
		pet.for_dir = getDirWithFace(pet.nextFace);
		pet.setFace();
		pet.setDir();
		pet.setState(playSummon ? CPet.PET_ST_SUMMON : CPet.PET_ST_STAND);
		carryPet = pet;
		// Recomputes the stats so that updateProCausedByPet applies the new pet.
		updatePro((byte) 8);
	}

	/** removes the carried pet from the scene */
	public void disbandPet() {
		// Removes the cartoons following the pet, disposes it and clears the reference, then
		// recomputes the stats without it.
		if (carryPet != null) {
			CartoonControlFactory.removeFollowing(carryPet);
			carryPet.dispose();
			carryPet = null;
			updatePro((byte) 8);
		}
	}
}
