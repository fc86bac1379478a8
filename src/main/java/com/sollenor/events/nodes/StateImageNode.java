/*
 * Node that draws one of three bitmaps at its top-left corner. The bitmap is chosen from the
 * enabled and pressed state inherited from BaseNode, and subclasses fill the protected bitmaps.
 */
package com.sollenor.events.nodes;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.sollenor.graphics.TextPainter;

public class StateImageNode extends BaseNode {

	protected Bitmap normalBitmap = null;
	protected Bitmap disabledBitmap = null;
	protected Bitmap pressedBitmap = null;
	
	public StateImageNode(){
		super();
	}
	public StateImageNode(RectF bounds){
		super(bounds);
	}
	@Override
	public void draw(TextPainter engine){
		// Disabled wins over pressed. A null bitmap for the chosen state draws nothing, with no
		// fallback to another bitmap.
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
