/*
 * Checks that MainActivity.onLowMemory removes, from StateManager's listener list, the references
 * whose listeners the garbage collector has cleared.
 */
package evrevan.kaidan;

import static org.junit.Assert.*;

import com.sollenor.events.StateListener;
import com.sollenor.events.StateManager;
import com.sollenor.events.TouchPoint;

import java.lang.ref.Reference;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * Low memory makes the registered StateManager drop the listeners that were collected.
 */
@RunWith(RobolectricTestRunner.class)
public final class LowMemoryTest {

	@Test
	@SuppressWarnings("deprecation")
	public void lowMemoryPurgesCollectedListeners() throws Exception {
		final MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
		final List<?> listeners = ReflectionHelpers.getField(StateManager.getInstance(), "listeners");
		StateManager.getInstance().addStateListener(new StateListener() {
			public void onStateChanged(final TouchPoint point) {
			}
		});
		// The newest element is the reference to the anonymous listener, which nothing else holds,
		// so it can be collected.
		final Reference<?> cleared = (Reference<?>) listeners.get(listeners.size() - 1);
		// Collection cannot be forced, so up to 200 gc calls, 10 ms apart, wait for the reference
		// to be enqueued.
		for (int i = 0; i < 200 && !cleared.isEnqueued(); i++) {
			System.gc();
			Thread.sleep(10);
		}
		assertTrue(cleared.isEnqueued() && listeners.contains(cleared));
		activity.onLowMemory();
		assertFalse(listeners.contains(cleared));
	}
}
