/*
 * Bottom-sheet dialog that asks the user to rate the app. onCreate binds the views, fills their
 * texts from the config, shows the app icon and registers this dialog as the listener. A rating
 * change goes to the config's high or low listener depending on the threshold. If the config has
 * no such listener, a default one is created and stored in the config. Each rating change, and the
 * never and submit buttons, persist a show_never flag in private preferences. show() can gate
 * display on that flag and on a session counter.
 */
package app.rating;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.rallatix.notepad.note.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Class that provides access to methods needed to modify the Rating dialog
 */
public final class PromptDialog extends BottomSheetDialog implements RatingBar.OnRatingBarChangeListener, View.OnClickListener {
    /**
     * Copied once from the config, so changing config.threshold after construction has no effect
     * on this dialog.
     */
    public final float highRatingThreshold;
    public final Context context;
    public final RatingDialogConfig config;
    public final String prefsName = "RatingDialog";
    /**
     * The constructor always sets this to 1, which hides the never button and skips the session
     * gating in show().
     */
    public final int minSessionCount;

    public TextView titleView;
    public TextView positiveButton;
    public TextView negativeButton;
    public TextView feedbackTitleView;
    public TextView feedbackSubmitButton;
    public TextView feedbackCancelButton;
    public EditText feedbackInput;

    public RatingBar ratingBar;
    public ImageView iconView;

    public LinearLayout buttonsLayout;
    public LinearLayout feedbackButtonsLayout;

    /**
     * Stays null until neverShowAgain or the gated branch of show() assigns it.
     */
    public SharedPreferences prefs;

    public PromptDialog(Context context, RatingDialogConfig config) {
        super(context);

        this.context = context;
        this.config = config;
        this.minSessionCount = 1;
        this.highRatingThreshold = config.threshold;
    }

    public final void neverShowAgain() {
        this.prefs = this.context.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("show_never", true);

        // commit writes synchronously, so the flag is on disk before this method returns.
        editor.commit();
    }

    @Override
    public final void onClick(View v) {
        // Never closes the dialog and sets the flag. The positive (maybe later) and cancel buttons
        // only close it, so the prompt can appear again.
        if (v.getId() == R.id.dialog_rating_button_negative) {
            dismiss();
            neverShowAgain();
        } else if (v.getId() == R.id.dialog_rating_button_positive) {
            dismiss();
            if (config.dismissListener != null) {
                config.dismissListener.getClass();
            }
        } else if (v.getId() == R.id.dialog_rating_button_feedback_submit) {
            // Trimming means input made only of whitespace counts as empty.
            String input = this.feedbackInput.getText().toString().trim();
            if (TextUtils.isEmpty(input)) {
                // Empty feedback shakes the field and keeps the dialog open.
                Animation shakeAnimation =
                        AnimationUtils.loadAnimation(this.context, R.anim.shake);
                this.feedbackInput.startAnimation(shakeAnimation);
                return;
            }
            config.getClass();
            // Non-empty feedback closes the dialog and sets the flag so it is not asked again.
            dismiss();
            neverShowAgain();
        } else if (v.getId() == R.id.dialog_rating_button_feedback_cancel) {
            dismiss();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the findViewById lookups that follow, or they return null.
        setContentView(R.layout.dialog_rating);

        this.titleView		     = findViewById(R.id.dialog_rating_title);
        this.negativeButton 	 = findViewById(R.id.dialog_rating_button_negative);
        this.positiveButton 	 = findViewById(R.id.dialog_rating_button_positive);
        this.feedbackTitleView   = findViewById(R.id.dialog_rating_feedback_title);
        this.feedbackSubmitButton= findViewById(R.id.dialog_rating_button_feedback_submit);
        this.feedbackCancelButton= findViewById(R.id.dialog_rating_button_feedback_cancel);
        this.ratingBar 		     = findViewById(R.id.dialog_rating_rating_bar);
        this.iconView 			 = findViewById(R.id.dialog_rating_icon);
        this.feedbackInput 	     = findViewById(R.id.dialog_rating_feedback);
        this.buttonsLayout       = findViewById(R.id.dialog_rating_buttons);
        this.feedbackButtonsLayout = findViewById(R.id.dialog_rating_feedback_buttons);

        this.titleView.setText(config.experienceText);
        this.positiveButton.setText(config.maybeLaterText);
        this.negativeButton.setText(config.neverText);
        this.feedbackTitleView.setText(config.feedbackTitleText);
        this.feedbackSubmitButton.setText(config.submitText);
        this.feedbackCancelButton.setText(config.cancelText);
        this.feedbackInput.setHint(config.suggestionsHint);

        ApplicationInfo applicationInfo = context.getApplicationInfo();
        PackageManager packageManager = context.getPackageManager();
        // The icon comes from the package manager, so it always matches the installed app.
        Drawable applicationIcon = packageManager.getApplicationIcon(applicationInfo);
        this.iconView.setImageDrawable(applicationIcon);

        ratingBar.setOnRatingBarChangeListener(this);

        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
        feedbackSubmitButton.setOnClickListener(this);
        feedbackCancelButton.setOnClickListener(this);

        // Because minSessionCount is always 1, the never button is always hidden.
        if (this.minSessionCount == 1) this.negativeButton.setVisibility(View.GONE);
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        final float threshold = this.highRatingThreshold;

        // The threshold is inclusive. With the config's default of 1, a rating of 1.0 counts as
        // high and 0.5 counts as low.
        if (ratingBar.getRating() >= threshold) {
            if (config.highRatingListener == null) {
                // The default listener is stored back into the config, so later rating changes
                // reuse the same instance.
                config.highRatingListener = new DefaultRatingListener(this);
            }
            RatePromptListener listener = config.highRatingListener;
            ratingBar.getRating();
            listener.onHighRating(this);
        } else {
            if (config.lowRatingListener == null) {
                config.lowRatingListener = new DefaultRatingListener(this);
            }
            DialogActionListener listener = config.lowRatingListener;
            ratingBar.getRating();
            listener.onLowRating(this);
        }

        config.getClass();
        // Any rating, high or low, marks the prompt as not to be shown again.
        neverShowAgain();
    }

    @Override
    public final void show() {
        boolean shouldShow = true;
        // With minSessionCount at 1, this block is skipped and the dialog always shows. Inside the
        // block, session_count starts at 1. With a minimum of 3, a count of 1 becomes 2 and 2
        // becomes 3, both hidden. A count of 3 resets to 1 and the dialog shows. A count above the
        // minimum is set to 2 and hidden.
        if (minSessionCount != 1) {
            this.prefs = this.context.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE);
            final boolean showNever =
                    this.prefs.getBoolean("show_never", false);
            if (showNever) {
                shouldShow = false;
            } else {
                int currentSessionCount =
                        this.prefs.getInt("session_count", 1);
                if (minSessionCount == currentSessionCount) {
                    final SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("session_count", 1);
                    editor.commit();
                } else if (minSessionCount > currentSessionCount) {

                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("session_count", currentSessionCount + 1);

                    editor.commit();
                    shouldShow = false;
                } else {
                    final SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("session_count", 2);
                    editor.commit();
                    shouldShow = false;
                }
            }
        }
        if (shouldShow) {
            super.show();

            // The window exists only after super.show(), so the width is stretched to the screen
            // and the height wraps the content here.
            getWindow().setLayout(LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
        }
    }
}
