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
import com.ldt.springback.view.SpringBackLayout;

/**
 * Holds every view of the main screen as a public final field. Each reference is fixed once the
 * constructor returns, so callers read fields directly instead of looking views up again.
 */
public final class MainScreenBinding {
    public final ConstraintLayout constraintLayoutRoot;
    public final ImageView imageViewBackground;
    public final FloatingActionMenu fabMenu;
    public final FrameLayout frameLayoutMain;
    public final LinearLayout linearLayoutBottom;
    public final RelativeLayout relativeLayoutSearch;
    public final ImageView imageViewSearchIcon;
    public final LinearLayout linearLayoutTop;
    public final TextView textViewTitle;
    public final FloatingActionButton fabAdd;
    public final FloatingActionButton fabSecondary;
    public final ImageView imageViewOne;
    public final ImageView imageViewTwo;
    public final ImageView imageViewThree;
    public final ImageView imageViewFour;
    public final ImageView imageViewFive;
    public final ImageView imageViewSix;
    public final LinearLayout linearLayoutActions;
    public final CardView cardViewFirst;
    public final CardView cardViewSecond;
    public final LinearLayout linearLayoutFirst;
    public final LinearLayout linearLayoutSecond;
    public final CardView cardViewThird;
    public final LinearLayout linearLayoutThird;
    public final FrameLayout frameLayoutOverlay;
    public final ImageView imageViewSeven;
    public final ImageView imageViewEight;
    public final RelativeLayout relativeLayoutEmpty;
    public final RecyclerView recyclerView;
    public final RelativeLayout relativeLayoutList;
    public final ConstraintLayout constraintLayoutInner;
    public final ImageView imageViewNine;
    public final RelativeLayout relativeLayoutFooter;
    public final ImageView imageViewTen;
    public final SpringBackLayout springBackLayout;
    public final Toolbar toolbar;
    public final RelativeLayout relativeLayoutHeader;
    public final TextView textViewOne;
    public final TextView textViewTwo;
    public final TextView textViewThree;
    public final TextView textViewFour;
    public final TextView textViewFive;

    // Constructor to initialize View Binding fields
    public MainScreenBinding(ConstraintLayout constraintLayoutRoot, ImageView imageViewBackground, FloatingActionMenu fabMenu,
                              FrameLayout frameLayoutMain, LinearLayout linearLayoutBottom, RelativeLayout relativeLayoutSearch,
                              ImageView imageViewSearchIcon, LinearLayout linearLayoutTop, TextView textViewTitle,
                              FloatingActionButton fabAdd, FloatingActionButton fabSecondary, ImageView imageViewOne,
                              ImageView imageViewTwo, ImageView imageViewThree, ImageView imageViewFour,
                              ImageView imageViewFive, ImageView imageViewSix, LinearLayout linearLayoutActions,
                              CardView cardViewFirst, CardView cardViewSecond, LinearLayout linearLayoutFirst,
                              LinearLayout linearLayoutSecond, CardView cardViewThird, LinearLayout linearLayoutThird,
                              FrameLayout frameLayoutOverlay, ImageView imageViewSeven, ImageView imageViewEight,
                              RelativeLayout relativeLayoutEmpty, RecyclerView recyclerView,
                              RelativeLayout relativeLayoutList, ConstraintLayout constraintLayoutInner,
                              ImageView imageViewNine, RelativeLayout relativeLayoutFooter, ImageView imageViewTen,
                              SpringBackLayout springBackLayout, Toolbar toolbar, RelativeLayout relativeLayoutHeader,
                              TextView textViewOne, TextView textViewTwo, TextView textViewThree,
                              TextView textViewFour, TextView textViewFive) {
        // All 42 arguments are copied one to one with no null check. A null argument leaves its
        // field null for the life of this object, so callers must check any view that may be
        // absent.
        this.constraintLayoutRoot = constraintLayoutRoot;
        this.imageViewBackground = imageViewBackground;
        this.fabMenu = fabMenu;
        this.frameLayoutMain = frameLayoutMain;
        this.linearLayoutBottom = linearLayoutBottom;
        this.relativeLayoutSearch = relativeLayoutSearch;
        this.imageViewSearchIcon = imageViewSearchIcon;
        this.linearLayoutTop = linearLayoutTop;
        this.textViewTitle = textViewTitle;
        this.fabAdd = fabAdd;
        this.fabSecondary = fabSecondary;
        // Ten ImageView arguments are spread across the parameter list, so the caller must pass
        // them in exactly this order. A swap compiles but binds the wrong image.
        this.imageViewOne = imageViewOne;
        this.imageViewTwo = imageViewTwo;
        this.imageViewThree = imageViewThree;
        this.imageViewFour = imageViewFour;
        this.imageViewFive = imageViewFive;
        this.imageViewSix = imageViewSix;
        this.linearLayoutActions = linearLayoutActions;
        // The CardView and LinearLayout arguments do not follow a single first, second, third
        // pattern in the signature, so a misordered call is easy to miss.
        this.cardViewFirst = cardViewFirst;
        this.cardViewSecond = cardViewSecond;
        this.linearLayoutFirst = linearLayoutFirst;
        this.linearLayoutSecond = linearLayoutSecond;
        this.cardViewThird = cardViewThird;
        this.linearLayoutThird = linearLayoutThird;
        this.frameLayoutOverlay = frameLayoutOverlay;
        this.imageViewSeven = imageViewSeven;
        this.imageViewEight = imageViewEight;
        this.relativeLayoutEmpty = relativeLayoutEmpty;
        this.recyclerView = recyclerView;
        this.relativeLayoutList = relativeLayoutList;
        this.constraintLayoutInner = constraintLayoutInner;
        this.imageViewNine = imageViewNine;
        this.relativeLayoutFooter = relativeLayoutFooter;
        this.imageViewTen = imageViewTen;
        this.springBackLayout = springBackLayout;
        this.toolbar = toolbar;
        this.relativeLayoutHeader = relativeLayoutHeader;
        // The five trailing TextView arguments differ only by position, and each field takes the
        // argument in the same slot.
        this.textViewOne = textViewOne;
        this.textViewTwo = textViewTwo;
        this.textViewThree = textViewThree;
        this.textViewFour = textViewFour;
        this.textViewFive = textViewFive;
    }
}
