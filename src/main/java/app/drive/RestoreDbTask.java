package app.drive;

import android.app.Activity;
import android.os.Environment;

import androidx.fragment.app.FragmentActivity;

import com.rallatix.notepad.Model.NotesRoomDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;

/**
 * Downloads a Drive file and writes it over the local notes_database.db.
 */
public final class RestoreDbTask implements Callable<Object> {
    public final DriveClient client;
    public final String fileId;
    public final Activity activity;

    public RestoreDbTask(DriveClient client, String fileId, FragmentActivity activity)
    {
        this.client = client;
        this.fileId = fileId;
        this.activity = activity;
    }

    @Override
    public Object call() throws IOException {
        com.google.api.services.drive.model.File metadata = client.drive.files().get(fileId).execute();
        // The fetched name is not used for the target path. The local name is always
        // notes_database.db.
        String originalFileName = metadata.getName();
        InputStream inputStream = client.drive.files().get(fileId).executeMediaAsInputStream();
        File file = activity.getDatabasePath("notes_database.db");
        // The download goes beside the database first: one that breaks off throws and leaves the
        // notes as they were.
        File downloaded = new File(file.getPath() + ".part");
        FileOutputStream fos = new FileOutputStream(downloaded);
        DriveClient.copyStream(inputStream, fos);
        // Closed first, with its write-ahead log and index removed, so that neither outlives the
        // file; it is opened anew once written.
        NotesRoomDatabase.closeDatabase();
        new File(file.getPath() + "-wal").delete();
        new File(file.getPath() + "-shm").delete();
        downloaded.renameTo(file);
        NotesRoomDatabase.Companion.getDatabase(activity);
        // copyStream has already closed this stream by the time it is returned.
        return inputStream;
    }
}
