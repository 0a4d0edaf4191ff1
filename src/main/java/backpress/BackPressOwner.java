package backpress;

import androidx.activity.OnBackPressedDispatcher;
import androidx.lifecycle.LifecycleOwner;

/**
 * A lifecycle owner that also exposes its back-press dispatcher.
 */
public interface BackPressOwner extends LifecycleOwner {

    /**
     * Returns the {@link OnBackPressedDispatcher} which propagates back button presses.
     */
    OnBackPressedDispatcher getOnBackPressedDispatcher();

}
