/*
 * Holds fixed references to the thirty-five views of one screen, so callers reach each widget
 * through a field instead of looking it up. All state is set once in the constructor, which copies
 * each argument into the field of the same name. The class is final and has no other methods, so
 * its references never change after construction. The view types come from the platform, AndroidX
 * and the com.github.clans.fab floating-action library.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

public final class MainFragmentBinding {
    public final ImageView topImage;
    /**
     * Kept as a separate field from primaryFab and secondaryFab; this class records no link
     * between the menu and those buttons.
     */
    public final FloatingActionMenu fabMenu;
    public final FrameLayout contentFrame;
    public final ImageView iconImage;
    public final LinearLayout headerLayout;
    public final TextView titleText;
    public final FloatingActionButton primaryFab;
    public final FloatingActionButton secondaryFab;
    public final ImageView thumbnailOne;
    public final ImageView thumbnailTwo;
    public final ImageView thumbnailThree;
    public final LinearLayout listLayout;
    public final ImageView badgeOne;
    public final ImageView badgeTwo;
    public final ImageView badgeThree;
    public final CardView cardOne;
    public final CardView cardTwo;
    public final LinearLayout rowOne;
    public final LinearLayout rowTwo;
    public final CardView cardThree;
    public final FrameLayout frameTwo;
    public final ImageView iconOne;
    public final ImageView iconTwo;
    public final RelativeLayout relativeOne;
    /**
     * Stored as given; no adapter or layout manager is set here, so one must be attached elsewhere
     * before any items appear.
     */
    public final RecyclerView recyclerList;
    public final ConstraintLayout constraintOne;
    public final ConstraintLayout constraintTwo;
    public final RelativeLayout relativeTwo;
    public final ImageView closeIcon;
    /**
     * This is the AndroidX appcompat Toolbar, not android.widget.Toolbar, so it fits APIs that
     * take the appcompat type, such as setSupportActionBar.
     */
    public final Toolbar toolbar;
    public final RelativeLayout relativeThree;
    public final TextView labelOne;
    public final TextView labelTwo;
    public final TextView labelThree;
    public final TextView labelFour;

    /**
     * Parameter order matches field order one to one, and many neighbours share a type (three
     * ImageViews in a row, for example), so swapping two same-typed arguments compiles without
     * complaint and binds the wrong view. No argument is checked for null; a null is stored and
     * only fails when a caller uses that field.
     */
    public MainFragmentBinding(ImageView topImage, FloatingActionMenu fabMenu, FrameLayout contentFrame, ImageView iconImage, LinearLayout headerLayout, TextView titleText, FloatingActionButton primaryFab, FloatingActionButton secondaryFab, ImageView thumbnailOne, ImageView thumbnailTwo, ImageView thumbnailThree, LinearLayout listLayout, ImageView badgeOne, ImageView badgeTwo, ImageView badgeThree, CardView cardOne, CardView cardTwo, LinearLayout rowOne, LinearLayout rowTwo, CardView cardThree, FrameLayout frameTwo, ImageView iconOne, ImageView iconTwo, RelativeLayout relativeOne, RecyclerView recyclerList, ConstraintLayout constraintOne, ConstraintLayout constraintTwo, RelativeLayout relativeTwo, ImageView closeIcon, Toolbar toolbar, RelativeLayout relativeThree, TextView labelOne, TextView labelTwo, TextView labelThree, TextView labelFour) {
        this.topImage = topImage;
        this.fabMenu = fabMenu;
        this.contentFrame = contentFrame;
        this.iconImage = iconImage;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.primaryFab = primaryFab;
        this.secondaryFab = secondaryFab;
        this.thumbnailOne = thumbnailOne;
        this.thumbnailTwo = thumbnailTwo;
        this.thumbnailThree = thumbnailThree;
        this.listLayout = listLayout;
        this.badgeOne = badgeOne;
        this.badgeTwo = badgeTwo;
        this.badgeThree = badgeThree;
        this.cardOne = cardOne;
        this.cardTwo = cardTwo;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.cardThree = cardThree;
        this.frameTwo = frameTwo;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.relativeOne = relativeOne;
        this.recyclerList = recyclerList;
        this.constraintOne = constraintOne;
        this.constraintTwo = constraintTwo;
        this.relativeTwo = relativeTwo;
        this.closeIcon = closeIcon;
        this.toolbar = toolbar;
        this.relativeThree = relativeThree;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
    }
}
