/*
 * Plays a sequence of five story scenes, each built from a config that names a background plus
 * decoration, character, floating and caption images, with their start and end positions.
 * loadSource advances configIndex and fills the shared static image and position arrays. Each call
 * of drawGameStroy advances one frame: it pans the background, eases each layer toward its
 * destination, and runs the captions one at a time through slide-in, hold and slide-out. Once
 * every layer has settled and the last caption has left, the black overlay darkens,
 * setState(ST_CUR_FADEIN, …) loads the next scene, and the overlay lightens back to the normal
 * state. After the fifth scene loadSource hands control back to the menu.
 */
package yc.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import yc.android.jpg.YImage;

public class GameStory {

	/**
	 * Layer indices: the second index of imgConfig and PosConfig selects one of these five layers.
	 */
	public static final int FOLLOR_BACKGROUND = 0;

	public static final int FOLLOR_ZHUANGSHI = 1;

	public static final int FOLLOR_ROLE = 2;

	public static final int FOLLOR_FUDONG = 3;

	public static final int FOLLOR_TIPS = 4;

	public static final int MAXSTORY = 5;

	/**
	 * Indices into a single [x, y] pair.
	 */
	public static final int P_X = 0;

	public static final int P_Y = 1;

	/**
	 * First index of the *_pos arrays: slot P_INIT holds the current position, which the draw
	 * methods move each frame, and P_DEST the target. Slot 2 holds the position that captions
	 * slide back to.
	 */
	public static final int P_INIT = 0;

	public static final int P_DEST = 1;

	/**
	 * Values shared by curState for the whole scene and curTipsState for the current caption. For
	 * the scene, FADEOUT darkens the overlay and FADEIN loads the next config and lightens it.
	 */
	public static final int ST_CUR_NORMAL = 0;

	public static final int ST_CUR_FADEIN = 1;

	public static final int ST_CUR_FADEOUT = 2;

	public static int curState;

	/**
	 * State entered once the fade-in finishes; setState(ST_CUR_FADEIN, 0) stores 0, so the next
	 * scene starts in ST_CUR_NORMAL.
	 */
	public static int nextState;

	/**
	 * Alpha of the black full-screen overlay, from 0 to 255, stepped by 15 per frame, so a full
	 * fade takes 17 frames.
	 */
	static int fadeAlpha = 255;

	/**
	 * When false, the transition skips the fade and changes state in a single frame with the
	 * overlay cleared.
	 */
	public static boolean needShowChangeFade = true;

	public static final boolean needChangeFade[] = { true, true, true, false, true, false };

	/**
	 * Index of the loaded config; it starts at -1 so the first loadSource loads config 0.
	 */
	static int configIndex = -1;

	/**
	 * Caption currently shown; -1 until the first setTipsState(ST_CUR_FADEIN) moves it to 0.
	 */
	static int tipsIndex = -1;

	public static String prebackgroundName;

	public static String curbackgroundName;

	public static String preZhuangshiName[];

	public static String curZhuangshiName[];

	public static String preRoleName[];

	public static String curRoleName[];

	public static String preFuDongName[];

	public static String curFuDongName[];

	public static YImage img_background0;

	public static int img_background0_pos[][] = new int[3][/* P_X P_Y */];

	public static Image img_zhuangshi1[];

	/**
	 * Per-image positions as [slot][image][P_X/P_Y]; loadSource rebuilds every slot to match the
	 * current config's image count.
	 */
	public static int img_zhuangshi1_pos[][][] = new int[3][][];

	public static Image img_role2[];

	public static int img_role_pos[][][] = new int[3][][];

	public static Image img_fudong3[];

	public static int img_fudong3_pos[][][] = new int[3][][];

	public static Image img_tips4[];

	public static int img_tips4_pos[][][] = new int[3][][];

	public static int curTipsState;

	/**
	 * Frames the current caption has been held in ST_CUR_NORMAL.
	 */
	static int tipsTimer;

	public static boolean isOver;

