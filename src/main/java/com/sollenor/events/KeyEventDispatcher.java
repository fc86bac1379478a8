/*
 * Fans key events out to KeyEventListener objects held through weak references, from one lazily
 * created instance. On construction the instance registers with RefreshRegistry, so refreshAll
 * reaches refresh. refresh and addKeyListener both purge listeners the garbage collector has
 * cleared.
 */
package com.sollenor.events;

import android.view.KeyEvent;

import com.sollenor.RefreshRegistry;
import com.sollenor.Refreshable;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class KeyEventDispatcher implements Refreshable{

	private static KeyEventDispatcher instance = null ;
	
	private ReferenceQueue queue = new ReferenceQueue();
	private List listeners = null ;
	private KeyEventDispatcher() {
		listeners = new ArrayList() ;
		RefreshRegistry.getInstance().addRefreshable(this) ;
	}
	
	public static KeyEventDispatcher getInstance() {
		if(null ==  instance)
			instance = new KeyEventDispatcher() ;
		return instance ;
	}
	
	private void purgeCleared() {
		if(listeners.size() != 0) {
			Reference polledRef;
			while ((polledRef = queue.poll()) != null)
	            listeners.remove(polledRef);  
		}
	}

	
	public void addKeyListener(KeyEventListener listener) {
		purgeCleared() ;
		if(listener == null) return ;
		listeners.add(new WeakReference(listener,queue));
	}
	
	
	/**
	 * Listeners run in the order they were added. Cleared entries still in the list are skipped by
	 * the null check, and the result is true whatever the listeners do.
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {
		for(Iterator it = listeners.iterator();it.hasNext();) {
			KeyEventListener listener = (KeyEventListener)((WeakReference)it.next()).get();
			if(listener != null)
				listener.onKeyEvent(event);
		}
		return true ;
	}

	@Override
	public void refresh() {
		purgeCleared() ;
	}
	

}
