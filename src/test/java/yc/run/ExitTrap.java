/*
 * A security manager that turns System.exit on the installing thread into an Exit exception.
 * install and uninstall swap it in and out while remembering the manager that was there before.
 * find digs the Exit out of whatever exceptions wrapped it.
 */
package yc.run;

import java.security.Permission;

/**
 * Lets a test survive the game's System.exit (the exit prompt's confirm ends in finish() +
 * System.exit(0)): while armed, exit throws ExitTrap.Exit instead of ending the JVM. Needs
 * -Djava.security.manager=allow (surefire argLine in pom.xml). Test scope only. Exits made on
 * other threads (e.g. the test JVM's own shutdown) are let through.
 */
public class ExitTrap extends SecurityManager {

	/** Thrown in place of ending the JVM. */
	public static class Exit extends SecurityException {
		public final int status;

		Exit(int status) {
			super("System.exit(" + status + ")");
			this.status = status;
		}
	}

	private static ExitTrap trap;
	private static SecurityManager previous;
	/** Only exits called on this thread (the test's, Robolectric's main thread) are trapped. */
	private final Thread owner = Thread.currentThread();

	public static synchronized void install() {
		// A second install does nothing, so the manager saved as previous is never overwritten by
		// the trap itself.
		if (trap != null)
			return;
		previous = System.getSecurityManager();
		trap = new ExitTrap();
		System.setSecurityManager(trap);
	}

	public static synchronized void uninstall() {
		if (trap == null)
			return;
		trap = null;
		System.setSecurityManager(previous);
	}

	/** The Exit in t's cause chain, or null. */
	public static Exit find(Throwable t) {
		for (; t != null; t = t.getCause())
			if (t instanceof Exit)
				return (Exit) t;
		return null;
	}

	public void checkExit(int status) {
		if (trap == this && Thread.currentThread() == owner)
			throw new Exit(status);
	}

	/**
	 * Left empty so that, once installed, the trap denies no other permission; SecurityManager's
	 * own check would refuse whatever no policy grants.
	 */
	public void checkPermission(Permission perm) {
	}

	public void checkPermission(Permission perm, Object context) {
	}
}
