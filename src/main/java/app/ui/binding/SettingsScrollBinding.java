/*
 * Holds the settings screen's views under generic names, plus switch aliases for the screen's
 * handlers. bind finds views by id under a LinearLayout root and passes them in the constructor's
 * 27 places. It puts null in four of them: imageViewOne, imageViewThree, textViewTwo and
 * textViewSix. The constructor stores everything unchecked, then points appLockSwitch and
 * lockOptionSwitch at the first switch and optionSwitch at the second, while featureSwitch and
 * modeSwitch stay null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.rallatix.notepad.note.R;
import com.suke.widget.SwitchButton;

public final class SettingsScrollBinding {
    public final LinearLayout linearLayoutRoot;
    public final FrameLayout frameLayoutHeader;
    public final LinearLayout linearLayoutOne;
    /**
     * Under bind this is the view with id switchButtonOne. appLockSwitch and lockOptionSwitch are
     * the same object, so checked state or listeners set through one name act on this one widget.
     */
    public final SwitchButton switchButtonOne;
    public final LinearLayout linearLayoutTwo;
    public final LinearLayout linearLayoutThree;
    /**
     * Null under bind, as are imageViewThree, textViewTwo and textViewSix.
     */
    public final ImageView imageViewOne;
    public final TextView textViewOne;
    public final LinearLayout linearLayoutFour;
    public final ImageView imageViewTwo;
    public final ImageView imageViewThree;
    public final LinearLayout linearLayoutFive;
    public final LinearLayout linearLayoutSix;
    public final LinearLayout linearLayoutSeven;
    public final ImageView imageViewFour;
    public final TextView textViewTwo;
    public final LinearLayout linearLayoutEight;
    /**
     * Under bind this is the view with id switchButtonTwo, which optionSwitch also refers to.
     */
    public final SwitchButton switchButtonTwo;
    public final FrameLayout frameLayoutFooter;
    public final RelativeLayout relativeLayoutBody;
    public final ScrollView scrollViewContent;
    public final Toolbar toolbar;
    public final TextView textViewThree;
    public final TextView textViewFour;
    public final TextView textViewFive;
    public final LinearLayout linearLayoutNine;
    public final TextView textViewSix;
    /**
     * The names the other version's handlers use for this screen's switches: the app lock
     * (AppLockHandler, SettingsClickListener kind 11) and move-checked-to-bottom (kind 6, as
     * PreferenceToggleListener mode 1 is the first of its three). The floating-call and after-call
     * switches (kinds 7 and 8) have no row on this screen.
     */
    public final SwitchButton appLockSwitch, lockOptionSwitch, optionSwitch;
    /**
     * Final with a null initializer, so both are always null and cannot be set in the constructor;
     * callers must check them before use.
     */
    public final SwitchButton featureSwitch = null, modeSwitch = null;

    /**
     * No null or type checks are made; each argument is stored as given, and the switch aliases
     * copy the first and second switch arguments.
     */
    public SettingsScrollBinding(LinearLayout linearLayoutRoot, FrameLayout frameLayoutHeader,
                                  LinearLayout linearLayoutOne, SwitchButton switchButtonOne,
                                  LinearLayout linearLayoutTwo, LinearLayout linearLayoutThree,
                                  ImageView imageViewOne, TextView textViewOne,
                                  LinearLayout linearLayoutFour, ImageView imageViewTwo,
                                  ImageView imageViewThree, LinearLayout linearLayoutFive,
                                  LinearLayout linearLayoutSix, LinearLayout linearLayoutSeven,
                                  ImageView imageViewFour, TextView textViewTwo,
                                  LinearLayout linearLayoutEight, SwitchButton switchButtonTwo,
                                  FrameLayout frameLayoutFooter, RelativeLayout relativeLayoutBody,
                                  ScrollView scrollViewContent, Toolbar toolbar,
                                  TextView textViewThree, TextView textViewFour,
                                  TextView textViewFive, LinearLayout linearLayoutNine,
                                  TextView textViewSix) {
        this.linearLayoutRoot = linearLayoutRoot;
        this.frameLayoutHeader = frameLayoutHeader;
        this.linearLayoutOne = linearLayoutOne;
        this.switchButtonOne = switchButtonOne;
        this.linearLayoutTwo = linearLayoutTwo;
        this.linearLayoutThree = linearLayoutThree;
        this.imageViewOne = imageViewOne;
        this.textViewOne = textViewOne;
        this.linearLayoutFour = linearLayoutFour;
        this.imageViewTwo = imageViewTwo;
        this.imageViewThree = imageViewThree;
        this.linearLayoutFive = linearLayoutFive;
        this.linearLayoutSix = linearLayoutSix;
        this.linearLayoutSeven = linearLayoutSeven;
        this.imageViewFour = imageViewFour;
        this.textViewTwo = textViewTwo;
        this.linearLayoutEight = linearLayoutEight;
        this.switchButtonTwo = switchButtonTwo;
        this.frameLayoutFooter = frameLayoutFooter;
        this.relativeLayoutBody = relativeLayoutBody;
        this.scrollViewContent = scrollViewContent;
        this.toolbar = toolbar;
        this.textViewThree = textViewThree;
        this.textViewFour = textViewFour;
        this.textViewFive = textViewFive;
        this.linearLayoutNine = linearLayoutNine;
        this.textViewSix = textViewSix;
        // Both names take switchButtonOne, so appLockSwitch and lockOptionSwitch never refer to
        // different widgets.
        this.appLockSwitch = switchButtonOne;
        this.lockOptionSwitch = switchButtonOne;
        this.optionSwitch = switchButtonTwo;
    }

    /** Finds the views of fragment_settings; those the screen lacks stay null. */
    public static SettingsScrollBinding bind(View root) {
        // The root cast throws ClassCastException unless root is a LinearLayout, and ids missing
        // from the layout give null. Trace: the fourth argument is the view with id
        // switchButtonOne, stored as switchButtonOne and then as appLockSwitch and
        // lockOptionSwitch.
        return new SettingsScrollBinding((LinearLayout) root, root.findViewById(R.id.frameLayoutHeader),
                root.findViewById(R.id.linearLayoutOne), root.findViewById(R.id.switchButtonOne),
                root.findViewById(R.id.linearLayoutTwo), root.findViewById(R.id.linearLayoutThree), null,
                root.findViewById(R.id.textViewOne), root.findViewById(R.id.linearLayoutFour),
                root.findViewById(R.id.imageViewTwo), null, root.findViewById(R.id.linearLayoutFive),
                root.findViewById(R.id.linearLayoutSix), root.findViewById(R.id.linearLayoutSeven),
                root.findViewById(R.id.imageViewFour), null, root.findViewById(R.id.linearLayoutEight),
                root.findViewById(R.id.switchButtonTwo), root.findViewById(R.id.frameLayoutFooter),
                root.findViewById(R.id.relativeLayoutBody), root.findViewById(R.id.scrollViewContent),
                root.findViewById(R.id.toolbar), root.findViewById(R.id.textViewThree),
                root.findViewById(R.id.textViewFour), root.findViewById(R.id.textViewFive),
                root.findViewById(R.id.linearLayoutNine), null);
    }
}
