/*
 * Extends Robolectric's runner only to change which packages its instrumenting class loader takes
 * over; every test method gets the parent's configuration with one package left out.
 */
package yc.run;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * The Robolectric runner for tests that start the game. Robolectric loads javax.* (here the
 * lcdui API from microemu) outside its sandbox; org.microemu.* must come from the same loader,
 * or lcdui's Font would see a different DeviceFactory than the framework installs its device in.
 */
public class GameTestRunner extends RobolectricTestRunner {

	public GameTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		// Starting from the configuration Robolectric would build for this method keeps all of its
		// default package rules, and only the exclusion is added.
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("org.microemu.")
				.build();
	}
}