	/**
	 * Start and end positions indexed [config][layer][image][P_INIT/P_DEST][P_X/P_Y]. Entries
	 * exist only for the decoration, character and floating layers that imgConfig fills;
	 * background and caption positions are computed in loadSource instead. For example, config1's
	 * first decoration slides from x -400 to 170 at y 384.
	 */
	static public final int PosConfig[][][][][] = {
			// config0
			{},
			// config1
			{
					{},
					{ { { -400, 384 }, { 170, 384 } },
							{ { 900, 384 }, { 500, 384 } } },
					{}, { { { 320, 384 }, { 320, 384 } } }, {} },
			// config2
			{
					{},
					{ { { 170, 384 }, { 170, 384 } },
							{ { 500, 384 }, { 500, 384 } } },
					{ { { -400, 384 }, { 170, 384 } },
							{ { 900, 384 }, { 500, 384 } } },
					{ { { 320, 384 }, { 320, 384 } } }, {} },
			// config3
			{
					{},
					{},
					{ { { 1000, 384 }, { 495, 384 } } },
					{ { { 320, 384 }, { 320, 384 } } }, {} },
			// config4
			{
					{},
					{},
					{ { { 495, 384 }, { 495, 384 } },
							{ { 900, 384 }, { 200, 384 } } },
					{ { { 320, 384 }, { 320, 384 } } }, {} }

	};

	/**
	 * Image names indexed [config][layer][image]. Each background list holds exactly one name, and
	 * caption names are looked up in a per-config subfolder.
	 */
	static public final String imgConfig[][][] = {
	// config0
			{ { "bg0" }, {},
					{},
					{},
					{ "tips0", "tips1" } },
			// config1
			{ { "bg1" }, { "zhuangshi0", "zhuangshi1" },
					{},
					{ "fudong0" },
					{ "tips0" } },
			// config2
			{ { "bg1" }, { "zhuangshi0", "zhuangshi1" },
					{ "role0", "role1" }, { "fudong0" },
					{ "tips0", "tips1" } },
			// config3
			{ { "bg3" }, {},
					{ "role2" },
					{ "fudong0" },
					{ "tips0" } },
			// config4
			{ { "bg3" }, {},
					{ "role2", "role3" },
					{ "fudong0" },
					{ "tips0", "tips1" } } };

	/**
	 * Entering ST_CUR_NORMAL resets the hold timer and pins the caption at its destination, while
	 * entering ST_CUR_FADEIN moves on to the next caption. In either case, running past the last
	 * caption marks the captions as over.
	 */
	private static void setTipsState(int curTipsState) {
		GameStory.curTipsState = curTipsState;
		switch (GameStory.curTipsState) {
		case ST_CUR_NORMAL:
			tipsTimer = 0;
			img_tips4_pos[P_INIT][tipsIndex][P_X] = img_tips4_pos[P_DEST][tipsIndex][P_X];
			img_tips4_pos[P_INIT][tipsIndex][P_Y] = img_tips4_pos[P_DEST][tipsIndex][P_Y];
			break;
		case ST_CUR_FADEIN:
			// Only here does the caption index advance, so each slide-out is followed by the next
			// caption sliding in.
			tipsIndex++;
			break;
		}

		if (tipsIndex >= img_tips4.length) {
			setOver(true);
		}
	}

	private static void setOver(boolean isOver) {
		GameStory.isOver = isOver;
		if (GameStory.isOver) {
			System.out.println("设置当前CG语句结束");
		}
	}

