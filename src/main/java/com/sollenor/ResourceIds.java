package com.sollenor;

public final class ResourceIds {

	// Resource id from the generated R class
	public static final int resourceId = 2131034112 ;
}
