/*
 * Passes each navigation destination change, with its controller, destination and arguments, to
 * the static MainActivity.onDestinationChanged along with the activity given at construction, so
 * that method does all the work.
 */
package app.listeners;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.rallatix.notepad.MainActivity;

public final class NavDestinationListener implements NavController.OnDestinationChangedListener {

    public final MainActivity activity;

    public NavDestinationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
        MainActivity.onDestinationChanged(activity, controller, destination, arguments);
    }
}
