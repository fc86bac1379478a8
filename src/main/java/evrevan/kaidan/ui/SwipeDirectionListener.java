package evrevan.kaidan.ui;

import com.sollenor.events.StateManager;
import com.sollenor.events.StateListener;
import com.sollenor.events.TouchPoint;

import evrevan.kaidan.main.struct.RenderContext;

/**
 * This class observes fling events.
 * 
 */
public final class SwipeDirectionListener implements StateListener {

	/** direction flags */
	private int flags = 15;
	
	/** stage */
	private RenderContext stage = null;
	
	/**
	 * constructor
	 * 
	 * @param s stage
	 */
	public SwipeDirectionListener(final RenderContext s) {
		
		// initialization
		StateManager.getInstance().addStateListener(this);
		
		// Registration happens in the constructor and nothing here removes it, so every instance
		// stays subscribed.
		stage = s;
	}
	
	/**
	 * @param flag the flags to set
	 */
	public final void setFlags(final int flag) {
		this.flags = flag;
	}
	

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * com.sollenor.events.StateListener#onStateChanged(com.sollenor.events.TouchPoint)
	 */
	@Override
	public final void onStateChanged(final TouchPoint point) {

		// return if not fling event
		if (point.getKind() != 512) {
			return;
		}

		float x = point.getRadiusX();
		float y = point.getRadiusY();

		int f = 0;
		
		// The dominant axis wins, and a tie counts as vertical. x=-300, y=100 gives 1; x=0, y=0
		// gives 8.
		if (Math.abs(x) > Math.abs(y)) {
			// horizontal
			if (x < 0) {
				f = 1;
			}
			else {
				f = 2;
			}
		}
		else {
			// vertical
			if (y < 0) {
				f = 4;
			}
			else {
				f = 8;
			}
		}			
		
		// The default of 15 allows all four bits 1, 2, 4 and 8. setFlags masks out directions that
		// are not allowed.
		f &= this.flags;
		
		// Bits are OR'ed in and never cleared here, so swipes accumulate until something else
		// resets inputFlags.
		stage.inputFlags |= f;		
	}

}
