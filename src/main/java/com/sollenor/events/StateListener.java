/*
 * Callback that StateManager invokes with each touch point passed to updateState.
 */
package com.sollenor.events;

public interface StateListener {
	public void onStateChanged(TouchPoint touchpoint);
}
