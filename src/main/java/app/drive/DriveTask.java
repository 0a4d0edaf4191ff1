/*
 * Runs one Google Drive job per task, chosen by type when call() runs: 0 uploads the app's SQLite
 * database to the Drive root and then makes sure a "notes_image" folder exists, 1 uploads one
 * local image into a Drive folder, and any other value downloads a folder's files that the app's
 * files directory lacks. The three Object-typed fields name, data and extra hold different things
 * for each job. call() casts data and extra to what its branch expects, so arguments that don't
 * match the type fail there with a ClassCastException. The restore job lists the folder through
 * the folder manager's Drive but downloads through this task's own client.
 */
package app.drive;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.google.api.client.http.FileContent;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.collections.EmptyList;

@SuppressWarnings("ConstantConditions")
public final class DriveTask implements Callable<Object> {
        /**
         * 0 selects the database upload and 1 the image upload; every other value falls to the
         * restore branch, and the four-argument constructor fixes it at 2.
         */
        public final int type;
    public final DriveClient driveClient;
    /**
     * The database file name for type 0, and the Drive ID of the parent folder for type 1 and for
     * the restore.
     */
    public final String name;
    /**
     * A Context for type 0, the image's name on Drive (a String) for type 1, and an Activity for
     * the restore.
     */
    public final Object data ;
    /**
     * A DriveFolderManager for type 0 and for the restore, and the local java.io.File to send for
     * type 1.
     */
    public final Object extra;


    /**
     * The annotations mark the arguments but nothing here checks them or matches them against
     * type; a wrong pairing shows up only when call() casts.
     */
    public DriveTask(@NonNull DriveClient client,@NonNull String name,@NonNull Object data, @NonNull Object extra, int type)
    {
         this.type = type;
        this.driveClient = client;
        this.name = name;
        this.data = data;
        this.extra = extra;
    }

    /**
     * Builds a restore task: folderId goes into name, the manager into extra and the activity into
     * data, which is the layout the default branch of call() reads.
     */
    public DriveTask(DriveClient client, DriveFolderManager folderManager, String folderId, FragmentActivity activity)
    {
        this.type = 2;
        this.driveClient = client;
        this.extra = folderManager;
        this.name = folderId;
        this.data = activity;
    }




    @Override
    public Object call() throws IOException {

        // The cases need no break because each one returns.
        switch (type){
        case 0:
            {
                                @NonNull final Context ctx = (Context) data;
                                @NonNull final DriveFolderManager df = (DriveFolderManager) extra;
                                @NonNull final String name = this.name;

                                return uploadDatabase(ctx, name, df);
            }
                case 1:     {
                                                    @NonNull final String filename = (String) data;
                                                    @NonNull final String name = this.name;
                                                    @NonNull final java.io.File filePath = (java.io.File) extra;
                                                    return uploadImage
                                                        (filename,  name, filePath);
                                                }
            default:
                // Any type other than 0 or 1 lands here, so a task built with the five-argument
                // constructor and, say, type 7 also runs a restore.
                return restoreImages(this.name, (DriveFolderManager) extra, (Activity) data);
    }

    }

