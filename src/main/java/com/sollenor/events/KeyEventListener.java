/*
 * Callback that KeyEventDispatcher invokes with each key event it dispatches.
 */
package com.sollenor.events;

import android.view.KeyEvent;

public interface KeyEventListener {

	public void onKeyEvent(KeyEvent event) ;
}
