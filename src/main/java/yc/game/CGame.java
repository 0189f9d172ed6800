/*
 * Runs the game as static state: each paint call is one tick that runs the once-only start-up,
 * dispatches on gameState to the intro, menu, story, game or UI-form handlers, then draws tips and
 * the purchase popup and clears this tick's key edges. Loading a level reads one scene record,
 * drops the old objects and unused animations, rebuilds objList with the XLevel first, places the
 * hero and pet, and enters the game state. In play, updateGame moves objects, compacts finished
 * ones out of objList and applies level rules that may open forms; drawWorld then sorts and paints
 * what is in play.
 */
package yc.game;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import yc.android.AndroidConfig;
import yc.android.DrawPoint;
import yc.android.ResName;
import yc.android.jpg.YImage;
import yc.message.MessageSMS;
import yc.soundmanager.SoundManage;

/**
 * 游戏引擎：状态机、关卡、对象表、触屏分发。
 * The engine: one instance, driven by the framework. paint(Graphics) is one whole tick (logic and
 * drawing); the pointer and key hooks are called between ticks on the same thread.
 *
 * States: 15 intro story (GameStory), 2 main menu, 16 new-game story, 4 in game, 9 UI form overlay.
 *
 * Data files read here (big-endian DataInputStream, strings as writeUTF):
 * <pre>
 * string.bin (ResName.FN_STRING), read by loadString:
 *   short blockCount, blockCount x { short lineCount, lineCount x UTF line }
 *
 * scenes.bin (ResName.FN_SCENE), read by initLoad_Common and init_GAME_DoUI:
 *   short levelCount, levelCount x {
 *     short levelId
 *     byte  kind            0 field, 1 city, 2 battle, 3 world map
 *     short nextLevel       field: level entered by walking out at the right edge (-1 none)
 *     short startMission    mission set to "received" when the level is entered (-1 none)
 *     short clearMission    mission set to "accomplished" once no enemy is left (-1 none)
 *     short walkTop, walkBottom   world y band the hero walks in
 *     short savePointX      world x of the save point (the hero standing there opens the save
 *                           form, UI 12); -1 none
 *     short merchantX       world x of the merchant (the hero standing there opens the shop, UI 51,
 *                           selling dealer curLevelID - 1); -1 none
 *     table cityInfo, table battleLevelTable      (table = short rows, short cols, rows*cols UTF)
 *                           world map: cityInfo lists its cities {level id, x, name}; the hero
 *                           reaching a city's x enters it when GameData.isMapOpen[level id]
 *     short objCount, objCount x {
 *       int   flags         flags after initProperty(): 16 = in play; 0 = dormant template
 *                           (goods, money and pet templates for getObject). XCG/XTeach objects are
 *                           triggers: they start when the hero reaches their x (baseInfo[8]);
 *                           baseInfo[5] &gt; 0 names a systemVariates entry set to 1 when it starts,
 *                           so it plays once per run (systemVariates are saved).
 *       short len, len x short baseInfo   ([0] class id, [1] object id, see XObject)
 *     }
 *   }
 *   The first object of a level is its XLevel. The first hero object (class 1) of the first level
 *   is the hero template of a new run; in every level the hero object gives the start position.
 *
 * questvar.bin (ResName.FN_SCRIPT_CONFIG): short count, count x int  (systemVariates defaults)
 *
 * mission.bin (FN_MISSION): the stream Mission.loadMissions reads, loaded once at start-up.
 * </pre>
 */
public class CGame {

	/* ================================================================ states */
	public static final byte STATE_MENU = 2;
	public static final byte STATE_GAME = 4;
	public static final byte STATE_UI = 9;
	public static final byte STATE_INTRO = 15;
	public static final byte STATE_STORY = 16;

	/** level kinds in scenes.bin */
	public static final byte LEVEL_FIELD = 0;
	public static final byte LEVEL_CITY = 1;
	public static final byte LEVEL_BATTLE = 2;
	public static final byte LEVEL_WORLD_MAP = 3;
	/** the world (big) map */
	public static final int LEVEL_ID_BIGMAP = 10;

	public static final String FN_MISSION = ResName.F_PATH + "mission.bin";

	/**
	 * Fixed logical resolution: every coordinate here, including touch points, is in this 640x384
	 * space.
	 */
	public static final int SCREEN_W = 640;
	public static final int SCREEN_H = 384;
	/** systemVariates has at least this many entries (index 80 is the highest used) */
	public static final int SV_MIN_LENGTH = 128;
	/**
	 * This is only the starting capacity: addObject doubles objList, actorInScreen and drawList
	 * together when the list fills.
	 */
	public static final int MAX_OBJECTS = 256;

	/* ================================================================ run state */
	public static byte gameState;
	/**
	 * Holds the state left by the last setState, except that a switch from UI to UI keeps the
	 * older value.
	 */
	public static byte preState;
	/**
	 * Counts ticks since the last setState; the battle-won check waits until it exceeds 40.
	 */
	public static int gameStateTimer;
	/**
	 * Used as milliseconds per tick: play time grows by it each tick, and the shake and battle
	 * timers divide by it.
	 */
	public static int FPS_RATE = 50;

	public static XHero curHero;
	public static XHero[] heros = new XHero[UI_Mainmenu.MAX_SELECT_HERO_NUM];
	/**
	 * Script variables: entries 62..65 unlock HUD buttons, 66 must be 1 before HUD taps and
	 * tutorials work, 80 is set by the city teleport, and triggers mark the entries named by their
	 * baseInfo[5].
	 */
	public static int[] systemVariates = new int[SV_MIN_LENGTH];
	public static Vector tips = new Vector();
	public static String tipToShow;
	public static boolean isShowTip;

	public static int totalMoney;
	public static int totalMojin;
	public static int curLevelID;
	public static int num_killedEnemy;

	/**
	 * Indexed by animation id and sized once at start-up by countAnimations; aniMlgs holds the
	 * matching image pools.
	 */
	public static Animation[] animations;
	public static ContractionMLG[] aniMlgs;
	public static Animation[] CGAnimations;
	public static ContractionMLG[] CGaniMlgs;
	/**
	 * Loaded at start-up and never released, either by level changes or by the run teardown.
	 */
	public static short effectAniID;

	public static XObject[] objList = new XObject[MAX_OBJECTS];
	/**
	 * objList[0..objCount) is packed: updateObjects compacts it, and entries past objCount are
	 * null.
	 */
	public static int objCount;
	/**
	 * Indices into objList of in-play objects within 100 pixels of the screen horizontally,
	 * rebuilt every game tick; pActorInScreen is their count.
	 */
	public static int[] actorInScreen = new int[MAX_OBJECTS];
	public static int pActorInScreen;

	public static GameMap curMap;
	/**
	 * The point where the finger went down is the floating joystick's centre; the move vector is
	 * the finger's offset from it.
	 */
	public static int destX, destY;

	public static Image img_button;
	public static Image img_shuzi, img_shuzi_n, img_shuzi_down, img_peiyangdown, img_peiyangup, img_peiyang;
	public static Image img_time, img_money, img_pro, img_level, img_skilllevel, img_pill, img_12, img_13;
	public static Image img_bangding;
	public static Image img_storyBorder;
	public static Image img_storyPicture;
	public static YImage img_sceneGround;

	public static String[] msgLines;
	public static boolean[] played = new boolean[Record.play_timer_totle.length];
	public static boolean isFirstTime = true;
	public static boolean initFireFly;

	/** HP/MP to give the hero after the next level load; -1 = keep */
	public static int oldHP = -1, oldMP = -1;
	public static int sceneType;
	public static String[][] battleLevelTable;
	/**
	 * Kept from the last non-map level that had one; the city teleport opens only when both tables
	 * are set.
	 */
	public static String[][] cityInfo;
	public static boolean showChuanSong;
	public static int chuanSongTime;
	/**
	 * Read when a won battle returns to its city, as the hero's position there.
	 */
	public static int preHeroX, preHeroY;

	/* ================================================================ level state */
	public static XLevel curLevel;
	/**
	 * The record's kind, or LEVEL_BATTLE when the level was loaded as a dungeon fight.
	 */
	public static byte levelKind;
	/** value of the XLevel difficulty field chosen by UI_System.batteldif (battle levels) */
	public static int levelDifficulty;
	public static int camX, camY;
	/**
	 * The world x range of the current level: the camera and the hero are clamped into it, and it
	 * is always at least one screen wide.
	 */
	static int fieldStart, fieldEnd, walkTop, walkBottom;
	/**
	 * Taken from the level record: nextLevel is a field's right-edge exit, and clearMission is
	 * completed when the level is cleared; -1 means none.
	 */
	static int nextLevel = -1, clearMission = -1;
	static int savePointX = -1;
	/**
	 * The Armed flags make each zone fire once per visit: a flag is cleared when its zone opens a
	 * form, and set again only after the hero has walked past a wider distance.
	 */
	static boolean saveArmed;
	static int merchantX = -1;
	static boolean merchantArmed;
	/** the cities of the world map: {level id, x, name} */
	static String[][] mapCities;
	static boolean mapArmed;
	/**
	 * Counts the active enemies created at load; 0 means the level has no clear condition.
	 */
	static int levelEnemyCount;
	static boolean levelCleared;
	static boolean portalArmed, exitArmed;
	/** the trial is level 0; its exit is offered again (UI 98) once the hero has stepped back from it */
	static final int TRIAL_LEVEL = 0;
	static boolean trialArmed;
	static boolean returnToCity;
	/**
	 * Animation ids loaded for the current level, which releaseUnused reads at the next level
	 * load.
	 */
	static int[] levelAniIds = new int[0];
	static int deathTimer;
	static boolean deathHandled;

	/**
	 * shakeTicks counts down once per game tick; while it is positive, each tick picks a random
	 * offset within plus or minus shakeAmp, which drawWorld subtracts from the camera.
	 */
	static int shakeAmp, shakeTicks, shakeX, shakeY;

	/* ================================================================ input state */
	static boolean joystickHeld;
	static int pressX, pressY;
	/**
	 * True when the coming drag and release must not reach UI_System, because the press has
	 * already done something else.
	 */
	static boolean swallowRelease;
	/**
	 * Bit set of Key.K_UP, K_DOWN, K_LEFT and K_RIGHT for the direction keys held down, kept by
	 * keyPressed and keyReleased.
	 */
	static int keyDirHeld;
	/**
	 * A press that moves more than this many pixels in x or y counts as a drag rather than a tap.
	 */
	static final int TAP_MOVE = 4;
	static int achieveTimer;

	static boolean started;
	static boolean inDrawUIForm;
	/**
	 * Set when the UI state is left while drawUIForm is running; paint does the cleanup after
	 * drawUIForm returns.
	 */
	static boolean uiCleanupPending;
	/**
	 * Counts every paint call since start-up; it drives the once-a-minute play-time record and the
	 * flicker of the save point.
	 */
	static int tickCount;
	/** draw order scratch */
	static XObject[] drawList = new XObject[MAX_OBJECTS];

	/** Creates nothing: start-up runs on the first tick. */
	public CGame() {
	}

	/* ================================================================ the tick */

