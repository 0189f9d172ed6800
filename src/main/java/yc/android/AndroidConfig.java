package yc.android;

/**
 * How the data files are packaged in this build.
 */
public class AndroidConfig {

	/** true: ResName.initResName renames the data files from /bin/ani/reName. Not shipped. */
	public static boolean use_changename = false;

	/** true: animations are split one file per id (CGame.loadAnimationK700); false: one animation.bin. */
	public static boolean use_animation_split = false;
}
