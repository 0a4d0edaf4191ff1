/*
 * Runs on the UI thread to finish a step of a cloud backup or restore for the picker fragment, and
 * taskType picks the step. Kind 0 starts the image backup. Kind 1 reports a restore and shows the
 * last backup time. Kind 2 and every other kind report a backup and hide the matching progress
 * view. The fragment's binding, and linProcess for kind 2, must be set when it runs, or Kotlin's
 * UninitializedPropertyAccessException is thrown.
 */
package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.rallatix.notepad.Fragments.CloudPickerFragment;
import com.rallatix.notepad.note.R;

import kotlin.jvm.internal.Intrinsics;
import app.ui.binding.CardSettingsBinding;

public final class CloudTaskRunnable implements Runnable {
    /**
     * Selects the switch branch. WorkerThread posts kind 3, which lands in the default branch.
     */
    public final int taskType;
    public final CloudPickerFragment fragment;

    public CloudTaskRunnable(CloudPickerFragment fragment, int taskType) {
        this.taskType = taskType;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        Context context;
        switch (taskType) {
            case 0:
                fragment.backupImages();
                return;
            case 1:
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached, so this toast needs a live activity even though getActivity may return
                // null.
                Toast.makeText(fragment.getActivity(), fragment.requireActivity().getString(R.string.restore_success), Toast.LENGTH_LONG).show();
                SharedPreferences sharedPreferences = null;
                Context activity = fragment.getActivity();
                if (activity != null) {
                    // Preferences are read only while an activity exists. With no activity the
                    // backup time label keeps its old text, but the progress indicator below is
                    // still hidden.
                    sharedPreferences = activity.getSharedPreferences("com.rallatix.notepad.sharedPrefs", Context.MODE_PRIVATE);
                }
                if (sharedPreferences != null) {
                    Context activity2 = fragment.getActivity();
                    // Shows the stored backup time, or the no-backup text when the key was never
                    // written.
                    String string = sharedPreferences.getString("sharedPrefs.timeBackup", activity2 != null ? activity2.getString(R.string.no_backup) : null);
                    CardSettingsBinding binding = fragment.binding;
                    if (binding != null) {
                        binding.timeBackupText.setText(string);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                CardSettingsBinding binding2 = fragment.binding;
                if (binding2 != null) {
                    binding2.progressIndicator.setVisibility(View.INVISIBLE);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            case 2:
                context = fragment.getActivity();
                Context context2 = fragment.getActivity();
                Toast.makeText(context, context2 != null ? context2.getString(R.string.backup_success) : null, Toast.LENGTH_LONG).show();
                View linProcess = fragment.linProcess;
                if (linProcess != null) {
                    linProcess.setVisibility(View.INVISIBLE);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("linProcess");
                    throw null;
                }
            // Covers kind 3 and any other value except 0, 1 and 2.
            default:
                context = fragment.getActivity();
                Toast.makeText(context, fragment.requireActivity().getString(R.string.backup_success), Toast.LENGTH_LONG).show();
                CardSettingsBinding binding3 = fragment.binding;
                if (binding3 != null) {
                    binding3.progressIndicator.setVisibility(View.INVISIBLE);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
        }
    }
}
