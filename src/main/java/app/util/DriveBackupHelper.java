/*
 * Backs up and restores the notes database and its images with Google Drive, through the Drive
 * client it is given. uploadDatabase sends the local SQLite file to the Drive root and makes sure
 * a "notes_image" folder exists by way of DriveHelper; uploadImage puts one file into a given
 * folder. downloadDatabase and downloadImages copy files back through copyStream, which reports
 * success as a boolean and closes both streams. Every execute call blocks on the network, so on
 * Android these methods have to run off the main thread.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import com.google.api.client.http.FileContent;
import com.google.api.services.drive.Drive;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class DriveBackupHelper {
    public final Drive drive;
    public final Executor executor = Executors.newSingleThreadExecutor();

    public DriveBackupHelper(Drive drive) {
        this.drive = drive;
    }

    /**
     * Creates a new file via the Drive REST API.
     */
    public String uploadDatabase(String databaseName, Context context, DriveHelper helper) throws IOException {
        com.google.api.services.drive.model.File fileMetadata = new com.google.api.services.drive.model.File()
                .setParents(Collections.singletonList("root"))
                .setMimeType("application/x-sqlite3")
                .setName(databaseName);
        // Resolves the app's database file by name, so databaseName has to be the file name the
        // database is stored under.
        java.io.File filePath = new java.io.File(context.getDatabasePath(databaseName).getPath());

        FileContent mediaContent = new FileContent("application/x-sqlite3", filePath);
        // The "root" parent places the upload at the top level of the user's Drive; execute
        // returns only after the upload finishes.
        com.google.api.services.drive.model.File file = drive.files().create(fileMetadata, mediaContent).execute();
        if (file == null) {
            throw new IOException("Null result when requesting file creation.");
        }

        // The image folder is created only when findFile returns null for that name and folder
        // type, so a repeated backup reuses the folder it finds.
        com.google.api.services.drive.model.File existingFolder =
                helper.findFile("notes_image", "application/vnd.google-apps.folder");
        if (existingFolder == null) {
            helper.createFolder(null,
                    "notes_image", "application/vnd.google-apps.folder", null);
        }

        return file.getId();
    }

    /**
     * Creates a new file via the Drive REST API.
     */
    public String uploadImage(String parentFolderId, String imageName, File filePath) throws IOException {
        com.google.api.services.drive.model.File fileMetadata = new com.google.api.services.drive.model.File()
                .setParents(Collections.singletonList(parentFolderId))
                .setMimeType("image/*")
                .setName(imageName);

        FileContent mediaContent = new FileContent("image/*", filePath);
        com.google.api.services.drive.model.File file = drive.files().create(fileMetadata, mediaContent).execute();
        if (file == null) {
            throw new IOException("Null result when requesting file creation.");
        }

        return file.getId();
    }

    /**
     * Download images via the Drive REST API, skipping those already stored locally
     */
    public InputStream downloadImages(DriveHelper helper, String imageFolderId, Activity activity) throws IOException {
        List<com.google.api.services.drive.model.File> fileList = helper.listFiles(imageFolderId);
        InputStream inputStream = null;

        // The directory is listed once, and a Drive file whose name is already among these local
        // names is skipped without being compared by content.
        final String ROOT_PATH = "/data/data/" + activity.getPackageName() + "/files";
        File file = new File(ROOT_PATH);
        if (file.exists()) {
            String[] fileNames = file.list();
            for (int i = 0; i < fileList.size(); ++i) {
                if (!contains(fileNames, fileList.get(i).getName())) {
                    File outFile = new File(file.getPath() + "/" + fileList.get(i).getName());
                    // Names that resolve outside the files directory, such as "../databases/x",
                    // are skipped.
                    if (!isInsideFolder(file, outFile)) {
                        continue;
                    }
                    inputStream = drive.files().get(fileList.get(i).getId()).executeMediaAsInputStream();
                    OutputStream outputStream = new FileOutputStream(outFile);
                    // A broken download leaves no partial image and stops the restore.
                    if (!copyStream(inputStream, outputStream)) {
                        outFile.delete();
                        throw new IOException("Download failed: " + outFile.getName());
                    }
                }
            }
        }
        // This returns null on every path; the downloaded images end up as files on disk.
        return null;
    }

    private static boolean isInsideFolder(File folder, File target) throws IOException {
        // The trailing separator keeps a sibling such as ".../files2/a.png" from passing the
        // prefix test against ".../files".
        String base = folder.getCanonicalPath() + File.separator;
        return target.getCanonicalPath().startsWith(base);
    }

    public static boolean copyStream(InputStream input, OutputStream output) {
        try {
            byte[] buffer = new byte[1024];
            int count;

            // read returns -1 at end of stream, so the loop ends there; it also stops on a
            // zero-length read.
            while ((count = input.read(buffer)) > 0) {
                output.write(buffer, 0, count);
            }

            return true;
        } catch (Exception ex) {
            // Any exception makes the method return false, after the finally block has tried to
            // close both streams.
            ex.printStackTrace();
        } finally {
            try {
                if (input != null)
                    input.close();

                output.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    public final boolean contains(String[] ar, String target) {

        // A null or empty directory listing counts as no match.
        if (ar == null || ar.length == 0)
            return false;

        for (String str : ar) {
            if (str.equals(target))
                return true;
        }

        return false;
    }

    /**
     * Download database via the Drive REST API, overwriting the local database file
     */
    public InputStream downloadDatabase(String fileId, Activity context) throws IOException {
        String name = drive.files().get(fileId).execute().getName();
        InputStream inputStream = drive.files().get(fileId).executeMediaAsInputStream();
        // Environment.getDataDirectory is "/data", so this resolves to
        // /data/data/<package>/databases/notes_database.db.
        File file = new File(Environment.getDataDirectory(),
                "/data/" + context.getPackageName() + "/databases/" + "notes_database.db");

        // Written beside the database first: a broken download leaves the notes as they were.
        File downloaded = new File(file.getPath() + ".part");
        OutputStream outputStream = new FileOutputStream(downloaded);
        // The database file is replaced only when the rename succeeds; a failed copy or a failed
        // rename throws instead.
        if (!copyStream(inputStream, outputStream) || !downloaded.renameTo(file)) {
            throw new IOException("Database download failed");
        }
        // copyStream has already closed this stream before it is returned.
        return inputStream;
    }
}
