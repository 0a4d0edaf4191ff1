package app.util;

import com.google.api.client.http.ByteArrayContent;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

/**
 * The sync's files in the signed-in account's Drive: the folder (rootFolderId, set once found or
 * made), the notes and images lists in it, and text files read and written whole.
 */
public final class DriveHelper {
    private final Drive driveService;
    private String rootFolderId;
    private String notesFileId;
    private String imagesFileId;

    public DriveHelper(Drive driveService) {
        this.driveService = driveService;
    }

    public Drive getDriveService() {
        return driveService;
    }

    public String getRootFolderId() {
        return rootFolderId;
    }

    public void setFolderId(String folderId) {
        rootFolderId = folderId;
    }

    public String getNotesFileId() {
        return notesFileId;
    }

    public void setNotesFileId(String notesFileId) {
        this.notesFileId = notesFileId;
    }

    public String getImagesFileId() {
        return imagesFileId;
    }

    public void setImagesFileId(String imagesFileId) {
        this.imagesFileId = imagesFileId;
    }

    /** The id of a file with this name and type (in the sync folder once it is known), or null. */
    public String findFileId(String name, String mimeType) throws IOException {
        String q = "name = '" + name + "' and mimeType = '" + mimeType + "' and trashed = false";
        if (rootFolderId != null) q += " and '" + rootFolderId + "' in parents";
        FileList files = driveService.files().list().setQ(q).setSpaces("drive").execute();
        return files.getFiles() == null || files.getFiles().isEmpty() ? null : files.getFiles().get(0).getId();
    }

    public String findFile(String name, String mimeType) throws IOException {
        return findFileId(name, mimeType);
    }

    /** Creates the file in the parent folder (Drive's root when null), with content unless null. */
    public String createFile(String parentId, String name, String mimeType, String content) throws IOException {
        File metadata = new File().setParents(Collections.singletonList(parentId == null ? "root" : parentId))
                .setMimeType(mimeType).setName(name);
        File file = content == null ? driveService.files().create(metadata).execute()
                : driveService.files().create(metadata, ByteArrayContent.fromString(mimeType, content)).execute();
        return file.getId();
    }

    /** The file's text, or null for a null id. */
    public String readFileContent(String fileId) throws IOException {
        if (fileId == null) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        driveService.files().get(fileId).executeMediaAndDownloadTo(out);
        return out.toString(StandardCharsets.UTF_8.name());
    }

    public String readFile(String fileId) throws IOException {
        return readFileContent(fileId);
    }

    public void updateFileContent(String fileId, String content) throws IOException {
        driveService.files().update(fileId, new File(), ByteArrayContent.fromString("text/plain", content)).execute();
    }

    /** Puts the file's content into temp.txt in the local folder. */
    public void downloadFile(String fileId, String localDir) throws IOException {
        try (FileOutputStream out = new FileOutputStream(new java.io.File(localDir, "temp.txt"))) {
            driveService.files().get(fileId).executeMediaAndDownloadTo(out);
        }
    }
}
