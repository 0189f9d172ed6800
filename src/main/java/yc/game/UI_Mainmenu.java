/*
 * Runs the game's main menu screen from a single set of static fields that the draw methods and
 * the pointer handlers both read and write. drawCG plays the intro: a black overlay fades out, the
 * title animates, two figures slide in and the menu animates into place. Only then does doPointer
 * accept taps. A tap either defers a state change in MM_NextState or starts a panel slide through
 * setNextUI. drawMenuPage then carries the slide out and in, frame by frame, using curUIID,
 * nextUIID and the isChange and isMove flags. initMainMenu must run before drawing, because drawCG
 * uses the images and animations it loads; exitMainMenu releases them.
 */
package yc.game;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import yc.android.DrawPoint;
import yc.android.ResName;
import yc.android.jpg.YImage;
import yc.message.MessageSMS;
import yc.soundmanager.SfxID;
import yc.soundmanager.SoundManage;

public class UI_Mainmenu {

	public final static int MAX_SELECT_HERO_NUM = 3;
	public final static int HERO_MAX_LOAD_PROCESS = 4;
	public static int[] loadAniID;
	public static byte loadRoleShowProcess = 0;
	public static byte loadRoleProcess = 0;
	public static boolean bInRoleLoading = false;

	// main menu infor
	public static byte MM_State = 0;
	public static final byte MENU_STATE_START_GAME = 1;
	public static final byte MENU_STATE_SETUP_PAGE = 2;
	public static final byte MENU_STATE_ABOUT_PAGE = 3;
	public static final byte MENU_STATE_HELP_PAGE = 4;
	public static final byte MENU_STATE_PAGE = 0;
	public static final byte MENU_STATE_DELETERMS = 5;
	public static final int UI_NULL = 0;
	public static final int UI_OPTION = 1;
	public static final int UI_ABOUT = 2;
	public static final int UI_DELET = 3;
	/**
	 * The value -1 means no panel has been shown since initMainMenu, and UI_NULL means the bare
	 * menu page. drawMenuPage treats both alike, so no slide-out is needed.
	 */
	public static int curUIID = -1;// 当前UI ID
	public static int nextUIID = -1;// 将要转向的UI ID
	public static boolean isChange = false;// 时候正在转换UI
	public static boolean isMoveOutOver = false;// 当前UI是不是移出屏幕完毕？
	public static boolean isMoveInOver = false;// 将要转向的UI移入屏幕完毕

	/**
	 * Holds a state change that doPointer asks for. drawMenuPage applies it only once the
	 * transition to UI_NULL has settled, then resets it to -1.
	 */
	public static byte MM_NextState = -1;
	public static int MMWaitType = 0;
	public static int MMwaitTime = 0;
	public static Image back;
	private static Image[] bgA = new Image[2];
	public static boolean ReFromBattle = false;
	public static boolean gotoQQCenter = false;
	static int curIndex_x = 0;
	static int startPos_x = 0;
	static int desPos_x = 0;
	static int curIndex_y = 0;
	static int startPos_y = 0;
	static int desPos_y = 0;
	static boolean moveOut = true;
	static int moveOff = 0;
	public static boolean isMenuCGOver = false;
	/**
	 * Opacity of the black overlay that drawCG draws over the background. It drops by 30 each
	 * frame: 255, 225, … 15 are drawn, then on the ninth frame it is clamped to 0 and
	 * backGroundApp turns true.
	 */
	public static int curalpha = 255;
	/**
	 * Animation action ids. nameID goes from Ani_Menu_Name to its pause action once the title
	 * finishes, and menuID goes from Ani_Menu_Menu to its pause action in the same way.
	 */
	public static short nameID, menuID;
	public static boolean pauseName, pauseMenu;
	public static byte start_continue = 0; // 0开始游戏，1继续
	/**
	 * The value that curIndex is restored to whenever a sub page (help, setup, start, exit) is
	 * left.
	 */
	public static int preIndex;
	public static int curIndex;

	public static YImage img_mainmen;
	public static Image img_man;
	public static Image img_woman;
	public static Image renyi;
	public static String[] options_MainMenu = { "开始游戏", "设置", "关于", "帮助", "退出" };
	public static boolean isDeleteRMS = false;
	public final static byte OPTIONS_MM_START_GAME = 0;
	public final static byte OPTIONS_MM_SETUP = 1;
	public final static byte OPTIONS_MM_ABOUT = 2;
	public final static byte OPTIONS_MM_HELP = 3;
	public final static byte OPTIONS_MM_EXIT = 4;
	public final static byte OPTIONS_MM_DELETERMS = 5;

	// 删除存档
	public static String[] options_MainMenu2 = { "开始游戏", "设置", "关于", "帮助", "退出",
			"删除存档" };
	public final static byte OPTIONS_MM_MOREGAME = 6;
	public static Image img_moreGame;

	public static boolean showMMchar = false;
	public static int offset_dis = 0;
	public static boolean backGroundApp = false;
	public static final String str_about = "  ";
	private static final String[] soundOptionLabels = { "声音开启", // SOUND_ON
			"声音关闭" // SOUND_OFF
	};
	/**
	 * Set by initHelpAbout; doHelpAbout keeps curIndex within 0 to helpPageCount-1.
	 */
	private static int helpPageCount = 0;
	public static short actionID = 0;

	/**
	 * Both checks run in the same call. The soft right key leaves help, and right/left move one
	 * page, stopping at the first and last page instead of wrapping.
	 */
	public static void doHelpAbout() {
		if (Key.IsKeyPressed(Key.K_SOFT_RIGHT)) {
			Key.initKey();
			exitHelpAbout();
			UI_System.ishelp = false;
		}
		if (Key.IsKeyPressed(Key.K_RIGHT)) {
			if (curIndex < helpPageCount - 1)
				curIndex++;
		} else if (Key.IsKeyPressed(Key.K_LEFT)) {
			if (curIndex > 0)
				curIndex--;
		}
	}

