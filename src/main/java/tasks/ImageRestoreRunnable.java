package tasks;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.rallatix.notepad.Fragments.CloudPickerFragment;
import com.google.android.gms.tasks.Tasks;

import app.drive.DriveClient;
import app.drive.DriveFolderManager;
import app.drive.DriveTask;

/**
 * Drive work the cloud picker starts on its own thread for a signed-in account. Kind 2, started by
 * the restore button beside the database's download, queues the download of the backed-up images
 * (the notes_image folder) into the app's files; it does nothing before the Drive helpers exist.
 */
public final class ImageRestoreRunnable implements Runnable {
    public final int kind;
    public final CloudPickerFragment fragment;
    public final GoogleSignInAccount account;

    public ImageRestoreRunnable(int kind, CloudPickerFragment fragment, GoogleSignInAccount account) {
        this.kind = kind;
        this.fragment = fragment;
        this.account = account;
    }

    @Override
    public final void run() {
        DriveFolderManager folders = fragment.getGoogleDriveHelper();
        DriveClient client = fragment.driveHelper;
        if (folders == null || client == null) {
            return;
        }
        String folderId = folders.findFile("notes_image", "application/vnd.google-apps.folder");
        if (folderId != null) {
            Tasks.call(client.executor, new DriveTask(client, folders, folderId, fragment.requireActivity()));
        }
    }
}
