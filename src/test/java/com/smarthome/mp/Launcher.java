package com.smarthome.mp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app on its host, Robolectric: the host set-up, the network settings pointed at the
 * gateway stand-in on -Dgateway.port, TabHostActivity created as Android does, then the main
 * looper run for -Dlaunch.seconds with the app's log on stdout. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void run() {
		ShadowLog.stream = System.out;
		Host.prepare(RuntimeEnvironment.getApplication(), Integer.getInteger("gateway.port", 18001));
		Host.start();
		Host.idle(Long.getLong("launch.seconds", 30) * 1000);
	}
}
