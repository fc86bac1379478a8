package com.android.vending.licensing;

/**
 * Stand-in for the licence checker's callback: a allows, b doesn't allow, c reports an error.
 */
public interface LicenseCheckerCallback {

	void a();
	void b();
	void c();
}
