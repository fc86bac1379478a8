package evrevan.kaidan.ui;

import java.lang.ref.WeakReference;

import com.sollenor.events.TouchPoint;
import com.sollenor.events.nodes.TouchListener;

import evrevan.kaidan.main.struct.RenderContext;

/**
 * TouchListener that sets value to Stage.
 * 
 */
public final class ValueSetListener implements TouchListener {

	/** stage */
	private WeakReference target = null;

	/** value */
	private int value = 0;
	
	/**
	 * set attribute
	 * 
	 * @param target stage
	 * @param flag value
	 */
	public ValueSetListener(final RenderContext target, final int flag) {
		// The weak reference keeps this listener from holding the RenderContext alive. Once it is
		// collected, touches are ignored.
		this.target = new WeakReference(target);
		this.value = flag;
	}
	
	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * com.sollenor.events.nodes.TouchListener#onTouch(com.sollenor.events.TouchPoint)
	 */
	@Override
	public final void onTouch(final TouchPoint p) {

		// on touch start or move, set the value.
		if (p.getKind() == 1 || p.getKind() == 2) {

			// Kinds 1 and 2 are down and move, so dragging a finger onto the node also sets the
			// value.
			final RenderContext ctx = (RenderContext) this.target.get();
			if (ctx != null) {
				ctx.gameState.valueSlot = this.value;
			}
		}
		
		
	}

}