	/**
	 * Runs one frame of the caption sequence and draws the current caption anchored top-centre.
	 * Returns true once no captions exist or all have been shown, and false while one is still in
	 * progress.
	 */
	private static boolean drawTips(Graphics g) {
		if (img_tips4 == null) {
			System.out.println("没有提示语句");
			return true;
		}
		if (isOver) {
			return true;
		}
		if (tipsIndex >= img_tips4.length) {
			setOver(true);
			return true;
		}
		switch (curTipsState) {
		case ST_CUR_NORMAL:
			// Post-increment: the test sees 0 through 60, so the caption holds for 61 frames
			// before sliding out.
			if (tipsTimer++ >= 60)
				setTipsState(ST_CUR_FADEOUT);
			break;
		case ST_CUR_FADEIN:
			int deltaX = img_tips4_pos[P_DEST][tipsIndex][P_X] - img_tips4_pos[P_INIT][tipsIndex][P_X];
			int deltaY = img_tips4_pos[P_DEST][tipsIndex][P_Y] - img_tips4_pos[P_INIT][tipsIndex][P_Y];
			if (Math.abs(deltaX) > 0) {
				// Moves a quarter of the remaining distance, rounded away from zero so each step
				// is at least 1 pixel. For example, delta 570 gives 573>>2 = 143, and delta -130
				// gives -133>>2 = -34.
				img_tips4_pos[P_INIT][tipsIndex][P_X] += ((deltaX > 0 ? deltaX + 3 >> 2 : deltaX - 3 >> 2));
			}
			if (Math.abs(deltaY) > 0) {
				img_tips4_pos[P_INIT][tipsIndex][P_Y] += ((deltaY > 0 ? deltaY + 3 >> 2 : deltaY - 3 >> 2));
			}
			// The test uses the distance measured before this frame's step, so within 4 pixels the
			// caption lands exactly on its target and changes state.
			if (Math.abs(deltaX) < 5 && Math.abs(deltaY) < 5) {
				img_tips4_pos[P_INIT][tipsIndex][P_X] = img_tips4_pos[P_DEST][tipsIndex][P_X];
				img_tips4_pos[P_INIT][tipsIndex][P_Y] = img_tips4_pos[P_DEST][tipsIndex][P_Y];
				setTipsState(ST_CUR_NORMAL);
			}
			break;
		case ST_CUR_FADEOUT:
			// Slot 2 holds the caption's starting point below the destination, so sliding out
			// retraces the slide-in path.
			deltaX = img_tips4_pos[2][tipsIndex][P_X] - img_tips4_pos[P_INIT][tipsIndex][P_X];
			deltaY = img_tips4_pos[2][tipsIndex][P_Y] - img_tips4_pos[P_INIT][tipsIndex][P_Y];
			if (Math.abs(deltaX) > 0) {
				img_tips4_pos[P_INIT][tipsIndex][P_X] += ((deltaX > 0 ? deltaX + 3 >> 2 : deltaX - 3 >> 2));
			}
			if (Math.abs(deltaY) > 0) {
				img_tips4_pos[P_INIT][tipsIndex][P_Y] += ((deltaY > 0 ? deltaY + 3 >> 2 : deltaY - 3 >> 2));
			}
			if (Math.abs(deltaX) < 5 && Math.abs(deltaY) < 5) {
				img_tips4_pos[P_INIT][tipsIndex][P_X] = img_tips4_pos[2][tipsIndex][P_X];
				img_tips4_pos[P_INIT][tipsIndex][P_Y] = img_tips4_pos[2][tipsIndex][P_Y];
				// Entering ST_CUR_FADEIN here advances tipsIndex, and the new caption is drawn at
				// its lower start position in the same frame.
				setTipsState(ST_CUR_FADEIN);
			}
			break;
		}
		// Needed because setTipsState may have just moved tipsIndex past the last caption.
		if (tipsIndex < img_tips4.length)
			g.drawImage(img_tips4[tipsIndex], img_tips4_pos[P_INIT][tipsIndex][P_X],
					img_tips4_pos[P_INIT][tipsIndex][P_Y], Graphics.TOP | Graphics.HCENTER);
		return false;
	}

	/**
	 * Draws the floating images anchored bottom-centre. With isDraw true it also eases each one
	 * toward its destination and returns true only when every non-null image has arrived, snapping
	 * within 5 pixels. Null images are skipped without blocking, an empty array counts as arrived,
	 * and a null array returns true. With isDraw false it redraws in place and returns false.
	 */
	private static boolean drawFuDong(Graphics g, boolean isDraw) {
		if (img_fudong3 != null) {
			boolean isAllDraw = true;
			for (int i = 0; i < img_fudong3.length; i++) {
				if (img_fudong3[i] != null) {
					if (isDraw) {
						int deltaX = img_fudong3_pos[P_DEST][i][P_X] - img_fudong3_pos[P_INIT][i][P_X];
						int deltaY = img_fudong3_pos[P_DEST][i][P_Y] - img_fudong3_pos[P_INIT][i][P_Y];
						if (Math.abs(deltaX) > 0) {
							img_fudong3_pos[P_INIT][i][P_X] += ((deltaX > 0 ? deltaX + 3 >> 2 : deltaX - 3 >> 2));
						}
						if (Math.abs(deltaY) > 0) {
							img_fudong3_pos[P_INIT][i][P_Y] += ((deltaY > 0 ? deltaY + 3 >> 2 : deltaY - 3 >> 2));
						}
						if (Math.abs(deltaX) <= 5 && Math.abs(deltaY) <= 5) {
							img_fudong3_pos[P_INIT][i][P_X] = img_fudong3_pos[P_DEST][i][P_X];
							img_fudong3_pos[P_INIT][i][P_Y] = img_fudong3_pos[P_DEST][i][P_Y];
						} else {
							isAllDraw = false;
						}
						g.drawImage(img_fudong3[i], img_fudong3_pos[P_INIT][i][P_X], img_fudong3_pos[P_INIT][i][P_Y],
								Graphics.BOTTOM | Graphics.HCENTER);
					} else {
						g.drawImage(img_fudong3[i], img_fudong3_pos[P_INIT][i][P_X], img_fudong3_pos[P_INIT][i][P_Y],
								Graphics.BOTTOM | Graphics.HCENTER);
					}
				} else {
					System.out.println("浮动贴图为空");
				}
			}
			if (isAllDraw && isDraw) {
				return true;
			} else {
				return false;
			}
		} else {
			System.out.println("没有贴浮动");
			return true;
		}
	}