	public static void doSetUp() {

		SoundManage.setSoundEnable(!SoundManage.isSoundON);

	}

	/**
	 * Wraps the text to 620 pixels, then counts pages of six lines over every line after the
	 * first, rounding up. For example, 13 lines leave 12, giving 2 pages, while 14 lines leave 13,
	 * giving 3 pages.
	 */
	public static void initHelpAbout(String tsStr) {
		CGame.msgLines = Tools.breakLongMsg(tsStr, dConfig.F_SMALL_DEFAULT, 620);
		// six lines per page
		if ((CGame.msgLines.length - 1) % 6 == 0) {
			helpPageCount = (CGame.msgLines.length - 1) / 6;
		} else {
			helpPageCount = (CGame.msgLines.length - 1) / 6 + 1;
		}

		curIndex = 0;

	}

	/**
	 * Returns to the menu page and drops the wrapped lines and the help image, so the next
	 * initHelpAbout and help entry start fresh.
	 */
	public static void exitHelpAbout() {
		MM_State = MENU_STATE_PAGE;
		CGame.msgLines = null;
		curIndex = preIndex;
		if (img_help != null) {
			YImage.destory(img_help);
			img_help = null;
		}
		back = null;
	}

	/**
	 * Index 0 means sound on and 1 means off. drawSetUp adds 3, so these map to blocks 3 and 4 of
	 * the setup form, which handleOptionPointer also tests.
	 */
	public static void initSetUp() {
		curIndex = SoundManage.isSoundON ? 0 : 1;
	}

	public static void exitSetUp() {
		curIndex = preIndex;
		MM_State = MENU_STATE_PAGE;
		back = null;
	}

	/**
	 * Moves one step with wraparound and skips null or empty labels. For example, with 5 entries
	 * and cur_idx 4, down/right gives 0, and from 0 up/left gives 4. The skip loops never end if
	 * every label is null or empty.
	 */
	public static int navigateMenu(String[] menu, int cur_idx) {
		if (Key.IsKeyPressed(Key.K_DOWN | Key.K_RIGHT)) { // 按键 : 向下移动选择位置

			cur_idx = (cur_idx + 1) % menu.length;
			while (menu[cur_idx] == null || menu[cur_idx].equals(""))
				cur_idx = (cur_idx + 1) % menu.length;
		} else if (Key.IsKeyPressed(Key.K_UP | Key.K_LEFT)) { // 按键 : 向上移动选择的行数
			cur_idx--;
			if (cur_idx < 0) {
				cur_idx = menu.length - 1;
			}
			while (menu[cur_idx] == null || menu[cur_idx].equals("")) {
				cur_idx--;
				if (cur_idx < 0) {
					cur_idx = menu.length - 1;
				}
			}
		}
		return cur_idx;
	}

	/**
	 * Whether a role record exists for the current slot decides between a new game and a continue.
	 */
	public static void option_startGame() {
		UI_System.curXLIndex = 0;
		hasRecoerd = Record.readFromRMS("RMS_SJL_ROL_HD2",
				Record.RECORD_CUR_ID);
		// New game path: it resets the level, the start flag and money, reloads the public and SMS
		// records, sets the frame rate and loads level 0.
		if (!hasRecoerd) {
			exitStart_Continue();
			CGame.curLevelID = 0;
			start_continue = 0;
			CGame.totalMoney = 0;
			Record.readFromRMS("RMS_SJL_PUB_HD2", Record.RECORD_CUR_ID);
			Record.readFromRMS("RMS_SJF_SMS", Record.RECORD_CUR_ID);
			CGame.FPS_RATE = 50;
			CGame.initLoad_newGame(CGame.curLevelID);

		} else {
			CGame.init_GAME_DoUI();
			Record.readRecordInfo();

			CGame.totalMoney = 0;

			// Record.RECORD_CUR_ID is 1-based, hence the -1 when indexing the per-slot arrays.
			Record.play_timer_totle[Record.RECORD_CUR_ID - 1] = 0;
			CGame.played[Record.RECORD_CUR_ID - 1] = false;
			Record.saveToRMS("RMS_SJL_PUB_HD2", Record.RECORD_CUR_ID);
			// Re-reads the role record after the public record has been saved; only a successful
			// read leads on to loading.
			hasRecoerd = Record.readFromRMS("RMS_SJL_ROL_HD2",
					Record.RECORD_CUR_ID);
			if (!hasRecoerd) {
				CGame.addTips("存档为空");
			} else {
				exitStart_Continue();
				start_continue = 1;
				Record.readFromRMS("RMS_SJL_SEN_HD2", Record.RECORD_CUR_ID);
				Record.readFromRMS("RMS_SJL_ROL_HD2", Record.RECORD_CUR_ID);
				Record.readFromRMS("RMS_SJL_PUB_HD2", Record.RECORD_CUR_ID);
				Record.readFromRMS("RMS_SJF_PEIYANG",
						Record.RECORD_CUR_ID);
				Record.readFromRMS("RMS_SJF_BATTLE", Record.RECORD_CUR_ID);
				Record.readFromRMS("RMS_SJF_SMS", Record.RECORD_CUR_ID);
				Record.readFromRMS("RMS_SJF_HEROSMS", Record.RECORD_CUR_ID);
				CGame.initLoad_continue(CGame.curLevelID);

			}
		}
	}

