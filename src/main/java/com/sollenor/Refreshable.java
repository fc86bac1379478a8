/*
 * Callback that RefreshRegistry.refreshAll runs on each live registered object.
 */
package com.sollenor;

public interface Refreshable {

	void refresh() ;

	
}