	/**
	 * Same easing and return rules as drawFuDong, applied to the character images.
	 */
	private static boolean drawRole(Graphics g, boolean isDraw) {
		if (img_role2 != null) {
			boolean isAllDraw = true;
			for (int i = 0; i < img_role2.length; i++) {
				if (img_role2[i] != null) {
					if (isDraw) {
						int deltaX = img_role_pos[P_DEST][i][P_X] - img_role_pos[P_INIT][i][P_X];
						int deltaY = img_role_pos[P_DEST][i][P_Y] - img_role_pos[P_INIT][i][P_Y];
						if (Math.abs(deltaX) > 0) {
							img_role_pos[P_INIT][i][P_X] += ((deltaX > 0 ? deltaX + 3 >> 2 : deltaX - 3 >> 2));
						}
						if (Math.abs(deltaY) > 0) {
							img_role_pos[P_INIT][i][P_Y] += ((deltaY > 0 ? deltaY + 3 >> 2 : deltaY - 3 >> 2));
						}
						if (Math.abs(deltaX) <= 5 && Math.abs(deltaY) <= 5) {
							img_role_pos[P_INIT][i][P_X] = img_role_pos[P_DEST][i][P_X];
							img_role_pos[P_INIT][i][P_Y] = img_role_pos[P_DEST][i][P_Y];
						} else {
							isAllDraw = false;
						}
						g.drawImage(img_role2[i], img_role_pos[P_INIT][i][P_X], img_role_pos[P_INIT][i][P_Y],
								Graphics.BOTTOM | Graphics.HCENTER);
					} else {
						g.drawImage(img_role2[i], img_role_pos[P_INIT][i][P_X], img_role_pos[P_INIT][i][P_Y],
								Graphics.BOTTOM | Graphics.HCENTER);
					}
				} else {
					System.out.println("人物贴图为空");
				}
			}
			if (isAllDraw && isDraw) {
				return true;
			} else {
				return false;
			}
		} else {
			System.out.println("没有贴人物");
			return true;
		}
	}

	/**
	 * Same easing and return rules as drawFuDong, applied to the decoration images.
	 */
	private static boolean drawZhuangshi(Graphics g, boolean isDraw) {
		if (img_zhuangshi1 != null) {
			boolean isAllDraw = true;
			for (int i = 0; i < img_zhuangshi1.length; i++) {
				if (img_zhuangshi1[i] != null) {
					if (isDraw) {
						int deltaX = img_zhuangshi1_pos[P_DEST][i][P_X] - img_zhuangshi1_pos[P_INIT][i][P_X];
						int deltaY = img_zhuangshi1_pos[P_DEST][i][P_Y] - img_zhuangshi1_pos[P_INIT][i][P_Y];
						if (Math.abs(deltaX) > 0) {
							img_zhuangshi1_pos[P_INIT][i][P_X] += ((deltaX > 0 ? deltaX + 3 >> 2 : deltaX - 3 >> 2));
						}
						if (Math.abs(deltaY) > 0) {
							img_zhuangshi1_pos[P_INIT][i][P_Y] += ((deltaY > 0 ? deltaY + 3 >> 2 : deltaY - 3 >> 2));
						}
						if (Math.abs(deltaX) <= 5 && Math.abs(deltaY) <= 5) {
							img_zhuangshi1_pos[P_INIT][i][P_X] = img_zhuangshi1_pos[P_DEST][i][P_X];
							img_zhuangshi1_pos[P_INIT][i][P_Y] = img_zhuangshi1_pos[P_DEST][i][P_Y];
						} else {
							isAllDraw = false;
						}
						g.drawImage(img_zhuangshi1[i], img_zhuangshi1_pos[P_INIT][i][P_X], img_zhuangshi1_pos[P_INIT][i][P_Y],
								Graphics.BOTTOM | Graphics.HCENTER);
					} else {
						g.drawImage(img_zhuangshi1[i], img_zhuangshi1_pos[P_INIT][i][P_X], img_zhuangshi1_pos[P_INIT][i][P_Y],
								Graphics.BOTTOM | Graphics.HCENTER);
					}
				} else {
					System.out.println("装饰贴图为空");
				}
			}
			if (isAllDraw && isDraw) {
				return true;
			} else {
				return false;
			}
		} else {
			System.out.println("没有贴装饰");
			return true;
		}
	}

