/*
 * Uncaught-exception handler for the cloud picker's background threads. It keeps a mode, but every
 * branch does the same thing, so callers may pass any value, and the throwable itself is never
 * inspected.
 */
package app.listeners;

import android.util.Log;

import com.rallatix.notepad.Fragments.CloudPickerFragment;

public final class CloudPickerUncaughtHandler implements Thread.UncaughtExceptionHandler {
    public final int mode;
    public final CloudPickerFragment fragment;

    public CloudPickerUncaughtHandler(CloudPickerFragment cloudPickerFragment, int mode) {
        this.mode = mode;
        this.fragment = cloudPickerFragment;
    }

    // Any uncaught failure on the worker thread relaunches the fragment's stored intent for a result
    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        int mode = this.mode;
        CloudPickerFragment cloudPickerFragment = this.fragment;
        switch (mode) {
            case 0:
                Log.d("XXXXXX", "UncaughtExceptionHandler startActivityForResult");
                // This runs on the failing thread, not the UI thread, and relies on the fragment's
                // intent field already being set, because nothing here checks it.
                cloudPickerFragment.startActivityForResult(cloudPickerFragment.intent, cloudPickerFragment.authRequestCode);
                return;
            case 1:
                Log.d("XXXXXX", "UncaughtExceptionHandler startActivityForResult");
                cloudPickerFragment.startActivityForResult(cloudPickerFragment.intent, cloudPickerFragment.authRequestCode);
                return;
            default:
                Log.d("XXXXXX", "UncaughtExceptionHandler startActivityForResult");
                cloudPickerFragment.startActivityForResult(cloudPickerFragment.intent, cloudPickerFragment.authRequestCode);
                return;
        }
    }
}