	public void paint(Graphics g) {
		// Start-up runs on the first tick, on the same thread as every later tick.
		if (!started) {
			startUp();
		}
		tickCount++;
		gameStateTimer++;
		// A handler may have left a clip set, so every tick starts and ends with the full screen.
		clips(g);
		switch (gameState) {
		case STATE_INTRO:
			GameStory.drawGameStroy(g);
			break;
		case STATE_MENU:
			UI_Mainmenu.drawMainMenu(g);
			break;
		case STATE_STORY:
			UI_Mainmenu.doGameStory();
			// doGameStory may already have left the story state by ending or being skipped;
			// exitState has then released the story images, so drawing is skipped.
			if (gameState == STATE_STORY) {
				UI_Mainmenu.drawGameStory(g);
			}
			break;
		case STATE_GAME:
			updateGame();
			// updateGame may have opened a form, which is still drawn this tick, or switched to
			// another state, which is not.
			if (gameState == STATE_GAME || gameState == STATE_UI) {
				drawGame(g);
			}
			break;
		case STATE_UI:
			updateUIState();
			drawWorld(g);
			ScreenUI.drawScreenUI(g);
			// Marks the form draw so that a setState inside it defers cleanupUI until drawUIForm
			// has returned.
			inDrawUIForm = true;
			try {
				UI_System.drawUIForm(g);
			} finally {
				inDrawUIForm = false;
			}
			if (uiCleanupPending) {
				uiCleanupPending = false;
				cleanupUI(true);
			}
			drawOverlays(g);
			break;
		default:
			break;
		}
		clips(g);
		drawTips(g);
		MessageSMS.checkReslut();
		drawShowTip(g);
		// Pressed-key edges last exactly one tick; clearing them last lets every handler in this
		// tick see them.
		Key.clearPressed();
	}

	/** Runs once, on the first tick: resource names first, then the run-independent data. */
	static void startUp() {
		started = true;
		// Order matters: resource names must exist before any file is opened, and the animation
		// arrays must be sized before the effect animation loads.
		ResName.initResName();
		loadSystemVariateDefaults();
		// The arrays are sized by the highest id in the file, so any id can be loaded later
		// without growing them.
		int aniCount = countAnimations(ResName.FN_ANIMATION);
		animations = new Animation[aniCount];
		aniMlgs = new ContractionMLG[aniCount];
		effectAniID = Data.ANI_EFFECT;
		loadAnimation(ResName.FN_ANIMATION, new int[] { effectAniID }, animations, aniMlgs);
		loadRunImages();
		DataInputStream dis = Tools.getFileStream(FN_MISSION);
		if (dis != null) {
			try {
				Mission.loadMissions(dis);
			} catch (Exception e) {
				System.out.println("CGame: bad mission file " + e);
			} finally {
				try {
					dis.close();
				} catch (IOException e) {
				}
			}
		}
		// -1 marks an empty slot in the achievement banner queue that updateAchievementBanner pops
		// from.
		for (int i = 0; i < AchievementRecord.ShowAchievement.length; i++) {
			AchievementRecord.ShowAchievement[i] = -1;
		}
		curMap = new GameMap();
		// Entering the intro starts the menu music through initState.
		setState(STATE_INTRO);
	}

