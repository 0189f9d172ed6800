/*
 * Holds one level's settings as an object that does nothing each frame and cannot be chucked or
 * hurt. initProperty copies baseInfo slots 15 to 23 into property slots 14 to 22, sets the static
 * CurMusicID from the music slot, clears FLAG_ACTIVE and loads the scene background image when its
 * id is not negative.
 */
package yc.game;

import yc.android.jpg.YImage;

public class XLevel extends XObject {
	
	public static int CurMusicID;

	/**
	 * Static, so the result is shared by all code reading it rather than held per level object.
	 */
	public static byte levelResult;//LR_NONE, LR_WIN or LR_FAIL
	
	/**
	 * Only slots 14 through 22 of the array are filled by initProperty.
	 */
	public static final byte PRO_LENGTH = 24;
	/*camera*/

	public static final byte PRO_OBJ_CAMERA_FIRST_FOLLOW = 1 * 14;
	
	public static final byte PRO_OBJ_START_FIELD=1*15;
	public static final byte PRO_OBJ_END_FIELD=1*16;
	
	public static final byte PRO_OBJ__SMALL_MAP= 1*17;
	public static final byte PRO_OBJ__LEVEL_DIFFICULTY_COMMON = 1 * 18;
	public static final byte PRO_OBJ__LEVEL_DIFFICULTY_HARD = 1 * 19;
	public static final byte PRO_OBJ__LEVEL_DIFFICULTY_EXPERT = 1 * 20;
	public static final byte PRO_OBJ__LEVEL_BACKGROUND = 1 * 21;
	public static final byte PRO_OBJ__LEVEL_music=1*22;
	
	public static final byte LR_NONE=0;
	public static final byte LR_WIN=1;
	public static final byte LR_FAIL=-1;
	
	/*属性列表ID*/
	public static final short List_ID_larger_than=0;/*大于*/
	/**
	 * Comparison IDs run 0 to 5, while the hero live and die IDs reuse 0 and 1.
	 */
	public static final short List_ID_larger_equal_than=0+1;/*大于等于*/
	public static final short List_ID_equal_than=1+1;/*等于*/
	public static final short List_ID_smaller_equal_than=2+1;/*小于等于*/
	public static final short List_ID_smaller_than=3+1;/*小于*/
	public static final short List_ID_not_equal_than=4+1;/*不等于*/
	public static final short List_ID_hero_live=0;/*英雄活*/
	public static final short List_ID_hero_die=1;/*英雄死*/
	
	public static final short List_ID_no_use=-1;
	
	@Override
	public boolean action() {
		return false;
	}

	@Override
	public boolean canBeChucked() {
		return false;
	}

	@Override
	public boolean canBeHurt() {
		return false;
	}

	@Override
	public void initProperty() {
		property = new int[PRO_LENGTH];
		
		// Each property slot n takes baseInfo[n + 1]; for example, camera slot 14 reads
		// baseInfo[15].
		property[PRO_OBJ_CAMERA_FIRST_FOLLOW] = baseInfo[15];
		
		property[PRO_OBJ_START_FIELD] = baseInfo[16];
		property[PRO_OBJ_END_FIELD] = baseInfo[17];
	
		property[PRO_OBJ__SMALL_MAP] = baseInfo[18];
		property[PRO_OBJ__LEVEL_DIFFICULTY_COMMON] = baseInfo[19];
		property[PRO_OBJ__LEVEL_DIFFICULTY_HARD] = baseInfo[20];
		property[PRO_OBJ__LEVEL_DIFFICULTY_EXPERT] = baseInfo[21];
		
		property[PRO_OBJ__LEVEL_BACKGROUND]=baseInfo[22];	
		property[PRO_OBJ__LEVEL_music]=baseInfo[23];

		// Static, so each XLevel initialized overwrites it and the last one wins.
		CurMusicID=property[PRO_OBJ__LEVEL_music];//音乐原始ID
		
		clearFlag(FLAG_ACTIVE);

		// a negative background id means the level has no scene background image
		if(property[PRO_OBJ__LEVEL_BACKGROUND]>=0){
			// An id of 3 loads "scene/3"; with a negative id, the previous static image is left in
			// place.
			CGame.img_sceneGround=YImage.creatYImage("scene/"+property[PRO_OBJ__LEVEL_BACKGROUND],true);
		}
	}

	@Override
	public byte[][] getSaveInfo() {	
		return null;	
	}

	@Override
	public void setAction() {

	}
}
