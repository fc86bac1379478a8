/*
 * Callback that a node calls with each touch point landing inside its bounds.
 */
package com.sollenor.events.nodes;

import com.sollenor.events.TouchPoint;

public interface TouchListener {

	public void onTouch(TouchPoint point);
	
}
