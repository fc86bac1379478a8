/*
 * Runs a license check on a background thread and reports the outcome through the completed flag
 * and result field inherited from Licenser. start() spawns a thread whose run() builds the checker
 * from the activity and the stored public key and registers a LicenseResultCallback.
 */
package com.sollenor.licensing;

import android.app.Activity;

import com.android.vending.licensing.LicenseCheckerCallback;
import com.android.vending.licensing.l;
import com.android.vending.licensing.n;
import com.sollenor.net.Licenser;

public final class LicenseVerifier extends Licenser implements Runnable {
	private static String publicKey = "";
	
	private Thread thread = null;
	private l licenseChecker = null;
	private LicenseCheckerCallback callback = null;
	private Activity activity = null;
	
	public LicenseVerifier(final Activity activity, final String publicKey) {
		this.activity = activity;
		// The key is static, so each new instance replaces the key for every instance whose run()
		// has not yet built its checker.
		LicenseVerifier.publicKey = publicKey;
	}
	
	// Lets the callback set the flag inherited from Licenser
	static void setCompleted(final LicenseVerifier verifier) {
		verifier.completed = true;
	}
	
	@Override
	public final void start() {
		thread = new Thread(this);
		thread.start();
	}

	@Override
	public final void verify() {
		// Needs run() to have finished first; until then licenseChecker is null and this call
		// throws.
		licenseChecker.a();
	}
	
	@Override
	public final void run() {
		callback = new LicenseResultCallback(this);
		licenseChecker = new l(activity, new n(), publicKey);
		licenseChecker.a(callback);	
	}

}