	/**
	 * Clears the slot's play timer and played flag and saves the public record. If the role record
	 * can still be read, it loads every record group for the slot and continues at
	 * CGame.curLevelID as it stands after those reads; otherwise it only shows a tip.
	 */
	public static void option_resumeGame() {
		CGame.init_GAME_DoUI();
		Record.readRecordInfo();

		CGame.totalMoney = 0;
		Record.play_timer_totle[Record.RECORD_CUR_ID - 1] = 0;
		CGame.played[Record.RECORD_CUR_ID - 1] = false;
		Record.saveToRMS("RMS_SJL_PUB_HD2", Record.RECORD_CUR_ID);
		hasRecoerd = Record
				.readFromRMS("RMS_SJL_ROL_HD2", Record.RECORD_CUR_ID);
		if (!hasRecoerd) {
			CGame.addTips("存档为空");
		} else {
			exitStart_Continue();
			start_continue = 1;
			Record.readFromRMS("RMS_SJL_SEN_HD2", Record.RECORD_CUR_ID);
			Record.readFromRMS("RMS_SJL_ROL_HD2", Record.RECORD_CUR_ID);
			Record.readFromRMS("RMS_SJL_PUB_HD2", Record.RECORD_CUR_ID);
			Record.readFromRMS("RMS_SJF_PEIYANG", Record.RECORD_CUR_ID);
			Record.readFromRMS("RMS_SJF_BATTLE", Record.RECORD_CUR_ID);
			Record.readFromRMS("RMS_SJF_SMS", Record.RECORD_CUR_ID);
			Record.readFromRMS("RMS_SJF_HEROSMS", Record.RECORD_CUR_ID);
			CGame.initLoad_continue(CGame.curLevelID);

		}
	}

	public static void initStart_Continue() {
		CGame.init_GAME_DoUI();
		Record.readRecordInfo();
	}

	public static void exitStart_Continue() {
		curIndex = preIndex;
		MM_State = MENU_STATE_PAGE;
	}

	public static void exitGameExit() {
		MM_State = MENU_STATE_PAGE;
		curIndex = preIndex;
	}

	public static void initGameExit() {
	}

	public static void initGameStory() {
	}

	public static void exitGameStory() {
		gameStoryState = 0;
	}

	/**
	 * Fire skips the story: it re-arms the full-screen fade and advances the story state. From
	 * then on, every call starts loading the new game.
	 */
	public static void doGameStory() {

		if (Key.IsKeyPressed(Key.K_FIRE)) {
			storyFadeAlpha = 255;
			storyFadeState = 1;
			storyFrame = 0;
			gameStoryState++;
		}
		if (gameStoryState > 0) {
			CGame.initLoad_newGame(CGame.curLevelID);
		}
	}

	/**
	 * Whether the current slot's role record could be read. When true, doPointer tests a sixth
	 * button (delete save) and drawCG draws block 6.
	 */
	public static boolean hasRecoerd = false;
	/**
	 * Both position tables are indexed [0] for the man and [1] for the woman, as {x, y}.
	 * initManPos is moved toward destManPos every frame by drawCG, so it holds the current
	 * position.
	 */
	public static int[][] destManPos = new int[2][2];
	public static int[][] initManPos = new int[2][2];
	static int cgReleaseState = 0;
	public static final int DLG_BLOCK_BACK_COLOR = 0;
	/**
	 * Each inner array has five ints. showWindow halves the fifth entry of a group's first array
	 * to get the target for DialogDrawFrameCount.
	 */
	private static int[][][] dialogBlocks = new int[][][] {
			{ { -1, 225, 265, 400, 50 },
					{ -1, 2, 318, 103, 16 } },

			{ { -1, 150, 219, 480, 60 },
					{ -1, 523, 318, 103, 16 } },

			{ { -1, 0, 326, 640, 58 },
					{ -1, 0, 310, 16, 16 } },

			{ { -1, 8, 128, 624, 78 } } };
	public static final int DLG_TYPE_LEFT = 0x50000;
	public static final int DLG_TYPE_RIGHT = 0x50001;
	/**
	 * Has the same value as DLG_TYPE_LEFT, so getDialogBlock returns block group 0 for it.
	 */
	public static final int DLG_TYPE_OP_2 = 0x50000;
	public static final int DLG_TYPE_OP_3 = 0x50002;
	public static final int DLG_TYPE_PROMPT = 0x50003;

	public static final short Ani_Menu_Name = 0;
	public static final short Ani_Menu_Name_pause = 1;
	public static final short Ani_Menu_Menu = 2;
	public static final short Ani_Menu_Menu_pause = 3;
	public static final short Ani_Menu_Jian = 4;// 剑

	/**
	 * Each pair is the state passed to updateActionSquenceController. drawCG treats {0, 0} after
	 * an update as the end of the action.
	 */
	static short[] cgActionSequence = new short[2];
	static short[] menuActionSequence = new short[2];
	static short[] sideActionSequence = new short[2];
	static short[][] actionSequenceTable = new short[4][2];

	/**
	 * Dispatches by MM_State. On the menu page, taps are ignored until the intro has finished,
	 * while a slide is running, or on the first-time pass.
	 */
	public static void doPointer(CGame c, int pointX, int pointY) {
		switch (MM_State) {
		case MENU_STATE_PAGE:
			if (!isMenuCGOver || isChange || CGame.isFirstTime)
				break;
			if (isDeleteRMS) {
				handleDeleteRmsPointer(pointX, pointY);
				break;
			}
			// Blocks 1 to 5 of the cover form are the five buttons, plus block 6 (delete save)
			// when a save exists. Option index i is block i+1; for example, a tap in block 4 gives
			// i=3, which is help.
			int len = 5;
			if (hasRecoerd)
				len = 6;
			for (int i = 0; i < len; i++) {
				if (!UIUtil.isPointerInBlock(dFormID.Form_cover, i + 1, pointX,
						pointY))
					continue;
				SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
				switch (i) {
				case OPTIONS_MM_START_GAME:
					MM_NextState = MENU_STATE_START_GAME;
					setNextUI(UI_NULL);
					break;
				case OPTIONS_MM_SETUP:
					setNextUI(UI_OPTION);
					break;
				case OPTIONS_MM_ABOUT:
					setNextUI(UI_ABOUT);
					break;
				case OPTIONS_MM_HELP:
					// Help is deferred: the image loads now, and drawMenuPage switches to
					// MENU_STATE_HELP_PAGE once the slide to UI_NULL is done.
					MM_NextState = MENU_STATE_HELP_PAGE;
					img_help = YImage.creatYImage("help", true);
					setNextUI(UI_NULL);
					break;
				case OPTIONS_MM_EXIT:
					DrawPoint.showExit();
					break;

				case OPTIONS_MM_DELETERMS:
					setNextUI(UI_DELET);
					break;
				case OPTIONS_MM_MOREGAME:
					MessageSMS.doMoregame();
					break;
				default:
					break;
				}
				SoundManage.sfxpool.playSfx(SfxID.effect_click, 1);
				return;
			}
			// A tap that misses every button goes to whichever panel is open.
			switch (curUIID) {
			case UI_OPTION:
				handleOptionPointer(pointX, pointY);
				break;
			case UI_ABOUT:
				handleHelpAboutPointer(pointX, pointY);
				break;
			case UI_DELET:
				handleDeleteRmsPointer(pointX, pointY);
				break;

			default:
				// With no panel open, the bottom-right area from (516, 340) to (640, 384) is where
				// drawCG draws img_moreGame.
				if (Tools.isPointInRect(pointX, pointY, 516, 340, 640, 384)) {
					MessageSMS.doMoregame();
				}
				break;
			}

			break;
		case MENU_STATE_SETUP_PAGE:
			handleOptionPointer(pointX, pointY);
			break;
		// Any tap anywhere closes the help page.
		case MENU_STATE_HELP_PAGE:
			SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
			exitHelpAbout();
			MM_State = MENU_STATE_PAGE;
			SoundManage.sfxpool.playSfx(SfxID.effect_click, 1);
			break;
		case MENU_STATE_ABOUT_PAGE:
			handleHelpAboutPointer(pointX, pointY);
			break;
		case MENU_STATE_DELETERMS:
			handleDeleteRmsPointer(pointX, pointY);
			break;

		default:
			break;
		}
	}

