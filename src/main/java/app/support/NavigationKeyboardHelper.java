/*
 * Destination listener that records each new destination id in MainActivity.currentFragmentId. It
 * also hides the soft keyboard on arrival at mainFragment or imageGalleryFragment. The keyboard is
 * only hidden when some view has focus, because that view's window token is what
 * hideSoftInputFromWindow needs.
 */
package app.support;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.rallatix.notepad.MainActivity;
import com.rallatix.notepad.note.R;

public final class NavigationKeyboardHelper implements NavController.OnDestinationChangedListener {
    public final MainActivity activity;

    public NavigationKeyboardHelper(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onDestinationChanged(NavController navController, NavDestination navDestination, android.os.Bundle arguments) {
        View currentFocus;
        int destinationId = navDestination.getId();
        MainActivity mainActivity = this.activity;
        // Recorded before the checks, so it is updated for every destination, including those
        // where nothing else happens.
        mainActivity.currentFragmentId = destinationId;
        if (destinationId == R.id.mainFragment) {
            View currentFocus2 = mainActivity.getCurrentFocus();
            if (currentFocus2 == null) {
                return;
            }
            Object systemService = mainActivity.getSystemService("input_method");
            // A missing or unexpected service object becomes null, and the hide step is skipped
            // instead of failing the cast.
            if (!(systemService instanceof InputMethodManager)) {
                systemService = null;
            }
            InputMethodManager inputMethodManager = (InputMethodManager) systemService;
            if (inputMethodManager != null) {
                // Flag 0 requests no special hide behaviour.
                inputMethodManager.hideSoftInputFromWindow(currentFocus2.getWindowToken(), 0);
            }
        } else if (destinationId == R.id.imageGalleryFragment && (currentFocus = mainActivity.getCurrentFocus()) != null) {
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
