/*
 * Image node whose three state bitmaps are glow images from GlowCache, one per color. They are
 * rebuilt each time the bounds change.
 */
package com.sollenor.events.nodes;

import android.graphics.RectF;

import com.sollenor.graphics.GlowCache;

public class ColoredImageNode extends StateImageNode {

	private int normalColor = 0;
	private int disabledColor = 0;
	private int pressedColor = 0;
	
	public ColoredImageNode(RectF bounds,int normalColor,int disabledColor,int pressedColor){
		super(bounds);
		this.normalColor = normalColor;
		this.disabledColor = disabledColor;
		this.pressedColor = pressedColor;
		this.buildBitmaps();
	}

	private void buildBitmaps(){
		// A zero width or height yields no bitmaps, so draw paints nothing until bounds with a
		// real size are set.
		if(bounds.width()!=0&&bounds.height()!=0){
			// The second color is the same color with its alpha byte masked to zero; for example,
			// 0x80FF0000 becomes 0x00FF0000.
			this.normalBitmap = GlowCache.getGlowBitmap(bounds, this.normalColor, this.normalColor & 0x00FFFFFF);
			this.disabledBitmap = GlowCache.getGlowBitmap(bounds, this.disabledColor, this.disabledColor & 0x00FFFFFF);
			this.pressedBitmap = GlowCache.getGlowBitmap(bounds, this.pressedColor, this.pressedColor & 0x00FFFFFF);		
		}else{
			this.normalBitmap = null;
			this.disabledBitmap = null;
			this.pressedBitmap = null;
		}
	}
	
	@Override
	public final void setBounds(RectF bounds){
		super.setBounds(bounds);
		this.buildBitmaps();
	}
	
}