	/**
	 * Blocks 3 and 4 of the setup form turn sound on and off by setting isSoundON directly, and
	 * block 5 closes the panel. A hit on 3 or 4 returns at once, so it never also counts as a
	 * close.
	 */
	private static void handleOptionPointer(int pointX, int pointY) {
		for (int i = 0; i < 2; i++) {
			if (UIUtil.isPointerInBlock(dFormID.Form_x_shezhid, 3 + i, pointX,
					pointY)) {
				SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
				if (i == 0) {
					curIndex = 0;
					SoundManage.isSoundON = true;
					SoundManage.sfxpool.playSfx(SfxID.effect_click, 1);
					SoundManage.playMenu();
				} else {
					curIndex = 1;
					SoundManage.isSoundON = false;
					SoundManage.stopAllSound();
				}

				return;
			}
		}
		if (UIUtil.isPointerInBlock(dFormID.Form_x_shezhid, 5, pointX, pointY)) {
			SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
			MM_State = MENU_STATE_PAGE;
			SoundManage.sfxpool.playSfx(SfxID.effect_click, 1);
			setNextUI(UI_NULL);
		}
	}

	private static void handleHelpAboutPointer(int pointX, int pointY) {
		if (UIUtil.isPointerInBlock(dFormID.Form_x_zhizuod, 4, pointX, pointY)) {
			SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
			exitHelpAbout();
			MM_State = MENU_STATE_PAGE;
			SoundManage.sfxpool.playSfx(SfxID.effect_click, 1);
			setNextUI(UI_NULL);
		}
	}

	/**
	 * Block 3 confirms. Each read result is used as a presence test, so only records that exist
	 * get deleted, and the matching in-memory data is reset.
	 */
	private static void handleDeleteRmsPointer(int pointX, int pointY) {
		if (UIUtil.isPointerInBlock(dFormID.Form_x_shanchud, 3, pointX, pointY)) {
			Record.readRecordInfo();
			if (Record.readFromRMS("RMS_SJL_ROL_HD2", Record.RECORD_CUR_ID)) {
				Record.deleteRMS("RMS_SJL_ROL_HD2", Record.RECORD_CUR_ID);
			}
			if (Record.readFromRMS("RMS_SJL_PUB_HD2", Record.RECORD_CUR_ID)) {
				Record.deleteRMS("RMS_SJL_PUB_HD2", Record.RECORD_CUR_ID);
			}
			if (Record.readFromRMS("RMS_SJF_PEIYANG", Record.RECORD_CUR_ID)) {
				Record.deleteRMS("RMS_SJF_PEIYANG", Record.RECORD_CUR_ID);
				// A new array of the same length replaces the old one, so every training entry
				// goes back to zero.
				XHero.peiyangChange = new int[XHero.peiyangChange.length];
			}
			if (Record.readFromRMS("RMS_SJF_BATTLE", Record.RECORD_CUR_ID)) {
				Record.deleteRMS("RMS_SJF_BATTLE", Record.RECORD_CUR_ID);
				CGame.initGameBattle();
				GameData.initGameDate();
			}
			if (Record.readFromRMS("RMS_SJF_SMS", Record.RECORD_CUR_ID)) {
				for (int i = 0; i < MessageSMS.hasBuy.length; i++) {
					for (int j = 0; j < MessageSMS.hasBuy[i].length; j++) {
						// Every purchase flag is cleared except [1][7], which is set only if the
						// game is bought; if not, it keeps whatever the read loaded. The SMS
						// record is then saved, not deleted.
						if (i == 1 && j == 7) {
							// kept only when the game has been bought
							if (MessageSMS.hasBuyGame()) {
								MessageSMS.hasBuy[i][j] = true;
							}
						} else {
							MessageSMS.hasBuy[i][j] = false;
						}

					}
				}

				CGame.totalMoney = 0;
				CGame.totalMojin = 0;
				Record.saveToRMS("RMS_SJF_SMS", Record.RECORD_CUR_ID);

			}

			// Refreshing the flag hides the delete-save button on the cover once the role record
			// is gone.
			hasRecoerd = Record.readFromRMS("RMS_SJL_ROL_HD2", Record.RECORD_CUR_ID);
			MM_State = MENU_STATE_PAGE;
			CGame.addTips("已删除存档！");
			isDeleteRMS = false;
			setNextUI(UI_NULL);

		} else if (UIUtil.isPointerInBlock(dFormID.Form_x_shanchud, 4, pointX, pointY)
				|| UIUtil.isPointerInBlock(15, 3, pointX, pointY)) {
			MM_State = MENU_STATE_PAGE;
			setNextUI(UI_NULL);
		}
	}