	/** Highest animation id in the file plus one (at least Data.ANI_COUNT). */
	static int countAnimations(String file) {
		int max = Data.ANI_COUNT;
		DataInputStream in = Tools.getFileStream(file);
		if (in == null) {
			return max;
		}
		try {
			int count = in.readShort();
			for (int i = 0; i < count; i++) {
				int id = in.readShort();
				int len = in.readInt();
				// Example: ids 3 and 41 in the file, with Data.ANI_COUNT at 20, give 42.
				if (id + 1 > max) {
					max = id + 1;
				}
				while (len > 0) {
					int n = in.skipBytes(len);
					// skipBytes returns 0 at end of stream, and stopping there keeps a truncated
					// file from looping forever.
					if (n <= 0) {
						break;
					}
					len -= n;
				}
			}
		} catch (IOException e) {
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
		return max;
	}

	static void loadRunImages() {
		// Loaded only when missing, because releaseImage nulls them and the next level load brings
		// them back.
		if (img_bangding == null) {
			img_bangding = Tools.loadImage("bangding");
		}
		if (img_button == null) {
			img_button = Tools.loadImage("button");
		}
	}

	/* ================================================================ state machine */

	public static void setState(byte s) {
		byte old = gameState;
		// Re-entering the UI state from itself keeps the state to return to.
		if (!(s == STATE_UI && old == STATE_UI)) {
			preState = old;
		}
		gameState = s;
		gameStateTimer = 0;
		// Setting the same state again only resets the timer; the exit and init handlers run only
		// on a real change, and the old state's exit runs first.
		if (old != s) {
			exitState(old);
			initState(s);
		}
	}

	static void exitState(byte old) {
		switch (old) {
		case STATE_INTRO:
			GameStory.destoryReource();
			break;
		case STATE_MENU:
			UI_Mainmenu.exitMainMenu();
			break;
		case STATE_STORY:
			UI_Mainmenu.exitGameStory();
			img_storyBorder = null;
			img_storyPicture = null;
			break;
		case STATE_UI:
			// The normal slide-out calls setState from inside drawUIForm, which still reads
			// curUIState afterwards: clean up once it has returned.
			if (inDrawUIForm) {
				uiCleanupPending = true;
			} else {
				cleanupUI(false);
			}
			break;
		case STATE_GAME:
			// Drops the joystick so the hero does not keep walking while a form or menu is up.
			joystickHeld = false;
			if (curHero != null) {
				curHero.setMoveVector(0, 0);
			}
			break;
		default:
			break;
		}
	}

	static void initState(byte s) {
		switch (s) {
		case STATE_INTRO:
			SoundManage.playMenu();
			break;
		case STATE_MENU:
			UI_Mainmenu.initMainMenu();
			break;
		case STATE_STORY:
			UI_Mainmenu.initGameStory();
			img_storyBorder = Tools.loadImage("storyborder");
			break;
		default:
			break;
		}
	}

	/**
	 * Leaves UI_System in the "no form" state. normalClose: the form slid out by itself (its
	 * handler already ran exitUIForm).
	 */
	static void cleanupUI(boolean normalClose) {
		// Read before curUIState is reset below, since the per-form handling depends on it.
		int form = UI_System.curUIState;
		if (form == dFormID.Form_tongji_C) {
			XObject.isAllObjectAniPause = false;
			// A won battle's result form sends the hero back to the city on the next game tick,
			// through returnToCity in updateGame.
			if (levelKind == LEVEL_BATTLE && XLevel.levelResult == XLevel.LR_WIN) {
				returnToCity = true;
			}
		}
		if (form == dFormID.Form_x_xianling && curHero != null) {
			// The form has started a summon, or marked the carried pet for dismissal (a second tap
			// on its button) or for a change to the pet picked last (curZHXLIndex): the pet plays
			// its summon / dissolve in the scene once the game runs again
			if (UI_System.needSummon() && UI_System.needDissolvePet()) {
				UI_System.curXLIndex = UI_System.curZHXLIndex;
				curHero.summonPet(true);
			} else if (UI_System.needDissolvePet()) {
				curHero.summonPet(false);
			}
			if ((UI_System.needSummon() || UI_System.needDissolvePet()) && curHero.carryPet != null) {
				addObject(curHero.carryPet);
			}
			UI_System.pointSummon = false;
			UI_System.pointDissolve = false;
		}
		// After a normal slide-out the form's exitUIForm has already run, so it is not called a
		// second time.
		if (!normalClose && form != -1) {
			UI_System.exitUIForm(form);
		}
		UI_System.curUIState = -1;
		UI_System.nextUIState = -1;
		UI_System.isChangeState = false;
		UI_System.UIEXIT = false;
		UI_System.UIwaitTime = 0;
		UI_System.hasChangedOutOver = false;
		UI_System.hasChangedInOver = false;
		UI_System.callTipIn = false;
	}

	/** Opens UI form n over the game. */
	static void openUI(int n) {
		// the release of the press that opened it is not a tap on the new form
		swallowRelease = true;
		joystickHeld = false;
		if (curHero != null) {
			curHero.setMoveVector(0, 0);
		}
		setState(STATE_UI);
		UI_System.setUIState(n);
	}

	/* ================================================================ input hooks */

	public void keyPressed(int code) {
		Key.keyPressed(code);
		// Direction bits are tracked here because Key.clearPressed wipes pressed edges every tick,
		// while walking needs the held state.
		keyDirHeld |= dirBit(code);
		// Any key closes the purchase popup.
		if (isShowTip) {
			isShowTip = false;
		}
	}

	public void keyReleased(int code) {
		Key.keyReleased(code);
		keyDirHeld &= ~dirBit(code);
	}

	static int dirBit(int code) {
		switch (code) {
		// The negative game-action codes and the keypad digits '2', '8', '4' and '6' map to the
		// same direction bits; any other key gives 0, which leaves keyDirHeld unchanged.
		case -1:
		case '2':
			return Key.K_UP;
		case -2:
		case '8':
			return Key.K_DOWN;
		case -3:
		case '4':
			return Key.K_LEFT;
		case -4:
		case '6':
			return Key.K_RIGHT;
		default:
			return 0;
		}
	}

	public void pointerPressed(int x, int y) {
		// UI_System sees every press, whatever the state, before the per-state dispatch.
		UI_System.isPoint = true;
		UI_System.pointX = x;
		UI_System.pointY = y;
		UI_System.TouchX = x;
		UI_System.TouchY = y;
		UI_System.isPointDragged = false;
		pressX = x;
		pressY = y;
		swallowRelease = false;
		if (isShowTip) {
			isShowTip = false;
			// A tap that closes the popup does nothing else, and its release is swallowed too.
			swallowRelease = true;
			return;
		}
		switch (gameState) {
		case STATE_INTRO:
			if (isInSkipLabel(x, y)) {
				setState(STATE_MENU);
			}
			break;
		case STATE_MENU:
			UI_Mainmenu.doPointer(this, x, y);
			break;
		case STATE_STORY:
			// a tap is the FIRE key of doGameStory
			Key.keyPressed(-5);
			Key.keyReleased(-5);
			break;
		case STATE_GAME:
			gamePointerPressed(x, y);
			break;
		case STATE_UI:
			// During a tutorial, only a tap on the highlighted block gets through to the form.
			if (XTeach.IsTeaching && !teachTap(x, y)) {
				swallowRelease = true;
				return;
			}
			UI_System.doPointer(this, x, y);
			break;
		default:
			break;
		}
	}

	public void pointerDragged(int x, int y) {
		UI_System.pointX = x;
		UI_System.pointY = y;
		// Example: a press at (100, 100) dragged to (103, 106) moves 6 in y, which exceeds 4, so
		// the gesture counts as a drag from then on.
		if (Math.abs(x - pressX) > TAP_MOVE || Math.abs(y - pressY) > TAP_MOVE) {
			UI_System.isPointDragged = true;
		}
		if (gameState == STATE_UI && !swallowRelease) {
			UI_System.dopointerDragged(x, y);
		}
	}

	public void pointerReleased(int x, int y) {
		UI_System.pointX = x;
		UI_System.pointY = y;
		if (gameState == STATE_UI && !swallowRelease) {
			UI_System.doPointerRelease(this, x, y);
		}
		UI_System.isPoint = false;
		// A release always ends the floating joystick and the swallow, whatever the state.
		joystickHeld = false;
		swallowRelease = false;
	}

	/** the "跳过" (skip) label drawn at (600, 350) by GameStory and XCG */
	static boolean isInSkipLabel(int x, int y) {
		return Tools.isPointInRect(x, y, 590, 340, SCREEN_W, SCREEN_H);
	}

	/**
	 * A tap while teaching: on the current step's block it advances the step and the tap goes on;
	 * anywhere else it is swallowed (returns false).
	 */
	static boolean teachTap(int x, int y) {
		XTeach t = XTeach.curTeach;
		// With no tutorial steps left, or none defined, taps pass through.
		if (t == null || t.blockPos == null || t.teachIndex >= t.blockPos.length) {
			return true;
		}
		if (UIUtil.isPointerInBlock(t.blockPos[t.teachIndex][0], t.blockPos[t.teachIndex][1], x, y)) {
			t.teachIndex++;
			t.isFigerMoveing = true;
			return true;
		}
		return false;
	}

	void gamePointerPressed(int x, int y) {
		// Priority order: achievement banner, CG, tutorial, dead hero, HUD, then joystick;
		// whichever comes first takes the tap.
		if (UI_System.showAchievementType >= 0 && !UI_System.bAchieveShowWinMove) {
			UI_System.exitAchieveShow();
			swallowRelease = true;
			return;
		}
		if (XCG.IsCGing) {
			if (isInSkipLabel(x, y)) {
				skipCG();
			} else {
				// A tap anywhere else calls loadEnd once, the same step that skipCG repeats.
				XCG.curCG.loadEnd();
			}
			return;
		}
		if (XTeach.IsTeaching && !teachTap(x, y)) {
			return;
		}
		if (curHero == null || curHero.isDead()) {
			return;
		}
		// HUD buttons answer only once systemVariates[66] is 1; before that, a tap anywhere starts
		// the joystick.
		if (systemVariates[66] == 1 && hudPressed(x, y)) {
			return;
		}
		// floating joystick: centred where the finger went down
		joystickHeld = true;
		destX = x;
		destY = y;
	}

	/** Plays the remaining pages of the running CG at once; the last fade still runs. */
	static void skipCG() {
		XCG cg = XCG.curCG;
		// loadEnd is repeated until curCGIndex stops changing, with 64 rounds as an upper bound so
		// a CG that never settles cannot hang the tick.
		for (int i = 0; i < 64; i++) {
			int before = cg.curCGIndex;
			cg.loadEnd();
			if (cg.curCGIndex == before) {
				break;
			}
		}
	}

	/**
	 * HUD buttons. Form 49: 3 attributes (UI 18), 4 missions (54), 5 SMS shop (57), 18 the big gift
	 * bag (96), 6 pets (99), each when unlocked by systemVariates[62..65]. Form 50: 2 system menu
	 * (24), 3 attack, 4 skill page, 5..7 skills of the page, 8 red pill, 9 blue pill.
	 */
	boolean hudPressed(int x, int y) {
		// No HUD button answers while ScreenUI.isChange is set; the tap then starts the joystick
		// instead.
		if (ScreenUI.isChange) {
			return false;
		}
		if (systemVariates[62] == 1 && UIUtil.isPointerInBlock(dFormID.Form_x_waibu, 3, x, y)) {
			openUI(dFormID.Form_x_shuxing);
			return true;
		}
		if (systemVariates[63] == 1 && UIUtil.isPointerInBlock(dFormID.Form_x_waibu, 4, x, y)) {
			openUI(dFormID.Form_x_renwu);
			return true;
		}
		if (systemVariates[64] == 1 && UIUtil.isPointerInBlock(dFormID.Form_x_waibu, 5, x, y)) {
			// Records whether the SMS shop was opened from the gift prompt or from play, depending
			// on MessageSMS.showGiftTips.
			UI_System.curSMSShopComeForm = MessageSMS.showGiftTips ? UI_System.Open_SMSShop_From_Gift : UI_System.Open_SMSShop_FROM_GAME;
			openUI(dFormID.Form_x_duanxing);
			return true;
		}
		// The big gift bag uses the same unlock variable as the SMS shop.
		if (systemVariates[64] == 1 && UIUtil.isPointerInBlock(dFormID.Form_x_waibu, 18, x, y)) {
			openUI(dFormID.Form_bigpags);
			return true;
		}
		if (systemVariates[65] == 1 && UIUtil.isPointerInBlock(dFormID.Form_x_waibu, 6, x, y)) {
			openUI(dFormID.Form_showpet);
			return true;
		}
		if (UIUtil.isPointerInBlock(dFormID.Form_x_waibu2, 2, x, y)) {
			openUI(dFormID.Form_x_xitong);
			return true;
		}
		if (UIUtil.isPointerInBlock(dFormID.Form_x_waibu2, 3, x, y)) {
			curHero.pressAttack();
			return true;
		}
		if (UIUtil.isPointerInBlock(dFormID.Form_x_waibu2, 4, x, y)) {
			if (!ScreenUI.changeSkillUI) {
				ScreenUI.changeSkillUI = true;
				ScreenUI.skillMoveIn = true;
				ScreenUI.skillMoveOut = false;
			}
			return true;
		}
		for (int i = 0; i < 3; i++) {
			if (UIUtil.isPointerInBlock(dFormID.Form_x_waibu2, 5 + i, x, y)) {
				// While the skill page is swapping, the skill buttons take the tap without
				// casting.
				if (!ScreenUI.changeSkillUI) {
					curHero.useSkill(i);
				}
				return true;
			}
		}
		for (int i = 0; i < 2; i++) {
			if (UIUtil.isPointerInBlock(dFormID.Form_x_waibu2, 8 + i, x, y)) {
				usePill(i == 0 ? UI_System.CUR_PILL_RED : UI_System.CUR_PILL_BLUE);
				return true;
			}
		}
		return false;
	}

	/** first pill of the type in the bag: red = items 0..2, blue = 3..5 */
	static CGoods findPill(int type) {
		if (curHero == null || curHero.hsItemList == null) {
			return null;
		}
		// Red pills are item ids 0..2 and blue pills 3..5; the lowest id with a positive count
		// wins, so red ids 2 (count 1) and 1 (count 4) give id 1.
		int first = type == UI_System.CUR_PILL_RED ? 0 : 3;
		CGoods best = null;
		for (java.util.Enumeration e = curHero.hsItemList.elements(); e.hasMoreElements();) {
			CGoods g = (CGoods) e.nextElement();
			int id = g.property[CGoods.P_ID];
			if (id >= first && id < first + 3 && g.property[CGoods.P_COUNT] > 0) {
				if (best == null || id < best.property[CGoods.P_ID]) {
					best = g;
				}
			}
		}
		return best;
	}

	static int countPills(int type) {
		if (curHero == null || curHero.hsItemList == null) {
			return 0;
		}
		int first = type == UI_System.CUR_PILL_RED ? 0 : 3;
		int n = 0;
		for (java.util.Enumeration e = curHero.hsItemList.elements(); e.hasMoreElements();) {
			CGoods g = (CGoods) e.nextElement();
			int id = g.property[CGoods.P_ID];
			// Unlike findPill, this sums the counts of all three ids, zero counts included.
			if (id >= first && id < first + 3) {
				n += g.property[CGoods.P_COUNT];
			}
		}
		return n;
	}

	/** uses a pill of the type, or opens the pill shop when the bag has none */
	static void usePill(int type) {
		CGoods pill = findPill(type);
		if (pill == null) {
			UI_System.curPillType = type;
			openUI(dFormID.Form_x_yaoping);
			return;
		}
		int r = curHero.useItem(pill);
		// An emptied stack leaves the bag, found by the item's key as a string.
		if (pill.property[CGoods.P_COUNT] <= 0) {
			curHero.hsItemList.remove(String.valueOf(pill.getKey()));
		}
		// r indexes the result texts; an out-of-range index or an empty text shows no tip.
		if (XHero.USE_RESULT != null && r >= 0 && r < XHero.USE_RESULT.length && XHero.USE_RESULT[r] != null
				&& XHero.USE_RESULT[r].length() > 0) {
			addTips(XHero.USE_RESULT[r]);
		}
		AchievementRecord.hasUsePill = true;
	}

	/* ================================================================ in-game tick */

	static void updateGame() {
		if (curLevel == null || curHero == null) {
			return;
		}
		// A won battle's return is handled at the start of the next tick, after the result form
		// has closed; the level load replaces the rest of this tick.
		if (returnToCity) {
			returnToCity = false;
			UI_Mainmenu.ReFromBattle = true;
			// The city is reloaded at the position saved before the battle, with the level's own
			// facing.
			initLoad_Common(UI_System.getRealCityID(), preHeroX, preHeroY, 0, false);
			return;
		}
		// During a CG or tutorial the world freezes (no input, logic or rules), but the camera,
		// effects and banner keep running.
		boolean overlay = XCG.IsCGing || XTeach.IsTeaching;
		if (!overlay) {
			heroInput();
			updateObjects();
			clampHero();
			updateLevelRules();
			// A rule may have opened a form; the rest of this tick's game update is then skipped.
			if (gameState != STATE_GAME) {
				return;
			}
		} else {
			curHero.setMoveVector(0, 0);
			startTriggers();
		}
		updateCamera();
		rebuildActorsInScreen();
		CartoonControlFactory.updateAll();
		XParticle.updateAll();
		updateAchievementBanner();
		if (!overlay) {
			// Triggers start last, so a CG or tutorial that begins this tick freezes the world
			// from the next tick on.
			startTriggers();
		}
	}

	static void heroInput() {
		if (curHero.isDead()) {
			curHero.setMoveVector(0, 0);
			return;
		}
		if (joystickHeld) {
			// The joystick vector is the finger's offset from the press point: a press at (100,
			// 300) with the finger now at (130, 280) gives (30, -20).
			curHero.setMoveVector(UI_System.pointX - destX, UI_System.pointY - destY);
		} else {
			int dx = 0, dy = 0;
			if ((keyDirHeld & Key.K_LEFT) != 0) {
				// Keys give a fixed 60-pixel vector per axis, and opposite keys held together
				// cancel to 0.
				dx -= 60;
			}
			if ((keyDirHeld & Key.K_RIGHT) != 0) {
				dx += 60;
			}
			if ((keyDirHeld & Key.K_UP) != 0) {
				dy -= 60;
			}
			if ((keyDirHeld & Key.K_DOWN) != 0) {
				dy += 60;
			}
			curHero.setMoveVector(dx, dy);
		}
		if (Key.IsKeyPressed(Key.K_FIRE)) {
			curHero.pressAttack();
		}
		// right soft key: the system menu (the left soft key bit is also the UI's synthetic tap key)
		if (Key.IsKeyPressed(Key.K_SOFT_RIGHT)) {
			openUI(dFormID.Form_x_xitong);
		}
	}

	/** action + animation of every object in play, then removal of finished ones */
	static void updateObjects() {
		if (curHero.carryPet != null) {
			// The pet is re-added every tick; addObject ignores duplicates, so this only matters
			// when the pet is not already in objList.
			addObject(curHero.carryPet);
		}
		for (int i = 0; i < objCount; i++) {
			XObject o = objList[i];
			if (o == null || !isInPlay(o)) {
				continue;
			}
			if (o.action()) {
				// A true result from action() disposes the object this tick.
				o.dispose();
			}
			if (!o.checkFlag(XObject.FLAG_DIE)) {
				o.updateAnimation();
			}
		}
		// Compacts the list in place, keeping order: dead objects other than the hero and the
		// level are dropped and killed enemies are counted, and only dead objects that are not the
		// carried pet also leave the pet's pickup list.
		int n = 0;
		for (int i = 0; i < objCount; i++) {
			XObject o = objList[i];
			if (o == null) {
				continue;
			}
			if (o.checkFlag(XObject.FLAG_DIE) && o != curHero && o != curLevel) {
				if (o.baseInfo[0] == XObject.CLASS_ENEMY) {
					num_killedEnemy++;
					AchievementRecord.updatePersonalRecord(AchievementRecord.TYPE_KILL);
				}
				if (curHero.carryPet == o) {
					continue;
				}
				CPet.GoodsPostion.removeElement(o);
				continue;
			}
			objList[n++] = o;
		}
		for (int i = n; i < objCount; i++) {
			objList[i] = null;
		}
		objCount = n;
		curHero.play_timer += FPS_RATE;
		// Example: at 50 ms per tick, 60000 / 50 = 1200 ticks, so play time is recorded once a
		// minute.
		if (tickCount % (60 * 1000 / FPS_RATE) == 0) {
			AchievementRecord.updatePersonalRecord(AchievementRecord.TYPE_GAMETIME);
		}
		if (levelKind == LEVEL_BATTLE) {
			UI_System.maxBattleTime++;
		}
		if (shakeTicks > 0) {
			shakeTicks--;
			shakeX = Tools.random(-shakeAmp, shakeAmp);
			shakeY = Tools.random(-shakeAmp, shakeAmp);
		} else {
			shakeX = shakeY = 0;
		}
	}

	/** an object takes part in logic and drawing: in play and not finished; XCG/XTeach never do */
	static boolean isInPlay(XObject o) {
		if (o.baseInfo[0] == XObject.CLASS_CG || o.baseInfo[0] == XObject.CLASS_TEACH || o == curLevel) {
			return false;
		}
		return o.checkFlag(XObject.FLAG_ACTIVE) && !o.checkFlag(XObject.FLAG_DIE);
	}

	/** keeps the hero inside the level's field (XHero keeps it on the walkable belt) */
	static void clampHero() {
		short[] b = curHero.baseInfo;
		// Keeps a 16-pixel margin: on a field from 0 to 1280, the hero's x stays within 16..1264.
		if (b[8] < fieldStart + 16) {
			b[8] = (short) (fieldStart + 16);
		}
		if (b[8] > fieldEnd - 16) {
			b[8] = (short) (fieldEnd - 16);
		}
	}

	/** death, level clear, battle result, teleports and exits */
	static void updateLevelRules() {
		// hero death (its death animation has played) → UI 15 after a short delay
		if (curHero.isDead()) {
			if (!deathHandled) {
				// The 20 ticks let the death animation show before the death form opens;
				// deathHandled stops the form from opening again until the hero is alive.
				if (++deathTimer >= 20) {
					deathTimer = 0;
					deathHandled = true;
					GameData.maxDeadCount++;
					AchievementRecord.updatePersonalRecord(AchievementRecord.TYPE_OTHER);
					if (levelKind == LEVEL_BATTLE) {
						XLevel.levelResult = XLevel.LR_FAIL;
					}
					openUI(dFormID.Form_siwang);
				}
			}
			return;
		}
		deathTimer = 0;
		deathHandled = false;

		// level clear: no enemy left
		if (!levelCleared && levelEnemyCount > 0 && countEnemies() == 0) {
			// levelEnemyCount > 0 leaves out levels without enemies, which are never cleared this
			// way.
			levelCleared = true;
			if (levelKind == LEVEL_BATTLE) {
				if (XLevel.levelResult == XLevel.LR_NONE) {
					XLevel.levelResult = XLevel.LR_WIN;
				}
			}
			// Only a mission still in the received state is completed.
			if (clearMission >= 0 && clearMission < Mission.missions.length && Mission.missions[clearMission] != null
					&& Mission.missions[clearMission].value == Mission.TASK_VALUE_RECEIVED_NOT_ACCOMPLISHED) {
				Mission.missions[clearMission].value = Mission.TASK_VALUE_ACCOMPLISHED_NOT_SUBMITED;
				addTips(Mission.missions[clearMission].name + " 完成");
				// no hand-in place in the game: an accomplished mission is handed in at once
				Mission.missions[clearMission].submit();
			}
		}
		// battle won: the result form after the last pickups (each pickup resets gameStateTimer)
		if (levelKind == LEVEL_BATTLE && XLevel.levelResult == XLevel.LR_WIN && gameStateTimer > 40
				&& !XObject.isAllObjectAniPause) {
			finishBattle();
			return;
		}
		int hx = curHero.baseInfo[8];
		// save point: re-armed once the hero has stepped away from it
		if (savePointX >= 0) {
			// Example: with the save point at 500, the form opens once when the hero is within
			// 476..524, and it is offered again only after the hero passes below 440 or above 560.
			if (Math.abs(hx - savePointX) <= 24) {
				if (saveArmed) {
					saveArmed = false;
					openUI(dFormID.Form_cundang_1);
					return;
				}
			} else if (Math.abs(hx - savePointX) > 60) {
				saveArmed = true;
			}
		}
		// merchant: the shop of this city's dealer, re-armed the same way
		if (merchantX >= 0) {
			if (Math.abs(hx - merchantX) <= 24) {
				if (merchantArmed) {
					merchantArmed = false;
					UI_System.curGameShopComeForm = UI_System.Open_Shop_From_Game;
					UI_System.dealer_index = (byte) (curLevelID - 1);
					openUI(dFormID.Form_x_shangd);
					return;
				}
			} else if (Math.abs(hx - merchantX) > 60) {
				merchantArmed = true;
			}
		}
		switch (levelKind) {
		case LEVEL_CITY:
			// right edge: the teleport to the dungeon select
			if (hx >= fieldEnd - 40) {
				if (portalArmed && cityInfo != null && battleLevelTable != null) {
					showChuanSong = true;
					// The teleport needs 20 consecutive ticks at the right edge, with the hint
					// shown meanwhile; stepping back resets the count.
					if (++chuanSongTime >= 20) {
						portalArmed = false;
						systemVariates[80] = 1;
						openUI(dFormID.Form_fuben_C);
					}
				}
			} else {
				// Re-armed only 80 pixels from the end, 40 pixels beyond the trigger zone.
				if (hx < fieldEnd - 80) {
					portalArmed = true;
				}
				showChuanSong = false;
				chuanSongTime = 0;
			}
			// left edge: out to the world map
			if (hx <= fieldStart + 20) {
				if (exitArmed) {
					exitArmed = false;
					openUI(dFormID.Form_bigMap);
				}
			} else if (hx > fieldStart + 60) {
				exitArmed = true;
			}
			break;
		case LEVEL_WORLD_MAP: {
			// a city reached: entered when open (GameData.isMapOpen), else a tip; re-armed between cities
			int city = -1;
			for (int i = 0; mapCities != null && i < mapCities.length; i++) {
				// If two cities are within reach, the last one in the table wins.
				if (Math.abs(hx - Integer.parseInt(mapCities[i][1])) <= 24) {
					city = i;
				}
			}
			if (city < 0) {
				mapArmed = true;
			} else if (mapArmed) {
				mapArmed = false;
				int id = Integer.parseInt(mapCities[city][0]);
				// Ids beyond the end of isMapOpen count as closed.
				if (id < GameData.isMapOpen.length && GameData.isMapOpen[id]) {
					initLoad_Common(id, 0, 0, 1, false);
				} else {
					addTips(mapCities[city][2] + "尚未开放");
				}
			}
			break;
		}
		case LEVEL_FIELD:
			// Compares levelCleared with whether the level has enemies: a level with enemies needs
			// them all beaten, while one without enemies (never marked cleared) lets the hero out
			// at once.
			if (nextLevel >= 0 && hx >= fieldEnd - 20 && levelCleared == (levelEnemyCount > 0)) {
				// the trial ends at the exit of its level: UI 98 offers the full game; on only once bought
				if (curLevelID == TRIAL_LEVEL && !MessageSMS.hasBuyGame()) {
					if (trialArmed) {
						trialArmed = false;
						openUI(98);
					}
					break;
				}
				initLoad_Common(nextLevel, 0, 0, 1, false);
			} else if (hx < fieldEnd - 60) {
				trialArmed = true;
			}
			break;
		default:
			break;
		}
	}

	static int countEnemies() {
		int n = 0;
		for (int i = 0; i < objCount; i++) {
			XObject o = objList[i];
			if (o != null && o.baseInfo[0] == XObject.CLASS_ENEMY && isInPlay(o)) {
				n++;
			}
		}
		return n;
	}

	/** marks the battle passed, opens the next one, saves BATTLE and shows the result (UI 4) */
	static void finishBattle() {
		// Pausing all object animations also stops this method from running again, because
		// updateLevelRules tests that flag.
		XObject.isAllObjectAniPause = true;
		int city = UI_System.getCityID();
		int lv = UI_System.getLevelID();
		// Unlocks the next battle of the same city, when there is one.
		if (city >= 0 && city < GameData.isBattlePass.length && lv >= 0 && lv < GameData.isBattlePass[city].length) {
			GameData.isBattlePass[city][lv] = true;
			if (lv + 1 < GameData.isBattleOpen[city].length) {
				GameData.isBattleOpen[city][lv + 1] = true;
			}
		}
		AchievementRecord.updatePersonalRecord(AchievementRecord.TYPE_FINISHMAP);
		Record.saveToRMS("RMS_SJF_BATTLE", Record.RECORD_CUR_ID);
		openUI(dFormID.Form_tongji_C);
	}

	/** starts the first pending XCG / XTeach whose x the hero has reached */
	static void startTriggers() {
		if (XCG.IsCGing || XTeach.IsTeaching) {
			return;
		}
		for (int i = 0; i < objCount; i++) {
			XObject o = objList[i];
			// Objects already started or disposed are passed over; objects that are not triggers
			// fall through the class checks below.
			if (o == null || o.checkFlag(XObject.FLAG_TRIGGER) || o.checkFlag(XObject.FLAG_DIE)) {
				continue;
			}
			// Only objects whose x the hero has reached or passed qualify.
			if (curHero.baseInfo[8] < o.baseInfo[8]) {
				continue;
			}
			int once = o.baseInfo[5];
			boolean trigger = o.baseInfo[0] == XObject.CLASS_CG || o.baseInfo[0] == XObject.CLASS_TEACH;
			if (trigger && once > 0 && once < systemVariates.length && systemVariates[once] != 0) {
				// already played in this run
				o.dispose();
				continue;
			}
			if (o.baseInfo[0] == XObject.CLASS_CG) {
				// The variable is set when the trigger starts, not when it finishes.
				markPlayed(once);
				o.setFlag(XObject.FLAG_TRIGGER);
				((XCG) o).setCurCGObj(o);
				return;
			}
			if (o.baseInfo[0] == XObject.CLASS_TEACH) {
				// the tutorial points at the HUD: wait until it has slid in
				if (systemVariates[66] != 1 || ScreenUI.isChange) {
					continue;
				}
				markPlayed(once);
				o.setFlag(XObject.FLAG_TRIGGER);
				XTeach t = (XTeach) o;
				// The tutorial's focus starts at the screen centre, (320, 192).
				t.curBlock[0] = (short) (SCREEN_W / 2);
				t.curBlock[1] = (short) (SCREEN_H / 2);
				t.setTeachingObj(o);
				return;
			}
		}
	}

	static void markPlayed(int sv) {
		if (sv > 0 && sv < systemVariates.length) {
			systemVariates[sv] = 1;
		}
	}

	static void updateCamera() {
		int hx = curHero.baseInfo[8];
		// Centres the hero, then clamps: on a field 0..1000, a hero at 900 gives 580, which is
		// clamped to 1000 - 640 = 360.
		int cx = hx - SCREEN_W / 2;
		if (cx > fieldEnd - SCREEN_W) {
			cx = fieldEnd - SCREEN_W;
		}
		// The start clamp comes second, so it wins; after a level load fieldEnd is never less than
		// fieldStart + 640.
		if (cx < fieldStart) {
			cx = fieldStart;
		}
		camX = cx;
		camY = 0;
	}

	static void rebuildActorsInScreen() {
		int n = 0;
		for (int i = 0; i < objCount; i++) {
			XObject o = objList[i];
			if (o == null || !isInPlay(o)) {
				continue;
			}
			int x = o.baseInfo[8];
			// A 100-pixel margin on each side keeps objects that are partly on screen in the list.
			if (x >= camX - 100 && x <= camX + SCREEN_W + 100) {
				actorInScreen[n++] = i;
			}
		}
		pActorInScreen = n;
	}

	/** pops finished achievements into the banner; a tap or 60 ticks close it */
	static void updateAchievementBanner() {
		if (UI_System.showAchievementType < 0) {
			// With nothing showing, the oldest queued type is popped by shifting the queue down
			// one place and filling the end with -1.
			int type = AchievementRecord.ShowAchievement[0];
			if (type >= 0) {
				int len = AchievementRecord.ShowAchievement.length;
				System.arraycopy(AchievementRecord.ShowAchievement, 1, AchievementRecord.ShowAchievement, 0, len - 1);
				AchievementRecord.ShowAchievement[len - 1] = -1;
				achieveTimer = 0;
				UI_System.initAchieveShow((byte) type);
			}
			return;
		}
		CartoonControlFactory.CartoonControl c = CartoonControlFactory.cartoonsUnderCtrl[4];
		// Cartoon slot 4 drives the banner's slide; once it is gone or finished, the 60-tick
		// countdown runs.
		if (c == null || c.isActionOver()) {
			UI_System.bAchieveShowWinMove = false;
		}
		UI_System.doAchieveShow();
		if (!UI_System.bAchieveShowWinMove && ++achieveTimer > 60) {
			UI_System.exitAchieveShow();
		}
	}

	static void updateUIState() {
		UI_System.handlerTip();
		CartoonControlFactory.updateAll();
		if (gameState == STATE_UI) {
			updateAchievementBanner();
		}
	}

	/* ================================================================ drawing */

	static void drawGame(Graphics g) {
		drawWorld(g);
		XGun.updateAll(g);
		ScreenUI.drawScreenUI(g);
		// The joystick marker is drawn only while a finger holds it.
		if (joystickHeld && img_button != null) {
			DrawPoint.drawPoint(g);
		}
		drawOverlays(g);
	}

	/** background, objects by layer then y, effects */
	static void drawWorld(Graphics g) {
		cls(g, 0);
		if (curLevel == null) {
			return;
		}
		// Shake offsets move the camera the other way, so the map, objects and effects all shake
		// together.
		int cx = camX - shakeX;
		int cy = camY - shakeY;
		curMap.draw(g, cx, cy);
		int n = 0;
		for (int i = 0; i < objCount; i++) {
			XObject o = objList[i];
			if (o == null || !isInPlay(o)) {
				continue;
			}
			// insertion sort by layer, then y
			int j = n++;
			// Insertion keeps equal keys in objList order, so objects with the same layer and y
			// are drawn in list order.
			while (j > 0 && before(o, drawList[j - 1])) {
				drawList[j] = drawList[j - 1];
				j--;
			}
			drawList[j] = o;
		}
		if (savePointX >= 0) {
			// the save point: a light pillar on the belt
			int sx = savePointX - cx;
			int sy = walkTop - cy;
			// tickCount & 8 flips every 8 ticks, swapping between two colours in a 16-tick
			// flicker.
			Tools.fillPolygon(g, sx - 12, sy - 70, 24, 80, (tickCount & 8) != 0 ? 0x8060c0ff : 0x6040a0e0);
			g.setColor(0xa0e0ff);
			g.drawArc(sx - 18, sy, 36, 14, 0, 360);
		}
		if (merchantX >= 0) {
			// the merchant's stall
			g.setColor(0x9a6a2a);
			g.fillRect(merchantX - cx - 20, walkTop - cy - 50, 40, 56);
			FontDrawer.drawDualString(g, "商人", merchantX - cx, walkTop - cy - 76, Graphics.TOP | Graphics.HCENTER, 0xfff0a0, 0x000000);
		}
		for (int i = 0; mapCities != null && i < mapCities.length; i++) {
			// a city of the world map: bright when open
			int x = Integer.parseInt(mapCities[i][1]) - cx;
			int id = Integer.parseInt(mapCities[i][0]);
			g.setColor(id < GameData.isMapOpen.length && GameData.isMapOpen[id] ? 0xe0c060 : 0x707070);
			g.fillRect(x - 24, walkTop - cy - 40, 48, 40);
			FontDrawer.drawDualString(g, mapCities[i][2], x, walkTop - cy - 66, Graphics.TOP | Graphics.HCENTER, 0xffffff, 0x000000);
		}
		for (int i = 0; i < n; i++) {
			XObject o = drawList[i];
			// drawList entries are cleared as they are drawn, so the scratch array holds no
			// references between ticks.
			drawList[i] = null;
			o.paint(g, o.baseInfo[8] - cx, o.baseInfo[9] - cy);
		}
		clips(g);
		CartoonControlFactory.paintAll(g, cx, cy);
		XParticle.paintAll(g, cx, cy);
		clips(g);
	}

	static boolean before(XObject a, XObject b) {
		if (a.layer != b.layer) {
			return a.layer < b.layer;
		}
		return a.baseInfo[9] < b.baseInfo[9];
	}

	/** teaching, CG and the achievement name */
	static void drawOverlays(Graphics g) {
		if (UI_System.showAchievementType >= 0) {
			String name = AchievementRecord.getAchievementName(UI_System.showAchievementType);
			FontDrawer.drawDualString(g, "成就达成：" + name, SCREEN_W / 2, SCREEN_H / 2 + 30, Graphics.TOP | Graphics.HCENTER,
					0xfff600, 0x000000);
		}
		if (XTeach.IsTeaching && XTeach.curTeach != null) {
			XTeach.curTeach.drawTeaching(g);
			clips(g);
		}
		if (XCG.IsCGing && XCG.curCG != null) {
			XCG.curCG.drawCG(g);
			clips(g);
		}
	}

	/** tips of every state, newest at the bottom */
	static void drawTips(Graphics g) {
		int y = 96;
		for (int i = 0; i < tips.size(); i++) {
			GameTips t = (GameTips) tips.elementAt(i);
			// update() returning false means the tip has expired; it is removed and the index
			// stepped back so the next tip is not skipped.
			if (!t.update()) {
				tips.removeElementAt(i);
				i--;
				continue;
			}
			// Only the first 4 live tips are drawn, 30 pixels apart from y = 96; later ones keep
			// ageing.
			if (i < 4) {
				t.paint(g, y);
				y += 30;
			}
		}
	}

	/** the purchase popup (MessageSMS): closed by a tap or a key */
	static void drawShowTip(Graphics g) {
		if (!isShowTip || tipToShow == null) {
			return;
		}
		// Lines wrap at 400 pixels inside the 440-pixel box, which is centred vertically: 3 lines
		// in a font 16 pixels high give h = 3 × 20 + 40 = 100 and y = 142.
		String[] lines = Tools.breakLongMsg(tipToShow, g.getFont(), 400);
		if (lines == null) {
			lines = new String[] { tipToShow };
		}
		int lh = g.getFont().getHeight() + 4;
		int h = lines.length * lh + 40;
		int x = 100, y = (SCREEN_H - h) / 2;
		Tools.fillPolygon(g, x, y, 440, h, 0xd00d002c);
		g.setColor(0xffffff);
		g.drawRect(x, y, 439, h - 1);
		for (int i = 0; i < lines.length; i++) {
			if (lines[i] != null) {
				FontDrawer.drawDualString(g, lines[i], SCREEN_W / 2, y + 14 + i * lh, Graphics.TOP | Graphics.HCENTER, 0xffffff, -1);
			}
		}
	}

	public static void clips(Graphics g) {
		g.setClip(0, 0, SCREEN_W, SCREEN_H);
	}

	public static void cls(Graphics g, int rgb) {
		g.setClip(0, 0, SCREEN_W, SCREEN_H);
		g.setColor(rgb);
		g.fillRect(0, 0, SCREEN_W, SCREEN_H);
	}

	public static void addTips(String s) {
		if (s == null) {
			return;
		}
		tips.addElement(new GameTips(GameTips.TYPE_TEXT, s, 0, 0, null));
	}

	public static void setSysShakeScreen(int amplitude, int ms) {
		shakeAmp = amplitude;
		// Converts milliseconds to ticks: 500 ms at 50 ms per tick shakes for 10 ticks.
		shakeTicks = ms / FPS_RATE;
	}

	/* ================================================================ HUD */

	/** screen rectangle where a HUD block is drawn now (slide offsets included); null if absent */
	static int[] hudRect(int form, int block) {
		short[] r = UIdata.getOffsetBlock(form, block);
		// A missing block, or one with zero width or height, counts as absent.
		if (r == null || r[2] <= 0 || r[3] <= 0) {
			return null;
		}
		int x = r[0], y = r[1];
		if (UIdata.moveSpace != null && form < UIdata.moveSpace.length && UIdata.moveSpace[form] != null
				&& block < UIdata.moveSpace[form].length && UIdata.moveSpace[form][block] != null) {
			UIdata.MoveSpace m = UIdata.moveSpace[form][block];
			// Adds the block's current slide and fly offsets, so values are drawn where the block
			// is at that moment.
			x += m.moveX + m.flyX;
			y += m.moveY + m.flyY;
		}
		return new int[] { x, y, r[2], r[3] };
	}

	/** digits of a UntilNum strip, or plain text when the strip image is missing */
	static void drawNum(Graphics g, String s, int x, int y, int type) {
		Image img = null;
		switch (type) {
		case 7:
			// Each strip image is loaded on first use and cached in its static field; if loading
			// gives null, the text is drawn with the font instead.
			img = img_money = img_money == null ? Tools.loadImage("num_money2") : img_money;
			break;
		case 9:
			img = img_level = img_level == null ? Tools.loadImage("num_level") : img_level;
			break;
		case 10:
			img = img_skilllevel = img_skilllevel == null ? Tools.loadImage("num_skilllev") : img_skilllevel;
			break;
		case 11:
			img = img_pill = img_pill == null ? Tools.loadImage("num_pill") : img_pill;
			break;
		case 6:
			img = img_time = img_time == null ? Tools.loadImage("numtime") : img_time;
			break;
		default:
			break;
		}
		if (img != null) {
			UntilNum.drawStringNumInPos(g, s, x, y, type, Graphics.TOP | Graphics.LEFT);
		} else {
			FontDrawer.drawDualString(g, s, x, y, Graphics.TOP | Graphics.LEFT, 0xffffff, 0);
		}
	}

	static void drawBar(Graphics g, int[] r, int value, int max, int color) {
		if (r == null) {
			return;
		}
		g.setColor(0x202020);
		g.fillRect(r[0], r[1], r[2], r[3]);
		if (max > 0 && value > 0) {
			// The fill width is proportional inside a 1-pixel border: a value of 30 out of 120 on
			// a 102-pixel bar fills 30 × 100 / 120 = 25 pixels.
			int w = value >= max ? r[2] - 2 : value * (r[2] - 2) / max;
			g.setColor(color);
			g.fillRect(r[0] + 1, r[1] + 1, w, r[3] - 2);
		}
		g.setColor(0xc0c0c0);
		g.drawRect(r[0], r[1], r[2] - 1, r[3] - 1);
	}

	/**
	 * Hero values on the HUD. Form hudForm: 7 HP bar, 8 MP bar, 9 level, 13 silver; form barForm:
	 * 13 red pill count, 14 blue pill count.
	 */
	public static void drawHeroPro(Graphics g, int hudForm, int barForm) {
		XHero h = heros[0];
		if (h == null || h.property == null) {
			return;
		}
		drawBar(g, hudRect(hudForm, 7), h.property[2], h.property[3], 0xd03030);
		drawBar(g, hudRect(hudForm, 8), h.property[4], h.property[5], 0x3060e0);
		int[] r = hudRect(hudForm, 9);
		if (r != null) {
			drawNum(g, String.valueOf(h.property[0]), r[0], r[1], 9);
		}
		r = hudRect(hudForm, 13);
		if (r != null) {
			drawNum(g, String.valueOf(totalMoney), r[0], r[1], 7);
		}
		r = hudRect(barForm, 13);
		if (r != null) {
			drawNum(g, String.valueOf(countPills(UI_System.CUR_PILL_RED)), r[0], r[1], 11);
		}
		r = hudRect(barForm, 14);
		if (r != null) {
			drawNum(g, String.valueOf(countPills(UI_System.CUR_PILL_BLUE)), r[0], r[1], 11);
		}
	}

	/** skill icons of the current page in form 50 blocks 10..12, with their level */
	public static void drawSkill(Graphics g) {
		XHero h = heros[0];
		if (h == null || h.skillSelected == null || h.skills == null) {
			return;
		}
		int page = XHero.curSkillPase;
		for (int i = 0; i < 3; i++) {
			// skillSelected[page] holds three indices into skills; empty, invalid or unlearned
			// entries leave their slot blank.
			int idx = h.skillSelected[page][i];
			if (idx < 0 || idx >= h.skills.length || h.skills[idx] == null || !h.skills[idx].hasLearn()) {
				continue;
			}
			int[] r = hudRect(dFormID.Form_x_waibu2, 10 + i);
			if (r == null) {
				continue;
			}
			UIUtil.drawIconInPos(g, r[0] + r[2] / 2, r[1] + r[3] / 2, h.skills[idx].getIconID());
			drawNum(g, String.valueOf(h.skills[idx].getLevel()), r[0] + r[2] - 10, r[1] + r[3] - 14, 10);
		}
	}

	/** per-frame HUD pre-pass: the battle timer in battle levels, the teleport hint in cities */
	public static void updateInterface(Graphics g) {
		if (levelKind == LEVEL_BATTLE) {
			// maxBattleTime counts ticks; dividing by 1000 / 50 = 20 gives seconds, so 1530 ticks
			// give 76 s, shown as 01:16.
			long sec = UI_System.maxBattleTime / (1000 / FPS_RATE);
			String s = (sec / 60 < 10 ? "0" : "") + (sec / 60) + ":" + (sec % 60 < 10 ? "0" : "") + (sec % 60);
			drawNum(g, s, SCREEN_W / 2 - 25, 6, 6);
		}
		if (showChuanSong && levelKind == LEVEL_CITY) {
			FontDrawer.drawDualString(g, "传送中…", SCREEN_W / 2, 40, Graphics.TOP | Graphics.HCENTER, 0x9fe8ff, 0x000000);
		}
	}

	/* ================================================================ strings */

	/** Lines of string block `block`, followed by one null entry. */
	public static String[] loadString(String file, int block) {
		DataInputStream in = Tools.getFileStream(file);
		if (in == null) {
			return new String[] { null };
		}
		try {
			int blocks = in.readShort();
			for (int b = 0; b < blocks; b++) {
				int n = in.readShort();
				if (b == block) {
					// One extra slot stays null as an end marker, so a block of 3 lines returns an
					// array of 4.
					String[] out = new String[n + 1];
					for (int i = 0; i < n; i++) {
						out[i] = in.readUTF();
					}
					return out;
				}
				// Blocks before the wanted one are read and thrown away line by line, because the
				// file holds no block offsets.
				for (int i = 0; i < n; i++) {
					in.readUTF();
				}
			}
		} catch (IOException e) {
			System.out.println("CGame: bad string file " + e);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
		// A missing file, a missing block and a read error all give the single-null array.
		return new String[] { null };
	}

	/* ================================================================ animations */

	public static void loadAnimation(String file, int[] ids, Animation[] dst, ContractionMLG[] mlg) {
		Animation.loadFromFile(file, ids, dst, mlg);
	}

	/** one file per animation under ResName.ANI_PATH_ACT */
	public static void loadAnimationK700(String file, int[] ids, Animation[] dst, ContractionMLG[] mlg) {
		for (int i = 0; i < ids.length; i++) {
			// Each id is read from its own file; id 12, for example, comes from
			// ResName.ANI_PATH_ACT + "12.bin".
			Animation.loadFromFile(ResName.ANI_PATH_ACT + ids[i] + ".bin", new int[] { ids[i] }, dst, mlg);
		}
	}

	public static void releaseAni(int[] ids, Animation[] a, ContractionMLG[] m) {
		Animation.release(ids, a, m);
	}

	static void loadGameAnimations(int[] ids) {
		if (AndroidConfig.use_animation_split) {
			loadAnimationK700(ResName.FN_ANIMATION, ids, animations, aniMlgs);
		} else {
			loadAnimation(ResName.FN_ANIMATION, ids, animations, aniMlgs);
		}
	}

	/* ================================================================ objects */

	/** The template (or object) with object id `id` (baseInfo[1]) in the current level. */
	public static XObject getObject(int id) {
		for (int i = 0; i < objCount; i++) {
			XObject o = objList[i];
			// Dormant templates count too; only objects flagged FLAG_DIE are passed over, and the
			// first match in list order wins.
			if (o != null && o.baseInfo[1] == id && !o.checkFlag(XObject.FLAG_DIE)) {
				return o;
			}
		}
		return null;
	}

	/**
	 * A new object of tpl's class with tpl's baseInfo, initProperty() already run, registered in
	 * objList. inPlay: put it into play at once (drawn, touchable; goods are offered to the pet);
	 * otherwise it starts dormant and the caller activates or disposes it.
	 */
	public static XObject createObject(XObject tpl, boolean inPlay) {
		if (tpl == null) {
			return null;
		}
		XObject o = XObject.copyOf(tpl);
		if (o == null) {
			return null;
		}
		o.initProperty();
		if (inPlay) {
			o.setFlag(XObject.FLAG_ACTIVE);
			if (o instanceof Goods) {
				CPet.GoodsPostion.addElement(o);
			}
		} else {
			o.clearFlag(XObject.FLAG_ACTIVE);
		}
		addObject(o);
		return o;
	}

	/** puts o into objList unless it is there already */
	static void addObject(XObject o) {
		// A linear duplicate check makes adding the same object twice a no-op.
		for (int i = 0; i < objCount; i++) {
			if (objList[i] == o) {
				return;
			}
		}
		if (objCount >= objList.length) {
			// Doubling replaces actorInScreen and drawList as well, so their sizes always match
			// objList; actorInScreen is rebuilt every tick anyway.
			XObject[] n = new XObject[objList.length * 2];
			System.arraycopy(objList, 0, n, 0, objCount);
			objList = n;
			actorInScreen = new int[n.length];
			drawList = new XObject[n.length];
		}
		objList[objCount++] = o;
	}

	static void clearObjects() {
		// Clears the whole array rather than just the first objCount entries, so nothing from the
		// old level stays referenced.
		for (int i = 0; i < objList.length; i++) {
			objList[i] = null;
		}
		objCount = 0;
		pActorInScreen = 0;
		curLevel = null;
	}

	/* ================================================================ level data */

	/** one level record of scenes.bin */
	static class LevelData {
		int id;
		byte kind;
		int nextLevel, startMission, clearMission, walkTop, walkBottom, savePointX, merchantX;
		String[][] cityInfo, battleTable;
		int[] flags;
		short[][] objs;
	}

	static String[][] readTable(DataInputStream in) throws IOException {
		int rows = in.readShort();
		int cols = in.readShort();
		// A zero or negative size gives null and reads no strings, which callers treat as having
		// no table.
		if (rows <= 0 || cols <= 0) {
			return null;
		}
		String[][] t = new String[rows][cols];
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < cols; c++) {
				t[r][c] = in.readUTF();
			}
		}
		return t;
	}

