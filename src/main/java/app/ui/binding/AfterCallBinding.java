/*
 * Holds the after-call screen's root LinearLayout and the fifteen views under it; the constructor
 * stores each argument in the final field of the same name, so callers reach every view without
 * looking it up again.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

/**
 * The views of activity_after_call, looked up by AfterCallActivity: the root, then the views in
 * alphabetical id order.
 */
public final class AfterCallBinding {
    public final LinearLayout rootView;
    public final CardView adsContainer;
    public final CardView cardCall;
    public final LinearLayout checkList;
    /**
     * Despite its name, ivIcon is typed as a CardView, not an ImageView.
     */
    public final CardView ivIcon;
    public final LinearLayout llAddContacts;
    public final LinearLayout llMsg;
    /**
     * llNote is an ImageView, unlike the other ll fields, which are LinearLayouts.
     */
    public final ImageView llNote;
    public final LinearLayout llSelectMenu;
    public final FrameLayout myTemplate;
    public final LinearLayout note;
    public final TextView tvAdLoading;
    public final TextView tvDurationTime;
    public final TextView tvPhoneNumber;
    public final TextView tvStartCall;
    public final TextView tvTypePhone;

    /**
     * Arguments follow the field order exactly; the five TextViews share one type, so passing two
     * of them swapped still compiles and binds the wrong text to each field.
     */
    public AfterCallBinding(LinearLayout rootView, CardView adsContainer, CardView cardCall,
                            LinearLayout checkList, CardView ivIcon, LinearLayout llAddContacts,
                            LinearLayout llMsg, ImageView llNote, LinearLayout llSelectMenu,
                            FrameLayout myTemplate, LinearLayout note, TextView tvAdLoading,
                            TextView tvDurationTime, TextView tvPhoneNumber, TextView tvStartCall,
                            TextView tvTypePhone) {
        this.rootView = rootView;
        this.adsContainer = adsContainer;
        this.cardCall = cardCall;
        this.checkList = checkList;
        this.ivIcon = ivIcon;
        this.llAddContacts = llAddContacts;
        this.llMsg = llMsg;
        this.llNote = llNote;
        this.llSelectMenu = llSelectMenu;
        this.myTemplate = myTemplate;
        this.note = note;
        this.tvAdLoading = tvAdLoading;
        this.tvDurationTime = tvDurationTime;
        this.tvPhoneNumber = tvPhoneNumber;
        this.tvStartCall = tvStartCall;
        this.tvTypePhone = tvTypePhone;
    }
}