	/**
	 * Starts a panel transition that drawMenuPage then steps through; asking for the panel already
	 * shown does nothing. Closing to UI_NULL still needs the current panel to slide out but has
	 * nothing to slide in. Coming from -1 skips the slide-out. Any other change slides the current
	 * panel out first.
	 */
	public static void setNextUI(int id) {
		if (id == curUIID) {
			return;
		}
		isChange = true;
		if (id == UI_NULL) {
			isMoveOutOver = false;
			nextUIID = id;
			isMoveInOver = true;
			return;
		}
		if (curUIID == -1) {
			isMoveOutOver = true;
			nextUIID = id;
			isMoveInOver = false;
		} else {
			isMoveOutOver = false;
			nextUIID = id;
		}
		isMoveInOver = false;
		// Places the target form at its starting offset so that the move-in can run.
		switch (nextUIID) {
		case UI_OPTION:
			initSetUp();
			UITools.initUIPos(dFormID.Form_x_shezhid, 0);
			break;
		case UI_ABOUT:
			UITools.initUIPos(dFormID.Form_x_zhizuod, 0);
			break;
		case UI_DELET:
			UITools.initUIPos(dFormID.Form_x_shanchud, 0);
			break;
		default:
			break;
		}
	}

	/**
	 * Ends a transition: the target becomes current and both phases count as done.
	 */
	public static void setCurUI(int id) {
		isChange = false;
		isMoveOutOver = false;
		isMoveInOver = true;
		curUIID = id;
	}

	/**
	 * Called once the slide-out finishes. It makes the target current right away and resets its
	 * form position before the move-in phase.
	 */
	public static void initUI(int uiID) {
		curUIID = uiID;
		switch (curUIID) {
		case UI_OPTION:
			initSetUp();
			UITools.initUIPos(dFormID.Form_x_shezhid, 0);
			break;
		case UI_DELET:
			UITools.initUIPos(dFormID.Form_x_shanchud, 0);
			break;
		case UI_ABOUT:
			UITools.initUIPos(dFormID.Form_x_zhizuod, 0);
			break;

		default:
			break;
		}
	}

	/**
	 * Resets the transition state to its "never shown" value and loads the intro animation, images
	 * and save flag that drawCG and doPointer depend on.
	 */
	public static void initMainMenu() {

		MM_NextState = -1;
		isChange = false;
		curUIID = -1;
		isMoveOutOver = false;
		isMoveInOver = false;
		CGame.tips.removeAllElements();
		curIndex = 0;
		Record.isCheck = true;
		cgReleaseState = 0;
		initCG();
		isMenuCGOver = false;
		CGame.systemVariates[44] = 0;
		img_mainmen = YImage.creatYImage("mainmenu", true);
		img_man = Tools.loadImage("man", img_man);
		img_woman = Tools.loadImage("woman", img_woman);
		img_moreGame = Tools.loadImage("moregame", img_moreGame);

		hasRecoerd = Record
				.readFromRMS("RMS_SJL_ROL_HD2", Record.RECORD_CUR_ID);


		curalpha = 255;
		nameID = 0;
		pauseName = false;
		pauseMenu = false;
		menuID = 2;
		// The man starts just off the left edge (x = -width) and stops flush with the right edge.
		// The woman starts off the right edge and stops at x = 0. Both sit on the bottom of the
		// 384-pixel-high screen; for example, a 200-wide man goes from -200 to 440.
		initManPos = new int[][] {
				{ 0 - img_man.getWidth(), 384 - img_man.getHeight() },
				{ 640 + img_woman.getWidth(), 384 - img_woman.getHeight() } };
		destManPos = new int[][] {
				{ 640 - img_man.getWidth(), 384 - img_man.getHeight() },
				{ 0, 384 - img_woman.getHeight() } };
		// Menu music is not restarted when coming straight from the intro state.
		if (CGame.preState != CGame.STATE_INTRO) {
			SoundManage.playMenu();
		}
		Record.readFromRMS("RMS_SJF_SMS", Record.RECORD_CUR_ID);
		CGame.isFirstTime = false;
	}

	public static void drawUI_Option(Graphics g) {
		UI_System.drawFrame(g, dFormID.Form_x_shezhid);
		drawSetUp(g);
	}

	public static void drawUI_About(Graphics g) {
		UI_System.drawFrame(g, dFormID.Form_x_zhizuod);
		drawAbout(g);
	}

	public static void drawUI_DeleteRMS(Graphics g) {
		UI_System.drawFrame(g, dFormID.Form_x_shanchud);
		UI_System.drawSelectUI(g, dFormID.Form_x_shanchud);
		String str = "开始新的征程，游戏内银两及其他已购买项目将全部重置，是否开始新的征程？";
		// The prompt is drawn in block 5 of the delete form.
		UIdata.drawTxt(g, str, dFormID.Form_x_shanchud, 5, 17, 0xfff600, 0, 0);
	}

