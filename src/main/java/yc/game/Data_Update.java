/*
 * Builds a table that gives each skill and level its hero animation action, with ids numbered one
 * after another from SKILL_ACTION_FIRST.
 */
package yc.game;

/**
 * Tables added for the skill system.
 */
public class Data_Update {

	/** first hero action of the skill actions: skill i at level l (1..3) plays SKILL_ACTION_FIRST + i*3 + (l-1) */
	public static final int SKILL_ACTION_FIRST = 10;

	/**
	 * [skill 0..9][level-1] = action id in the hero animation (Data.ANI_HERO) played for that skill
	 * level. Column count = UI_System.MAXSKILLLEVEL.
	 */
	public static final short[][] SKILL_ANI_ID = build();

	private static short[][] build() {
		short[][] t = new short[Skill.SKILL_COUNT][Skill.MAX_LEVEL];
		for (int i = 0; i < t.length; i++) {
			for (int l = 0; l < t[i].length; l++) {
				// Each skill takes a run of Skill.MAX_LEVEL consecutive ids, so skill 2 at level
				// index 1 gets 10 + 2*Skill.MAX_LEVEL + 1, right after skill 2 at level index 0.
				t[i][l] = (short) (SKILL_ACTION_FIRST + i * Skill.MAX_LEVEL + l);
			}
		}
		return t;
	}
}
