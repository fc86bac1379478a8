/*
 * Receives the three outcomes of a license check and records each on the LicenseVerifier that
 * created it: the check is marked completed, then OK, NG or ERROR is stored as its result.
 */
package com.sollenor.licensing;

import com.android.vending.licensing.LicenseCheckerCallback;
import com.sollenor.net.Licenser.LicenseResult;

final class LicenseResultCallback implements LicenseCheckerCallback {
	private LicenseVerifier verifier = null;
	LicenseResultCallback(final LicenseVerifier verifier) {
		this.verifier = verifier;
	}
	
	@Override
	public final void a() {
		LicenseVerifier.setCompleted(verifier);
		verifier.result = LicenseResult.OK;
	}
	
	@Override
	public final void b() {
		LicenseVerifier.setCompleted(verifier);
		verifier.result = LicenseResult.NG;
	}
	
	@Override
	public final void c() {
		LicenseVerifier.setCompleted(verifier);
		verifier.result = LicenseResult.ERROR;
	}

}
