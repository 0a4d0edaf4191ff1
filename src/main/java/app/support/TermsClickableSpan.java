/*
 * Opens the page named by the terms_url string resource in an ACTION_VIEW intent when the span is
 * tapped.
 */
package app.support;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Toast;

import com.rallatix.notepad.PurchaseActivity;
import com.rallatix.notepad.note.R;

/** The terms link in the purchase screen's footer: opens the terms page in a browser. */
public final class TermsClickableSpan extends ClickableSpan {
    public final PurchaseActivity activity;

    public TermsClickableSpan(PurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.terms_url))));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.toast_no_browser, Toast.LENGTH_SHORT).show();
        }
    }
}
