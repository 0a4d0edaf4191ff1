package app.support;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.navigation.h_2;
import androidx.navigation.n_2;

import com.rallatix.notepad.MainActivity;
import com.rallatix.notepad.note.R;

public final class NavigationKeyboardHelper {
    public final MainActivity activity;

    public NavigationKeyboardHelper(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Records the destination as the current fragment, then hides the keyboard on the main and
     * gallery screens.
     */
    public final void hideKeyboardOnNavigate(h_2 navController, n_2 navDestination) {
        View currentFocus;
        int i = navDestination.f;
        MainActivity mainActivity = this.activity;
        mainActivity.currentFragmentId = i;
        if (i == R.id.mainFragment) {
            View currentFocus2 = mainActivity.getCurrentFocus();
            // With no focused view there is no window token to hide the keyboard from.
            if (currentFocus2 == null) {
                return;
            }
            Object systemService = mainActivity.getSystemService("input_method");
            // A service of another type is treated as absent, so nothing is hidden.
            if (!(systemService instanceof InputMethodManager)) {
                systemService = null;
            }
            InputMethodManager inputMethodManager = (InputMethodManager) systemService;
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(currentFocus2.getWindowToken(), 0);
            }
        } else if (i == R.id.imageGalleryFragment && (currentFocus = mainActivity.getCurrentFocus()) != null) {
            Object systemService2 = mainActivity.getSystemService("input_method");
            if (!(systemService2 instanceof InputMethodManager)) {
                systemService2 = null;
            }
            InputMethodManager inputMethodManager2 = (InputMethodManager) systemService2;
            if (inputMethodManager2 != null) {
                inputMethodManager2.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }
        }
    }
}
