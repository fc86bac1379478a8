/*
 * Registers itself with the StateManager and KeyEventDispatcher singletons when built and keeps a
 * clone of the latest non-null TouchPoint it is handed; separately, logMemory prints native heap
 * free, allocated and total sizes through Logger.debug.
 */
package evrevan.kaidan.main;

import android.os.Debug;
import android.view.KeyEvent;

import com.sollenor.events.KeyEventDispatcher;
import com.sollenor.events.KeyEventListener;
import com.sollenor.events.StateListener;
import com.sollenor.events.StateManager;
import com.sollenor.events.TouchPoint;
import com.sollenor.log.Logger;

public final class MemoryMonitor implements KeyEventListener, StateListener {
    private TouchPoint lastPoint = null;
    private boolean enabled = false;

    public MemoryMonitor() {
        // Each new instance adds one more listener to both singletons.
        StateManager.getInstance().addStateListener(this);
        KeyEventDispatcher.getInstance().addKeyListener(this);
    }

    public static void logMemory(String label) {
        // Integer division truncates to whole kilobytes: 1535 bytes logs as 1kb.
        long freeNative = Debug.getNativeHeapFreeSize() / 1024;
        long allocatedNative = Debug.getNativeHeapAllocatedSize() / 1024;
        long sizeNative = Debug.getNativeHeapSize() / 1024;

        Logger.debug(label + "Free=" + Long.toString(freeNative) + "kb" + ", Allocated=  " + Long.toString(allocatedNative) + "kb" + ", Size=" + Long.toString(sizeNative) + "kb");
    }

    @Override
    public final void onKeyEvent(KeyEvent event) {
        event.getAction();
    }

    public final boolean isEnabled() {
        return enabled;
    }

    @Override
    public final void onStateChanged(TouchPoint event) {
        // A null event keeps the previous point.
        if (event != null) {
            this.lastPoint = event.clone();
        }
    }
}
