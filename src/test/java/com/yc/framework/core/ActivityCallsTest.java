/*
 * Drives one game activity through its platform-facing calls and checks each by what Robolectric
 * records: started intents for platformRequest, the latest toast, the dialog text for about, and
 * log lines for low memory and activity results. The exit prompt comes last because answering yes
 * finishes the activity. The shared GameCoreManager running flag shows the prompt's pause and the
 * resume after "no".
 */
package com.yc.framework.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import java.util.Collections;

import javax.microedition.io.ConnectionNotFoundException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import yc.run.GameDriver;
import yc.run.GameTestRunner;

/** The activity's own calls: platform requests, its exit prompt, toast, about, low memory, activity results. */
@RunWith(GameTestRunner.class)
public class ActivityCallsTest {

	@Test
	public void platformRequestsAndThePausingExitPrompt() throws Exception {
		GameDriver d = new GameDriver();
		YiCaiGameActivity a = d.activity;

		a.platformRequest("http://example.org/x");
		Intent view = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://example.org/x", view.getDataString());
		a.platformRequest("tel:10086");
		assertEquals(Intent.ACTION_DIAL, shadowOf(a).getNextStartedActivity().getAction());
		try {
			// Any scheme other than http and tel raises ConnectionNotFoundException with the whole
			// URL as its message.
			a.platformRequest("sms:10086");
			fail("only http and tel are served");
		} catch (ConnectionNotFoundException e) {
			assertEquals("sms:10086", e.getMessage());
		}

		a.makeToast("提示", Toast.LENGTH_SHORT);
		assertEquals("提示", ShadowToast.getTextOfLatestToast());
		a.showAbout();
		assertTrue(d.dialogText().startsWith("关于"));

		// low memory: a background process of lower importance is ended, this one is not
		ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo("bg", 4242, null);
		other.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		// The shadow ActivityManager then reports only this process, so the expected log line can
		// name only bg and pid 4242.
		shadowOf((ActivityManager) a.getSystemService(Context.ACTIVITY_SERVICE))
				.setProcesses(Collections.singletonList(other));
		a.onLowMemory();
		assertTrue(ShadowLog.getLogsForTag(YiCaiGameActivity.LOG_TAG).stream()
				.anyMatch(l -> l.msg.equals("Kill background process:bg pid:4242")));
		// The expected "-1" equals Activity.RESULT_OK, the result code passed here with request
		// code 2 and a null intent.
		a.onActivityResult(2, Activity.RESULT_OK, null);
		assertTrue(ShadowLog.getLogsForTag("JoyLibActivity").stream().anyMatch(l -> l.msg.equals("-1")));

		// the prompt pauses the game; "no" resumes it, "yes" leaves
		a.showExit01();
		assertFalse(GameCoreManager.getInstance().isRunning());
		d.dialog(false);
		assertTrue(GameCoreManager.getInstance().isRunning());
		// Shown a second time because the first answer dismissed it; d.dialogExit answers yes,
		// after which the activity is finishing.
		a.showExit01();
		assertNotNull(d.dialogExit());
		assertTrue(a.isFinishing());
	}
}
