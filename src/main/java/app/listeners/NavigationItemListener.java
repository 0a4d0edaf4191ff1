/*
 * Forwards drawer menu selections to MainActivity.onNavigationItemSelected and returns false, so
 * the navigation view does not mark the tapped item as selected.
 */
package app.listeners;

import android.view.MenuItem;

import com.rallatix.notepad.MainActivity;
import com.google.android.material.navigation.NavigationView;

public final class NavigationItemListener implements NavigationView.OnNavigationItemSelectedListener {

    public final MainActivity activity;

    public NavigationItemListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        MainActivity.onNavigationItemSelected(activity, menuItem);
        return false;
    }
}
