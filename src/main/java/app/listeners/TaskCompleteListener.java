/*
 * Completion handler used in two modes, with payload and extra cast to the types each mode
 * expects. Mode 0 finishes a Drive upload for CloudPickerFragment: on success it stores the backup
 * time and runs CloudTaskRunnable mode 2 on the UI thread, on a consent error it starts the
 * consent screen, and on any other error it shows a toast. Any other mode handles the Play in-app
 * review request: with review info it launches the review flow, and otherwise it opens the app's
 * store page.
 */
package app.listeners;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.rallatix.notepad.Fragments.CloudPickerFragment;
import com.rallatix.notepad.MainActivity;
import com.rallatix.notepad.note.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;

import app.support.ReviewCompleteListener;
import app.support.ReviewFailureListener;
import kotlin.jvm.internal.Intrinsics;

public final class TaskCompleteListener implements OnCompleteListener {
    public final int mode;
    /**
     * The fragment or MainActivity, depending on mode; a type that doesn't match the mode throws
     * ClassCastException in onComplete.
     */
    public final Object payload;
    /**
     * The Drive task in mode 0 or the ReviewManager otherwise.
     */
    public final Object extra;

    public TaskCompleteListener(int mode, Object payload, Object extra) {
        this.mode = mode;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void onComplete(Task task) {
        int mode = this.mode;
        switch (mode) {
            case 0:
                CloudPickerFragment cloudPickerFragment = (CloudPickerFragment) payload;
                Task<?> driveTask = (Task<?>) extra;
                // The task passed in is only null-checked in mode 0, and the result is read from
                // the Drive task held in extra.
                Intrinsics.checkNotNullParameter(task, "it");
                try {
                    // Never runs; lets the checked exception below be caught
                    if (false) {
                        throw (UserRecoverableAuthIOException) null;
                    }
                    // getResult() throws if the task failed (a consent that Drive asks for as the
                    // UserRecoverableAuthIOException itself), so the UI update and the backup time
                    // are skipped.
                    driveTask.getResult(UserRecoverableAuthIOException.class);
                    cloudPickerFragment.getClass();
                    Activity activity = cloudPickerFragment.getActivity();
                    // If the fragment has lost its activity, the success is neither recorded nor
                    // shown.
                    if (activity != null) {
                        CloudBackupClickListener.storeBackupTime(activity);
                        activity.runOnUiThread(new CloudTaskRunnable(cloudPickerFragment, 2));
                        return;
                    }
                    return;
                } catch (UserRecoverableAuthIOException e) {
                    Log.e("XXXXXX", "1" + e.getMessage());
                    // Drive wants the user's consent; its result retries (REQUEST_AUTHORIZATION).
                    cloudPickerFragment.startActivityForResult(e.getIntent(), cloudPickerFragment.REQUEST_AUTHORIZATION);
                    return;
                } catch (Exception e) {
                    Log.e("XXXXXX", "2" + e.getMessage());
                    // Any other failure is told, and the progress bar goes.
                    Activity failed = cloudPickerFragment.getActivity();
                    if (failed != null) {
                        Toast.makeText(failed, R.string.toast_error, Toast.LENGTH_LONG).show();
                        // linProcess is hidden only when the fragment still has an activity.
                        cloudPickerFragment.linProcess.setVisibility(View.INVISIBLE);
                    }
                    return;
                }
            default:
                MainActivity mainActivity = (MainActivity) payload;
                ReviewManager reviewManager = (ReviewManager) extra;
                Intrinsics.checkNotNullParameter(task, "task");
                if (task.isSuccessful()) {
                    ReviewInfo reviewInfo = (ReviewInfo) task.getResult();
                    Task<Void> launchReviewFlow;
                    // A successful task with null ReviewInfo leaves launchReviewFlow null, and
                    // checkNotNull then throws.
                    if (reviewInfo != null) {
                        launchReviewFlow = reviewManager.launchReviewFlow(mainActivity, reviewInfo);
                    } else {
                        launchReviewFlow = null;
                    }
                    Intrinsics.checkNotNull(launchReviewFlow);
                    // ReviewFailureListener mode 0 is called only if launching the review flow
                    // fails.
                    launchReviewFlow.addOnCompleteListener(new ReviewCompleteListener()).addOnFailureListener(new ReviewFailureListener(mainActivity, 0));
                } else {
                    try {
                        // The market: URI opens the Play Store app. When no app handles it,
                        // ActivityNotFoundException falls back to the web page for the same
                        // package name.
                        mainActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + mainActivity.getPackageName())));
                    } catch (ActivityNotFoundException unused) {
                        mainActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + mainActivity.getPackageName())));
                    }
                }
                return;
        }
    }
}
