/*
 * Reads a script file line by line, drops comments and blank lines, and hands each step to a
 * GameDriver, logging the driver's status after every step. A trapped System.exit ends the script
 * as a normal finish. Any other throwable is logged with its stack trace, stops the run, and is
 * rethrown after cleanup. The script and output folder come from the script and out system
 * properties.
 */
package yc.run;

import cn.cmgame.billing.api.GameInterface;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.io.OutputStreamWriter;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Run harness (not part of `mvn test`): starts the game under Robolectric and plays a script.
 *
 *   mvn -q test -Dtest=PlayScript -Dscript=scripts/menu.txt -Dout=target/play
 *
 * Script lines ('#' starts a comment): wait N (frames of 50 ms) | tap X Y | drag X1 Y1 X2 Y2
 * (game coordinates, 640x384) | key NAME (KeyEvent name, e.g. BACK, DPAD_UP) | shot NAME (writes
 * OUT/NAME.png) | dialog yes|no (button of the dialog on top) | billing paid|unpaid (how the
 * billing stand-in answers from then on; unpaid at start). OUT/log.txt gets one line per
 * step with the game state, UI form, tips and any open dialog. The run stops at the game's
 * System.exit or at an exception (written to the log, then the test fails).
 */
@RunWith(GameTestRunner.class)
public class PlayScript {

	@Test
	public void play() throws Exception {
		File script = new File(System.getProperty("script", "scripts/menu.txt"));
		File out = new File(System.getProperty("out", "target/play"));
		out.mkdirs();
		// The log is flushed after each line, so it stays complete even when the run dies partway.
		Writer log = new OutputStreamWriter(new java.io.FileOutputStream(new File(out, "log.txt")), "UTF-8");
		Throwable failure = null;
		GameDriver game = null;
		try {
			// The driver is created inside the try, so a failure while starting still closes the
			// log and uninstalls ExitTrap.
			game = new GameDriver();
			write(log, "start | " + game.status());
			BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(script), "UTF-8"));
			String line;
			int n = 0;
			while ((line = in.readLine()) != null) {
				// Everything from the first '#' is dropped, so "tap 10 20 # menu" runs as "tap 10
				// 20", and a step can never contain '#'.
				int hash = line.indexOf('#');
				String step = (hash >= 0 ? line.substring(0, hash) : line).trim();
				if (step.length() == 0)
					continue;
				// n counts only steps, not file lines, so the numbers in the log skip comments and
				// blank lines.
				n++;
				try {
					run(game, step, out);
				} catch (Throwable t) {
					// When ExitTrap.find returns an Exit for t, the game's own exit ends the loop
					// without setting failure.
					ExitTrap.Exit exit = ExitTrap.find(t);
					if (exit != null) {
						write(log, n + " " + step + " | exit(" + exit.status + ")");
						break;
					}
					StringWriter sw = new StringWriter();
					t.printStackTrace(new PrintWriter(sw));
					write(log, n + " " + step + " | ERROR " + sw);
					failure = t;
					break;
				}
				write(log, n + " " + step + " | " + game.status());
			}
			in.close();
		} finally {
			log.close();
			if (game != null)
				try {
					// A close that ends in the game's exit is ignored. Any other close error
					// becomes the failure only when no step failed, so the first error is the one
					// reported.
					game.close();
				} catch (Throwable t) {
					if (ExitTrap.find(t) == null && failure == null)
						failure = t;
				}
			ExitTrap.uninstall();
		}
		// Exceptions are rethrown unchanged. Errors and other throwables are wrapped in
		// AssertionError.
		if (failure instanceof Exception)
			throw (Exception) failure;
		if (failure != null)
			throw new AssertionError(failure);
	}

	/**
	 * Splits on whitespace and dispatches on the first word. A missing argument throws
	 * ArrayIndexOutOfBoundsException and a non-number throws NumberFormatException, and play logs
	 * both as ERROR. For dialog, any word but yes means no. For billing, any word but paid means
	 * failed.
	 */
	private static void run(GameDriver game, String step, File out) throws Exception {
		String[] a = step.split("\\s+");
		String cmd = a[0];
		if (cmd.equals("wait"))
			game.waitFrames(Integer.parseInt(a[1]));
		else if (cmd.equals("tap"))
			game.tap(Integer.parseInt(a[1]), Integer.parseInt(a[2]));
		else if (cmd.equals("drag"))
			game.drag(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]), Integer.parseInt(a[4]));
		else if (cmd.equals("key"))
			game.key(a[1]);
		else if (cmd.equals("shot"))
			game.shot(new File(out, a[1] + ".png"));
		else if (cmd.equals("dialog"))
			game.dialog(a[1].equals("yes"));
		else if (cmd.equals("billing"))
			// the tester's own switch of the billing stand-in, as the tests do: purchases from now on paid or not
			GameInterface.setBillingResult(a[1].equals("paid") ? GameInterface.BILLING_SUCCESS : GameInterface.BILLING_FAILED);
		else
			throw new IllegalArgumentException("unknown step: " + step);
	}

	private static void write(Writer log, String s) throws java.io.IOException {
		log.write(s);
		log.write('\n');
		log.flush();
		System.out.println("[play] " + s);
	}
}
