package evrevan.kaidan.ui;

import java.lang.ref.WeakReference;

import com.sollenor.events.TouchPoint;
import com.sollenor.events.nodes.TouchListener;

import evrevan.kaidan.main.struct.RenderContext;

/**
 * TouchListener that sets value to Stage.
 * 
 */
public final class ParamSetListener implements TouchListener {

	/** stage */
	private WeakReference target = null;

	/** value */
	private int value = 0;
	
	/**
	 * The reference is weak, so the RenderContext can be collected. After that, onTouch does
	 * nothing.
	 */
	public ParamSetListener(final RenderContext target, final int flag) {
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

			// This reacts to down (1) and move (2), so sliding onto the node sets paramSlot.
			final RenderContext ctx = (RenderContext) this.target.get();
			if (ctx != null) {
				ctx.gameState.paramSlot = this.value;
			}
		}
		
		
	}

}
