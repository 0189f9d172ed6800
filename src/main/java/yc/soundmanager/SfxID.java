/*
 * Maps each effect name used by the game to the R.raw resource id of its sound. SoundManage passes
 * these values straight to SoundPool.load, and ALL lets it preload every effect when the pool is
 * built. A sound that is missing from ALL still plays, but it is loaded on first use.
 */
package yc.soundmanager;

import com.tellalix.xinxuanyd.R;

/**
 * Sound effect ids. Each id is the R.raw resource of the sound itself, so SoundManage.sfxpool
 * loads it straight from res/raw. Only effects that some code plays are listed.
 */
public class SfxID {

	// UI
	public static final int effect_select = R.raw.effect_select; // any button tap
	public static final int effect_click = R.raw.effect_click; // menu choice confirmed / form opened
	public static final int effect_ui = R.raw.effect_ui; // panel closed or changed
	public static final int effect_save = R.raw.effect_save; // save point
	/**
	 * This is the only constant whose resource name differs from its own.
	 */
	public static final int effect_hecheng = R.raw.zhecheng; // crafting (合成) done
	public static final int effect_tongji = R.raw.effect_tongji; // battle statistics

	// pickups
	public static final int effect_getgold = R.raw.getgold; // money picked up

	// combat (hero / enemy code)
	public static final int effect_attack1 = R.raw.effect_attack1; // hero attack swing
	public static final int hit4 = R.raw.hit4; // a blow lands
	public static final int effect_levelup = R.raw.effect_levelup; // level up
	public static final int effect_dead = R.raw.effect_dead; // death

	/** Every effect above, loaded into the pool when it is created. */
	static final int[] ALL = { effect_select, effect_click, effect_ui, effect_save,
			effect_hecheng, effect_tongji, effect_getgold, effect_attack1, hit4,
			effect_levelup, effect_dead };
}
