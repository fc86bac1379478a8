package com.sollenor.events.nodes.buttons;

import android.graphics.RectF;

import com.sollenor.events.TouchPoint;
import com.sollenor.events.nodes.BaseNode;
import com.sollenor.events.nodes.TouchListener;

/**
 * Turns the base pressed flag into clicks and press edges by registering itself as its own
 * listener.
 */
public abstract class PressableNode extends BaseNode implements TouchListener {
	
	private boolean pressedNow;
	private boolean pressedBefore;
	private boolean justPressed;
	private boolean clickPending;
	
	public PressableNode(){
		super();
		init();
	}
	
	public PressableNode(RectF bounds){
		super(bounds);
		init();
	}

	private void init(){
		// Setting bounds to zero here is the state subclasses see right after construction.
		this.setBounds(new RectF(0,0,0,0));
		pressedNow = false;
		pressedBefore = false;
		justPressed = false;
		clickPending = false;
		this.addListener(this);
	}

	@Override
	public final void onTouch(TouchPoint point){
		if(!this.isEnabled()){
			pressedNow = false;
			pressedBefore = false;
		}else{
			pressedBefore = pressedNow;
			pressedNow = this.isPressed();
			// A release (kind 4) after a press counts as a click
			if(point.getKind()==4 && pressedBefore){
				clickPending = true;
			}
			if(pressedNow && !pressedBefore){
				justPressed = true;
			}else{
				justPressed = false;
			}
		}
	}
	
	/**
	 * Reports a pending click once and clears it.
	 */
	public final boolean consumeClick(){
		boolean temp = clickPending;
		clickPending = false;
		return temp;
	}
	
	/**
	 * Read from the base pressed flag, which a touch outside the bounds also clears, so a press
	 * that slides off ends the hold.
	 */
	public final boolean isHeld(){
		return this.isPressed();
	}
	
}
