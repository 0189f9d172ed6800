/*
 * Parses sprite animation records and answers per-tick questions about them: which frame a
 * sequence position shows, its boxes, its attack data and lunge, and whether an action has ended.
 * Callers keep a two-short sequence controller {position, tick within position} per sprite and
 * advance it with updateActionSquenceController. drawFrame then paints the frame's modules from
 * the animation's own image pool, or from the shared activeMlgs pool once its own has been
 * released. Loading fills caller-owned arrays indexed by animation id, so a given id always lands
 * in the same slot.
 */
package yc.game;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Sprite animation: frames built from image modules, actions = timed frame sequences.
 *
 * File format (big-endian, java.io.DataInputStream), used by /bin/ani/animation.bin, /bin/ani/res.bin
 * and the split files /bin/ani/Animation/<id>.bin:
 * <pre>
 * short entryCount
 * entryCount x {
 *   short animationId          index into the destination array
 *   int   byteLength           length of the body that follows (lets the loader skip it)
 *   body:
 *     short imageCount, imageCount x UTF name      pictures, class path /img/<name>.png
 *     short suitStride                             images per suit set: a module of body part p drawn
 *                                                  with suit[p] = s > 0 uses image (img + s*suitStride)
 *                                                  when that index exists
 *     short frameCount, frameCount x {
 *       byte moduleCount, moduleCount x { short img; short ox; short oy; byte part (-1 none) }
 *                                        (ox,oy) = top-left of the picture relative to the anchor
 *                                        (feet) for a sprite facing right
 *       short cx1, cy1, cx2, cy2         body (collision) box relative to the anchor, facing right
 *       short ax1, ay1, ax2, ay2         attack box; all four 0 = no attack in this frame
 *       byte hurtID                      hurt kind given to a target hit by this frame (state 12+id)
 *       byte reserve                     &gt;4 shakes the screen; 6/7 spawn particles
 *       short move                       lunge in pixels along the direction on the frame's first tick
 *     }
 *     short actionCount, actionCount x {
 *       short vx                         horizontal speed while the action plays
 *       short length, length x { short frame; byte duration (ticks) }
 *     }
 * }
 * </pre>
 * An action of length 0 draws nothing and is always "over".
 */
public class Animation {

	/** pool used for animations whose own pool has been released (selected by setMlgs) */
	static ContractionMLG[] activeMlgs;

	public final int id;
	/** the image pool this animation was loaded with */
	ContractionMLG mlg;

	/**
	 * A value of 0 or less turns off suit substitution in drawFrameModules.
	 */
	short suitStride;
	/** [frame][module][img, ox, oy, part] */
	short[][][] modules;
	/** [frame][x1,y1,x2,y2] */
	short[][] colBox;
	/** [frame][x1,y1,x2,y2] or null */
	short[][] attBox;
	byte[] hurtID;
	byte[] reserve;
	short[] move;
	short[] actionVX;
	/** [action][2*i] frame, [2*i+1] duration */
	short[][] actions;

	public Animation(int id) {
		this.id = id;
	}

	/* ================================================================ loading */

