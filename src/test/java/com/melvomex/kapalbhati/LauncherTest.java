/*
 * Launches the start screen on a fresh install and checks that its screen text lists the four main
 * buttons in order.
 */
package com.melvomex.kapalbhati;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	@Test
	public void freshInstallShowsTheMainButtons() throws Exception {
		String screen = StartScreen.screen(StartScreen.launch());
		assertTrue(screen, screen.contains("(Start Exercise)\n(Log)\n(Settings)\n(Help)\n"));
	}
}
