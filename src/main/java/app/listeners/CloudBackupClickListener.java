/*
 * Handles the cloud picker's backup and restore buttons, choosing by the mode given at
 * construction: 0 backs up, any other value restores. Both paths first show the fragment's
 * progress bar. Backup calls NotesRoomDatabase.checkpoint and then either calls uploadToDrive on
 * the click thread or, when the fragment's pending flag is set, starts a WorkerThread whose
 * uncaught failures go to CloudPickerUncaughtHandler. Restore starts an image-restore thread and a
 * RestoreDbTask on the DriveClient's executor, and sends the task's completion to
 * CloudPickerTaskListener. storeBackupTime is static and is shared with the listeners that learn
 * an upload has succeeded.
 */
package app.listeners;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.rallatix.notepad.Fragments.CloudPickerFragment;
import com.rallatix.notepad.Model.NotesRoomDatabase;
import com.rallatix.notepad.note.R;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;

import app.drive.DriveClient;
import app.drive.RestoreDbTask;
import kotlin.jvm.internal.Intrinsics;
import app.ui.binding.CardSettingsBinding;
import tasks.ImageRestoreRunnable;

public final class CloudBackupClickListener implements View.OnClickListener {
    public final GoogleSignInAccount account;
    public final CloudPickerFragment fragment;
    /**
     * 0 selects backup; every other value, not just 1, selects restore.
     */
    public final int mode;

    public CloudBackupClickListener(CloudPickerFragment cloudPickerFragment, GoogleSignInAccount googleSignInAccount, int mode) {
        this.mode = mode;
        this.fragment = cloudPickerFragment;
        this.account = googleSignInAccount;
    }

    /** Stores the time of a backup that has succeeded: a new one (TaskCompleteListener) or an update (WorkerThread). */
    public static void storeBackupTime(Activity activity) {
        SharedPreferences.Editor editor = activity
                .getSharedPreferences("com.rallatix.notepad.sharedPrefs", Context.MODE_PRIVATE).edit();
        // SimpleDateFormat without a Locale uses the device's default locale, so day and month
        // names follow the device language; the pattern gives the short day name, day, short month
        // name, four-digit year and 24-hour time.
        String backupTime = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm").format(Calendar.getInstance().getTime());
        Intrinsics.checkNotNullExpressionValue(backupTime, "format(...)");
        editor.putString("sharedPrefs.timeBackup", backupTime);
        // commit() writes synchronously, so the new time can be read straight after the backup.
        editor.commit();
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        GoogleSignInAccount signInAccount = this.account;
        CloudPickerFragment cloudPickerFragment = this.fragment;
        // Stays null, so when no sign-in account was passed in, the credential's selected account
        // is set to null.
        Account account = null;
        Task task = null;
        switch (mode) {
            case 0:
                CardSettingsBinding binding = cloudPickerFragment.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding.progressBar.setVisibility(View.VISIBLE);
                // The database's write-ahead log goes into the file the backup reads.
                NotesRoomDatabase.checkpoint(cloudPickerFragment.requireContext());
                GoogleAccountCredential.usingOAuth2(cloudPickerFragment.getActivity(),
                        Collections.singleton("https://www.googleapis.com/auth/drive.file"))
                        .setSelectedAccount(signInAccount != null ? signInAccount.getAccount() : account);
                // When pending is false the upload runs on the calling thread, and any exception
                // it throws is printed and swallowed here.
                if (!cloudPickerFragment.pending) {
                    try {
                        Log.d("XXXXXX", "uploadToDriver 1");
                        cloudPickerFragment.uploadToDrive();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Mode 2 is passed, but every mode of the handler does the same relaunch.
                    CloudPickerUncaughtHandler handler = new CloudPickerUncaughtHandler(cloudPickerFragment, 2);
                    Thread thread = new WorkerThread(cloudPickerFragment, 1);
                    // The handler has to be set before start(), or an exception thrown on the new
                    // thread would not reach it.
                    thread.setUncaughtExceptionHandler(handler);
                    thread.start();
                }
                // The backup time is stored once the upload has succeeded (storeBackupTime).
                return;
            default:
                CardSettingsBinding binding2 = cloudPickerFragment.binding;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding2.progressBar.setVisibility(View.VISIBLE);
                // Restore runs only when pending is set; otherwise a "no backup" toast shows and
                // the progress bar is hidden.
                if (cloudPickerFragment.pending) {
                    // ImageRestoreRunnable mode 2 runs on its own thread alongside the database
                    // restore, and nothing here orders the two.
                    new Thread(new ImageRestoreRunnable(2, cloudPickerFragment, signInAccount)).start();
                    DriveClient driveClient = cloudPickerFragment.driveHelper;
                    // With no driveHelper, task stays null and no completion listener is added, so
                    // nothing on this path hides the progress bar.
                    if (driveClient != null) {
                        String fileSystemId = cloudPickerFragment.getFileSystemId();
                        FragmentActivity activity = cloudPickerFragment.getActivity();
                        RestoreDbTask restoreDbTask = new RestoreDbTask(driveClient, fileSystemId, activity);
                        // Tasks.call runs RestoreDbTask on the client's executor and returns a
                        // Task that completes with its result or its exception.
                        task = Tasks.call(driveClient.executor, restoreDbTask);
                    }
                    if (task != null) {
                        // The listener is called on success and on failure alike.
                        task.addOnCompleteListener(new CloudPickerTaskListener(cloudPickerFragment));
                    }
                } else {
                    Toast.makeText(cloudPickerFragment.getActivity(), cloudPickerFragment.requireActivity().getString(R.string.no_backup), Toast.LENGTH_LONG).show();
                    CardSettingsBinding binding3 = cloudPickerFragment.binding;
                    if (binding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding3.progressBar.setVisibility(View.INVISIBLE);
                }
                return;
        }
    }
}
