/*
 * Fallback handler for both rating outcomes. A high rating opens the app's store page, shows a
 * toast if no app can handle the link, and then closes the dialog. A low rating turns the same
 * dialog into a feedback form by showing the feedback views and hiding the rating views.
 */
package app.rating;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

public final class DefaultRatingListener implements RatePromptListener, DialogActionListener {
    public final PromptDialog dialog;

    public DefaultRatingListener(PromptDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onHighRating(PromptDialog source) {
        Context context = dialog.context;
        String url = dialog.config.playStoreUrl;

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException exception) {
            Toast.makeText(context, "Couldn't find PlayStore on this device", Toast.LENGTH_SHORT)
                    .show();
        }
        // The dialog closes whether or not the store could be opened.
        dialog.dismiss();
    }

    @Override
    public final void onLowRating(PromptDialog source) {
        // The dialog's views are bound in its onCreate, so this runs only after the dialog has
        // been created, which is when rating changes can arrive.
        dialog.feedbackTitleView.setVisibility(View.VISIBLE);
        dialog.feedbackInput.setVisibility(View.VISIBLE);
        dialog.feedbackButtonsLayout.setVisibility(View.VISIBLE);
        dialog.buttonsLayout.setVisibility(View.GONE);
        dialog.iconView.setVisibility(View.GONE);
        dialog.titleView.setVisibility(View.GONE);
        dialog.ratingBar.setVisibility(View.GONE);
    }
}