                            // Downloads the files of the folder that are not yet in the app's files directory
                            private Object restoreImages(String folderId, DriveFolderManager df, Activity activity) throws IOException {
                                Drive.Files.List request = df.drive.files().list();
                                // The folder ID is pasted between single quotes, so folderId "abc"
                                // gives the query "'abc' in parents".
                                request.setQ("'" + folderId + "' in parents");
                                request.setSpaces("drive");
                                FileList result = request.execute();
                                List files;
                                // A first page with no entries gives way to the immutable
                                // EmptyList, which is why the paging loop copies the list before
                                // it adds to it.
                                if (result.getFiles().size() > 0) {
                                    files = result.getFiles();
                                } else {
                                    Log.d(df.tag, "File not found");
                                    files = EmptyList.INSTANCE;
                                }
                                // A long listing comes in pages; each next one joins the list.
                                while (result.getNextPageToken() != null) {
                                    result = request.setPageToken(result.getNextPageToken()).execute();
                                    // The current list may be the API's page list or EmptyList, so
                                    // each further page is added to a fresh ArrayList copy rather
                                    // than to it.
                                    files = new java.util.ArrayList<Object>(files);
                                    files.addAll(result.getFiles());
                                }
                                java.io.File directory = activity.getFilesDir();
                                if (directory.exists()) {
                                    // The local names are read once, before any download, so two
                                    // Drive files that share a name both count as missing and the
                                    // second overwrites the first; a null result from list() makes
                                    // every file count as missing.
                                    String[] localNames = directory.list();
                                    for (int i = 0; i < files.size(); i++) {
                                        String fileName = ((File) files.get(i)).getName();
                                        boolean exists = false;
                                        if (localNames != null && localNames.length != 0) {
                                            for (String localName : localNames) {
                                                if (localName.equals(fileName)) {
                                                    exists = true;
                                                    break;
                                                }
                                            }
                                        }
                                        if (!exists) {
                                            String path = directory.getPath() + "/" + ((File) files.get(i)).getName();
                                            java.io.File localFile = new java.io.File(path);
                                            // A Drive name such as "../databases/x" would resolve
                                            // outside the files directory and is skipped rather
                                            // than written.
                                            if (!isInsideDirectory(directory, localFile)) {
                                                Log.d(df.tag, "Skipping file outside of files directory: " + fileName);
                                                continue;
                                            }
                                            String id = ((File) files.get(i)).getId();
                                            InputStream inputStream = driveClient.drive.files().get(id).executeMediaAsInputStream();
                                            // copyStream closes both streams and throws a read
                                            // or write error; the partial file goes, so that a
                                            // later restore fetches it again.
                                            try {
                                                DriveClient.copyStream(inputStream, new FileOutputStream(localFile));
                                            } catch (IOException e) {
                                                localFile.delete();
                                                throw e;
                                            }
                                        }
                                    }
                                }
                                // The restore always returns null; its results are only the files
                                // it writes.
                                return null;
                            }

                            /**
                             * Compares canonical paths, so ".." steps and links are resolved
                             * first. The separator appended to the base keeps a sibling such as
                             * /data/files2/a from passing for base /data/files, and the directory
                             * itself (/data/files) also fails because it lacks the trailing
                             * separator.
                             */
                            private static boolean isInsideDirectory(java.io.File directory, java.io.File file) throws IOException {
                                String base = directory.getCanonicalPath();
                                String target = file.getCanonicalPath();
                                return target.startsWith(base.endsWith(java.io.File.separator) ? base : base + java.io.File.separator);
                            }

                            @Nullable
                            private Object uploadImage(@NonNull String filename, @NonNull String name,
                                        @NonNull java.io.File  filepath) throws IOException
                              {
                                com.google.api.services.drive.model.File databaseFile = new com.google.api.services.drive.model.File()
                                        .setParents(Collections.singletonList(name))
                                        .setMimeType("image/*")
                                        .setName(filename);


                                FileContent mediaContent = new FileContent("image/*",
                                        filepath);


                                com.google.api.services.drive.model.File file = driveClient.drive.files().create
                                        (databaseFile, mediaContent).execute();
                                // A null reply is turned into an IOException so that callers see
                                // one failure path; on success the new file's Drive ID is
                                // returned.
                                if (file == null) {
                                    throw new IOException("Null result when requesting file creation.");
                                } return file.getId();
                            }

                                // Uploads the database and creates the image folder if it does not exist
                                @Nullable
                                private Object uploadDatabase(@NonNull Context context,
                                        @NonNull String name,
                                        @NonNull DriveFolderManager df) throws IOException
                                  {
                                    // "root" is Drive's alias for the top of My Drive. Each call
                                    // creates a new Drive file, so an earlier upload with the same
                                    // name is not replaced by this code.
                                    final File databaseFile = new File()
                                            .setParents(Collections.singletonList("root"))
                                            .setMimeType("application/x-sqlite3")
                                            .setName(name);


                                    // The content is the file at the app's database path for the
                                    // same name as the Drive file.
                                    final FileContent mediaContent = new FileContent("application/x-sqlite3",
                                            context.getDatabasePath(name));


                                    File file = driveClient.drive.files().create
                                            (databaseFile, mediaContent).execute();
                                    if (file == null) {
                                        throw new IOException("Null result when requesting file creation.");
                                    }

                                    DriveFolderManager driveFolderManager = df;
                                    // The folder check runs only after the upload succeeds; when
                                    // findFile returns null the folder is created with null for
                                    // the other two arguments.
                                    String dataFile = driveFolderManager.
                                            findFile("notes_image","application/vnd.google-apps.folder");
                                    if(dataFile == null)
                                        driveFolderManager.createFile(null,
                                                "notes_image","application/vnd.google-apps.folder",
                                                null);

                                    // The result is the Drive ID of the uploaded database, not of
                                    // the folder.
                                    return file.getId();
                                }


}
