/*
 * Runs the cloud picker's Drive calls off the UI thread and writes the results back into fields of
 * the fragment. The lookup kinds store the found file id in fileSystemId and set pending. The
 * backup kind uploads the database file, backs up images, records the backup time and posts
 * CloudTaskRunnable kind 3 to the UI thread. A UserRecoverableAuthIOException in any kind saves
 * its recovery intent in the fragment's intent field and is rethrown, ending the thread with that
 * exception.
 */
package app.listeners;

import android.app.Activity;
import android.util.Log;

import com.rallatix.notepad.Fragments.CloudPickerFragment;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;

/**
 * One thread class for the cloud picker's Drive jobs: 0 and 2 look up the database file in Drive,
 * 1 backs it up over that file. Glide's thread role (kind 3) is in WorkerThreadLibraryRoles.java.
 */
public final class WorkerThread extends Thread {
    public final int taskType;
    /**
     * Held as Object and cast to CloudPickerFragment in each case. The constructor accepts only
     * that type.
     */
    public final Object target;

    public WorkerThread(CloudPickerFragment fragment, int taskType) {
        super();
        this.taskType = taskType;
        this.target = fragment;
    }

    @Override
    public void run() {
        try {
            switch (taskType) {
                case 0: {
                    try {
                        // Declares the checked exception so that it can be caught below
                        if (false) {
                            throw (UserRecoverableAuthIOException) null;
                        }
                        CloudPickerFragment fragment = (CloudPickerFragment) target;
                        // The file is matched by the fragment's databaseFileName and the SQLite
                        // MIME type.
                        String result = String.valueOf(fragment.getGoogleDriveHelper().findFile(fragment.databaseFileName, "application/x-sqlite3"));
                        fragment.fileSystemId = result;
                        fragment.getFileSystemId();
                        Log.d("OK", "exist : ".concat(fragment.getFileSystemId()));
                        // pending is set only when the lookup returned without an exception.
                        fragment.pending = true;
                    } catch (UserRecoverableAuthIOException ex) {
                        Log.d("XXXXXX", ex.toString());
                        ((CloudPickerFragment) target).intent = ex.getIntent();
                        throw ex;
                    }
                    break;
                }
                case 1: {
                    try {
                        // Declares the checked exception so that it can be caught below
                        if (false) {
                            throw (UserRecoverableAuthIOException) null;
                        }
                        // Puts the app's notes database into the Drive file found before.
                        String path = ((CloudPickerFragment) target).requireContext()
                                .getDatabasePath("notes_database.db").getPath();
                        ((CloudPickerFragment) target).getGoogleDriveHelper().updateFile(((CloudPickerFragment) target).getFileSystemId(), path);
                        ((CloudPickerFragment) target).backupImages();
                        Activity act = ((CloudPickerFragment) target).requireActivity();
                        // The backup time is stored, and the UI told, only after both the upload
                        // and the image backup returned.
                        CloudBackupClickListener.storeBackupTime(act);
                        // Kind 3 falls to the default branch of CloudTaskRunnable, which shows the
                        // backup success toast and hides the progress indicator.
                        act.runOnUiThread(new CloudTaskRunnable(((CloudPickerFragment) target), 3));
                    } catch (UserRecoverableAuthIOException authException) {
                        Log.d("XXXXXX", authException.toString());
                        ((CloudPickerFragment) target).intent = authException.getIntent();
                        throw authException;
                    } catch (Exception downloadException) {
                        try {
                            ((CloudPickerFragment) target).backupDatabase();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
                case 2: {
                    try {
                        // Declares the checked exception so that it can be caught below
                        if (false) {
                            throw (UserRecoverableAuthIOException) null;
                        }
                        String fileId = String.valueOf(((CloudPickerFragment) target).getGoogleDriveHelper().findFile(((
                                CloudPickerFragment) target).databaseFileName, "application/x-sqlite3"));
                        ((CloudPickerFragment) target).fileSystemId = fileId;
                        ((CloudPickerFragment) target).getFileSystemId();
                        Log.d("XXXXXX", "exist : ".concat(((CloudPickerFragment) target).getFileSystemId()));
                        ((CloudPickerFragment) target).pending = true;
                    } catch (UserRecoverableAuthIOException authException) {
                        Log.d("XXXXXX", authException.toString());
                        ((CloudPickerFragment) target).intent = authException.getIntent();
                        throw authException;
                    }
                    break;
                }
            }
        } catch (Throwable thrown) {
            // Every throwable, checked or not, leaves run unchanged. The throw keyword here only
            // satisfies the compiler.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without wrapping it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so no check happens and the original throwable
        // propagates.
        throw (T) thrown;
    }
}
