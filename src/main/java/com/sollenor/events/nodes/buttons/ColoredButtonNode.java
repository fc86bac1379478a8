/*
 * Button with fixed colors (yellow for normal, gray for disabled, white for pressed), drawn as
 * cached glow bitmaps that are rebuilt on each bounds change.
 */
package com.sollenor.events.nodes.buttons;

import android.graphics.Color;
import android.graphics.RectF;

import com.sollenor.graphics.GlowCache;

public final class ColoredButtonNode extends ButtonImageNode {

	private int normalColor = 0;
	private int disabledColor = 0;
	private int pressedColor = 0;
	
	public ColoredButtonNode(RectF bounds){
		super(bounds);
		this.normalColor = Color.YELLOW;
		this.disabledColor = Color.GRAY;
		this.pressedColor = Color.WHITE;
		// PressableNode's setup stores an empty rectangle as the bounds, so this call leaves the
		// bitmaps null. They appear only once setBounds gets a rectangle with a real size.
		init();
	}

	private void init(){
		if(bounds.width()!=0&&bounds.height()!=0){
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
		this.init();
	}
	
}
