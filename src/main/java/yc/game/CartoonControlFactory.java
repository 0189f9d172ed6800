/*
 * Keeps a fixed table of running animation effects, which the game loop advances and draws every
 * tick. Each control plays one action of an animation from CGame.animations, placed in world
 * space, on screen, or relative to a followed object. updateAll drops a control as soon as its
 * update reports it finished. paintAll draws the rest in slot order, so lower slots are drawn
 * first and end up underneath.
 */
package yc.game;

import javax.microedition.lcdui.Graphics;

/**
 * One-shot / looping effect players (hit sparks, skill effects, level-up, the achievement banner).
 * Slots 0..RESERVED_SLOTS-1 are set explicitly with produceACartoonControl (slot 4 = achievement
 * banner); addACartoonControl takes the first free slot after them. CGame calls updateAll() once
 * per tick and paintAll(g, camX, camY) after the objects.
 */
public class CartoonControlFactory {

	public static final int MAX_CONTROLS = 40;
	/**
	 * Slots below this are never handed out by the add methods, only by produceACartoonControl.
	 */
	public static final int RESERVED_SLOTS = 5;

	/** mode: loop until removed */
	public static final byte MODE_LOOP = 0;
	/** mode: play the action once, then the slot is freed */
	public static final byte MODE_ONCE = 1;

	/**
	 * Shared by every caller; a null entry marks a free slot.
	 */
	public static CartoonControl[] cartoonsUnderCtrl = new CartoonControl[MAX_CONTROLS];

	/** one running effect */
	public static class CartoonControl {
		public final int aniId;
		public final short action;
		/**
		 * Sequence state advanced by the Animation; asc[0] is the frame index passed to drawFrame.
		 */
		public final short[] asc = new short[2];
		/** world position, or screen position when screen is set */
		public int x, y;
		/** followed object: (x, y) is then an offset from its feet */
		public final XObject follow;
		public final boolean screen;
		public final byte mode;
		public boolean flip;
		/**
		 * Lets the first update return without advancing, so the starting frame is painted on the
		 * first tick.
		 */
		private boolean justStarted = true;

		CartoonControl(int aniId, short action, int x, int y, XObject follow, boolean screen, byte mode) {
			this.aniId = aniId;
			this.action = action;
			this.x = x;
			this.y = y;
			this.follow = follow;
			this.screen = screen;
			this.mode = mode;
			if (follow != null) {
				// Facing is read only once, here, so the effect keeps its mirroring even if the
				// followed object turns later.
				flip = follow.baseInfo[16] == 0;
			}
		}

		Animation ani() {
			if (CGame.animations == null || aniId < 0 || aniId >= CGame.animations.length) {
				return null;
			}
			return CGame.animations[aniId];
		}

		public boolean isActionOver() {
			Animation a = ani();
			return a == null || a.isActionOver(action, asc);
		}

		/** advances one tick; false when the control has finished */
		boolean update() {
			Animation a = ani();
			if (a == null) {
				return false;
			}
			// A dying followed object ends the effect even in MODE_LOOP.
			if (follow != null && follow.checkFlag(XObject.FLAG_DIE)) {
				return false;
			}
			if (justStarted) {
				justStarted = false;
				return true;
			}
			// A MODE_LOOP control never ends here; only a missing animation or a dead follower
			// removes it.
			if (mode == MODE_ONCE && a.isActionOver(action, asc)) {
				return false;
			}
			a.updateActionSquenceController(action, asc);
			return true;
		}

		void paint(Graphics g, int camX, int camY) {
			Animation a = ani();
			if (a == null) {
				return;
			}
			int px = x, py = y;
			if (follow != null) {
				// The horizontal offset mirrors with facing: dx 10 from feet x 200 lands at 190
				// when flip is set.
				px = follow.baseInfo[8] + (flip ? -x : x);
				py = follow.baseInfo[9] + y;
			}
			// Screen-space controls ignore the camera.
			if (!screen) {
				px -= camX;
				py -= camY;
			}
			a.drawFrame(g, action, asc[0], px, py, flip, null, false);
		}
	}

	/** an effect at world position (x, y); returns its slot or -1 when all are busy */
	public static int addACartoonControl(int ani, short action, short x, short y, byte mode) {
		// Returns -1 when all 35 non-reserved slots are busy, and the effect is then not shown.
		for (int i = RESERVED_SLOTS; i < MAX_CONTROLS; i++) {
			if (cartoonsUnderCtrl[i] == null) {
				cartoonsUnderCtrl[i] = new CartoonControl(ani, action, x, y, null, false, mode);
				return i;
			}
		}
		return -1;
	}

	/** an effect following obj (offset dx, dy from its feet, mirrored with its face) */
	public static int addFollowCartoonControl(int ani, short action, XObject obj, int dx, int dy, byte mode) {
		for (int i = RESERVED_SLOTS; i < MAX_CONTROLS; i++) {
			if (cartoonsUnderCtrl[i] == null) {
				cartoonsUnderCtrl[i] = new CartoonControl(ani, action, dx, dy, obj, false, mode);
				return i;
			}
		}
		return -1;
	}

	/**
	 * Puts an effect into slot, replacing what is there. With follow == null (x, y) is a screen
	 * position (UI effects such as the achievement banner); otherwise an offset from follow.
	 */
	public static void produceACartoonControl(byte slot, int ani, short action, int x, int y, XObject follow, byte mode) {
		if (slot < 0 || slot >= MAX_CONTROLS) {
			return;
		}
		// Any control already in the slot is discarded without finishing.
		cartoonsUnderCtrl[slot] = new CartoonControl(ani, action, x, y, follow, follow == null, mode);
	}

	/** removes every effect following obj */
	public static void removeFollowing(XObject obj) {
		// Reserved slots are scanned too, so a UI control following obj is removed as well.
		for (int i = 0; i < MAX_CONTROLS; i++) {
			if (cartoonsUnderCtrl[i] != null && cartoonsUnderCtrl[i].follow == obj) {
				cartoonsUnderCtrl[i] = null;
			}
		}
	}

	public static void clearAll() {
		for (int i = 0; i < MAX_CONTROLS; i++) {
			cartoonsUnderCtrl[i] = null;
		}
	}

	public static void updateAll() {
		for (int i = 0; i < MAX_CONTROLS; i++) {
			CartoonControl c = cartoonsUnderCtrl[i];
			if (c != null && !c.update()) {
				cartoonsUnderCtrl[i] = null;
			}
		}
	}

	public static void paintAll(Graphics g, int camX, int camY) {
		for (int i = 0; i < MAX_CONTROLS; i++) {
			CartoonControl c = cartoonsUnderCtrl[i];
			if (c != null) {
				c.paint(g, camX, camY);
			}
		}
	}
}
