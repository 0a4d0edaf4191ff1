/*
 * Bundles a header LinearLayout, a content LinearLayout, a Toolbar and a ViewPager2 into one
 * object. There is no bind method, so a caller looks the views up itself, and the constructor
 * stores each reference unchecked, nulls included.
 */
package app.ui.binding;

import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

public final class TabPagerBinding {
    public final LinearLayout linearLayoutHeader;
    public final LinearLayout linearLayoutContent;
    public final Toolbar toolbar;
    public final ViewPager2 viewPager;

    // Constructor to initialize View Binding fields
    public TabPagerBinding(LinearLayout linearLayoutHeader, LinearLayout linearLayoutContent, 
                            Toolbar toolbar, ViewPager2 viewPager) {
        this.linearLayoutHeader = linearLayoutHeader;
        this.linearLayoutContent = linearLayoutContent;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }
}
