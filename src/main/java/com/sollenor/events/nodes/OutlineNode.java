/*
 * Node that draws a yellow outline of its bounds, but only while the flashing flag is set; that
 * flag is shared by all instances and starts false.
 */
package com.sollenor.events.nodes;

import android.graphics.Color;
import android.graphics.RectF;

import com.sollenor.graphics.TextPainter;

public final class OutlineNode extends BaseNode {

	private static boolean flashing = false;
	
	public OutlineNode() {
		super();
	}

	public OutlineNode(RectF bounds) {
		super(bounds);
	}

	@Override
	public final void draw(TextPainter engine) {
		if(OutlineNode.flashing){
			engine.setColor(Color.YELLOW);
			engine.strokeRect(this.bounds);
		}
	}
	
	

}
