/*
 * Keeps a process-wide list of Refreshable objects through weak references and, on refreshAll,
 * calls refresh on each one still alive. Cleared references arrive on a shared ReferenceQueue.
 * refreshAll drains that queue first, so dead entries leave the list before the walk.
 */
package com.sollenor;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class RefreshRegistry {

	private static RefreshRegistry instance = null ;
	
	private ReferenceQueue queue = new ReferenceQueue();
    private List refreshables = null ;
	private RefreshRegistry() {
		refreshables = new ArrayList() ;
	}
	
	public static RefreshRegistry getInstance() {
		if(null ==  instance)
			instance = new RefreshRegistry() ;
		return instance ;
	}

	/**
	 * Held weakly, so registering does not keep the object alive.
	 */
	public final void addRefreshable(Refreshable refreshable) {
		if(refreshable == null) return ;
		refreshables.add(new WeakReference(refreshable,queue));
	}
	
	public final  boolean refreshAll() {
		if(refreshables.size() != 0) {
			Reference polledRef;
			// Each polled Reference is the same object stored in the list, so remove finds it by
			// identity.
			while ((polledRef = queue.poll()) != null) {
	            refreshables.remove(polledRef);  
	        }
		}
		for(Iterator it = refreshables.iterator();it.hasNext();) {
			Refreshable refreshable = (Refreshable)((WeakReference)it.next()).get();
			if(refreshable != null)
				refreshable.refresh() ;
		}
		return true ;
	}

}
