package app.support;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.rallatix.notepad.MainActivity;
import com.google.android.gms.tasks.OnFailureListener;

/**
 * When the in-app review flow fails, opens the app's store page instead: the market link, or the
 * web page when no store app handles it.
 */
public final class ReviewFailureListener implements OnFailureListener {
    public final MainActivity activity;
    public final int kind;

    public ReviewFailureListener(MainActivity mainActivity, int kind) {
        this.activity = mainActivity;
        this.kind = kind;
    }

    @Override
    public final void onFailure(Exception exception) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException unused) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }
}
