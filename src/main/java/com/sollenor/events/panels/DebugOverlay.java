/*
 * Panel of seven glow buttons plus a toggle that switches how button presses are reported. The
 * constructor lays out the buttons and listens to the toggle. draw paints the buttons, the toggle,
 * the two labels and the mode text.
 */
package com.sollenor.events.panels;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import com.sollenor.events.TouchPoint;
import com.sollenor.events.nodes.BaseNode;
import com.sollenor.events.nodes.ColoredImageNode;
import com.sollenor.events.nodes.TouchListener;
import com.sollenor.events.nodes.buttons.ColoredButtonNode;
import com.sollenor.events.nodes.buttons.PressableNode;
import com.sollenor.graphics.TextPainter;

public final class DebugOverlay extends LabeledPanel implements TouchListener {

	private final int colorOn = Color.YELLOW;
	private final int colorOff = Color.GRAY;
	private final int colorText = Color.WHITE;

	/**
	 * Index i of regionBounds and of regionNodes describes the same button; isRegionActive accepts
	 * only indices 0 to 6.
	 */
	private final RectF[] regionBounds = new RectF[7];
	private final PressableNode[] regionNodes = new ColoredButtonNode[7];
	private RectF debugLabelBounds = null;
	private BaseNode debugToggleNode = null;
	private boolean debugOn = false;

	public DebugOverlay() {
		super();

		for (int i = 0; i < 7; i++) {
			this.regionBounds[i] = new RectF();
			this.regionNodes[i] = new ColoredButtonNode(this.regionBounds[i]);
		}

		// Each region is moved down 266 units and then doubled by this matrix: region 0, (82.5,
		// 7.5, 157.5, 30), becomes (82.5, 273.5, 157.5, 296) and then (165, 547, 315, 592). One
		// rect is reused because set copies its values.
		Matrix matrix = new Matrix();
		matrix.reset();
		matrix.setScale(2, 2);
		RectF rect = new RectF();
		
		rect.set(82.5f, 7.5f, 157.5f, 30f);
		rect.offset(0, 266);
		matrix.mapRect(rect);
		this.regionBounds[0].set(rect);
		regionNodes[0].setBounds(rect);

		rect.set(82.5f, 67.5f, 157.5f, 90f);
		rect.offset(0, 266);
		matrix.mapRect(rect);
		this.regionBounds[1].set(rect);
		regionNodes[1].setBounds(rect);

		// Regions 2, 4 and 3 share a row between region 0 above and region 1 below, forming a
		// cross with region 4 at its center.
		rect.set(37.5f, 30f, 82.5f, 67.5f);
		rect.offset(0, 266);
		matrix.mapRect(rect);
		this.regionBounds[2].set(rect);
		regionNodes[2].setBounds(rect);

		rect.set(157.5f, 30f, 202.5f, 67.5f);
		rect.offset(0, 266);
		matrix.mapRect(rect);
		this.regionBounds[3].set(rect);
		regionNodes[3].setBounds(rect);

		rect.set(82.5f, 30f, 157.5f, 67.5f);
		rect.offset(0, 266);
		matrix.mapRect(rect);
		this.regionBounds[4].set(rect);
		regionNodes[4].setBounds(rect);

		// Regions 5 and 6 also carry the two labels
		rect.set(3.75f, 7.5f, 33.75f, 37.5f);
		rect.offset(0, 266);
		matrix.mapRect(rect);
		this.regionBounds[5].set(rect);
		regionNodes[5].setBounds(rect);

		rect.set(206.25f, 7.5f, 236.25f, 37.5f);
		rect.offset(0, 266);
		matrix.mapRect(rect);
		this.regionBounds[6].set(rect);
		regionNodes[6].setBounds(rect);

		// The toggle rectangle is only moved down 532 and not scaled, giving (3, 672, 181, 712).
		debugLabelBounds = new RectF(3, 140, 181, 180);
		debugLabelBounds.offset(0, 532);
		this.debugToggleNode = new ColoredImageNode(debugLabelBounds,
				this.colorOn, this.colorOff, this.colorText);
		this.debugToggleNode.addListener(this);

	}

	@Override
	public final void draw(TextPainter engine) {

		// Text size is saved here and restored at the end, so this panel's size of 20 doesn't leak
		// into later drawing.
		float oldSize = engine.getTextSize();

		for (int i = 0; i < 7; i++) {
			regionNodes[i].draw(engine);
		}

		this.debugToggleNode.draw(engine);

		engine.setTextSize(20);
		engine.setColor(this.colorText);
		// Labels are centered on regions 5 and 6. For region 5, (7.5, 547, 67.5, 607), x is 37.5
		// and y is 577 minus half the text height.
		engine.drawText(this.labels[0], this.regionBounds[5].left+(this.regionBounds[5].width()/2), this.regionBounds[5].top+(this.regionBounds[5].height()/2)-(engine.getTextHeight()/2), Paint.Align.CENTER);
		engine.drawText(this.labels[1], this.regionBounds[6].left+(this.regionBounds[6].width()/2), this.regionBounds[6].top+(this.regionBounds[6].height()/2)-(engine.getTextHeight()/2), Paint.Align.CENTER);

		if (this.debugOn) {
			engine.drawText("DEBUG ON", this.debugLabelBounds.left
					+ (this.debugLabelBounds.width() / 2), this.debugLabelBounds.top
					+ (this.debugLabelBounds.height() / 2)
					- (engine.getTextHeight() / 2), Paint.Align.CENTER);
		} else {
			engine.drawText("DEBUG OFF", this.debugLabelBounds.left
					+ (this.debugLabelBounds.width() / 2), this.debugLabelBounds.top
					+ (this.debugLabelBounds.height() / 2)
					- (engine.getTextHeight() / 2), Paint.Align.CENTER);
		}

		engine.setTextSize(oldSize);

	}

	@Override
	public final void onTouch(TouchPoint point) {

		// Touches of kind 32 on the toggle node flip debug mode
		if (point.getKind() == 32) {
			this.debugOn = !this.debugOn;
		}

	}
	
	@Override
	public final boolean isRegionActive(int region){
		
		// In debug mode a region is active for as long as it is held. Otherwise each
		// press-then-release counts once, because consumeClick clears the flag.
		if(this.debugOn){
			return this.regionNodes[region].isHeld();
		}else{
			return this.regionNodes[region].consumeClick();
		}
		
	}

}
