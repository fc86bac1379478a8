/*
 * Records the latest touch point and passes it to StateListener objects held through weak
 * references, from one lazily created instance. Like the key dispatcher, it registers with
 * RefreshRegistry on construction. refresh and addStateListener purge listeners the garbage
 * collector has cleared.
 */
package com.sollenor.events;

import com.sollenor.RefreshRegistry;
import com.sollenor.Refreshable;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StateManager implements Refreshable{

	private static StateManager instance = null ;
	private final ReferenceQueue queue = new ReferenceQueue();
	/**
	 * A copy-on-write list lets updateState iterate a snapshot, so a listener added during a
	 * callback does not disturb the loop.
	 */
	private List listeners = null ;
	private TouchPoint state = null ;
	private boolean enabled = false;
	private StateManager() {
		listeners = new CopyOnWriteArrayList() ;
		RefreshRegistry.getInstance().addRefreshable(this) ;
	}
	
	public static StateManager getInstance() {
		if(null ==  instance)
			instance = new StateManager() ;
		return instance ;
	}
	
	private void purgeCleared() {
		if(listeners.size() != 0) {
			Reference polledRef;
			while ((polledRef = queue.poll()) != null)
	            listeners.remove(polledRef);  
		}
	}

	
	public void addStateListener(StateListener listener) {
		purgeCleared() ;
		if(listener == null) return ;
		listeners.add(new WeakReference(listener,queue));
	}
	
	
	public boolean updateState(TouchPoint touchpoint) {
		
		// Kinds 1 and 2 set enabled and kinds 4 and 8 clear it. Any other kind leaves it
		// unchanged.
		switch(touchpoint.getKind()) {
		case 1:
			
			enabled = true;
			break ;
		case 2:
			
			enabled = true ;
			break ;
		case 4:
			enabled = false ;
			break ;
		case 8:
			enabled = false ;
			break ;
		
		}
		// The stored state is a copy, but listeners receive the caller's original object.
		this.state = touchpoint.clone() ;
		
		for(Iterator it = listeners.iterator();it.hasNext();) {
			StateListener listener = (StateListener)((Reference)it.next()).get();
			if(listener != null)
				listener.onStateChanged(touchpoint);
		}
		return true ;
	}
	
	
	
	@Override
	public void refresh() {
		purgeCleared() ;
	}

}
