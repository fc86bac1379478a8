/*
 * Creates MainActivity twice under Robolectric: first with no suspender package installed, then
 * after installing it. Only the second run may set DebugLauncher's static flag and broadcast the
 * start action with the app's package name.
 */
package com.sollenor.log;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import evrevan.kaidan.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * MainActivity's start tells the debug suspender, and only it, that the app started.
 */
@RunWith(RobolectricTestRunner.class)
public final class DebugLauncherTest {

	/**
	 * The suspender's package name, which is also the prefix of the broadcast action.
	 */
	private static final String SUSPENDER = "com.sollenor.project.debug.suspender.gsection";

	@Test
	public void handshakeOnlyWithSuspender() {
		final Application app = RuntimeEnvironment.getApplication();
		// The flag is static, so it is cleared before the test and again in finally to keep other
		// tests unaffected.
		ReflectionHelpers.setStaticField(DebugLauncher.class, "debugAttached", false);
		try {
			Robolectric.buildActivity(MainActivity.class).create();
			// Without the package nothing attaches and nothing is broadcast.
			assertFalse(DebugLauncher.isDebugAttached());
			assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
			final PackageInfo suspender = new PackageInfo();
			suspender.packageName = SUSPENDER;
			shadowOf(app.getPackageManager()).installPackage(suspender);
			Robolectric.buildActivity(MainActivity.class).create();
			assertTrue(DebugLauncher.isDebugAttached());
			// The first broadcast must be the start action, carrying this app's package name as
			// appname.
			final Intent start = shadowOf(app).getBroadcastIntents().get(0);
			assertEquals(SUSPENDER + ".APP_DEBUG_START", start.getAction());
			assertEquals(app.getPackageName(), start.getStringExtra("appname"));
		} finally {
			ReflectionHelpers.setStaticField(DebugLauncher.class, "debugAttached", false);
		}
	}
}
