package app.listeners;

import android.app.Activity;
import android.os.Process;
import android.os.StrictMode;
import android.util.Log;

import com.rallatix.notepad.Fragments.CloudPickerFragment;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;

/**
 * One thread class for several jobs: 0 and 2 look up the database file in Drive, 1 restores it,
 * and 3 runs a given runnable with a set priority and failure policy.
 */
public final class WorkerThread extends Thread {
    public static final int resultCode = 0;
    public final int taskType;
    public final Object target;

    public WorkerThread(CloudPickerFragment fragment, int taskType) {
        super();
        this.taskType = taskType;
        this.target = fragment;
    }

    public WorkerThread(l3.a_2 config, Runnable runnable, String name) {
        super(runnable, name);
        this.taskType = 3;
        this.target = config;
    }

    @Override
    public void run() {
        try {
            switch (taskType) {
                case 0: {
                    try {
                        // Declares the checked exception so that it can be caught below
                        if (false) {
                            // Never executes; it only lets the catch below name a checked
                            // exception.
                            throw (UserRecoverableAuthIOException) null;
                        }
                        CloudPickerFragment fragment = (CloudPickerFragment) target;
                        String result = String.valueOf(fragment.getGoogleDriveHelper().findFile(fragment.databaseFileName, "application/x-sqlite3"));
                        fragment.fileSystemId = result;
                        fragment.getFileSystemId();
                        Log.d("OK", "exist : ".concat(fragment.getFileSystemId()));
                        // Set only after a lookup that raised no error.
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
                        // Overwrites the app's notes database file in place with the downloaded
                        // copy.
                        String path = "/data/data/" + ((CloudPickerFragment) target).requireContext().getPackageName() +
                                "/databases/notes_database.db";
                        ((CloudPickerFragment) target).getGoogleDriveHelper().downloadFile(((CloudPickerFragment) target).getFileSystemId(), path);
                        ((CloudPickerFragment) target).backupImages();
                        Activity act = ((CloudPickerFragment) target).requireActivity();
                        CloudTaskRunnable temp = new CloudTaskRunnable(((CloudPickerFragment) target), 3);
                        act.runOnUiThread(temp);
                    } catch (UserRecoverableAuthIOException authException) {
                        String s = authException.toString();
                        Log.d("XXXXXX", s);
                        ((CloudPickerFragment) target).intent = authException.getIntent();
                        throw authException;
                    } catch (Exception downloadException) {
                        try {
                            int FLAG = CloudPickerFragment.ZERO_FLAG;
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
                default: {
                    // Below normal priority, so these tasks yield to the UI thread.
                    Process.setThreadPriority(9);
                    l3.a_2 config = (l3.a_2) target;
                    if (config.c) {
                        // With this flag set, a network call on this thread kills the process.
                        StrictMode.setThreadPolicy((new StrictMode.ThreadPolicy.Builder()).detectNetwork().penaltyDeath().build());
                    }

                    try {
                        super.run();
                    } catch (Throwable throwable) {
                        // Policy for a throwable from the runnable: 1 ignores it, 2 logs it at
                        // error level if logging is enabled, and anything else rethrows it
                        // wrapped.
                        switch (((androidx.work.p_2) config.b).c) {
                            case 1:
                                break;
                            case 2:
                                if (Log.isLoggable("GlideExecutor", 6)) {
                                    Log.e("GlideExecutor", "Request threw uncaught throwable", throwable);
                                }
                                break;
                            default:
                                throw new RuntimeException("Request threw uncaught throwable", throwable);
                        }
                    }
                }
            }
        } catch (Throwable thrown) {
            // Checked exceptions such as the auth error pass to the caller unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without wrapping it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
