package com.android.vending.licensing;

import android.content.Context;

/**
 * Stand-in for the licence checker, whose licence server can't be had here: every check is
 * refused.
 */
public class l {

	private LicenseCheckerCallback callback = null;

	public l(final Context context, final n policy, final String publicKey) {
	}

	/**
	 * Checks the licence: the answer is always "don't allow".
	 */
	public synchronized void a(final LicenseCheckerCallback callback) {
		this.callback = callback;
		callback.b();
	}

	/**
	 * Ends the check.
	 */
	public synchronized void a() {
		callback = null;
	}
}