	/**
	 * The intro layer is always drawn first. During a transition, the first phase slides the
	 * current panel out; when that ends, initUI switches to the target and the second phase slides
	 * it in until setCurUI.
	 */
	public static void drawMenuPage(Graphics g) {
		drawCG(g);
		if (isChange) {
			if (!isMoveOutOver) {
				switch (curUIID) {
				case UI_OPTION:
					isMoveOutOver = UITools.checkUIMoveDest(dFormID.Form_x_shezhid, true, false,
							true);
					drawUI_Option(g);
					break;
				case UI_ABOUT:
					isMoveOutOver = UITools.checkUIMoveDest(dFormID.Form_x_zhizuod, true, false,
							true);
					drawUI_About(g);
					break;
				case UI_DELET:
					isMoveOutOver = UITools.checkUIMoveDest(dFormID.Form_x_shanchud, true, false,
							true);
					drawUI_DeleteRMS(g);
					break;

				default:
					break;
				}

				// With no panel shown, there is nothing to slide out, so the first phase ends in
				// the same frame.
				if (curUIID == -1 || curUIID == UI_NULL) {
					isMoveOutOver = true;
				}

				if (isMoveOutOver) {
					initUI(nextUIID);

				}
			} else {
				switch (nextUIID) {
				case UI_OPTION:
					isMoveInOver = UITools.checkUIMoveDest(dFormID.Form_x_shezhid, true, false,
							false);
					drawUI_Option(g);
					break;
				case UI_ABOUT:
					isMoveInOver = UITools.checkUIMoveDest(dFormID.Form_x_zhizuod, true, false,
							false);
					drawUI_About(g);
					break;
				case UI_DELET:
					isMoveInOver = UITools.checkUIMoveDest(dFormID.Form_x_shanchud, true, false,
							false);
					drawUI_DeleteRMS(g);
					break;

				default:
					break;
				}

				// A change between two empty states ends at once, because nothing slides in.
				if ((curUIID == -1 || curUIID == UI_NULL)
						&& (nextUIID == -1 || nextUIID == UI_NULL)) {
					isChange = false;

				}
				if (isMoveInOver) {
					isChange = false;
					setCurUI(nextUIID);
				}

			}
		} else {
			switch (curUIID) {
			case UI_OPTION:
				drawUI_Option(g);
				break;
			case UI_ABOUT:
				drawUI_About(g);
				break;
			case UI_DELET:
				drawUI_DeleteRMS(g);
				break;
			// Deferred menu actions run only here, once the view has settled on the bare menu.
			case UI_NULL:
				if (MM_NextState == MENU_STATE_START_GAME) {
					MM_NextState = -1;
					option_startGame();
				}
				if (MM_NextState == MENU_STATE_HELP_PAGE) {
					MM_State = MENU_STATE_HELP_PAGE;
					MM_NextState = -1;
				}
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Each frame clears the screen, draws the background and the fading overlay, then advances the
	 * intro in stages. The title plays once the overlay has gone, the figures slide once the title
	 * ends, and the menu and sword animate once both figures arrive. Input opens only after the
	 * menu animation ends.
	 */
	public static void drawCG(Graphics g) {
		CGame.cls(g, 0);
		Animation.setMlgs(CGame.CGaniMlgs);
		YImage.drawYImage(g, img_mainmen, 0, 0, 0);
		Tools.fillPolygon(g, 0, 0, CGame.SCREEN_W,
				CGame.SCREEN_H, curalpha << 24);
		curalpha -= 30;
		if (curalpha <= 0) {
			backGroundApp = true;
			curalpha = 0;
		} else {
			backGroundApp = false;
		}

		CGame.CGAnimations[0].drawFrame(g, nameID, cgActionSequence[0], 260,
				192, false, false);
		if (backGroundApp) {
			CGame.CGAnimations[0].updateActionSquenceController(nameID,
					cgActionSequence);
			if (cgActionSequence[0] == 0 && cgActionSequence[1] == 0) {
				nameID = 1;
				pauseName = true;
			}
		}
		if (pauseName) {
			int manOffsetLimit = 5, manDis = 0, womanDis = 0, cgOffsetSpeed = 1;
			manDis = destManPos[0][0] - initManPos[0][0];
			womanDis = destManPos[1][0] - initManPos[1][0];
			int manPosX = initManPos[0][0], womanPosX = initManPos[1][0];
			// each frame covers about a quarter of the remaining distance
			int manStep, womanStep;
			if (manDis > 0) {
				manStep = (manDis + 3) >> 2;
			} else {
				manStep = (manDis - 3) >> 2;
			}
			if (womanDis > 0) {
				womanStep = (womanDis + 3) >> 2;
			} else {
				womanStep = (womanDis - 3) >> 2;
			}

			manPosX += manStep / cgOffsetSpeed;
			initManPos[0][0] = manPosX;
			womanPosX += womanStep / cgOffsetSpeed;
			initManPos[1][0] = womanPosX;
			boolean manArrive = false, womanArrive = false;
			// The distance tested is the one from before this frame's step. Once it is under 5
			// pixels, the figure is drawn at its destination.
			if (Math.abs(manDis) < manOffsetLimit) {
				g.drawImage(img_man, destManPos[0][0], destManPos[0][1], 0);
				manArrive = true;
			} else {
				g.drawImage(img_man, initManPos[0][0], initManPos[0][1], 0);
				manArrive = false;
			}

			if (Math.abs(womanDis) < manOffsetLimit) {
				g.drawImage(img_woman, destManPos[1][0], destManPos[1][1], 0);
				womanArrive = true;
			} else {
				g.drawImage(img_woman, initManPos[1][0], initManPos[1][1], 0);
				womanArrive = false;
			}
			if (womanArrive && manArrive) {
				CGame.CGAnimations[0].drawFrame(g, menuID,
						menuActionSequence[0], 260, 272, false, false);
				CGame.CGAnimations[0].drawFrame(g, Ani_Menu_Jian,
						sideActionSequence[0], 421, 97, false, false);
				CGame.CGAnimations[0].updateActionSquenceController(menuID,
						menuActionSequence);
				CGame.CGAnimations[0].updateActionSquenceController(
						Ani_Menu_Jian, sideActionSequence);
				if (menuActionSequence[0] == 0 && menuActionSequence[1] == 0) {
					menuID = 3;
					pauseMenu = true;
					isMenuCGOver = true;
				}
			}
		}
		if (isMenuCGOver) {
			g.drawImage(img_moreGame, 640
					- img_moreGame.getWidth(), 384
					- img_moreGame.getHeight(), 0);
			// Highlights whichever of the five buttons is under the pointer, except while the
			// delete prompt is up.
			if (UI_System.isPoint && !isDeleteRMS) {
				for (int i = 1; i <= 5; i++) {
					if (UIUtil.isPointerInBlock(dFormID.Form_cover, i, UI_System.pointX,
							UI_System.pointY)) {
						UIdata.drawSLAni(g, dFormID.Form_cover, i);
					}
				}
			}
			if (hasRecoerd) {
				UIdata.drawBlock(g, dFormID.Form_cover, 6);
			}

		}

	}

	/** 画剧情动画 */
	public static void drawGameStory(Graphics g) {
		CGame.cls(g, 0);

		// In state 0, the text scrolls up one pixel per frame, starting at y=120 in the 600×234
		// box at (20, 130). State 1 loads level 0 of a new game.
		switch (gameStoryState) {
		case 0:
			storyTextHeight = Tools.drawScrollString(g, "剑士雷迪尔平静的生活随着和女精灵卡琳娜的相遇而结束，为了帮助卡琳娜寻找水晶"
					+ "顺便寻找失踪已久的师傅，雷迪尔带上手中的利剑踏上了旅途。当他用手中的利剑战胜途中一个个强大的敌人时，几十年前那段黑暗的历"
					+ "史，也伴随着一个个的胜利，悄然付出水面。什么才是绝对的正义或邪恶？它以极端的方式，拷问着大陆上的每一个幸存者的心灵......",
					120 - (++storyFrame), new short[] { -1, 20, 130, 600, 234 },
					17, 0xFFCE78);
			g.drawImage(CGame.img_storyBorder, 320, 130, 17);

			// Transform 3 and anchor 33 (BOTTOM|HCENTER) draw the same border rotated 180 degrees
			// below the text box.
			g.drawRegion(CGame.img_storyBorder, 0, 0, CGame.img_storyBorder.getWidth(), CGame.img_storyBorder.getHeight(),
					3, 320, 320 + 54, 33);

			// Frame schedule: the first picture loads at frame 5 and fades in, fades out from
			// frame 80 and is dropped at 155. The second picture loads at 160 and fades in faster,
			// then fades out from 250.
			switch (storyFrame) {
			case 5:
				if (CGame.img_storyPicture == null) {
					storyImageAlpha = 255;
					CGame.img_storyPicture = Tools.loadImage("gushi1");
					storyImageAlphaStep = 20;
				}
				break;
			case 80:
				storyImageAlphaStep = -10;
				break;
			case 155:
				CGame.img_storyPicture = null;
				break;
			case 160:
				if (CGame.img_storyPicture == null) {
					storyImageAlpha = 255;
					CGame.img_storyPicture = Tools.loadImage("gushi2");
				}
				storyImageAlphaStep = 40;
				break;
			case 250:
				storyImageAlphaStep = -10;
				break;

			default:
				break;
			}
			if (CGame.img_storyPicture != null) {
				g.drawImage(CGame.img_storyPicture, 320, 4, 17);

				// storyImageAlpha is the opacity of a black overlay on the top 130 rows. A
				// positive step reveals the picture and a negative one hides it; the value is
				// clamped to 0–255.
				storyImageAlpha -= storyImageAlphaStep;
				if (storyImageAlpha < 0) {
					storyImageAlpha = 0;
				}
				if (storyImageAlpha > 255) {
					storyImageAlpha = 255;
				}
				Tools.fillPolygon(g, 0, 0, 640, 130,
						storyImageAlpha << 24);

			}
			// The story ends 40 frames after the scroll distance reaches the text height. The
			// fade-in is armed for the next state at the same time.
			if (storyFrame - 40 >= storyTextHeight) {
				storyFrame = 0;
				gameStoryState = 1;
				storyFadeState = 1;
			}
			break;
		case 1:
			CGame.initLoad_newGame(0);
			break;

		default:
			break;
		}
		
		// While armed, a full-screen black overlay fades by 5 per frame (about 51 frames from
		// 255), then disarms itself at -1.
		switch (storyFadeState) {
		case 1:
			storyFadeAlpha -= 5;
			if (storyFadeAlpha >= 0) {
				Tools.fillPolygon(g, 0, 0, CGame.SCREEN_W,
						CGame.SCREEN_H, storyFadeAlpha << 24);
			} else {
				storyFadeState = -1;
			}
			break;
		default:
			break;
		}
	}

	public static YImage img_help;
	/**
	 * storyFadeState starts at 0, so no fade runs until doGameStory or the end of the scroll arms
	 * it.
	 */
	private static byte gameStoryState = 0, storyFadeState, storyImageAlphaStep;
	private static int storyFrame = 0, storyTextHeight = 0;
	private static short storyFadeAlpha = 255, storyImageAlpha = 255;

	/**
	 * Releases what initMainMenu loaded. initMainMenu must run again before drawCG is next called.
	 */
	public static void exitMainMenu() {
		YImage.destory(img_mainmen);
		img_mainmen = null;
		img_moreGame = null;
		img_man = null;
		img_woman = null;
		curIndex = 0;
		CGame.initFireFly = false;
		exitCG();
	}

	/**
	 * The setup and delete states reuse drawMenuPage because their panels are drawn inside it. The
	 * help state draws the help image under the pause frame.
	 */
	public static void drawMainMenu(Graphics g) { // main_menu
		switch (MM_State) {
		case MENU_STATE_PAGE:

			drawMenuPage(g);
			break;
		case MENU_STATE_SETUP_PAGE:
			drawMenuPage(g);
			break;
		case MENU_STATE_ABOUT_PAGE:// 关于
			drawAbout(g);
			break;
		case MENU_STATE_HELP_PAGE:
			if (img_help != null)
				YImage.drawYImage(g, img_help, 0, 0, 0);
			UI_System.drawFrame(g, dFormID.Form_pause_N);
			break;
		case MENU_STATE_DELETERMS:
			drawMenuPage(g);
			break;

		default:
			break;
		}
	}

	/**
	 * Highlights block 3 (sound on) or block 4 (sound off), as set by initSetUp and
	 * handleOptionPointer.
	 */
	public static void drawSetUp(Graphics g) {

		UIdata.drawSLAni(g, dFormID.Form_x_shezhid, curIndex + 3);
	}

	public static void drawAbout(Graphics g) {
		// Block 3 of the about form gives the text box as x, y, width, height.
		final short[] textBox = UIdata.getOffsetBlock(dFormID.Form_x_zhizuod, 3);
		String s = "《新轩辕剑侠录》游戏系我司，青山游戏工作室，自主开发，游戏使用的文字、图片、音频等，均由本公司自行设计、创作、开发完成，我司对此享有合法的著作权。该游戏由我司在国内发行。&客服电话：13800000000&客服邮箱：service@game.example";
		UITools.drawVScrollString(g, s, 0xffffffff, textBox[0], textBox[1],
				textBox[2], textBox[3], 17, 0xffffffff, 0xff); // draw msg
	}

	public static void exitCG() {
		cgReleaseState = 0;
		Tools.PolygonImage = null;

		if (CGame.CGAnimations != null && CGame.CGaniMlgs != null) {
			CGame.releaseAni(new int[1], CGame.CGAnimations, CGame.CGaniMlgs);
			CGame.CGAnimations = null;
		}
	}

	/**
	 * Allocates 35 slots each for animations and their data before loading the intro resource into
	 * them; drawCG uses slot 0.
	 */
	public static void initCG() {
		CGame.CGAnimations = new Animation[35];
		CGame.CGaniMlgs = new ContractionMLG[35];
		CGame.loadAnimation(ResName.FN_CG, new int[1], CGame.CGAnimations,
				CGame.CGaniMlgs);
	}

	/**
	 * Any type not listed returns null, so showDialog must only be given one of the DLG_TYPE
	 * values.
	 */
	public static final int[][] getDialogBlock(final int type) {
		int[][] blockTable = null;
		switch (type) {
		case DLG_TYPE_LEFT:
			blockTable = dialogBlocks[0];
			break;
		case DLG_TYPE_RIGHT:
			blockTable = dialogBlocks[1];
			break;

		case DLG_TYPE_OP_3:
			blockTable = dialogBlocks[2];
			break;
		case DLG_TYPE_PROMPT:
			blockTable = dialogBlocks[3];
			break;
		}

		return blockTable;
	}

	public static int DialogDrawFrameCount; // 弹出窗口元素填入框体 动画帧数

	public static final void showDialog(Graphics g, int type) {
		showWindow(g, getDialogBlock(type)[0]);

	}

	public static boolean DialogKeyControl;

	public static int COLOR_WIN_BODY;
	public static int COLOR_WIN_BODER1;
	public static int COLOR_WIN_BODER2;

	static {

		DialogKeyControl = false;
		DialogDrawFrameCount = 8;
		
		
		COLOR_WIN_BODY = 0xaf0d002c; // 标准背景
		COLOR_WIN_BODER1 = 0xffffff; // 标准边框1
		COLOR_WIN_BODER2 = 0x252437; // 标准边框2

	}

	/**
	 * DialogDrawFrameCount grows by 8 per call until it reaches half of wd[4], then it is clamped.
	 * For block 0 (50), it goes 16, 24, 32 and then settles at 25.
	 */
	public static final void showWindow(Graphics g, int[] wd) {
		if (DialogDrawFrameCount < (wd[4] >> 1)) {
			DialogDrawFrameCount += 8;
		} else {
			DialogDrawFrameCount = (wd[4] >> 1);
			DialogKeyControl = true;
		}
		DialogKeyControl = true;

		UI_System.drawFrame(g, dFormID.Form_qiangzhi);
		DialogKeyControl = true;
	}

	public static byte dlgNameFrameCount = 0;
	public static byte dlgNameNeedInit = 100;

	/**
	 * The counter uses 100 as a "needs init" marker. For the left type, it restarts at -2 and
	 * returns early until it reaches 0, then stays at 0. For the right type, it restarts at 2 and
	 * counts down to 0.
	 */
	public static void ShowdlgName(Graphics g, int id) {
		switch (id) {
		case UI_Mainmenu.DLG_TYPE_LEFT:
			if (dlgNameFrameCount == dlgNameNeedInit) {
				dlgNameFrameCount = -2;
			} else {
				dlgNameFrameCount++;
			}
			if (dlgNameFrameCount < 0)
				return;
			else {
				dlgNameFrameCount = 0;
			}
			break;
		case UI_Mainmenu.DLG_TYPE_RIGHT:
			if (dlgNameFrameCount == dlgNameNeedInit) {
				dlgNameFrameCount = 2;
			} else {
				dlgNameFrameCount--;
			}
			if (dlgNameFrameCount > 0) {
			} else {
				dlgNameFrameCount = 0;
				return;
			}
			break;
		default:
			return;
		}

	}

	/**
	 * Both tables are keyed by String.valueOf of the goods' getKey value.
	 */
	public static Hashtable store_ItemList = new Hashtable();
	public static Hashtable store_EquipList = new Hashtable();

	/**
	 * Stacks items: if an equal item is already stored, num is added to its count in property[2],
	 * cast to short, so totals past 32767 wrap. Otherwise the item is stored with count num,
	 * replacing any entry under the same key. It always returns true.
	 */
	public static boolean addAItem(CGoods g, int num) {
		for (Enumeration e = store_ItemList.keys(); e.hasMoreElements();) {
			CGoods temp = (CGoods) store_ItemList.get(e.nextElement());
			if (CGoods.isTheSame(temp, g)) {
				temp.property[2] = (short) (temp.property[2] + num);
				return true;
			}
		}
		int id = g.getKey();
		g.property[2] = (short) num;
		store_ItemList.put(String.valueOf(id), g);
		return true;
	}

	/**
	 * Equipment is not stacked; an entry with the same key is replaced. It always returns true.
	 */
	public static boolean addAEquip(CGoods g) {
		int id = g.getKey();
		store_EquipList.put(String.valueOf(id), g);
		return true;
	}

}
