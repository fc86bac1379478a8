/*
 * Starts a LicenseVerifier with an empty key, joins the private thread that start launched, then
 * expects the check to be completed with an NG result.
 */
package com.sollenor.net;

import static org.junit.Assert.*;

import android.app.Activity;

import com.sollenor.licensing.LicenseVerifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * LicenseVerifier checks on a thread of its own, and the refusing stand-in checker's answer is NG.
 */
@RunWith(RobolectricTestRunner.class)
public final class LicenseVerifierTest {

	@Test
	public void startEndsRefused() throws Exception {
		final LicenseVerifier verifier = new LicenseVerifier(Robolectric.buildActivity(Activity.class).get(), "");
		verifier.start();
		// The thread is read from a private field to show that start did not run the check on the
		// calling thread.
		final Thread thread = ReflectionHelpers.getField(verifier, "thread");
		assertNotSame(Thread.currentThread(), thread);
		// Waits up to five seconds for the answer before checking completed and result.
		thread.join(5000);
		assertTrue(verifier.completed);
		assertEquals(Licenser.LicenseResult.NG, verifier.result);
	}
}