	/**
	 * Releases the background through YImage and drops the layer arrays; after this the draw
	 * methods treat those layers as absent.
	 */
	public static void destoryReource() {
		YImage.destory(img_background0);
		img_zhuangshi1 = null;
		img_role2 = null;
		img_fudong3 = null;
		img_tips4 = null;
	}

	/**
	 * Stacking order is background, characters, decorations, captions, floating images, overlay,
	 * then label; whichever state is current advances by one frame.
	 */
	public static void drawGameStroy(Graphics g) {
		if (img_background0 != null) {
			// Pans the background right one pixel per frame until its left edge reaches x 0.
			// loadSource starts it at 640 minus the image width, so an 800-wide image pans for 160
			// frames, and a narrower one is clamped to 0 at once.
			if (img_background0_pos[P_INIT][P_X] < 0) {
				img_background0_pos[P_INIT][P_X]++;
			}
			if(img_background0_pos[P_INIT][P_X]>=0){
				img_background0_pos[P_INIT][P_X]=0;
			}
			YImage.drawYImage(g, img_background0, img_background0_pos[P_INIT][P_X], img_background0_pos[P_INIT][P_Y], 0);
		} else {
			System.out.println("背景为空");
		}
		switch (curState) {
		case ST_CUR_NORMAL:
			boolean isRole = drawRole(g, true);
			boolean isZhuangshi = drawZhuangshi(g, true);
			// Short-circuit: captions neither advance nor appear until characters and decorations
			// have both settled.
			if (isRole && isZhuangshi && drawTips(g)) {
				setState(ST_CUR_FADEOUT, 0);
				// Configs 1 and 3 end without the fade, so the move into configs 2 and 4, which
				// reuse the same background, happens as a cut.
				if(configIndex==1||configIndex==3){
					needShowChangeFade=false;
				}else{
					needShowChangeFade=true;
				}
			}
			drawFuDong(g, true);
			break;

		case ST_CUR_FADEIN:
			drawRole(g, false);
			drawZhuangshi(g, false);
			drawFuDong(g, false);
			// Lightens the overlay by 15 per frame after loadSource has put the new scene in
			// place; at 0 it enters nextState.
			if (needShowChangeFade) {
				fadeAlpha -= 15;
				if (fadeAlpha <= 0) {
					fadeAlpha = 0;
					setState(nextState, -1);
				}
			} else {
				fadeAlpha = 0;
				setState(nextState, -1);
			}
			break;

		case ST_CUR_FADEOUT:
			drawRole(g, false);
			drawZhuangshi(g, false);
			// When this state is reached from ST_CUR_NORMAL the captions are already over, so
			// drawTips returns without drawing.
			drawTips(g);
			drawFuDong(g, false);
			if (needShowChangeFade) {
				// Darkens by 15 per frame; reaching 255 after 17 frames calls
				// setState(ST_CUR_FADEIN, 0), which loads the next config while the screen is
				// fully covered.
				fadeAlpha += 15;
				if (fadeAlpha >= 255) {
					fadeAlpha = 255;
					setState(ST_CUR_FADEIN, 0);
				}
			} else {
				fadeAlpha = 0;
				setState(ST_CUR_FADEIN, 0);
			}
			break;
		}
		// fadeAlpha goes in the top byte, the alpha byte of a 0xAARRGGBB value, with the colour
		// bits left at zero.
		Tools.fillPolygon(g, 0, 0, CGame.SCREEN_W,
				CGame.SCREEN_H, fadeAlpha << 24);
		
		g.setColor(0xffff00);
		// The yellow label is drawn every frame, in every state, at the fixed screen point (600,
		// 350).
		g.drawString("跳过", 600, 350, 0);
	}