	/**
	 * Loads every id of ids found in file into dst[id] / mlg[id]. Ids already loaded are skipped,
	 * ids not in the file stay null.
	 */
	public static void loadFromFile(String file, int[] ids, Animation[] dst, ContractionMLG[] mlg) {
		DataInputStream in = Tools.getFileStream(file);
		if (in == null) {
			System.out.println("Animation: missing file " + file);
			return;
		}
		try {
			int count = in.readShort();
			for (int i = 0; i < count; i++) {
				int aniId = in.readShort();
				int len = in.readInt();
				// A record is skipped by its byte length when it was not asked for, falls outside
				// dst, or is already loaded; an id already present keeps its first copy, so
				// loading the same file twice changes nothing.
				if (!wanted(aniId, ids) || aniId < 0 || aniId >= dst.length || dst[aniId] != null) {
					skipFully(in, len);
					continue;
				}
				Animation a = new Animation(aniId);
				// readBody must consume exactly the record's body, because the next readShort
				// expects the stream to sit at the following record header.
				ContractionMLG pool = a.readBody(in);
				a.mlg = pool;
				dst[aniId] = a;
				if (mlg != null && aniId < mlg.length) {
					mlg[aniId] = pool;
				}
			}
		} catch (IOException e) {
			System.out.println("Animation: bad file " + file + " " + e);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}

	/** Frees dst[id] and mlg[id] for every id of ids. */
	public static void release(int[] ids, Animation[] dst, ContractionMLG[] mlg) {
		if (ids == null) {
			return;
		}
		for (int k = 0; k < ids.length; k++) {
			int id = ids[k];
			if (dst != null && id >= 0 && id < dst.length) {
				if (dst[id] != null) {
					// The animation loses its pool reference before its slot is cleared; the pool
					// itself is released only through the mlg array below.
					dst[id].mlg = null;
				}
				dst[id] = null;
			}
			if (mlg != null && id >= 0 && id < mlg.length) {
				if (mlg[id] != null) {
					mlg[id].release();
				}
				mlg[id] = null;
			}
		}
	}

	private static boolean wanted(int id, int[] ids) {
		// A null id list means every record in the file is wanted.
		if (ids == null) {
			return true;
		}
		for (int i = 0; i < ids.length; i++) {
			if (ids[i] == id) {
				return true;
			}
		}
		return false;
	}

	private static void skipFully(DataInputStream in, int len) throws IOException {
		while (len > 0) {
			// skip may return 0 before the end; reading one byte then either makes progress or
			// throws EOFException, so a truncated file cannot make the loop spin forever.
			int s = (int) in.skip(len);
			if (s <= 0) {
				in.readByte();
				s = 1;
			}
			len -= s;
		}
	}

	private ContractionMLG readBody(DataInputStream in) throws IOException {
		int imageCount = in.readShort();
		String[] names = new String[imageCount];
		for (int i = 0; i < imageCount; i++) {
			names[i] = in.readUTF();
		}
		suitStride = in.readShort();
		int frameCount = in.readShort();
		modules = new short[frameCount][][];
		colBox = new short[frameCount][];
		attBox = new short[frameCount][];
		hurtID = new byte[frameCount];
		reserve = new byte[frameCount];
		move = new short[frameCount];
		for (int f = 0; f < frameCount; f++) {
			// Module counts are read as signed bytes, so the format allows at most 127 modules per
			// frame.
			int mc = in.readByte();
			modules[f] = new short[mc][4];
			for (int m = 0; m < mc; m++) {
				modules[f][m][0] = in.readShort();
				modules[f][m][1] = in.readShort();
				modules[f][m][2] = in.readShort();
				// The part byte is signed too: -1 means the module belongs to no suit part.
				modules[f][m][3] = in.readByte();
			}
			colBox[f] = new short[] { in.readShort(), in.readShort(), in.readShort(), in.readShort() };
			short[] ab = new short[] { in.readShort(), in.readShort(), in.readShort(), in.readShort() };
			// An all-zero attack box is stored as null, which is what isAttackFrame and
			// getAttackBox test for.
			attBox[f] = (ab[0] == 0 && ab[1] == 0 && ab[2] == 0 && ab[3] == 0) ? null : ab;
			hurtID[f] = in.readByte();
			reserve[f] = in.readByte();
			move[f] = in.readShort();
		}
		int actionCount = in.readShort();
		actionVX = new short[actionCount];
		actions = new short[actionCount][];
		for (int a = 0; a < actionCount; a++) {
			actionVX[a] = in.readShort();
			int len = in.readShort();
			// Pairs are flattened: a sequence of 3 positions becomes 6 shorts, with the frame at
			// each even index and the duration at each odd one.
			actions[a] = new short[len * 2];
			for (int k = 0; k < len; k++) {
				actions[a][k * 2] = in.readShort();
				actions[a][k * 2 + 1] = in.readByte();
			}
		}
		// Only the image names go into the pool; loadFromFile stores it as this animation's mlg.
		return new ContractionMLG(names);
	}

	/** selects the pool used by animations that have no pool of their own */
	public static void setMlgs(ContractionMLG[] pool) {
		activeMlgs = pool;
	}

	private ContractionMLG pool() {
		// A pool whose images array has been nulled counts as released, so the shared pool is
		// tried instead.
		if (mlg != null && mlg.images != null) {
			return mlg;
		}
		// Only the id bound is checked; the shared slot itself may be null, in which case drawing
		// does nothing.
		if (activeMlgs != null && id < activeMlgs.length) {
			return activeMlgs[id];
		}
		return null;
	}

	/* ================================================================ queries */

	/** number of positions in the action's sequence (0 when the action does not exist) */
	public int getActionLength(int action) {
		if (actions == null || action < 0 || action >= actions.length) {
			return 0;
		}
		return actions[action].length / 2;
	}

	/** frame index at sequence position seqPos of action, -1 when none */
	public int getFrameIndex(int action, int seqPos) {
		int len = getActionLength(action);
		if (len == 0) {
			return -1;
		}
		// A position out of range falls back to the first frame instead of failing.
		if (seqPos < 0 || seqPos >= len) {
			seqPos = 0;
		}
		return actions[action][seqPos * 2];
	}

	private int getDuration(int action, int seqPos) {
		int d = actions[action][seqPos * 2 + 1];
		// A stored duration of 0 or less still lasts one tick, which keeps the controller moving.
		return d < 1 ? 1 : d;
	}

	public int getActionVX(int action) {
		if (actionVX == null || action < 0 || action >= actionVX.length) {
			return 0;
		}
		return actionVX[action];
	}

	public boolean isAttackFrame(int action, int seqPos) {
		int f = getFrameIndex(action, seqPos);
		return f >= 0 && attBox[f] != null;
	}

	public int getAttackFrameHurtID(short action, short seqPos) {
		int f = getFrameIndex(action, seqPos);
		return f < 0 ? 0 : hurtID[f];
	}

	public int getAttackFrameReserve(short action, short seqPos) {
		int f = getFrameIndex(action, seqPos);
		return f < 0 ? 0 : reserve[f];
	}

	public int getFrameMove(int action, int seqPos) {
		int f = getFrameIndex(action, seqPos);
		return f < 0 ? 0 : move[f];
	}

	/** attack box relative to the anchor facing right, null when the frame does not attack */
	public short[] getAttackBox(int action, int seqPos) {
		int f = getFrameIndex(action, seqPos);
		return f < 0 ? null : attBox[f];
	}

	/** body box relative to the anchor facing right, null without a frame */
	public short[] getCollisionBox(int action, int seqPos) {
		int f = getFrameIndex(action, seqPos);
		return f < 0 ? null : colBox[f];
	}

	/** true on the last tick of the last position of the action */
	public boolean isActionOver(int action, short[] asc) {
		int len = getActionLength(action);
		if (len == 0) {
			return true;
		}
		// Example: for an action of 3 positions whose last duration is 4, the action is over when
		// asc is {2, 3}, the final tick before updateActionSquenceController wraps it to {0, 0}.
		return asc[0] >= len - 1 && asc[1] >= getDuration(action, len - 1) - 1;
	}

	/**
	 * Advances asc one tick inside action; at the end of the action it wraps to {0,0}. Returns true
	 * on the tick it wraps.
	 */
	public boolean updateActionSquenceController(short action, short[] asc) {
		int len = getActionLength(action);
		if (len == 0) {
			asc[0] = 0;
			asc[1] = 0;
			return true;
		}
		// A controller left past the end by a longer action, for example after switching actions,
		// restarts at the first position.
		if (asc[0] >= len) {
			asc[0] = 0;
			asc[1] = 0;
		}
		asc[1]++;
		// Trace with durations {2, 1}: {0,0} becomes {0,1}, then {1,0}, then wraps to {0,0} and
		// returns true, so one full loop takes 2 + 1 = 3 ticks.
		if (asc[1] >= getDuration(action, asc[0])) {
			asc[1] = 0;
			asc[0]++;
			if (asc[0] >= len) {
				asc[0] = 0;
				return true;
			}
		}
		return false;
	}

	/* ================================================================ drawing */

	public void drawFrame(Graphics g, int action, short seqPos, int x, int y, boolean flipX, short[] suit, boolean showBoxes) {
		int f = getFrameIndex(action, seqPos);
		if (f < 0) {
			return;
		}
		// Boxes are drawn after the picture so they stay visible on top of it: the body box in
		// green, the attack box in red.
		drawFrameModules(g, f, x, y, flipX, suit);
		if (showBoxes) {
			drawBox(g, colBox[f], x, y, flipX, 0x00ff00);
			drawBox(g, attBox[f], x, y, flipX, 0xff0000);
		}
	}

	public void drawFrame(Graphics g, int action, short seqPos, int x, int y, boolean flipX, boolean showBoxes) {
		drawFrame(g, action, seqPos, x, y, flipX, null, showBoxes);
	}

	public void drawFrameWithNoSuit(Graphics g, short action, short seqPos, int x, int y, boolean flipX, boolean showBoxes) {
		drawFrame(g, action, seqPos, x, y, flipX, null, showBoxes);
	}

	public void drawAction(Graphics g, int action, short[] asc, int x, int y, boolean flipX) {
		drawFrame(g, action, asc[0], x, y, flipX, null, false);
	}

	private void drawFrameModules(Graphics g, int f, int x, int y, boolean flipX, short[] suit) {
		ContractionMLG p = pool();
		if (p == null) {
			return;
		}
		short[][] ms = modules[f];
		for (int m = 0; m < ms.length; m++) {
			int img = ms[m][0];
			int part = ms[m][3];
			// Substitution needs a suit array that covers the module's part, a positive suit value
			// and a positive stride; otherwise the base image is used.
			if (suit != null && part >= 0 && part < suit.length && suit[part] > 0 && suitStride > 0) {
				// Example: module image 2 with suit[part] = 1 and suitStride = 5 picks image 7,
				// but only if the pool has a loaded image at that index.
				int alt = img + suit[part] * suitStride;
				if (alt < p.size() && p.getImage(alt) != null) {
					img = alt;
				}
			}
			Image im = p.getImage(img);
			if (im == null) {
				continue;
			}
			int w = im.getWidth();
			int h = im.getHeight();
			// Mirroring happens about the anchor: a module at ox = 10 with width 30 covers
			// x+10..x+40 facing right and x-40..x-10 when flipped.
			if (flipX) {
				// Sprite.TRANS_MIRROR = 2
				g.drawRegion(im, 0, 0, w, h, 2, x - ms[m][1] - w, y + ms[m][2], Graphics.TOP | Graphics.LEFT);
			} else {
				g.drawImage(im, x + ms[m][1], y + ms[m][2], Graphics.TOP | Graphics.LEFT);
			}
		}
	}

	private static void drawBox(Graphics g, short[] b, int x, int y, boolean flipX, int color) {
		if (b == null) {
			return;
		}
		// Flipping swaps and negates the horizontal edges: box [-8, -60, 12, 0] spans x-8..x+12
		// facing right and x-12..x+8 when flipped.
		int x1 = flipX ? x - b[2] : x + b[0];
		int x2 = flipX ? x - b[0] : x + b[2];
		g.setColor(color);
		// The y range is never mirrored; width and height come straight from the two corners.
		g.drawRect(x1, y + b[1], x2 - x1, b[3] - b[1]);
	}
}
