/*
 * Touch-sensitive rectangle that registers itself with the shared StateManager when constructed
 * and then receives every touch point. onStateChanged keeps the pressed flag in step with touches
 * on the bounds. It forwards points that land inside the bounds to its TouchListeners. Subclasses
 * supply draw.
 */
package com.sollenor.events.nodes;

import android.graphics.PointF;
import android.graphics.RectF;

import com.sollenor.GeometryUtils;
import com.sollenor.events.StateListener;
import com.sollenor.events.StateManager;
import com.sollenor.events.TouchPoint;
import com.sollenor.graphics.TextPainter;

import java.util.HashSet;
import java.util.Iterator;

public abstract class BaseNode implements StateListener {

	private boolean enabled = true;
	private boolean pressed = false;
	protected RectF bounds = new RectF();
	/**
	 * A HashSet, so adding the same listener twice returns false and that listener is still
	 * notified once per point.
	 */
	private HashSet listeners = new HashSet();

	public BaseNode() {
		super();
		StateManager.getInstance().addStateListener(this);
	}
	
	public BaseNode(RectF bounds) {
		super();
		this.bounds.set(bounds);
		StateManager.getInstance().addStateListener(this);
	}
	
	public void setBounds(RectF bounds){
		this.bounds.set(bounds);
	}
	
	public abstract void draw(TextPainter engine);

	public final void setEnabled(boolean value) {
		enabled = value;
		// Disabling clears pressed at once, since a disabled node ignores the touch that would
		// otherwise release it.
		if (enabled == false) {
			pressed = false;
		}
	}

	public final boolean addListener(TouchListener listener) {
		return listeners.add(listener);
	}

	@Override
	public final void onStateChanged(TouchPoint point) {
		if (enabled) {
			// Kinds 512 and 64 are ignored by nodes
			if (point.getKind() == 512) {
			} else if (point.getKind() == 64) {
			} else {

				// Only points inside the bounds reach listeners; a kind not in the switch still
				// notifies them without changing pressed.
				if (GeometryUtils.contains(bounds,
						new PointF(point.getX(), point.getY()))) {
					// Kinds 1 and 2 press the node, kinds 4 and 8 release it
					switch (point.getKind()) {
					case 1:
						pressed = true;
						break;
					case 2:
						pressed = true;
						break;
					case 4:
						pressed = false;
						break;
					case 8:
						pressed = false;
						break;
					}

					for (Iterator it = listeners.iterator(); it.hasNext();) {
						TouchListener listener = (TouchListener) it.next();
						if(listener!=null){
							listener.onTouch(point);
						}
					}
				} else {
					pressed = false;
				}

			}
		}
	}

	public final RectF getBounds() {
		// Returns a copy, so callers can't move the node this way; subclasses reach the protected
		// field directly.
		return new RectF(bounds);
	}

	public final boolean isEnabled() {
		return enabled;
	}
	
	public final boolean isPressed() {
		return pressed;
	}
}
