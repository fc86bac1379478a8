package com.sollenor.net;

/**
 * A licence check: start runs it, verify ends it, and a subclass sets completed and result when
 * the answer comes.
 */
public abstract class Licenser {

	public enum LicenseResult { OK, NG, ERROR }

	protected boolean completed = false;
	public LicenseResult result = null;

	public abstract void start();
	public abstract void verify();
}
