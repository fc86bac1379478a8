package evrevan.kaidan;

import android.app.Activity;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.sollenor.RefreshRegistry;
import com.sollenor.events.KeyEventDispatcher;
import com.sollenor.events.StateManager;
import com.sollenor.events.TouchPoint;
import com.sollenor.log.DebugLauncher;
import com.sollenor.log.Logger;

/**
 * Main Activity
 */
public class MainActivity extends Activity implements GestureDetector.OnGestureListener {

	/** SurfaceView */
	private GameView gameView = null;

	/** Gesture Detector */
	private GestureDetector gestureDetector = null;

	/*
	 * (非 Javadoc)
	 * 
	 * @see android.app.Activity#dispatchKeyEvent(android.view.KeyEvent)
	 */
	@Override
	public boolean dispatchKeyEvent(final KeyEvent event) {

		// dispatch key event
		KeyEventDispatcher.getInstance().dispatchKeyEvent(event);

		// super.dispatchKeyEvent is never called, so views and Activity.onKeyDown do not get keys
		// through this path. Every key goes only to KeyEventDispatcher.
		return false;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {

		// call super
		super.onCreate(savedInstanceState);

		// set full screen
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Common process
		DebugLauncher.connectDebugSuspender(this);

		// create GameView
		gameView = new GameView(this);
		// This activity is the gesture listener. The detector is fed by hand from onTouchEvent,
		// not attached to GameView.
		gestureDetector = new GestureDetector(this, this);
		// This must stay after requestWindowFeature, because Android throws if a window feature is
		// requested after content is set.
		setContentView(gameView);

		Logger.info("AppCreate!");
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

		// destroy Scene.
		gameView.destroyScene();

		Logger.info("AppDestroy!");
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see android.view.GestureDetector.OnGestureListener#onDown(android.view.MotionEvent)
	 */
	@Override
	public boolean onDown(final MotionEvent e) {
		// make touch point.
		TouchPoint p = new TouchPoint(256, e.getX(), e.getY());
		StateManager.getInstance().updateState(p);

		// The return values of gesture callbacks are ignored, because onTouchEvent discards the
		// detector's result.
		return false;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see android.view.GestureDetector.OnGestureListener#onFling(android.view.MotionEvent, android.view.MotionEvent, float, float)
	 */
	@Override
	public boolean onFling(final MotionEvent e1, final MotionEvent e2,
			final float velocityX, final float velocityY) {

		// make fling event
		float[] x = { e1.getX(), e2.getX() };
		float[] y = { e1.getY(), e2.getY() };
		// A fling carries both end points plus the velocity in pixels per second.
		// SwipeDirectionListener acts only on this kind, 512.
		TouchPoint p = new TouchPoint(512, x, y, velocityX,
				velocityY);
		StateManager.getInstance().updateState(p);

		return false;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see android.view.GestureDetector.OnGestureListener#onLongPress(android.view.MotionEvent)
	 */
	@Override
	public void onLongPress(final MotionEvent e) {
		// make touch point.
		TouchPoint p = new TouchPoint(16, e.getX(),
				e.getY());
		StateManager.getInstance().updateState(p);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();

		// Registered objects are refreshed before System.gc, so anything they release can be
		// collected in the same pass.
		RefreshRegistry.getInstance().refreshAll();

		// clear memory
		System.gc();

		Logger.info("AppLowMemory!");
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see android.app.Activity#onPause()
	 */
	@Override
	public void onPause() {
		super.onPause();

		// pause Game
		gameView.pauseGame();

		// call state manager
		StateManager.getInstance().updateState(
				new TouchPoint(8, 0, 0));

		Logger.info("AppPause!");
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see android.app.Activity#onRestart()
	 */
	@Override
	public void onRestart() {
		super.onRestart();

		Logger.info("AppRestart!");
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see android.app.Activity#onResume()
	 */
	@Override
	public void onResume() {
		super.onResume();

		// resume game
		gameView.resumeGame();

		Logger.info("AppResume!");
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see android.view.GestureDetector.OnGestureListener#onScroll(android.view.MotionEvent, android.view.MotionEvent, float, float)
	 */
	@Override
	public boolean onScroll(final MotionEvent e1, final MotionEvent e2,
			final float distanceX, final float distanceY) {
		// make touch point.
		float[] x = { e1.getX(), e2.getX() };
		float[] y = { e1.getY(), e2.getY() };
		// GestureDetector gives distance as previous minus current position, so dragging upward
		// gives a positive distanceY.
		TouchPoint p = new TouchPoint(64, x, y, distanceX,
				distanceY);
		StateManager.getInstance().updateState(p);

		return false;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see android.view.GestureDetector.OnGestureListener#onShowPress(android.view.MotionEvent)
	 */
	@Override
	public void onShowPress(final MotionEvent e) {
		// make touch point.
		TouchPoint p = new TouchPoint(128, e.getX(),
				e.getY());
		StateManager.getInstance().updateState(p);
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see android.view.GestureDetector.OnGestureListener#onSingleTapUp(android.view.MotionEvent)
	 */
	@Override
	public boolean onSingleTapUp(final MotionEvent e) {
		// make touch point.
		TouchPoint p = new TouchPoint(32, e.getX(), e.getY());
		StateManager.getInstance().updateState(p);

		return false;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see android.app.Activity#onStart()
	 */
	@Override
	public void onStart() {
		super.onStart();

		// start game
		gameView.startScene();

		Logger.info("AppStart!");
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see android.app.Activity#onStop()
	 */
	@Override
	public void onStop() {
		super.onStop();

		// stop game
		gameView.stopScene();

		Logger.info("AppStop!");
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see android.app.Activity#onTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onTouchEvent(final MotionEvent event) {

		// Masking strips the pointer index. Second-finger ACTION_POINTER_DOWN and
		// ACTION_POINTER_UP fall to default and post nothing.
		int action = event.getAction();
		TouchPoint p = null;

		// make touch point
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_OUTSIDE:
			break;

		case MotionEvent.ACTION_DOWN:
			p = new TouchPoint(1, event.getX(),
					event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			p = new TouchPoint(2, event.getX(),
					event.getY());
			break;
		case MotionEvent.ACTION_UP:
			p = new TouchPoint(4, event.getX(),
					event.getY());
			break;
		case MotionEvent.ACTION_CANCEL:
			p = new TouchPoint(8, event.getX(), event.getY());
			break;
		default:
			break;
		}

		// The raw kind is posted before the detector runs. On a press, listeners see kind 1 and
		// then kind 256 from onDown.
		if (p != null) {
			// update state
			StateManager.getInstance().updateState(p);
		}

		// call GestureDetector
		gestureDetector.onTouchEvent(event);

		return false;
	}

}
