/*
 * Base for panels that have two text labels and numbered regions, whose active state subclasses
 * report.
 */
package com.sollenor.events.panels;

import com.sollenor.graphics.TextPainter;

public abstract class LabeledPanel {

	public String[] labels = new String[2];

	public LabeledPanel() {
		super();

		labels[0] = "";
		labels[1] = "";

	}

	public final void setLabel(int which, String text) {

		// Indices other than 0 and 1 are ignored, and a null text throws from compareTo.
		if ((which == 0) || (which == 1)) {
			if (text.compareTo(this.labels[which]) != 0) {
				this.labels[which] = text;
			}
		}

	}

	public abstract void draw(TextPainter engine);

	public abstract boolean isRegionActive(int region);
}
