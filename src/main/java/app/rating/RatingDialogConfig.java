/*
 * Holds everything PromptDialog reads: button and title texts, the high-rating threshold, optional
 * listeners and the store link. The constructor resolves every text from string resources and
 * builds the link from the package name. All fields except the link are public and mutable, so a
 * caller can replace them before the dialog is created.
 */
package app.rating;

import android.content.Context;

import app.util2.DismissListener;

import com.rallatix.notepad.note.R;

/**
 * Used to configure the behaviour and look of {@link PromptDialog PromptDialog}
 */
public final class RatingDialogConfig {
    /** Play Store link of this app */
    public final String playStoreUrl;
    /**
     * With the default of 1, any rating of 1 or more is treated as high.
     */
    public float threshold = 1;
    /**
     * Both listeners start null, and PromptDialog fills each with a DefaultRatingListener the
     * first time it needs one.
     */
    public RatePromptListener highRatingListener;
    public DialogActionListener lowRatingListener;
    /**
     * The constructor never sets this, so it stays null unless a caller assigns it.
     */
    public DismissListener dismissListener;
    public String submitText;
    public String maybeLaterText;
    public String cancelText;
    public String experienceText;
    public String feedbackTitleText;
    public String neverText;
    public String suggestionsHint;

    public RatingDialogConfig(Context context) {
        String packageName = context.getPackageName();
        playStoreUrl = "market://details?id=" + packageName;
        // Texts are resolved once, in the context's current locale, at construction.
        experienceText = context.getString(R.string.rating_dialog_experience);
        maybeLaterText = context.getString(R.string.rating_dialog_maybe_later);
        neverText = context.getString(R.string.rating_dialog_never);
        feedbackTitleText = context.getString(R.string.rating_dialog_feedback_title);
        submitText = context.getString(R.string.rating_dialog_submit);
        cancelText = context.getString(R.string.rating_dialog_cancel);
        suggestionsHint = context.getString(R.string.rating_dialog_suggestions);
    }
}
