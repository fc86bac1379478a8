/*
 * Holds entities in a synchronized linked list. removeDead acts as the per-frame step: it updates
 * each live entity and then drops the dead ones. draw renders every entry, including any that are
 * dead but not yet removed.
 */
package com.sollenor.entities;

import com.sollenor.graphics.TextPainter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class UpdateList {

	private List items;

	public UpdateList() {
		items = Collections.synchronizedList(new LinkedList());
	}

	public final void clear() {
		items.clear();
	}

	public final void draw(TextPainter engine) {
		// A synchronized list must be locked by hand while it is iterated, so draw must not add to
		// this list.
		synchronized (items) {
			for (Entity entity : (List<Entity>) items) {
				entity.draw(engine);
			}
		}
	}

	public final void add(Entity entity) {
		items.add(entity);
	}

	public final int size() {
		return items.size();
	}

	// Updates living entities and drops the dead ones
	public final void removeDead() {

		// Dead entries are collected and removed after the loop, because removing from the
		// LinkedList while iterating it would throw ConcurrentModificationException. An entity
		// that kills itself inside update stays in the list until the next call.
		ArrayList deadList = new ArrayList();
		
		synchronized (items) {
			for (Entity entity : (List<Entity>) items) {		
				
				if(entity.isAlive()){
					entity.update();
				}else{
					deadList.add(entity);
				}
				
			}
			
			for(Entity entity: (ArrayList<Entity>) deadList){
				items.remove(entity);
			}
						
		}
		
	}

}
