/*
 * Holds the cloud picker screen's views as public final fields so its code can reach them without
 * repeated lookups. The static bind finds each view by id under a RelativeLayout root. It passes
 * them to the constructor, with null in each place the layout has no view for. The constructor
 * stores them under generic names and then copies the same references into a second set of fields
 * named after the layout ids. Both sets point at the same objects, and no view is looked up again
 * after construction.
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

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.rallatix.notepad.note.R;
import com.suke.widget.SwitchButton;

public final class CardSettingsBinding {
    public final RelativeLayout rootLayout;
    public final FrameLayout frameLayout;
    public final CardView cardView;
    public final LinearLayout linearLayoutTop;
    /**
     * This field and switchButton, linearLayoutExtra, imageViewArrow, frameLayoutBadge,
     * relativeLayoutFooter, toolbar and footerText are null when built through bind, which passes
     * null in their places, so callers must check before use.
     */
    public final LinearLayout linearLayoutBottom;
    public final SwitchButton switchButton;
    public final LinearLayout linearLayoutExtra;
    public final ImageView imageViewIcon;
    public final ImageView imageViewArrow;
    public final LinearProgressIndicator progressIndicator;
    public final FrameLayout frameLayoutOverlay;
    public final FrameLayout frameLayoutBadge;
    public final CardView cardViewFooter;
    public final RelativeLayout relativeLayoutFooter;
    public final SwitchButton switchButtonSecondary;
    public final Toolbar toolbar;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView summaryText;
    public final TextView footerText;
    // The cloud picker's names for its views (fragment_cloud_picker), as its code reads them.
    public final FrameLayout adsContainer;
    public final CardView btnBackUp;
    public final LinearLayout gDrive;
    public final ImageView ivBack;
    public final LinearProgressIndicator lineProgressBar;
    /**
     * Same object as lineProgressBar: the constructor assigns both from progressIndicator, so
     * progress set through either name shows on the one indicator.
     */
    public final LinearProgressIndicator progressBar;
    public final FrameLayout nativeAd;
    public final CardView restoreBtn;
    public final SwitchButton swAutoBackup;
    public final TextView tvEmail;
    public final TextView tvEqp;
    public final TextView tvTime;
    /**
     * Same TextView as tvTime and summaryText; text set through any of the three names replaces
     * what the others show.
     */
    public final TextView timeBackupText;

    // Constructor to initialize View Binding fields
    public CardSettingsBinding(RelativeLayout rootLayout, FrameLayout frameLayout, CardView cardView,
                                LinearLayout linearLayoutTop, LinearLayout linearLayoutBottom,
                                SwitchButton switchButton, LinearLayout linearLayoutExtra,
                                ImageView imageViewIcon, ImageView imageViewArrow,
                                LinearProgressIndicator progressIndicator, FrameLayout frameLayoutOverlay,
                                FrameLayout frameLayoutBadge, CardView cardViewFooter,
                                RelativeLayout relativeLayoutFooter, SwitchButton switchButtonSecondary,
                                Toolbar toolbar, TextView titleText, TextView subtitleText,
                                TextView summaryText, TextView footerText) {
        // No null or type checks are made; every argument, null included, is stored as given.
        this.rootLayout = rootLayout;
        this.frameLayout = frameLayout;
        this.cardView = cardView;
        this.linearLayoutTop = linearLayoutTop;
        this.linearLayoutBottom = linearLayoutBottom;
        this.switchButton = switchButton;
        this.linearLayoutExtra = linearLayoutExtra;
        this.imageViewIcon = imageViewIcon;
        this.imageViewArrow = imageViewArrow;
        this.progressIndicator = progressIndicator;
        this.frameLayoutOverlay = frameLayoutOverlay;
        this.frameLayoutBadge = frameLayoutBadge;
        this.cardViewFooter = cardViewFooter;
        this.relativeLayoutFooter = relativeLayoutFooter;
        this.switchButtonSecondary = switchButtonSecondary;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.summaryText = summaryText;
        this.footerText = footerText;
        // The id-named fields take the same references as the generic fields above. For example,
        // adsContainer and frameLayout are one FrameLayout, and after bind both hold the view with
        // id adsContainer.
        this.adsContainer = frameLayout;
        this.btnBackUp = cardView;
        this.gDrive = linearLayoutTop;
        this.ivBack = imageViewIcon;
        this.lineProgressBar = progressIndicator;
        this.progressBar = progressIndicator;
        this.nativeAd = frameLayoutOverlay;
        this.restoreBtn = cardViewFooter;
        this.swAutoBackup = switchButtonSecondary;
        this.tvEmail = titleText;
        this.tvEqp = subtitleText;
        this.tvTime = summaryText;
        this.timeBackupText = summaryText;
    }

    /**
     * Binds fragment_cloud_picker, whose views stand in the constructor's order of their ids; the
     * places of views that layout does not have are null.
     */
    public static CardSettingsBinding bind(View root) {
        // The cast throws ClassCastException unless root is a RelativeLayout. Each findViewById
        // result is cast to the type of the parameter it fills, so a view of another class under
        // that id fails the same way, and an id not found under root gives null. Trace: the third
        // argument is the view with id btnBackUp, which fills cardView and so btnBackUp.
        return new CardSettingsBinding((RelativeLayout) root, root.findViewById(R.id.adsContainer),
                root.findViewById(R.id.btnBackUp), root.findViewById(R.id.gDrive), null, null, null,
                root.findViewById(R.id.ivBack), null, root.findViewById(R.id.lineProgressBar),
                root.findViewById(R.id.nativeAd), null, root.findViewById(R.id.restoreBtn), null,
                root.findViewById(R.id.swAutoBackup), null, root.findViewById(R.id.tvEmail),
                root.findViewById(R.id.tvEqp), root.findViewById(R.id.tvTime), null);
    }
}
