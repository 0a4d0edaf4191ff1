/*
 * Lifecycle observer that keeps ForegroundTracker.inForeground in step with the observed owner.
 * ON_START sets it to true and ON_STOP sets it to false.
 */
package app.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class ForegroundObserver implements androidx.lifecycle.LifecycleEventObserver {
    public final ForegroundTracker owner;

    public ForegroundObserver(ForegroundTracker tracker) {
        this.owner = tracker;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        ForegroundTracker this_tracker = this.owner;
        // Every other event, such as ON_RESUME or ON_PAUSE, leaves the flag unchanged.
        if (event == Lifecycle.Event.ON_START) {
            this_tracker.inForeground = true;
        } else if (event == Lifecycle.Event.ON_STOP) {
            this_tracker.inForeground = false;
        }
    }
}
