/*
 * Base for game objects that are updated and drawn each frame; subclasses end their own life by
 * calling kill.
 */
package com.sollenor.entities;

import com.sollenor.graphics.TextPainter;

public abstract class Entity {

	private boolean alive = true;
	
	public Entity() {
		super();
	}

	public abstract void update();
	public abstract void draw(TextPainter engine);
	
	protected final void kill(){
		alive = false;
	}
	
	public final boolean isAlive(){
		return alive;
	}

}