	/** the level with id lvl, or the first level when lvl < 0; null when absent */
	static LevelData readLevel(int lvl) {
		DataInputStream in = Tools.getFileStream(ResName.FN_SCENE);
		if (in == null) {
			return null;
		}
		try {
			// Levels are parsed in file order until the match; each earlier level must be read in
			// full because records carry no length.
			int count = in.readShort();
			for (int k = 0; k < count; k++) {
				LevelData d = new LevelData();
				d.id = in.readShort();
				d.kind = in.readByte();
				d.nextLevel = in.readShort();
				d.startMission = in.readShort();
				d.clearMission = in.readShort();
				d.walkTop = in.readShort();
				d.walkBottom = in.readShort();
				d.savePointX = in.readShort();
				d.merchantX = in.readShort();
				d.cityInfo = readTable(in);
				d.battleTable = readTable(in);
				int n = in.readShort();
				d.flags = new int[n];
				d.objs = new short[n][];
				for (int i = 0; i < n; i++) {
					d.flags[i] = in.readInt();
					int len = in.readShort();
					d.objs[i] = new short[len];
					for (int j = 0; j < len; j++) {
						d.objs[i][j] = in.readShort();
					}
				}
				// lvl < 0 returns the first level, which createHero uses for the hero template.
				if (lvl < 0 || d.id == lvl) {
					return d;
				}
			}
		} catch (IOException e) {
			System.out.println("CGame: bad scene file " + e);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
		return null;
	}

	static void loadSystemVariateDefaults() {
		for (int i = 0; i < systemVariates.length; i++) {
			// Every entry is zeroed first, so indexes beyond the file's count start at 0.
			systemVariates[i] = 0;
		}
		DataInputStream in = Tools.getFileStream(ResName.FN_SCRIPT_CONFIG);
		if (in == null) {
			return;
		}
		try {
			int n = in.readShort();
			if (n > systemVariates.length) {
				// The array only grows: a file with 200 values gets a 200-entry array, while one
				// with 50 keeps 128 entries.
				systemVariates = new int[n];
			}
			for (int i = 0; i < n; i++) {
				systemVariates[i] = in.readInt();
			}
		} catch (IOException e) {
			System.out.println("CGame: bad questvar file " + e);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}

	/** a fresh hero from the hero template (first hero object of the first level) */
	static XHero createHero() {
		LevelData d = readLevel(-1);
		short[] tpl = null;
		if (d != null) {
			for (int i = 0; i < d.objs.length; i++) {
				if (d.objs[i].length > 0 && d.objs[i][0] == XObject.CLASS_HERO) {
					tpl = d.objs[i];
					break;
				}
			}
		}
		XHero h = new XHero();
		if (tpl != null) {
			// The template record is copied, so later changes to the hero do not touch the parsed
			// level data.
			h.baseInfo = new short[tpl.length];
			System.arraycopy(tpl, 0, h.baseInfo, 0, tpl.length);
		} else {
			h.baseInfo[0] = XObject.CLASS_HERO;
			h.baseInfo[6] = Data.ANI_HERO;
		}
		// The hero's own animation is loaded here, and releaseUnused keeps it across level
		// changes.
		if (h.baseInfo[6] >= 0) {
			loadGameAnimations(new int[] { h.baseInfo[6] });
		}
		h.initProperty();
		h.setFlag(XObject.FLAG_ACTIVE);
		return h;
	}

	/* ================================================================ runs and levels */

	/** Allocates the run: a fresh hero, script variables, mission states, pet pickup list. */
	public static void init_GAME_DoUI() {
		if (!started) {
			startUp();
		}
		// Run data is reset in place: the script variables go back to the file defaults and every
		// mission back to not received.
		loadSystemVariateDefaults();
		for (int i = 0; i < Mission.missions.length; i++) {
			if (Mission.missions[i] != null) {
				Mission.missions[i].value = Mission.TASK_VALUE_NOT_RECEIVED;
			}
		}
		CPet.GoodsPostion.removeAllElements();
		curHero = createHero();
		heros[0] = curHero;
		oldHP = -1;
		oldMP = -1;
		num_killedEnemy = 0;
		XHero.curSkillPase = 0;
		UI_Mainmenu.ReFromBattle = false;
		XTeach.IsTeaching = false;
		XCG.IsCGing = false;
	}

	/**
	 * New game. From the main menu: fresh run data, then the new-game story (state 16), whose end
	 * or skip calls this again; from the story: load level lvl; from elsewhere: data and level.
	 */
	public static void initLoad_newGame(int lvl) {
		// When called again from the story's end or skip, only the level load is left to do.
		if (gameState == STATE_STORY) {
			initLoad_Common(lvl, 0, 0, 0, false);
			return;
		}
		init_GAME_DoUI();
		GameData.initGameDate();
		initGameBattle();
		AchievementRecord.cirlCount = 0;
		curLevelID = lvl;
		// From the menu, the level is loaded later, when the story ends; curLevelID already holds
		// it.
		if (gameState == STATE_MENU) {
			setState(STATE_STORY);
			return;
		}
		initLoad_Common(lvl, 0, 0, 0, false);
	}

	/** After the seven stores are read: hero data onto the hero, then the saved level and place. */
	public static void initLoad_continue(int lvl) {
		if (curHero == null) {
			init_GAME_DoUI();
		}
		Record.applyHeroData();
		int x = 0, y = 0;
		// The saved position is used only when the save was made in this level; otherwise (0, 0)
		// places the hero at the level's start.
		if (UI_System.preCundangLevelID == lvl) {
			x = UI_System.preCundangX;
			y = UI_System.preCundangY;
		}
		initLoad_Common(lvl, x, y, 0, false);
	}

	/**
	 * Loads level lvl. (heroX, heroY): hero position, (0, 0) = the level's start point. facing: hero
	 * facing, 0 = the level's, 1 = right, 2 = left. battle: a dungeon fight (timer, result).
	 */
	public static void initLoad_Common(int lvl, int heroX, int heroY, int facing, boolean battle) {
		LevelData d = readLevel(lvl);
		// A missing level changes nothing: the current level keeps running and a tip names the id.
		if (d == null) {
			addTips("关卡数据缺失：" + lvl);
			return;
		}
		if (curHero == null) {
			curHero = createHero();
			heros[0] = curHero;
		}
		// 1. tear down the current level (the hero and the carried pet survive)
		if (curMap != null) {
			curMap.destoryBuffer();
		}
		// The hero and the carried pet survive only as references from curHero; they are added
		// back to objList below.
		clearObjects();
		CPet.GoodsPostion.removeAllElements();
		CartoonControlFactory.clearAll();
		XParticle.clearAll();
		XCG.IsCGing = false;
		XTeach.IsTeaching = false;
		XObject.isAllObjectAniPause = false;
		loadRunImages();

		// 2. animations of the new level; those of the old level no longer used are released
		int[] ids = new int[d.objs.length + 1];
		int nIds = 0;
		// One slot per record plus the effect animation; the hero's own animation is left out
		// because it is kept separately.
		ids[nIds++] = effectAniID;
		for (int i = 0; i < d.objs.length; i++) {
			// baseInfo[6] is the object's animation id; records too short to hold one are skipped.
			if (d.objs[i].length > 6 && d.objs[i][6] >= 0 && d.objs[i][0] != XObject.CLASS_HERO) {
				ids[nIds++] = d.objs[i][6];
			}
		}
		int[] newIds = new int[nIds];
		System.arraycopy(ids, 0, newIds, 0, nIds);
		// Release runs against the old levelAniIds before they are replaced, so only ids the new
		// level does not use are freed.
		releaseUnused(newIds);
		levelAniIds = newIds;
		loadGameAnimations(newIds);

		// 3. objects, XLevel first; the hero record gives the start point
		short[] heroRec = null;
		int heroIndex = -1;
		for (int i = 0; i < d.objs.length; i++) {
			if (d.objs[i][0] == XObject.CLASS_HERO) {
				heroRec = d.objs[i];
				heroIndex = i;
				break;
			}
		}
		for (int i = 0; i < d.objs.length; i++) {
			if (d.objs[i][0] == XObject.CLASS_LEVEL) {
				curLevel = (XLevel) instantiate(d.objs[i], d.flags[i]);
				break;
			}
		}
		// Without an XLevel record, a default level is built from a zeroed 24-entry record so that
		// loading can go on.
		if (curLevel == null) {
			curLevel = new XLevel();
			curLevel.baseInfo = new short[24];
			curLevel.baseInfo[17] = SCREEN_W;
			curLevel.baseInfo[22] = -1;
			curLevel.baseInfo[23] = -1;
			curLevel.initProperty();
		}
		addObject(curLevel);
		fieldStart = curLevel.property[XLevel.PRO_OBJ_START_FIELD];
		fieldEnd = curLevel.property[XLevel.PRO_OBJ_END_FIELD];
		// A field narrower than the screen is widened to 640 pixels, so the camera clamp in
		// updateCamera always has a valid range.
		if (fieldEnd < fieldStart + SCREEN_W) {
			fieldEnd = fieldStart + SCREEN_W;
		}
		walkTop = d.walkTop;
		// When the walk band's bottom is not below its top, the bottom falls back to 4 pixels
		// above the screen's edge, y = 380.
		walkBottom = d.walkBottom > d.walkTop ? d.walkBottom : SCREEN_H - 4;
		XHero.walkMinY = walkTop;
		XHero.walkMaxY = walkBottom;
		levelKind = battle ? LEVEL_BATTLE : d.kind;
		if (battle) {
			// The chosen difficulty is clamped to 0..2 and picks one of three consecutive XLevel
			// properties.
			int dif = UI_System.batteldif;
			if (dif < 0) {
				dif = 0;
			}
			if (dif > 2) {
				dif = 2;
			}
			levelDifficulty = curLevel.property[XLevel.PRO_OBJ__LEVEL_DIFFICULTY_COMMON + dif];
		} else {
			levelDifficulty = curLevel.property[XLevel.PRO_OBJ__LEVEL_DIFFICULTY_COMMON];
		}
		// enemies created below are this many levels stronger
		XEnemy.levelBonus = levelDifficulty;

		// 4. the hero
		short[] hb = curHero.baseInfo;
		// (0, 0) means no place was given: the level's hero record is used, or 60 pixels into the
		// field at the middle of the band when there is none.
		if (heroX == 0 && heroY == 0) {
			if (heroRec != null) {
				hb[8] = heroRec[8];
				hb[9] = heroRec[9];
			} else {
				hb[8] = (short) (fieldStart + 60);
				hb[9] = (short) ((walkTop + walkBottom) / 2);
			}
		} else {
			hb[8] = (short) heroX;
			hb[9] = (short) heroY;
		}
		// facing 1 and 2 force right and left; 0 takes the hero record's baseInfo[16], and right
		// when there is no record.
		short face = facing == 1 ? XObject.DIR_RIGHT : facing == 2 ? XObject.DIR_LEFT : heroRec != null ? heroRec[16] : XObject.DIR_RIGHT;
		hb[16] = face;
		hb[15] = face;
		curHero.for_dir = face;
		curHero.nextFace = face;
		if (oldHP >= 0) {
			curHero.property[2] = oldHP;
			oldHP = -1;
		}
		if (oldMP >= 0) {
			curHero.property[4] = oldMP;
			oldMP = -1;
		}
		curHero.bInBigMap = lvl == LEVEL_ID_BIGMAP;
		curHero.setFlag(XObject.FLAG_ACTIVE);
		curHero.setMoveVector(0, 0);
		addObject(curHero);
		if (curHero.carryPet != null) {
			CPet pet = curHero.carryPet;
			// The pet starts 40 pixels to the left of the hero, at the same y.
			pet.baseInfo[8] = (short) (hb[8] - 40);
			pet.baseInfo[9] = hb[9];
			addObject(pet);
		}

		// 5. the other objects, in file order (pets after the hero: they spawn beside it)
		levelEnemyCount = 0;
		for (int i = 0; i < d.objs.length; i++) {
			short[] rec = d.objs[i];
			// The hero record is skipped because the existing hero object is kept, and the XLevel
			// was created above.
			if (i == heroIndex || rec[0] == XObject.CLASS_LEVEL || rec[0] == XObject.CLASS_HERO) {
				continue;
			}
			XObject o = instantiate(rec, d.flags[i]);
			if (o == null) {
				continue;
			}
			addObject(o);
			if (rec[0] == XObject.CLASS_ENEMY && o.checkFlag(XObject.FLAG_ACTIVE)) {
				levelEnemyCount++;
			}
		}

		// animations chosen by initProperty (e.g. enemies by role) are loaded too
		int[] more = new int[objCount];
		// Ids still unloaded after initProperty are collected once each and appended to
		// levelAniIds, so the next level load can release them.
		int nm = 0;
		for (int i = 0; i < objCount; i++) {
			XObject o = objList[i];
			int id = o.baseInfo[6];
			if (id >= 0 && id < animations.length && animations[id] == null) {
				boolean dup = false;
				for (int q = 0; q < nm; q++) {
					dup |= more[q] == id;
				}
				if (!dup) {
					more[nm++] = id;
				}
			}
		}
		if (nm > 0) {
			int[] m = new int[nm];
			System.arraycopy(more, 0, m, 0, nm);
			loadGameAnimations(m);
			int[] all = new int[levelAniIds.length + nm];
			System.arraycopy(levelAniIds, 0, all, 0, levelAniIds.length);
			System.arraycopy(m, 0, all, levelAniIds.length, nm);
			levelAniIds = all;
		}

		// 6. level bookkeeping
		curLevelID = lvl;
		nextLevel = d.nextLevel;
		clearMission = d.clearMission;
		savePointX = d.savePointX;
		saveArmed = false;
		merchantX = d.merchantX;
		merchantArmed = false;
		levelCleared = false;
		// a hero placed on a teleport or exit (back from a dungeon) must step away first
		portalArmed = hb[8] < fieldEnd - 80;
		exitArmed = hb[8] > fieldStart + 60;
		showChuanSong = false;
		chuanSongTime = 0;
		deathTimer = 0;
		deathHandled = false;
		returnToCity = false;
		// Only a world map keeps its cityInfo as mapCities; any other level's cityInfo replaces
		// the stored one that the city teleport uses.
		mapCities = d.kind == LEVEL_WORLD_MAP ? d.cityInfo : null;
		mapArmed = false;
		if (d.cityInfo != null && mapCities == null) {
			cityInfo = d.cityInfo;
		}
		// A level without a battle table keeps the previous one.
		if (d.battleTable != null) {
			battleLevelTable = d.battleTable;
		}
		if (d.startMission >= 0 && d.startMission < Mission.missions.length && Mission.missions[d.startMission] != null
				&& Mission.missions[d.startMission].value == Mission.TASK_VALUE_NOT_RECEIVED) {
			// A start mission is taken only from the not-received state, so entering the level
			// again gives no second tip.
			Mission.missions[d.startMission].value = Mission.TASK_VALUE_RECEIVED_NOT_ACCOMPLISHED;
			addTips("接受任务：" + Mission.missions[d.startMission].name);
		}
		XLevel.levelResult = XLevel.LR_NONE;
		// Battle statistics restart only for battle loads.
		if (battle) {
			UI_System.maxBattleTime = 0;
			UI_System.maxBattleHurt = 0;
			UI_System.maxBattleLianji = 0;
		}
		curMap.setLevel(img_sceneGround);
		// Either the camera follows the hero at once, or the view starts at the field's left end.
		if (curLevel.property[XLevel.PRO_OBJ_CAMERA_FIRST_FOLLOW] != 0) {
			updateCamera();
		} else {
			camX = fieldStart;
			camY = 0;
		}
		shakeTicks = 0;
		shakeX = shakeY = 0;
		joystickHeld = false;

		// 7. music, HUD, game state
		if (XLevel.CurMusicID >= 0) {
			SoundManage.playMusic(XLevel.CurMusicID);
		}
		UI_System.needPauseGame = false;
		ScreenUI.setScreenUIState(0);
		setState(STATE_GAME);
		// Any form still registered with UI_System is closed here, including its exitUIForm, so
		// the level starts with none.
		if (gameState == STATE_GAME && UI_System.curUIState != -1) {
			cleanupUI(false);
		}
		rebuildActorsInScreen();
	}

	/** a level object from its record: class by baseInfo[0], initProperty, flags of the record */
	static XObject instantiate(short[] rec, int flags) {
		XObject o = XObject.newObject(rec[0]);
		if (o == null) {
			return null;
		}
		o.baseInfo = new short[rec.length];
		System.arraycopy(rec, 0, o.baseInfo, 0, rec.length);
		// A value of 0 at record index 15 means facing left; anything else, or a record too short
		// to have it, faces right.
		o.for_dir = rec.length > 15 && rec[15] == 0 ? XObject.DIR_LEFT : XObject.DIR_RIGHT;
		o.nextFace = rec.length > 16 ? rec[16] : XObject.DIR_RIGHT;
		o.setLayer(rec.length > 2 ? rec[2] : 0);
		o.initProperty();
		// CG and tutorial records always start dormant; startTriggers starts them when the hero
		// reaches their x.
		if ((flags & XObject.FLAG_ACTIVE) != 0 && rec[0] != XObject.CLASS_CG && rec[0] != XObject.CLASS_TEACH) {
			o.setFlag(XObject.FLAG_ACTIVE);
		} else {
			o.clearFlag(XObject.FLAG_ACTIVE);
		}
		// FLAG_TRIGGER is cleared so that a fresh object counts as not yet started.
		o.clearFlag(XObject.FLAG_TRIGGER);
		return o;
	}

	/** releases the previous level's animations that the new level, hero, effects and pets don't use */
	static void releaseUnused(int[] keep) {
		if (animations == null) {
			return;
		}
		int n = 0;
		int[] rel = new int[levelAniIds.length];
		for (int i = 0; i < levelAniIds.length; i++) {
			int id = levelAniIds[i];
			// The effect animation, the hero's and carried pet's animations, and every id in
			// CPet.XLAniID survive level changes even when the new level does not list them.
			if (contains(keep, id) || id == effectAniID || (curHero != null && id == curHero.baseInfo[6])) {
				continue;
			}
			if (curHero != null && curHero.carryPet != null && id == curHero.carryPet.baseInfo[6]) {
				continue;
			}
			if (CPet.XLAniID != null && contains(CPet.XLAniID, id)) {
				continue;
			}
			rel[n++] = id;
		}
		if (n > 0) {
			int[] r = new int[n];
			System.arraycopy(rel, 0, r, 0, n);
			releaseAni(r, animations, aniMlgs);
		}
	}

	static boolean contains(int[] a, int v) {
		for (int i = 0; i < a.length; i++) {
			if (a[i] == v) {
				return true;
			}
		}
		return false;
	}

	static boolean contains(short[] a, int v) {
		for (int i = 0; i < a.length; i++) {
			if (a[i] == v) {
				return true;
			}
		}
		return false;
	}

	/** resets the dungeon progress this class keeps: battle statistics, kill and combo counters */
	public static void initGameBattle() {
		UI_System.maxBattleTime = 0;
		UI_System.maxBattleHurt = 0;
		UI_System.maxBattleLianji = 0;
		UI_System.battelCityID = 0;
		UI_System.battelLevelID = 0;
		UI_System.batteldif = 0;
		XLevel.levelResult = XLevel.LR_NONE;
		num_killedEnemy = 0;
		AchievementRecord.cirlCount = 0;
		UI_Mainmenu.ReFromBattle = false;
	}

	/** tears the run down: level objects, level animations, effects, overlays, music, hero */
	public static void destoryGameRun() {
		if (curHero != null) {
			// The pet reference is dropped before the object table is cleared, so updateObjects
			// cannot add it back.
			curHero.carryPet = null;
		}
		clearObjects();
		CPet.GoodsPostion.removeAllElements();
		CartoonControlFactory.clearAll();
		XParticle.clearAll();
		XCG.IsCGing = false;
		XTeach.IsTeaching = false;
		XObject.isAllObjectAniPause = false;
		if (animations != null) {
			int[] rel = new int[animations.length];
			int n = 0;
			for (int i = 0; i < animations.length; i++) {
				// Every loaded animation except the effect one is released, whatever level it came
				// from.
				if (animations[i] != null && i != effectAniID) {
					rel[n++] = i;
				}
			}
			int[] r = new int[n];
			System.arraycopy(rel, 0, r, 0, n);
			releaseAni(r, animations, aniMlgs);
		}
		levelAniIds = new int[0];
		SoundManage.stopAllSound();
		joystickHeld = false;
		showChuanSong = false;
		chuanSongTime = 0;
		returnToCity = false;
		curHero = null;
		for (int i = 0; i < heros.length; i++) {
			heros[i] = null;
		}
	}

	/** frees the run's images: scene background, digit strips, badges, joystick */
	public static void releaseImage() {
		if (img_sceneGround != null) {
			YImage.destory(img_sceneGround);
			img_sceneGround = null;
		}
		if (curMap != null) {
			// The map's reference goes too, so the map draws its fallback colours until a new
			// ground is set.
			curMap.setLevel(null);
		}
		img_shuzi = img_shuzi_n = img_shuzi_down = img_peiyangdown = img_peiyangup = img_peiyang = null;
		img_time = img_money = img_pro = img_level = img_skilllevel = img_pill = img_12 = img_13 = null;
		img_bangding = null;
		img_button = null;
		img_storyBorder = null;
		img_storyPicture = null;
	}

	/** writes all seven stores of the current slot */
	public static void saveToRms() {
		int slot = Record.RECORD_CUR_ID;
		// Slots are numbered from 1, and played[slot - 1] marks the slot as used.
		played[slot - 1] = true;
		Record.saveToRMS("RMS_SJL_SEN_HD2", slot);
		Record.saveToRMS("RMS_SJL_ROL_HD2", slot);
		Record.saveToRMS("RMS_SJL_PUB_HD2", slot);
		Record.saveToRMS("RMS_SJF_PEIYANG", slot);
		Record.saveToRMS("RMS_SJF_BATTLE", slot);
		Record.saveToRMS("RMS_SJF_SMS", slot);
		Record.saveToRMS("RMS_SJF_HEROSMS", slot);
	}

	/** release build: pets must be bought */
	public static boolean isDemo() {
		return false;
	}

	/* ================================================================ the map */

	/**
	 * The level ground: the scene background (XLevel's "scene/<id>") tiled along the field and
	 * scrolled with the camera. destoryBuffer frees it.
	 */
	public static class GameMap {
		YImage ground;

		void setLevel(YImage img) {
			ground = img;
		}

		public void draw(Graphics g, int cx, int cy) {
			// Without a ground image, the map fills a dark background and a lighter band from 20
			// pixels above walkTop down to the bottom.
			if (ground == null || ground.getWidth() <= 0) {
				g.setColor(0x1c2a22);
				g.fillRect(0, 0, SCREEN_W, SCREEN_H);
				g.setColor(0x2e4436);
				g.fillRect(0, walkTop - 20, SCREEN_W, SCREEN_H - walkTop + 20);
				return;
			}
			int w = ground.getWidth();
			// A positive modulo keeps the first tile's start within -(w-1)..0 for any camera x:
			// with w = 500 and cx = 1200, tiles start at -200 and 300.
			int x = -(((cx % w) + w) % w);
			while (x < SCREEN_W) {
				YImage.drawYImage(g, ground, x, -cy, 0);
				x += w;
			}
		}

		public void destoryBuffer() {
			if (ground != null) {
				// When the ground is the shared img_sceneGround, that field is cleared too, so
				// nothing keeps a recycled bitmap.
				if (ground == img_sceneGround) {
					img_sceneGround = null;
				}
				YImage.destory(ground);
				ground = null;
			}
		}
	}
}
