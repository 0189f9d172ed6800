/*
 * Holds the static battle-mode and achievement flags that Record writes and reads for the BATTLE
 * store. It resets them to a new game's progress when the class loads and whenever initGameDate is
 * called.
 */
package yc.game;

/**
 * Progress data of the battle mode and achievements (saved in the RMS_SJF_BATTLE store).
 */
public class GameData {

	/** number of cities with dungeons (rows of isBattleOpen / isBattlePass) */
	public static final int CITY_COUNT = 5;
	/** dungeons per city */
	public static final int BATTLE_PER_CITY = 3;

	public static boolean[] ACHIEVEMENT_FINISHED = new boolean[AchievementRecord.MAX_ACHIEVEMENT];
	/** world-map areas opened; index 0 unused, 1..CITY_COUNT = cities */
	public static boolean[] isMapOpen = new boolean[CITY_COUNT + 1];
	public static boolean[][] isBattleOpen = new boolean[CITY_COUNT][BATTLE_PER_CITY];
	public static boolean[][] isBattlePass = new boolean[CITY_COUNT][BATTLE_PER_CITY];
	public static int maxDeadCount;

	static {
		initGameDate();
	}

	/** fresh progress: first city open, first dungeon of every city open, nothing passed or achieved */
	public static void initGameDate() {
		for (int i = 0; i < ACHIEVEMENT_FINISHED.length; i++) {
			ACHIEVEMENT_FINISHED[i] = false;
		}
		for (int i = 0; i < isMapOpen.length; i++) {
			// Afterwards only index 1, the first city, is true.
			isMapOpen[i] = i == 1;
		}
		for (int c = 0; c < CITY_COUNT; c++) {
			for (int b = 0; b < BATTLE_PER_CITY; b++) {
				// Dungeon 0 of each city opens, and the other two stay locked.
				isBattleOpen[c][b] = b == 0;
				isBattlePass[c][b] = false;
			}
		}
		maxDeadCount = 0;
	}

}
