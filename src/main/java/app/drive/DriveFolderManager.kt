package app.drive

import com.google.api.client.http.ByteArrayContent
import com.google.api.client.http.FileContent
import com.google.api.services.drive.Drive
import com.google.api.services.drive.model.File

/**
 * Finds and creates the backup's files in the signed-in account's Drive. Its Java callers catch
 * the Drive client's IOExceptions (UserRecoverableAuthIOException among them) without a throws
 * clause to tell them, as Kotlin declares none. Names go into the queries with quotes escaped.
 */
class DriveFolderManager(@JvmField val drive: Drive) {
    @JvmField
    val tag = "DriveFolderManager"

    /** The id of the first file not in the trash with this name and MIME type, or null. */
    fun findFile(name: String, mimeType: String): String? =
        first("name = '${escape(name)}' and mimeType = '${escape(mimeType)}' and trashed = false")

    /** The id of the file with this name in the folder, or null when it holds none. */
    fun findFileInFolder(name: String, folderId: String): String? =
        first("name = '${escape(name)}' and '${escape(folderId)}' in parents and trashed = false")

    /**
     * Creates a file in the parent folder (the Drive root when parentId is null), with the text
     * as its content unless content is null (as for a folder); returns its id. The database's and
     * the images' backups each make the image folder when they find none, at once on two threads:
     * a folder already made is returned, so both use one.
     */
    @Synchronized
    fun createFile(parentId: String?, name: String, mimeType: String, content: String?): String {
        if (content == null) findFile(name, mimeType)?.let { return it }
        val metadata = File().setParents(listOf(parentId ?: "root")).setMimeType(mimeType).setName(name)
        val file = if (content == null) drive.files().create(metadata).execute()
        else drive.files().create(metadata, ByteArrayContent(mimeType, content.toByteArray())).execute()
        return file?.id ?: throw java.io.IOException("Null result when requesting file creation.")
    }

    /**
     * Puts the local file at path into the Drive file fileId (the name is its caller's). Its one
     * caller, WorkerThread kind 1, runs it for the back-up button once the backup's id is known:
     * it reports a backup, and makes a new one when this fails.
     */
    fun updateFile(fileId: String, path: String) {
        drive.files().update(fileId, null, FileContent("application/x-sqlite3", java.io.File(path))).execute()
    }

    private fun first(query: String): String? =
        drive.files().list().setQ(query).setSpaces("drive").execute().files?.firstOrNull()?.id

    private fun escape(value: String) = value.replace("\\", "\\\\").replace("'", "\\'")
}