	/**
	 * Advances to the next config and rebuilds every layer. Past the fifth config it calls
	 * CGame.setState(CGame.STATE_MENU) and loads nothing.
	 */
	public static void loadSource() {
		configIndex++;
		if (configIndex >= MAXSTORY) {
			CGame.setState(CGame.STATE_MENU);
			return;
		}

		curbackgroundName = "gamecg/" + imgConfig[configIndex][GameStory.FOLLOR_BACKGROUND][0];
		// Configs 1–2 and 3–4 share a background, so it is reloaded, and its pan restarted, only
		// when the name changes; otherwise the pan continues from where it was.
		if (!curbackgroundName.equals(prebackgroundName)) {
			img_background0 = YImage.creatYImage(curbackgroundName, true);
			prebackgroundName = "gamecg/" + imgConfig[configIndex][GameStory.FOLLOR_BACKGROUND][0];
			img_background0_pos = new int[3][2];
			// Start x is 640 minus the width, for example -160 for an 800-pixel image, so the
			// right edge lines up with x 640 and the pan in drawGameStroy ends at 0.
			img_background0_pos[P_INIT][P_X] = 640-img_background0.getWidth();
			img_background0_pos[P_INIT][P_Y] = 0;
			img_background0_pos[P_DEST][P_X] = 0;
			img_background0_pos[P_DEST][P_Y] = 0;
		}

		// Each layer's arrays are rebuilt to the new config's count, so image i always matches
		// position row i.
		img_zhuangshi1 = new Image[imgConfig[configIndex][GameStory.FOLLOR_ZHUANGSHI].length];
		GameStory.img_zhuangshi1_pos[P_INIT] = new int[GameStory.img_zhuangshi1.length][2];
		GameStory.img_zhuangshi1_pos[P_DEST] = new int[GameStory.img_zhuangshi1.length][2];
		// Decoration slot 2 stays all zero; only the character and floating layers copy their
		// start position there.
		img_zhuangshi1_pos[2] = new int[GameStory.img_zhuangshi1.length][2];
		curZhuangshiName = new String[GameStory.img_zhuangshi1.length];
		preZhuangshiName = new String[GameStory.img_zhuangshi1.length];
		for (int i = 0; i < GameStory.img_zhuangshi1.length; i++) {
			curZhuangshiName[i] = "gamecg/" + imgConfig[configIndex][GameStory.FOLLOR_ZHUANGSHI][i];
			img_zhuangshi1[i] = Tools.loadImage(curZhuangshiName[i]);
			GameStory.img_zhuangshi1_pos[P_INIT][i][P_X] = PosConfig[configIndex][GameStory.FOLLOR_ZHUANGSHI][i][P_INIT][P_X];
			GameStory.img_zhuangshi1_pos[P_INIT][i][P_Y] = PosConfig[configIndex][GameStory.FOLLOR_ZHUANGSHI][i][P_INIT][P_Y];
			GameStory.img_zhuangshi1_pos[P_DEST][i][P_X] = PosConfig[configIndex][GameStory.FOLLOR_ZHUANGSHI][i][P_DEST][P_X];
			GameStory.img_zhuangshi1_pos[P_DEST][i][P_Y] = PosConfig[configIndex][GameStory.FOLLOR_ZHUANGSHI][i][P_DEST][P_Y];
		}

		img_role2 = new Image[imgConfig[configIndex][GameStory.FOLLOR_ROLE].length];
		img_role_pos[P_INIT] = new int[img_role2.length][2];
		img_role_pos[P_DEST] = new int[img_role2.length][2];
		img_role_pos[2] = new int[img_role2.length][2];
		curRoleName = new String[img_role2.length];
		preRoleName = new String[img_role2.length];
		for (int i = 0; i < img_role2.length; i++) {
			curRoleName[i] = "gamecg/" + imgConfig[configIndex][GameStory.FOLLOR_ROLE][i];
			img_role2[i] = Tools.loadImage(curRoleName[i]);
			img_role_pos[P_INIT][i][P_X] = PosConfig[configIndex][GameStory.FOLLOR_ROLE][i][P_INIT][P_X];
			img_role_pos[P_INIT][i][P_Y] = PosConfig[configIndex][GameStory.FOLLOR_ROLE][i][P_INIT][P_Y];
			img_role_pos[2][i][P_X] = PosConfig[configIndex][GameStory.FOLLOR_ROLE][i][P_INIT][P_X];
			img_role_pos[2][i][P_Y] = PosConfig[configIndex][GameStory.FOLLOR_ROLE][i][P_INIT][P_Y];
			img_role_pos[P_DEST][i][P_X] = PosConfig[configIndex][GameStory.FOLLOR_ROLE][i][P_DEST][P_X];
			img_role_pos[P_DEST][i][P_Y] = PosConfig[configIndex][GameStory.FOLLOR_ROLE][i][P_DEST][P_Y];
		}

		img_fudong3 = new Image[imgConfig[configIndex][GameStory.FOLLOR_FUDONG].length];
		img_fudong3_pos[P_INIT] = new int[img_fudong3.length][2];
		img_fudong3_pos[P_DEST] = new int[img_fudong3.length][2];
		img_fudong3_pos[2] = new int[img_fudong3.length][2];
		curFuDongName = new String[img_fudong3.length];
		preFuDongName = new String[img_fudong3.length];
		for (int i = 0; i < img_fudong3.length; i++) {
			img_fudong3[i] = Tools.loadImage("gamecg/" + imgConfig[configIndex][GameStory.FOLLOR_FUDONG][i]);

			img_fudong3_pos[P_INIT][i][P_X] = PosConfig[configIndex][GameStory.FOLLOR_FUDONG][i][P_INIT][P_X];
			img_fudong3_pos[P_INIT][i][P_Y] = PosConfig[configIndex][GameStory.FOLLOR_FUDONG][i][P_INIT][P_Y];
			img_fudong3_pos[2][i][P_X] = PosConfig[configIndex][GameStory.FOLLOR_FUDONG][i][P_INIT][P_X];
			img_fudong3_pos[2][i][P_Y] = PosConfig[configIndex][GameStory.FOLLOR_FUDONG][i][P_INIT][P_Y];
			img_fudong3_pos[P_DEST][i][P_X] = PosConfig[configIndex][GameStory.FOLLOR_FUDONG][i][P_DEST][P_X];
			img_fudong3_pos[P_DEST][i][P_Y] = PosConfig[configIndex][GameStory.FOLLOR_FUDONG][i][P_DEST][P_Y];
		}

		img_tips4 = new Image[imgConfig[configIndex][GameStory.FOLLOR_TIPS].length];
		img_tips4_pos[P_INIT] = new int[img_tips4.length][2];
		img_tips4_pos[P_DEST] = new int[img_tips4.length][2];
		img_tips4_pos[2] = new int[img_tips4.length][2];
		for (int i = 0; i < img_tips4.length; i++) {
			// Caption images come from a subfolder named by the config number, for example
			// gamecg/2/tips1.
			img_tips4[i] = Tools.loadImage("gamecg/" + configIndex + "/" + imgConfig[configIndex][GameStory.FOLLOR_TIPS][i]);
			img_tips4_pos[P_INIT][i][P_X] = 320;
			// Captions start with their top edge one image height below y 384 and rise until their
			// bottom edge sits 50 pixels above it; a 40-pixel caption moves from y 424 to 294.
			img_tips4_pos[P_INIT][i][P_Y] = 384 + img_tips4[i].getHeight();

			img_tips4_pos[2][i][P_X] = 320;
			img_tips4_pos[2][i][P_Y] = 384 + img_tips4[i].getHeight();

			img_tips4_pos[P_DEST][i][P_X] = 320;
			img_tips4_pos[P_DEST][i][P_Y] = 384 - img_tips4[i].getHeight() - 50;
		}

		// Resetting to -1 before setTipsState(ST_CUR_FADEIN) makes the first caption index 0.
		// setOver(false) must come first so that a config without captions is flagged over at
		// once.
		tipsIndex = -1;
		tipsTimer = 0;
		setOver(false);
		setTipsState(ST_CUR_FADEIN);
	}

	/**
	 * Sets the scene state and the state to enter after a fade-in. Only ST_CUR_FADEIN has a side
	 * effect, so calling it with that state is what moves the story to the next scene.
	 */
	public static void setState(int state, int next) {
		curState = state;
		nextState = next;
		switch (curState) {
		case ST_CUR_FADEIN:
			loadSource();
			break;
		}
	}
}
