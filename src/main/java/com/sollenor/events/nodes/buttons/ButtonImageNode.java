/*
 * Pressable node that draws the bitmap for its current state at its top-left corner; same-package
 * subclasses fill the package-private bitmaps.
 */
package com.sollenor.events.nodes.buttons;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.sollenor.graphics.TextPainter;

public class ButtonImageNode extends PressableNode {

	Bitmap normalBitmap = null;
	Bitmap disabledBitmap = null;
	Bitmap pressedBitmap = null;
	
	public ButtonImageNode(){
		super();
	}
	
	public ButtonImageNode(RectF bounds){
		super(bounds);
	}

	@Override
	public final void draw(TextPainter engine){
		// Disabled takes precedence over pressed, and a null bitmap leaves the node invisible in
		// that state.
		if(this.isEnabled()){
			if(this.isPressed()){
				if(this.pressedBitmap!=null){
					engine.drawBitmap(this.pressedBitmap, this.bounds.left, this.bounds.top);
				}
			}else{
				if(this.normalBitmap!=null){
					engine.drawBitmap(this.normalBitmap, this.bounds.left, this.bounds.top);
				}
			}
		}else{
			if(this.disabledBitmap!=null){
				engine.drawBitmap(this.disabledBitmap, this.bounds.left, this.bounds.top);
			}
		}
	}
	
}
