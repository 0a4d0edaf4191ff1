/*
 * Holds the main notes screen's views for its fragment code. bind finds each view by id under a
 * ConstraintLayout root and passes them in the constructor's 42 places, with null where the layout
 * has no view. The constructor stores them under generic names and then copies fifteen of them
 * into fields named for their role, such as the sort cards and the empty state. fabPhoto is the
 * one field bind sets after construction, so an instance built with the constructor alone leaves
 * it null until a caller assigns it.
 */
package app.ui.binding;

import android.view.View;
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
import com.rallatix.notepad.note.R;

public final class MainScreenBinding {
    public final ConstraintLayout constraintLayoutRoot;
    /**
     * Under bind this field is null, as are linearLayoutBottom, linearLayoutFirst,
     * linearLayoutSecond, linearLayoutThird, imageViewEight, relativeLayoutList,
     * constraintLayoutInner, imageViewNine, imageViewTen and textViewFive, because bind passes
     * null in their places.
     */
    public final ImageView imageViewBackground;
    public final FloatingActionMenu fabMenu;
    public final FrameLayout frameLayoutMain;
    public final LinearLayout linearLayoutBottom;
    public final RelativeLayout relativeLayoutSearch;
    public final ImageView imageViewSearchIcon;
    public final LinearLayout linearLayoutTop;
    public final TextView textViewTitle;
    /**
     * bind fills fabAdd from the view with id fabNote and fabSecondary from fabList.
     */
    public final FloatingActionButton fabAdd;
    public final FloatingActionButton fabSecondary;
    /**
     * With bind, imageViewOne, imageViewTwo and imageViewThree hold menuButton, premiumButton and
     * settingsButton in that order. They have no role-named alias, so code reaches them only by
     * these names.
     */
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
    /**
     * Holds the view with id displayTypeCard under bind; no role-named field shares it.
     */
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
    /**
     * Under bind, textViewOne to textViewFour hold sortByTitleText, sortByDateText,
     * displayTypeText and emptyStateText, and textViewFive stays null.
     */
    public final TextView textViewOne;
    public final TextView textViewTwo;
    public final TextView textViewThree;
    public final TextView textViewFour;
    public final TextView textViewFive;
    // The names that the main screen's code (MainFragment and its listeners) reads these views by.
    public final FrameLayout contextMenuAnchor;
    public final ImageView displayTypeIcon;
    public final TextView displayTypeText;
    public final ImageView emptyStateImage;
    public final TextView emptyStateText;
    public final RelativeLayout emptyView;
    public final RelativeLayout notesFooter;
    public final RelativeLayout notesHeader;
    public final LinearLayout notesToolbar;
    /**
     * The sort fields are assigned from cardViewFirst/cardViewSecond, imageViewFour/imageViewFive
     * and textViewOne/textViewTwo. bind puts the title views first in each pair, so each name
     * matches its id.
     */
    public final CardView sortByDateCard;
    public final ImageView sortByDateIcon;
    public final TextView sortByDateText;
    public final CardView sortByTitleCard;
    public final ImageView sortByTitleIcon;
    public final TextView sortByTitleText;
    /** The photo item of the floating menu, which the constructor's list lacks. */
    public FloatingActionButton fabPhoto;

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
        // No null or type checks are made; each argument is stored as given.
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
        this.imageViewOne = imageViewOne;
        this.imageViewTwo = imageViewTwo;
        this.imageViewThree = imageViewThree;
        this.imageViewFour = imageViewFour;
        this.imageViewFive = imageViewFive;
        this.imageViewSix = imageViewSix;
        this.linearLayoutActions = linearLayoutActions;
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
        this.textViewOne = textViewOne;
        this.textViewTwo = textViewTwo;
        this.textViewThree = textViewThree;
        this.textViewFour = textViewFour;
        this.textViewFive = textViewFive;
        // Each role-named field copies a reference already passed in; for example,
        // contextMenuAnchor and frameLayoutOverlay are one FrameLayout. These pairings rest on the
        // argument order in bind, so moving a parameter means updating both bind and these lines.
        this.contextMenuAnchor = frameLayoutOverlay;
        this.displayTypeIcon = imageViewSix;
        this.displayTypeText = textViewThree;
        this.emptyStateImage = imageViewSeven;
        this.emptyStateText = textViewFour;
        this.emptyView = relativeLayoutEmpty;
        this.notesFooter = relativeLayoutFooter;
        this.notesHeader = relativeLayoutHeader;
        this.notesToolbar = linearLayoutActions;
        this.sortByTitleCard = cardViewFirst;
        this.sortByDateCard = cardViewSecond;
        this.sortByTitleIcon = imageViewFour;
        this.sortByDateIcon = imageViewFive;
        this.sortByTitleText = textViewOne;
        this.sortByDateText = textViewTwo;
    }

    /**
     * Binds fragment_main, whose views stand in the constructor's order; the places of views that
     * layout does not have are null.
     */
    public static MainScreenBinding bind(View root) {
        // Places follow the constructor. For example, the 15th argument is the view with id
        // sortByTitleIcon, which lands in imageViewFour and then in sortByTitleIcon. A
        // ClassCastException arises if root is not a ConstraintLayout or an id names a view whose
        // class differs from its parameter's type; a missing id yields null.
        MainScreenBinding binding = new MainScreenBinding((ConstraintLayout) root, null,
                root.findViewById(R.id.fabMenu), root.findViewById(R.id.notesFrame), null,
                root.findViewById(R.id.searchBar), root.findViewById(R.id.searchIcon),
                root.findViewById(R.id.topBar), root.findViewById(R.id.searchHint),
                root.findViewById(R.id.fabNote), root.findViewById(R.id.fabList),
                root.findViewById(R.id.menuButton), root.findViewById(R.id.premiumButton),
                root.findViewById(R.id.settingsButton), root.findViewById(R.id.sortByTitleIcon),
                root.findViewById(R.id.sortByDateIcon), root.findViewById(R.id.displayTypeIcon),
                root.findViewById(R.id.notesToolbar), root.findViewById(R.id.sortByTitleCard),
                root.findViewById(R.id.sortByDateCard), null, null,
                root.findViewById(R.id.displayTypeCard), null,
                root.findViewById(R.id.contextMenuAnchor), root.findViewById(R.id.emptyStateImage),
                null, root.findViewById(R.id.emptyView), root.findViewById(R.id.recyclerView), null,
                null, null, root.findViewById(R.id.notesFooter), null,
                root.findViewById(R.id.springBack), root.findViewById(R.id.toolbar),
                root.findViewById(R.id.notesHeader), root.findViewById(R.id.sortByTitleText),
                root.findViewById(R.id.sortByDateText), root.findViewById(R.id.displayTypeText),
                root.findViewById(R.id.emptyStateText), null);
        // Set here because the constructor has no parameter for it; findViewById gives null if the
        // root lacks this id.
        binding.fabPhoto = root.findViewById(R.id.fabPhoto);
        return binding;
    }
}
