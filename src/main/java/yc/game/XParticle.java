/*
 * Keeps a fixed pool of 160 reusable particles that are all updated and drawn by static methods. A
 * slot counts as free once its life reaches 0, and obtain hands out the first such slot. Positions
 * and speeds are fixed point with 4 fraction bits, so they are shifted into and out of whole
 * pixels. Sparks fly out in a cone and fall back under gravity. Numbers rise, slow down and then
 * hover until their life runs out.
 */
package yc.game;

import javax.microedition.lcdui.Graphics;

/**
 * Short-lived particles in world coordinates: hit sparks (creatParticle) and floating damage
 * numbers (creatNumber). CGame calls updateAll() once per tick and paintAll(g, camX, camY) after
 * the objects.
 */
public class XParticle {

	public static final int MAX = 160;

	private static final XParticle[] pool = new XParticle[MAX];

	/** spark colours by particle id % 8 */
	private static final int[] COLORS = { 0xffffff, 0xffe040, 0xff8020, 0xff3020, 0x60c0ff, 0xa060ff, 0x60ff80, 0xffa0e0 };

	/** kinds */
	static final byte KIND_SPARK = 0, KIND_NUMBER = 1;

	/** position and speed in 1/16 px */
	int x, y, vx, vy, gravity;
	int life, maxLife;
	int color;
	int size;
	byte kind;
	String text;

	private XParticle() {
	}

	/**
	 * Scans from slot 0 and fills null slots lazily; when all 160 are live it gives null and the
	 * caller drops the particle.
	 */
	private static XParticle obtain() {
		for (int i = 0; i < MAX; i++) {
			if (pool[i] == null || pool[i].life <= 0) {
				if (pool[i] == null) {
					pool[i] = new XParticle();
				}
				return pool[i];
			}
		}
		return null;
	}

	/**
	 * Burst of sparks where owner's current attack lands (its attack box, or 40 px above its feet).
	 * id selects colour and strength: ids 16.. are the heavy variant (more, bigger, faster sparks).
	 */
	public static void creatParticle(short id, XObject owner) {
		if (owner == null) {
			return;
		}
		short[] box = owner.isAttackFrame() ? owner.getAttackBox() : null;
		int cx, cy;
		if (box != null) {
			cx = (box[0] + box[2]) / 2;
			cy = (box[1] + box[3]) / 2;
		} else {
			cx = owner.baseInfo[8];
			cy = owner.baseInfo[9] - 40;
		}
		boolean heavy = id >= 16;
		int count = heavy ? 14 : 8;
		int dir = owner.baseInfo[16] == 0 ? -1 : 1;
		// A negative id is made positive before the modulo, so it still picks a valid colour.
		int color = COLORS[(id < 0 ? -id : id) % COLORS.length];
		for (int i = 0; i < count; i++) {
			XParticle p = obtain();
			if (p == null) {
				return;
			}
			p.kind = KIND_SPARK;
			p.x = cx << 4;
			p.y = cy << 4;
			int speed = (heavy ? 48 : 32) + Tools.getRandomInt(32);
			// The angle is spread 60 degrees on either side of the facing: around 0 degrees when
			// facing right and around 180 degrees when facing left.
			int angle = Tools.getRandomInt(120) - 60 + (dir > 0 ? 0 : 180);
			p.vx = Tools.lenCos(speed, angle);
			// The extra -24 lifts every spark upward before gravity, 5 per tick, pulls it back
			// down.
			p.vy = Tools.lenSin(speed, angle) - 24;
			p.gravity = 5;
			p.maxLife = p.life = 8 + Tools.getRandomInt(heavy ? 12 : 8);
			p.color = i % 3 == 0 ? 0xffffff : color;
			p.size = heavy ? 4 : 3;
			p.text = null;
		}
	}

	/** a number floating up from world position (wx, wy) */
	public static void creatNumber(int wx, int wy, int value, int color) {
		XParticle p = obtain();
		if (p == null) {
			return;
		}
		p.kind = KIND_NUMBER;
		p.x = wx << 4;
		p.y = wy << 4;
		p.vx = 0;
		// Each tick adds -24, -23, and so on down to -1 over the 24 ticks of life, so a number
		// rises 300 units, about 18.75 px, and then stops.
		p.vy = -24;
		p.gravity = 1;
		p.maxLife = p.life = 24;
		p.color = color;
		p.size = 0;
		p.text = String.valueOf(value);
	}

	public static void updateAll() {
		for (int i = 0; i < MAX; i++) {
			XParticle p = pool[i];
			if (p == null || p.life <= 0) {
				continue;
			}
			p.x += p.vx;
			p.y += p.vy;
			p.vy += p.gravity;
			// A number never falls: once its speed turns downward it is held at 0.
			if (p.kind == KIND_NUMBER && p.vy > 0) {
				p.vy = 0;
			}
			p.life--;
		}
	}

	public static void paintAll(Graphics g, int camX, int camY) {
		for (int i = 0; i < MAX; i++) {
			XParticle p = pool[i];
			if (p == null || p.life <= 0) {
				continue;
			}
			int sx = (p.x >> 4) - camX;
			int sy = (p.y >> 4) - camY;
			if (p.kind == KIND_NUMBER) {
				g.setColor(0);
				g.drawString(p.text, sx + 1, sy + 1, Graphics.HCENTER | Graphics.BOTTOM);
				g.setColor(p.color);
				g.drawString(p.text, sx, sy, Graphics.HCENTER | Graphics.BOTTOM);
			} else {
				// A spark shrinks to half size (3 to 2, 4 to 2) once half its life has gone.
				int s = p.life * 2 > p.maxLife ? p.size : (p.size + 1) / 2;
				g.setColor(p.color);
				g.fillRect(sx - s / 2, sy - s / 2, s, s);
			}
		}
	}

	/** removes every particle (leaving a level) */
	public static void clearAll() {
		for (int i = 0; i < MAX; i++) {
			if (pool[i] != null) {
				// Slots are kept and only marked free, so later bursts reuse them without new
				// allocation.
				pool[i].life = 0;
			}
		}
	}
}
