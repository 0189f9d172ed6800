/*
 * Holds the paths of the game's binary resource files under /bin/ani/. When
 * AndroidConfig.use_changename is set, initResName replaces the default names with a '&'-separated
 * list read from the reName file.
 */
package yc.android;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import yc.game.Tools;

public class ResName {
	public static final String F_PATH = "/bin/ani/";	
	public static String ANI_PATH_ACT = F_PATH + "Animation/"; 
	public static int resType = 0;
	public static String FN_ANIMATION = F_PATH + "animation.bin";
	public static String FN_OP = F_PATH + "choice.bin";
	public static String FN_CONFIG = F_PATH + "config.bin";
	public static String STR_FN_CSS =F_PATH + "CSS.bin";
	public static String FN_FLYDATA = F_PATH + "flyer.bin";
	public static String FN_GAME_DATA = F_PATH + "gameData.bin";
	public static String KEY_MAP_FILENAME = F_PATH + "keyArray.bin";
	public static String FN_MAP = F_PATH + "map.bin";
	public static String FN_SCRIPT_CONFIG = F_PATH + "questvar.bin";
	public static String FN_CG =F_PATH + "res.bin";
	public static String FN_SCENE =F_PATH + "scenes.bin";
	public static String FN_SCRIPT = F_PATH + "script.bin";
	public static String FN_STRING = F_PATH + "string.bin";
	public static String FILE_UIDATA = F_PATH + "uiform.bin";
	public static String FILE_UIANI = F_PATH + "uires.bin";
	/**
	 * Matches the fifteen names that initResName assigns from the list.
	 */
	public static final int ResCount = 15;

	/**
	 * 生成资源名称的映射
	 */
	public static void initResName() {
		if(!AndroidConfig.use_changename) return;
		String name = null;
		// The loop keeps the last line read, stopping early at the first line containing </HTML>
		// or </html>, which is itself kept as the list. Read errors are printed, and whatever line
		// was read last is still used.
		try (DataInputStream in = Tools.getFileStream( F_PATH +"reName")) {

	
			BufferedReader bufread = new BufferedReader(new InputStreamReader(
					in));
			String str_htmllist = null;
			while (true) {
			
				str_htmllist = bufread.readLine();
				if (str_htmllist == null)
					break;
				name = str_htmllist;
				int area1 = str_htmllist.indexOf("</HTML>");
				if (area1 == -1)
					area1 = str_htmllist.indexOf("</html>");
				if (area1 >= 0)
					break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		if(name!=null){
			// The list must split into at least fifteen parts, assigned in the order of the fields
			// below. Fewer parts, or a null array when the line has no parts, throws here.
			String[] names=breakLongMsg(name);
		
			FN_ANIMATION=F_PATH + names[0];
			FN_OP = F_PATH+names[1];
			FN_CONFIG =F_PATH+names[2];
			STR_FN_CSS =F_PATH+names[3];
			FN_FLYDATA =F_PATH+names[4];
			FN_GAME_DATA =F_PATH+names[5];
			KEY_MAP_FILENAME =F_PATH+names[6];
			FN_MAP =F_PATH+names[7];
			FN_SCRIPT_CONFIG =F_PATH+names[8];
			FN_CG =F_PATH+names[9];
			FN_SCENE =F_PATH+names[10];
			FN_SCRIPT =F_PATH+names[11];
			FN_STRING =F_PATH+names[12];
			FILE_UIDATA =F_PATH+names[13];
			FILE_UIANI =F_PATH+names[14];
		}
			
		

	}
	/**
	 * Splits on '&', keeping empty parts between adjacent separators but dropping a trailing empty
	 * one: "a&&b&" gives ["a","","b"]. A string with no characters gives null.
	 */
	public static String [] breakLongMsg(String str_msg){
		char gf_char='&';
		Vector vect = new Vector(10, 5);
		StringBuffer sb = new StringBuffer();
		int len = str_msg.length();
		String[] mags_arry = null;
		int i = 0;
		for (i = 0; i < len; i++) {
			char cur_char = str_msg.charAt(i);
			if (cur_char == gf_char) {
				vect.addElement(sb.toString());
				sb.delete(0, sb.length());
			} else {
				sb.append(cur_char);
			}
		}

		// After the loop i always equals len, so only the non-empty check decides whether the
		// final part is added.
		if (i == len && sb.length() > 0) {
			vect.addElement(sb.toString());
		}

		int vec_size = vect.size();
		if (vec_size > 0) {
			mags_arry = new String[vec_size];
			for (int index = 0; index < vec_size; index++) {
				mags_arry[index] = (String) vect.elementAt(index);
			}
		}
		
		return mags_arry;
		
		
	}
}
