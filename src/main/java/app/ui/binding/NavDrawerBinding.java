/*
 * Groups two DrawerLayout references and a NavigationView so they travel as one object. There is
 * no bind method, so a caller must find the views itself; the constructor stores them unchecked.
 */
package app.ui.binding;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

public final class NavDrawerBinding {
    public final DrawerLayout drawerLayout;
    public final DrawerLayout contentDrawerLayout;
    public final NavigationView navigationView;

    // Constructor to initialize View Binding fields
    public NavDrawerBinding(DrawerLayout drawerLayout, DrawerLayout contentDrawerLayout, NavigationView navigationView) {
        this.drawerLayout = drawerLayout;
        this.contentDrawerLayout = contentDrawerLayout;
        this.navigationView = navigationView;
    }
}
