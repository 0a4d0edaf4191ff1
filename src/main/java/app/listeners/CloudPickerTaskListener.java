/*
 * Passes the end of a Drive restore task, whether it succeeded or failed, back to the UI thread as
 * CloudTaskRunnable mode 1.
 */
package app.listeners;

import android.app.Activity;

import com.rallatix.notepad.Fragments.CloudPickerFragment;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.jvm.internal.Intrinsics;

public final class CloudPickerTaskListener implements OnCompleteListener {
    public final CloudPickerFragment fragment;

    public CloudPickerTaskListener(CloudPickerFragment cloudPickerFragment) {
        this.fragment = cloudPickerFragment;
    }

    @Override
    public final void onComplete(Task task) {
        Intrinsics.checkNotNullParameter(task, "it");
        CloudPickerFragment cloudPickerFragment = this.fragment;
        Activity activity = cloudPickerFragment.getActivity();
        // If the fragment has lost its activity, the completion is dropped.
        if (activity != null) {
            activity.runOnUiThread(new CloudTaskRunnable(cloudPickerFragment, 1));
        }
    }
}
