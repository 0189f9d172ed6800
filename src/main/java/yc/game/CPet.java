/*
 * Drives a companion creature that follows the hero, collects nearby dropped goods and hits
 * enemies on screen. It also keeps the creature's level-based stats and draws it. Each frame,
 * action() first removes dead goods from the shared static GoodsPostion list. It then picks an
 * order from distances and the hero's state, and a per-state switch turns that order into state
 * changes through setState. setState also picks the animation through ACTION_ID_MAP. While
 * running, the pet moves each frame by m_vX/m_vY, recomputed toward its current target.
 * initProperty must run before the pet acts: it copies speed, reach and role id from baseInfo,
 * sets level 1 and places the pet beside heros[0].
 */
package yc.game;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class CPet extends XObject {

	/**
	 * Initial capacity of the static allPet table.
	 */
	public static final int PET_COUNT = 5;
	public static final int PET_SKILL_START_INDEX = 40;

	/**
	 * Allocated with 5 entries in the static block; initProperty fills them with consecutive ids
	 * starting at baseInfo[6].
	 */
	public static short[] XLAniID;
	/**
	 * Built once by getSkillIDMap in the static block, one entry per aid skill index.
	 */
	public static final int[] skillValueMap;
	public static final int[] skillTypeMap;
	/**
	 * Length of skillHasLearn and of both skill maps.
	 */
	public static final byte PET_AID_SKILL_COUNT = 22;

	/**
	 * Gates the enemy search in action(); doAttack clears it once an attack animation ends, so no
	 * new enemy is chosen until it is set true again.
	 */
	boolean attackEnabled;
	boolean attackStarted;

	private int petId;
	public boolean canPickGoods;
	/**
	 * 0 means the hero, 1 an enemy, 2 goods; in PET_ST_RUN it selects the arrival radius of 60, 25
	 * or 6.
	 */
	private byte targetType;
	private XObject target;
	/**
	 * Read when the pet arrives at an enemy and after an attack; a value of -1 on arrival starts
	 * PET_ST_ATTACK_1.
	 */
	private byte skillStage;
	/**
	 * Reset at each attack key frame and set when at least one enemy in that frame was not evaded.
	 */
	private boolean hitTarget;
	public int key;
	public boolean isCarryOn = false;

	// 所有拾取的物体的坐标
	public static Vector GoodsPostion = new Vector();

	/**
	 * Reset to -1 each frame except while summoning or dissolving; -1 matches no case, so the
	 * state switches then leave the state as it is.
	 */
	public byte order;

	public static final byte ORDER_PICK_UP = 0;
	public static final byte ORDER_TO_HERO_FAR = 1;
	public static final byte ORDER_ATTACK = 2;
	public static final byte ORDER_HELP = 3;
	public static final byte ORDER_TO_HERO_NEAR = 4;
	public static final byte ORDER_TO_ENEMY_NEAR = 5;
	public static final byte ORDER_TO_STAND = 6;

	/**
	 * State ids stored in baseInfo[3]; each also indexes ACTION_ID_MAP.
	 */
	public static final short PET_ST_STAND = 0;
	public static final short PET_ST_RUN = 1;
	public static final short PET_ST_PICK = 2;
	public static final short PET_ST_ATTACK_1 = 3;
	public static final short PET_ST_SKILL_1 = 4;
	public static final short PET_ST_DELIVER = 5;
	public static final short PET_ST_DISDELIVER = 6;
	public static final short PET_ST_SUMMON = 7;
	public static final short PET_ST_DISSOLVE = 8;

	/**
	 * Maps a state to an animation action: SUMMON (7) reuses action 5 and DISSOLVE (8) reuses
	 * action 6.
	 */
	public final static short[] ACTION_ID_MAP = { 0, 1, 2, 3, 4, 5, 6, 5, 6 };

	/**
	 * Indices into property placed after the basic stat slots; property must be at least
	 * PRO_LENGTH (27) long to hold them.
	 */
	public static final int PRO_PET_ROLE_ID = 14;
	public static final int PRO_PET_ROLE_EXP = 15;
	public static final int PRO_PET_ROLE_EXP_NEED = 16;
	public static final int PRO_PET_INTIMACY = 18;
	public static final int PRO_PET_HERO_EXP = 19;
	public static final int PRO_PET_HERO_MP = 20;
	public static final int PRO_PET_HERO_COMBO = 21;
	public static final int PRO_PET_HERO_MONEY = 22;
	public static final int PRO_PET_LUCK = 23;
	public static final int PRO_PET_HERO_HP = 24;
	public static final int PRO_PET_SPEED = 25;
	public static final int PRO_PET_ATT_WIDTH = 26;
	public static final int PRO_LENGTH = PRO_PET_ATT_WIDTH + 1;
	public static final byte PRO_START = 46;
	/**
	 * Basic stat indices, used both for PROS and for the low slots of property.
	 */
	public static final byte PRO_INDEX_HP = 0;
	public static final byte PRO_INDEX_MAX_HP = 1;
	public static final byte PRO_INDEX_MP = 2;
	public static final byte PRO_INDEX_MAX_MP = 3;
	public static final byte PRO_INDEX_ATT = 4;
	public static final byte PRO_INDEX_DEF = 5;
	public static final byte PRO_INDEX_DOUBLE = 6;
	public static final byte PRO_INDEX_PRO_EVADE = 7;
	public static final byte PRO_INDEX_SPECIAL = 8;
	public static final byte PRO_INDEX_ATT_UP = 9;
	public static final byte PRO_INDEX_DEF_UP = 10;
	public static final byte PRO_INDEX_EXP_NEED = 11;
	public static final byte PRO_BASIC_LEN = PRO_INDEX_EXP_NEED + 1;

	public int hp;
	public int maxHp;
	/**
	 * Level-derived stats written by recalcProperties and stored as short, so values are truncated
	 * to 16 bits.
	 */
	public final short[] PROS = new short[PRO_BASIC_LEN];
	public final boolean[] skillHasLearn = new boolean[PET_AID_SKILL_COUNT];
	/**
	 * Per-frame movement while running, recomputed from VS_SP and the angle to the target.
	 */
	public int m_vX;
	public int m_vY;
	/**
	 * Point being approached; reset to 0,0 after arrival or pickup and refreshed from target each
	 * run frame.
	 */
	public int targetX;
	public int targetY;
	/**
	 * Static run speed shared by all pets: 4 from the static block, replaced by initProperty.
	 */
	public static int VS_SP;
	// 攻击开关
	public static short attack_open;

	/**
	 * Allocates property with PRO_LENGTH slots so the pet indices up to 26 are valid; initProperty
	 * reallocates only when property is null.
	 */
	public CPet() {
		property = new int[CPet.PRO_LENGTH];
		m_vX = 0;
		m_vY = 0;
		targetX = 0;
		targetY = 0;
	}

	/**
	 * 在攻击关键帧中对碰撞到的敌人造成伤害
	 */
	private void attackEnemiesInFrame() {
		// Damage is dealt only on an attack key frame, so each swing hits at most once per frame.
		if (isKeyFrame() && isAttackFrame()) {
			hitTarget = false;
			for (int i = 0; i < CGame.pActorInScreen; i++) {
				XObject temp = CGame.objList[CGame.actorInScreen[i]];
				if (temp != null && isSameLine(temp) && temp.isEnemyTeam()
						&& temp.canBeHurt()
						&& Tools.isRectIntersect(getAttackBox(), temp.getCollisionBox())) {
					// When the enemy is in state 3, 4, 5 or 7, its evade chance is property[13]/3
					// percent. Example: property[13]=30 gives 10% in those states and 30%
					// otherwise.
					short state = temp.baseInfo[3];
					boolean inAction = state == 3 || state == 4 || state == 5
							|| state == 7;
					// 处于这些状态的敌人闪避率降为三分之一
					boolean evaded = inAction ? Tools.isHappened(
							temp.property[13] / 3, 100) : Tools.isHappened(
							temp.property[13], 100);
					if (!evaded) {
						// Turns the enemy to face the pet before reacting to the hit.
						temp.for_dir = getLeftOrRight(temp.baseInfo[8],
								baseInfo[8]);
						// Destructible objects keep their state; others enter the hurt state
						// offset by the frame's hurt id.
						if (!(temp instanceof XDestructible)) {
							temp.setState((short) (getAttackFrameHurtID() + XEnemy.ST_HURT));
						}
						int reserve = CGame.animations[baseInfo[6]]
								.getAttackFrameReserve(baseInfo[7], asc[0]);
						Tools.getRandomInt(10);
						temp.hurtBy(this, 1);
						// Picks one of six hit effects starting at EFFECT_HIT_FIRST and plays it
						// once at the enemy's position.
						int effectId = Tools.getRandomInt(6) + Data.EFFECT_HIT_FIRST;
						CartoonControlFactory.addACartoonControl(
								CGame.effectAniID, (short) effectId,
								temp.baseInfo[8], temp.baseInfo[9], CartoonControlFactory.MODE_ONCE);
						// A frame reserve above 4 marks a heavy hit, which shakes the screen.
						if (reserve > 4) {
							CGame.setSysShakeScreen(5, 400);
						}
						hitTarget = true;
					} else {
						// An evaded blow puts the enemy into its evade state instead.
						temp.setState(XEnemy.ST_EVADE);
					}
				}
			}
		}
	}

	/**
	 * block is read as x, y, width, height. The action is centered horizontally and drawn at the
	 * block's bottom edge, both shifted by the UI offsets. Example: x=10, width=40 draws at 30 -
	 * UI_offset_X.
	 */
	public static void drawActionInBlock(Graphics g, CPet pet, int actionID,
			short[] faceConfig, int form, int blockID) {
		short[] block = UIdata.getBlock(form, blockID);
		Animation spr = pet.getAnimation();
		spr.drawAction(g, actionID, faceConfig, (block[0] + block[2] / 2)
				- UIdata.UI_offset_X, block[1] + block[3]
				- UIdata.UI_offset_Y, false);
	}

	/**
	 * Always returns false. It runs order selection, then the state switch, then frame particles,
	 * in that order.
	 */
	@Override
	public boolean action() {
		// The i-- after removal keeps the element that slides into slot i from being skipped.
		for (int i = 0; i < GoodsPostion.size(); i++) {
			Goods good = (Goods) GoodsPostion.elementAt(i);
			if (good != null && good.checkFlag(FLAG_DIE)) {
				GoodsPostion.removeElementAt(i--);
			}
		}
		if (!checkFlag(FLAG_ACTIVE)
				|| checkFlag(FLAG_DIE)
				|| CGame.curHero.bInBigMap) {
			return false;
		}

		// During summon or dissolve no order is chosen, so those animations play out.
		if (!(baseInfo[3] == PET_ST_SUMMON || baseInfo[3] == PET_ST_DISSOLVE)) {
			order = -1;

			// Goods branch: the first goods in state 0 lying within 450 of the hero, not the pet,
			// becomes the pickup target.
			if (GoodsPostion.size() != 0) {
				boolean hasgoods = false;
				for (int j = 0; j < GoodsPostion.size(); j++) {
					Goods tempGoods = (Goods) GoodsPostion.elementAt(j);
					if (tempGoods.baseInfo[3] == 0) {
						int dx = CGame.curHero.baseInfo[8]
								- tempGoods.baseInfo[8];
						int dy = CGame.curHero.baseInfo[9]
								- tempGoods.baseInfo[9];
						if (Tools.sqrt(dx * dx + dy * dy) < 450) {
							hasgoods = true;
							target = tempGoods;
							targetType = 2;
							order = ORDER_PICK_UP;
							break;
						}
					}
				}

				// No goods near the hero: same attack-or-follow logic as the empty-list branch,
				// but without the far-from-hero recall.
				if (!hasgoods) {
					if (attackEnabled
							&& (CGame.curHero.isAttacking() || CGame.curHero
									.isHurt()) && property[2] > 10) {
						// The first hurtable enemy in the on-screen actor list is chosen; the loop
						// stops there.
						for (int i = 0; i < CGame.pActorInScreen; i++) {
							XObject temp = CGame.objList[CGame.actorInScreen[i]];
							if (temp != null && temp.isEnemyTeam()
									&& temp.canBeHurt()) {
								target = temp;
								targetType = 1;
								targetX = target.baseInfo[8];
								targetY = target.baseInfo[9];
								int atkRadius = property[PRO_PET_ATT_WIDTH];
								for_dir = getLeftOrRight(
										target.baseInfo[8],
										baseInfo[8]);
								nextFace = getOppositeFace(baseInfo[16]);
								if (baseInfo[15] != for_dir) {
									setFace();
									setDir();
								}
								// Within the attack reach stored in PRO_PET_ATT_WIDTH the pet
								// attacks; otherwise it runs toward the enemy.
								if (getDistanceToTarget() <= atkRadius) {
									order = Tools.isHappened(50) ? ORDER_ATTACK
											: ORDER_ATTACK;
								} else {
									if (baseInfo[3] != PET_ST_RUN) {
										setState(PET_ST_RUN);
									}
									order = ORDER_TO_ENEMY_NEAR;
								}
								break;
							}
						}
					} else {
						// At 80 or more from the hero the pet follows, unless the hero is
						// attacking, in which case it holds position.
						if (getDistanceToHero() >= 80) {
							if (!CGame.curHero.isAttacking()) {
								order = ORDER_TO_HERO_NEAR;
							} else {
								order = ORDER_TO_STAND;
							}
						}
						// Within 30 of a hero in state 0, the pet is nudged 10 px along the hero's
						// direction (+10 when for_dir is 1, -10 otherwise).
						if (getDistanceToHero() <= 30) {
							if (CGame.curHero.baseInfo[3] == 0) {
								baseInfo[8] += CGame.curHero.for_dir == 1 ? 10
										: -10;
							}
						}

					}
				}

			} else {
				// At 450 or more from the hero the pet is recalled: ORDER_TO_HERO_FAR leads to
				// PET_ST_DISDELIVER and reappearing beside the hero.
				if (getDistanceToHero() >= 45 * 10) {
					targetType = 0;
					target = CGame.curHero;
					order = ORDER_TO_HERO_FAR;
				} else if (attackEnabled
						&& (CGame.curHero.isAttacking() || CGame.curHero
								.isHurt()) && property[2] > 10) {
					for (int i = 0; i < CGame.pActorInScreen; i++) {
						XObject temp = CGame.objList[CGame.actorInScreen[i]];
						if (temp != null && temp.isEnemyTeam()
								&& temp.canBeHurt()) {
							target = temp;
							targetType = 1;
							targetX = target.baseInfo[8];
							targetY = target.baseInfo[9];
							int atkRadius = property[PRO_PET_ATT_WIDTH];
							for_dir = getLeftOrRight(
									target.baseInfo[8],
									baseInfo[8]);
							nextFace = getOppositeFace(baseInfo[16]);
							if (baseInfo[15] != for_dir) {
								setFace();
								setDir();
							}
							if (getDistanceToTarget() <= atkRadius) {
								order = Tools.isHappened(50) ? ORDER_ATTACK
										: ORDER_ATTACK;
							} else {
								if (baseInfo[3] != PET_ST_RUN)
									setState(PET_ST_RUN);
								order = ORDER_TO_ENEMY_NEAR;
							}
							break;
						}
					}
				} else {
					if (getDistanceToHero() >= 80) {
						if (!CGame.curHero.isAttacking()) {
							order = ORDER_TO_HERO_NEAR;
						} else {
							order = ORDER_TO_STAND;
						}
					}
					if (getDistanceToHero() <= 30) {
						if (CGame.curHero.baseInfo[3] == 0) {
							baseInfo[8] += CGame.curHero.for_dir == 1 ? 10
									: -10;
						}
					}
				}

			}

		}

		if (isKeyFrame()) {
			moveAttackDistance();
		}
		// Turns the chosen order into state changes; ORDER_TO_ENEMY_NEAR and ORDER_TO_STAND are
		// ignored while standing.
		switch (baseInfo[3]) {
		case PET_ST_STAND:
			switch (order) {
			case ORDER_PICK_UP:
				setState(PET_ST_RUN);
				break;
			case ORDER_TO_HERO_FAR:
				setState(PET_ST_DISDELIVER);
				break;
			case ORDER_ATTACK:
				setState(PET_ST_ATTACK_1);
				break;
			case ORDER_TO_HERO_NEAR:
				target = CGame.curHero;
				targetType = 0;
				setState(PET_ST_RUN);
				break;
			}
			break;
		// After the pick animation, the first pickable goods is given to the hero and removed. The
		// break limits this to one item per pickup.
		case PET_ST_PICK:
			if (isActionOver()) {
				for (int i = 0; i < GoodsPostion.size(); i++) {
					Goods tempGoods = (Goods) GoodsPostion.elementAt(i);
					if (tempGoods != null) {
						if (tempGoods.checkFlag(FLAG_DIE)) {
							GoodsPostion.removeElementAt(i--);
						} else if (tempGoods.canBePickup(this)) {
							tempGoods.pickup(CGame.curHero);
							GoodsPostion.removeElementAt(i);
							break;
						}
					}
				}

				targetX = 0;
				targetY = 0;
				setState(PET_ST_STAND);
			}
			break;
		// The pet moves first, then checks the arrival radius for the target type.
		case PET_ST_RUN:
			baseInfo[8] += m_vX;
			baseInfo[9] += m_vY;
			if (getDistanceToTarget() <= (targetType == 0 ? 60
					: targetType == 1 ? 25 : 6)) {
				m_vY = m_vX = 0;
				targetY = targetX = 0;
				switch (targetType) {
				case 0:
					setState(PET_ST_STAND);
					break;
				case 1:
					switch (skillStage) {
					case -1:
						skillStage = -1;
						setState(PET_ST_ATTACK_1);
						break;
					case 0:
						skillStage = -1;
						break;
					case 1:
						skillStage = -1;
						break;
					case 2:
						skillStage = -1;
						break;
					}
					break;
				// Snaps onto the goods; it enters the pick state only while the list still has
				// entries, otherwise it turns back to the hero.
				case 2:
					this.baseInfo[8] = target.baseInfo[8];
					this.baseInfo[9] = target.baseInfo[9];
					if (GoodsPostion.size() != 0) {
						setState(PET_ST_PICK);
					} else {
						targetType = 0;
						target = CGame.curHero;
						order = ORDER_TO_HERO_NEAR;
					}
					break;
				}
				break;
			}

			// Velocity is recomputed from the target's current position. Example: a target
			// straight left gives a negative m_vX, so face becomes 0.
			targetX = target.baseInfo[8];
			targetY = target.baseInfo[9];
			int disY = targetY - baseInfo[9];
			int disX = targetX - baseInfo[8];
			int angle = Tools.arcTan(disX, disY);
			m_vX = Tools.lenCos(VS_SP, angle);
			m_vY = Tools.lenSin(VS_SP, angle);
			if (m_vX < 0) {
				baseInfo[16] = 0;
			} else {
				baseInfo[16] = 1;
			}
			for_dir = getDirWithFace(baseInfo[16]);
			if (baseInfo[15] != for_dir) {
				setFace();
				setDir();
			}
			// Orders chosen this frame can override running, such as switching to attack or
			// stopping.
			switch (order) {
			case ORDER_TO_HERO_FAR:
				setState(PET_ST_DISDELIVER);
				break;
			case ORDER_ATTACK:
				setState(PET_ST_ATTACK_1);
				break;
			case ORDER_TO_HERO_NEAR:
				target = CGame.curHero;
				targetType = 0;
				if (baseInfo[3] != PET_ST_RUN) {
					setState(PET_ST_RUN);
				}
				break;
			case ORDER_TO_ENEMY_NEAR:
				targetType = 1;
				if (baseInfo[3] != PET_ST_RUN) {
					setState(PET_ST_RUN);
				}
				break;
			case ORDER_TO_STAND:
				if (baseInfo[3] != PET_ST_STAND) {
					setState(PET_ST_STAND);
				}
				break;
			}

			break;
		case PET_ST_ATTACK_1:
			doAttack();
			break;
		// The skill state hits enemies on each key frame and moves by property[1], which setState
		// sets from the action's speed.
		case PET_ST_SKILL_1:
			attackEnemiesInFrame();
			moveAStepTowards(baseInfo[15], property[1], property[1]);
			if (isActionOver()) {
				setState(PET_ST_STAND);
			}
			break;
		case PET_ST_DELIVER:
			if (isActionOver()) {
				setState(PET_ST_STAND);
			}
			break;
		// After the vanish animation, the pet is placed near the hero (50, 0), copies the hero's
		// facing and plays the appear animation.
		case PET_ST_DISDELIVER:
			if (isActionOver()) {
				setNearByObj(CGame.curHero, 50, 0);
				nextFace = CGame.curHero.baseInfo[16];
				for_dir = getDirWithFace(nextFace);
				if (baseInfo[15] != for_dir) {
					setFace();
					setDir();
				}
				setState(PET_ST_DELIVER);
			}
			break;
		case PET_ST_SUMMON:
			if (isActionOver()) {
				setState(PET_ST_STAND);
			}
			break;
		case PET_ST_DISSOLVE:
			if (isActionOver()) {
				CGame.curHero.disbandPet();
			}
			break;

		}

		// Attack frame reserve 7 spawns the particle for the frame's hurt id; reserve 6 spawns
		// hurt id + 16.
		int reserve = getAttackFrameReserve();

		if (reserve == 7 || reserve == 6) {
			int hurtId = CGame.animations[baseInfo[6]]
					.getAttackFrameHurtID(baseInfo[7],
							asc[0]);

			if (reserve == 6) {
				XParticle.creatParticle((short) (hurtId + 16), this);
			} else {
				XParticle.creatParticle((short) hurtId, this);
			}
		}

		return false;
	}

	public void setPetID(int id) {
		this.petId = id;
	}

	/**
	 * Static table sized by PET_COUNT.
	 */
	public static Hashtable allPet = new Hashtable(PET_COUNT);

	/**
	 * Unlisted skill indices keep the default value 0.
	 */
	private static final int[] getSkillIDMap() {
		int[] ret = new int[PET_AID_SKILL_COUNT];
		ret[1] = 1;
		ret[3] = 1;
		ret[7] = 1;
		ret[9] = 1;
		ret[11] = 1;
		ret[13] = 1;
		ret[14] = 2;
		ret[15] = 3;
		ret[17] = 1;
		ret[18] = 2;
		ret[19] = 3;
		ret[20] = 4;
		ret[21] = 5;
		return ret;
	}

	private final static int[] getSkillTypeMap() {
		int[] ret = new int[PET_AID_SKILL_COUNT];
		ret[2] = 1;
		ret[3] = 1;
		ret[4] = 2;
		ret[5] = 7;
		ret[6] = 3;
		ret[7] = 3;
		ret[8] = 4;
		ret[9] = 4;
		ret[10] = 5;
		ret[11] = 5;
		ret[12] = 6;
		ret[13] = 6;
		ret[14] = 3;
		ret[15] = 3;
		ret[16] = 8;
		ret[17] = 8;
		ret[18] = 8;
		ret[19] = 8;
		ret[20] = 8;
		ret[21] = 8;
		return ret;
	}

	/**
	 * 显示宠物AI对象
	 */
	@Override
	public void paint(Graphics g, int x, int y) {
		// Uses the same skip conditions as action(), so a pet that does not update is also not
		// drawn.
		if (!checkFlag(FLAG_ACTIVE)
				|| checkFlag(FLAG_DIE)
				|| CGame.curHero.bInBigMap) {
			return;
		}
		Animation spr = getAnimation();
		if (spr != null) {
			// Mirrored when face (baseInfo[16]) is 0, matching leftward movement.
			spr.drawFrameWithNoSuit(g, baseInfo[7],
					asc[0], x, y,
					baseInfo[16] == 0, false);
			if (!checkFlag(FLAG_DIE)) {
				// Face info is drawn 50 px above the pet's position.
				showFaceInfo(g, x, y - 50);
			}
		}
	}

	@Override
	public void setState(short state) {
		cutInState = state;
		cutOutState = baseInfo[3];
		preState = baseInfo[3];
		baseInfo[3] = state;
		setAction();
		property[1] = (short) getActionVX();
	}

	@Override
	public void setAction()

	{
		// States outside ACTION_ID_MAP keep the current animation.
		if (baseInfo[3] < ACTION_ID_MAP.length) {
			super.setAnimationAction(ACTION_ID_MAP[baseInfo[3]]);
		}
	}

	public void updateProCausedByPet(XHero hero) {
	}

	@Override
	public void initProperty() {
		for (int i = 0; i < XLAniID.length; i++) {
			XLAniID[i] = (short) (baseInfo[6] + i);
		}
		setPetID(0);
		if (property == null) {
			property = new int[PRO_LENGTH];
		}

		property[PRO_PET_SPEED] = baseInfo[17];
		property[PRO_PET_ATT_WIDTH] = baseInfo[18];
		property[PRO_PET_ROLE_ID] = baseInfo[19];
		property[PRO_PET_ROLE_EXP] = 0;

		property[0] = 0;
		levelUp();
		property[PRO_INDEX_MP] = property[PRO_INDEX_MAX_MP];

		if (CGame.heros[0] != null) {
			// Offsets the spawn point from heros[0] by getRandomInt(11) - 15 on each axis.
			short rx = (short) (Tools.getRandomInt(11) - 15);
			short ry = (short) (Tools.getRandomInt(11) - 15);
			baseInfo[8] = (short) (CGame.heros[0].baseInfo[8] + rx);
			baseInfo[9] = (short) (CGame.heros[0].baseInfo[9] + ry);
			m_vX = 0;
			m_vY = 0;
		}
		baseInfo[7] = 0;
		// VS_SP is static, so this speed applies to every pet; it falls back to the speed property
		// when the action has no speed.
		VS_SP = (short) getActionVX();
		if (VS_SP == 0) {
			VS_SP = property[PRO_PET_SPEED];
		}
		setLayer((short) 0);
		setState(PET_ST_STAND);
	}

	/**
	 * Raises the level by one, clears the role exp and recomputes every stat.
	 */
	public void levelUp() {
		property[0]++;
		property[PRO_PET_ROLE_EXP] = 0;

		recalcProperties();
	}

	public void levelUp(short lv) {
		property[0] = lv;
		property[PRO_PET_ROLE_EXP] = 0;

		recalcProperties();
	}

	public int getPetID() {
		return petId;
	}

	/**
	 * Each stat is a*lv^3/100 + b*lv^2/100 + c*lv/100 + d/100, with integer division per term.
	 * Example: a=0, b=100, c=200, d=5000 at lv=3 gives 0+9+6+50=65.
	 */
	private void recalcProperties() {
		int lv = property[0];
		for (int i = 0; i < PRO_BASIC_LEN; i++) {
			short a = Data.ROLE_FORMULA_PARAM[property[PRO_PET_ROLE_ID]][i][0];
			short b = Data.ROLE_FORMULA_PARAM[property[PRO_PET_ROLE_ID]][i][1];
			short c = Data.ROLE_FORMULA_PARAM[property[PRO_PET_ROLE_ID]][i][2];
			short d = Data.ROLE_FORMULA_PARAM[property[PRO_PET_ROLE_ID]][i][3];

			int t = a * lv * lv * lv / 100 + b * lv * lv / 100 + c * lv / 100
					+ d / 100;
			if (i == PRO_INDEX_MAX_HP) {
				PROS[i] = (short) (maxHp = t);
			} else {
				PROS[i] = (short) t;
			}
		}
		property[PRO_INDEX_MAX_MP] = property[PRO_INDEX_MP] = PROS[PRO_INDEX_MAX_HP];
		// MP, max MP, maxHp and hp all take the max HP stat; the mask reads the short as unsigned,
		// 0 to 65535.
		property[PRO_INDEX_MP] = property[PRO_INDEX_MAX_MP] = maxHp = hp = PROS[PRO_INDEX_MAX_HP] & 0x0000ffff;

		property[PRO_INDEX_DOUBLE] = PROS[PRO_INDEX_ATT];
		property[PRO_INDEX_PRO_EVADE] = PROS[PRO_INDEX_DEF];
		property[PRO_INDEX_SPECIAL] = PROS[PRO_INDEX_DOUBLE];
		adjustHPMP();
	}

	public boolean isInSkillHelpState() {
		return baseInfo[3] == PET_ST_SKILL_1;
	}

	/*
	 * ******************************************************* 函数名 ：getDistanceToHero
	 * 功能描述 ：用来求得宠物AI到主角的距离 输入参数 ： 返回值 ： int
	 * ****************************************************** *
	 */
	public int getDistanceToHero() {
		// Measures from heros[0], with an integer square root of the squared distance.
		int disX = this.baseInfo[8]
				- CGame.heros[0].baseInfo[8];
		int disY = this.baseInfo[9]
				- CGame.heros[0].baseInfo[9];
		return Tools.sqrt(disX * disX + disY * disY);
	}

	/*
	 * ******************************************************* 函数名 ：getDistanceToTarget
	 * 功能描述 ：用来求得宠物AI到目标的距离 输入参数 ： 返回值 ： int
	 * ****************************************************** *
	 */
	public int getDistanceToTarget() {
		// Measures to the stored targetX/targetY point, not to the target object itself.
		int disX = this.baseInfo[8] - targetX;
		int disY = this.baseInfo[9] - targetY;
		return Tools.sqrt(disX * disX + disY * disY);
	}

	/**
	 * 绘制头像
	 * 
	 * @param g
	 * @param form
	 */
	public void drawIcon(Graphics g, int form, int blockID) {
		// Draws action 0 centered on the block on both axes, with a zeroed face config.
		short[] block = UIdata.getBlock(form, blockID);
		Animation spr = getAnimation();
		short[] faceConfig = new short[2];
		spr.drawAction(g, 0, faceConfig, (block[0] + block[2]
				/ 2)
				- UIdata.UI_offset_X, block[1] + block[3] / 2
				- UIdata.UI_offset_Y, false);
	}

	/**
	 * Returns the first name entry for the pet's role id.
	 */
	public String getName() {
		int id = property[PRO_PET_ROLE_ID];
		return Data.STR_ROLE_NAMES[id][0];
	}

	@Override
	public byte[][] getSaveInfo() {
		// Returns null, so the pet contributes no save data.
		return null;
	}

	@Override
	public boolean canBeChucked() {
		return false;
	}

	@Override
	public void doAttack() {
		attackEnemiesInFrame();
		if (isActionOver()) {
			attackEnabled = false;
			attackStarted = false;
			if (target instanceof XHero) {
				setState(PET_ST_STAND);
				order = ORDER_TO_HERO_NEAR;
				targetType = 0;
			} else {
				int atkRadius = property[PRO_PET_ATT_WIDTH];
				if (getDistanceToTarget() <= atkRadius) {
					// A dead target sends the pet back to the hero.
					if (target.checkFlag(FLAG_DIE)) {
						order = ORDER_TO_HERO_NEAR;
						targetType = 0;
						target = CGame.curHero;
					} else {
						int disX = baseInfo[8] - targetX, disY = baseInfo[9]
								- targetY;
						int len = Tools.sqrt(disX * disX + disY * disY);
						// Within 9 of the target point, skillStage 0 to 2 makes the pet stand;
						// other values leave the state unchanged.
						if (len <= 9) {
							switch (skillStage) {
							case 0:
								skillStage = 0;
								setState(PET_ST_STAND);
								break;
							case 1:
								skillStage = 0;
								setState(PET_ST_STAND);
								break;
							case 2:
								skillStage = 0;
								setState(PET_ST_STAND);
								break;
							}
						} else {
							order = ORDER_ATTACK;
							targetType = 1;
							setState(PET_ST_RUN);
						}
					}
				} else {
					setState(PET_ST_RUN);
					targetType = 1;
				}
			}
		}
		// Pickup and far-recall orders interrupt the attack each frame, even mid-animation.
		switch (order) {
		case ORDER_PICK_UP:
			setState(PET_ST_RUN);
			break;
		case ORDER_TO_HERO_FAR:
			setState(PET_ST_DISDELIVER);
			break;
		}
		moveAStepTowards(baseInfo[15], property[1],
				property[1]);
	}

	@Override
	public void doHurt() {
		if (isActionOver()) {
			setState(PET_ST_STAND);
		}
	}

	@Override
	public boolean hurtBy(XObject attacker, int damage) {
		// Subtracts property[7] from the damage and passes the negated result to addHP.
		// property[2] is then kept at 1 or more, and the method always returns false.
		addHP(-(damage - property[7]));
		if (property[2] <= 0) {
			property[2] = 1;
		}
		return false;
	}

	@Override
	public boolean canBeHurt() {
		// The pet counts as hurtable only while property[2] is at least 10.
		return property[2] >= 10;
	}

	static {
		skillValueMap = getSkillIDMap();
		skillTypeMap = getSkillTypeMap();
		VS_SP = 4;
		XLAniID = new short[5];
	}

}
