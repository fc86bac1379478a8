package evrevan.kaidan.ui;

import java.lang.ref.WeakReference;

import com.sollenor.events.TouchPoint;
import com.sollenor.events.nodes.TouchListener;

import evrevan.kaidan.main.struct.RenderContext;

/**
 * TouchListener that sets value to Stage.
 * 
 */
public final class FlagSetListener implements TouchListener {

	/** stage */
	private WeakReference target = null;

	/** flag */
	private int flag = 0;

	/** event type */
	private int eventType = 4;

	/**
	 * @param s
	 *            stage
	 * @param flag
	 *            flag
	 */
	public FlagSetListener(final RenderContext s, final int flag) {
		this.target = new WeakReference(s);
		this.flag = flag;
	}

	/**
	 * @param s
	 *            stage
	 */
	public FlagSetListener(final RenderContext s) {
		// This form reacts to kind 32, the single tap up, and sets bit 16. The other constructor
		// reacts to kind 4, the ACTION_UP.
		this.target = new WeakReference(s);
		this.flag = 16;
		this.eventType = 32;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see com.sollenor.events.nodes.TouchListener#onTouch(com.sollenor.events.TouchPoint)
	 */
	@Override
	public final void onTouch(final TouchPoint p) {

		// if not the observed event, return
		if (p.getKind() != this.eventType) {
			return;
		}

		// Flags are OR'ed in, so they accumulate. Bit 16 lies outside the swipe bits 1 to 8 and
		// does not collide with them.
		final RenderContext ctx = (RenderContext) this.target.get();
		if (ctx != null) {
			ctx.inputFlags |= this.flag;
		}
	}

}
