/*
 * Adds up scroll distance from kind-64 events. A kind-32 event inside the stage rectangle counts
 * as a tap only while no scroll has built up.
 */
package evrevan.kaidan.ui;

import android.graphics.PointF;

import com.sollenor.GeometryUtils;
import com.sollenor.events.StateListener;
import com.sollenor.events.TouchPoint;

import evrevan.kaidan.main.struct.IntRect;

/**
 * scroll action.
 * 
 */
public final class ScrollHitListener implements StateListener {

	/** scroll offset */
	private int scrollOffset = 0;

	/** stage */
	private IntRect stage = null;

	/** tapped */
	private boolean tapped = false;

	/**
	 * @param s
	 *            stage
	 */
	public ScrollHitListener(final IntRect s) {
		this.stage = s;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see com.sollenor.events.StateListener#onStateChanged(com.sollenor.events.TouchPoint)
	 */
	@Override
	public final void onStateChanged(final TouchPoint point) {

		if (point.getKind() == 64) {

			// The compound assignment casts the result back to int. From 0, a radiusY of 7 gives
			// (int)(0 - 3.5) = -3.
			this.scrollOffset -= point.getRadiusY() * 0.5f;

		} else if (point.getKind() == 32) {

			// The offset must be exactly 0, and nothing here resets it, so after any scroll a tap
			// is never recorded.
			if (GeometryUtils
					.contains(stage.toRectF(), new PointF(point.getX(), point
							.getY()))
					&& scrollOffset == 0) {
				this.tapped = true;
			}
		} 

	}

}
