/*
 * Lifecycle owner that also hands out a ForegroundTracker through getSavedStateRegistry.
 */
package app.lifecycle;

import androidx.lifecycle.LifecycleOwner;

public interface SavedStateLifecycleOwner extends LifecycleOwner {

    ForegroundTracker getSavedStateRegistry();
}
