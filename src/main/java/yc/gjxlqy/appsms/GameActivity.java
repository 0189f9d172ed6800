package yc.gjxlqy.appsms;

import com.yc.framework.core.YiCaiGameActivity;

/**
 * The game's activity layer between the launcher (MainActivity) and the framework activity,
 * which starts the game in onCreate. The game adds nothing of its own here.
 */
public class GameActivity extends YiCaiGameActivity {
}
