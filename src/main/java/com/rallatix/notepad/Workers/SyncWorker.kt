package com.rallatix.notepad.Workers

import android.content.Context
import android.util.Base64
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.drive.DriveClient
import app.util.DriveHelper
import app.util.FileCipher
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.api.client.extensions.android.http.AndroidHttp
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import com.google.api.services.drive.DriveScopes
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.rallatix.notepad.Model.ImageData
import com.rallatix.notepad.Model.ImageNoteContent
import com.rallatix.notepad.Model.Note
import com.rallatix.notepad.Model.NoteFile
import com.rallatix.notepad.Model.NotesRoomDatabase
import com.rallatix.notepad.note.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileInputStream
import java.io.IOException

/**
 * The "syncWorker" work (SyncScheduler.scheduleSync, DatabaseViewModel.insertNote and
 * PasswordFragment enqueue it, input syncAll): syncs the notes with the folder
 * notes_sync_data_folder_19268 in the Drive of the account signed in for sync (cloud type 0).
 * There notes_files.txt lists the notes (NoteFile) and images_files.txt the images (ImageData);
 * each note is a file of its JSON and each image a file of its bytes in Base64. With
 * sharedPrefs.encryptedStatus all of them are encrypted under the data key that credentials.txt
 * holds, encrypted under sharedPrefs.code (see SecureCloudDataCoroutine).
 * It first brings down the notes that another device uploaded, or changed after this one, then
 * uploads the queued notes (sharedPrefs.syncQueue; every note with syncAll) with their images.
 * A note or image keeps its id on every device: one of this device's that holds an id the cloud
 * gives another (made at another time, or another file) moves to a new id.
 */
class SyncWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    private val gson = Gson()
    private val notesDao = NotesRoomDatabase.getDatabase(context).notesDao()
    private val imagesDao = NotesRoomDatabase.getDatabase(context).imagesDao()
    private lateinit var drive: DriveHelper
    private var cipher: FileCipher? = null

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        val prefs = applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val account = GoogleSignIn.getLastSignedInAccount(applicationContext)
        if (prefs.getInt("sharedPrefs.cloudType", -1) != 0 || account == null) return@withContext Result.success()
        val queued = prefs.getStringSet(QUEUE, null).orEmpty()
        try {
            val credential = GoogleAccountCredential.usingOAuth2(applicationContext, listOf(DriveScopes.DRIVE_FILE))
            credential.selectedAccount = account.account
            drive = DriveHelper(Drive.Builder(AndroidHttp.newCompatibleTransport(), GsonFactory(), credential)
                .setRootUrl(DriveClient.rootUrl()).setApplicationName(applicationContext.getString(R.string.app_name)).build())
            val folderId = drive.findFileId(FOLDER, FOLDER_TYPE) ?: drive.createFile(null, FOLDER, FOLDER_TYPE, null)
            drive.setFolderId(folderId)
            if (prefs.getBoolean("sharedPrefs.encryptedStatus", false)) {
                val userId = prefs.getString("sharedPrefs.userId", null)
                val credentials = drive.readFileContent(drive.findFileId("credentials.txt", TEXT))
                val secret = FileCipher().apply { init(prefs.getString("sharedPrefs.code", null), userId) }.decrypt(credentials)
                cipher = FileCipher().apply { init(secret, userId) }
            }
            drive.notesFileId = drive.findFileId("notes_files.txt", TEXT) ?: drive.createFile(folderId, "notes_files.txt", TEXT, toCloud("[]"))
            drive.imagesFileId = drive.findFileId("images_files.txt", TEXT) ?: drive.createFile(folderId, "images_files.txt", TEXT, toCloud("[]"))
            val ids = if (inputData.getBoolean("syncAll", false)) notesDao.getAllIds() else queued.mapNotNull { it.toLongOrNull() }
            sync(LinkedHashSet(ids))
        } catch (e: IOException) {
            return@withContext Result.retry()
        } catch (e: Exception) {
            // Cloud data this device cannot read (the password changed, or encryption turned on, on
            // another device) waits for the password screen. A failure would also fail every later
            // sync that APPEND chains to this one.
            Log.e("SyncWorker", "Sync stopped", e)
            return@withContext Result.success()
        }
        // Ids queued while this ran stay for the next run.
        prefs.edit().putStringSet(QUEUE, prefs.getStringSet(QUEUE, null).orEmpty() - queued).commit()
        Result.success()
    }

    private fun sync(upload: MutableSet<Long>) {
        val noteFiles = gson.fromJson(fromCloud(drive.readFileContent(drive.notesFileId)), Array<NoteFile>::class.java).toMutableList()
        val imageFiles = gson.fromJson(fromCloud(drive.readFileContent(drive.imagesFileId)), Array<ImageData>::class.java).toMutableList()
        for (remote in noteFiles) {
            val id = remote.nId ?: continue
            val local = notesDao.getNoteById(id)
            // Made at another time, the note here is another one: it moves to a new id.
            if (local != null && local.dateCreated == remote.dateCreated && local.dateModified >= remote.dateModified) continue
            if (local != null && local.dateCreated != remote.dateCreated) upload.add(notesDao.simpleInsert(local.copy(nId = null)))
            val note = gson.fromJson(fromCloud(drive.readFileContent(remote.gDriveId)), Note::class.java)
            for (imageId in images(note)?.idList.orEmpty()) {
                val image = imageFiles.firstOrNull { it.imageId == imageId } ?: continue
                val held = imagesDao.getImagesByIds(listOf(imageId)).firstOrNull()
                if (held != null && held.gDriveId == image.gDriveId) continue
                if (held != null) moveImage(imageId, upload)
                val file = File(applicationContext.filesDir, File(image.imagePath).name)
                val text = drive.readFileContent(image.gDriveId)
                file.writeBytes(cipher?.decryptFileContent(text) ?: Base64.decode(text, Base64.DEFAULT))
                imagesDao.insert(image.copy(imagePath = file.absolutePath))
            }
            notesDao.simpleInsert(note.copy(nId = id, gDriveId = remote.gDriveId, synced = true))
            upload.remove(id)
        }
        if (upload.isEmpty()) return
        for (note in notesDao.getNotesByIds(upload.toList())) {
            val id = note.nId ?: continue
            images(note)?.idList?.forEach { uploadImage(it, imageFiles) }
            val entry = noteFiles.firstOrNull { it.gDriveId != null && it.gDriveId == note.gDriveId }
                ?: noteFiles.firstOrNull { it.nId == id }
            val content = toCloud(gson.toJson(note.copy(synced = true)))
            val fileId = entry?.gDriveId?.also { drive.updateFileContent(it, content) }
                ?: drive.createFile(drive.rootFolderId, "note_$id.txt", TEXT, content)
            entry?.let(noteFiles::remove)
            noteFiles.add(NoteFile(id, note.dateCreated, note.dateModified, fileId))
            notesDao.updateSyncedState(id, fileId, true)
        }
        drive.updateFileContent(drive.notesFileId, toCloud(gson.toJson(noteFiles)))
        drive.updateFileContent(drive.imagesFileId, toCloud(gson.toJson(imageFiles)))
    }

    /** Another image of this device holds the id: it moves to a free one, and its notes follow. */
    private fun moveImage(imageId: Long, upload: MutableSet<Long>) {
        val newId = imagesDao.getLastId() + 1
        imagesDao.updateImageId(imageId, newId)
        for (note in notesDao.getNotesByIds(notesDao.getAllIds())) {
            val content = images(note) ?: continue
            if (!content.idList.contains(imageId)) continue
            content.idList.replaceAll { if (it == imageId) newId else it }
            notesDao.updateNoteContent(note.nId!!, gson.toJson(content))
            upload.add(note.nId!!)
        }
    }

    private fun uploadImage(imageId: Long, imageFiles: MutableList<ImageData>) {
        val image = imagesDao.getImagesByIds(listOf(imageId)).firstOrNull() ?: return
        var fileId = image.gDriveId
        if (fileId == null || imageFiles.none { it.gDriveId == fileId }) {
            val file = File(image.imagePath)
            if (!file.exists()) return
            val text = cipher?.let {
                val temp = File(applicationContext.cacheDir, "sync_image.txt")
                it.encryptToFile(FileInputStream(file), temp.path)
                temp.readText()
            } ?: Base64.encodeToString(file.readBytes(), Base64.DEFAULT)
            fileId = drive.createFile(drive.rootFolderId, file.name, TEXT, text)
            imagesDao.insert(image.copy(gDriveId = fileId))
        }
        imageFiles.removeAll { it.gDriveId == fileId || it.imageId == imageId }
        imageFiles.add(image.copy(gDriveId = fileId))
    }

    /** The images a photo note shows (types 7 to 9 and 11 to 13), or null for another note. */
    private fun images(note: Note): ImageNoteContent? = if (note.noteType !in IMAGE_TYPES) null else try {
        gson.fromJson(note.noteContent, ImageNoteContent::class.java)
    } catch (e: JsonSyntaxException) {
        null
    }

    private fun toCloud(text: String): String = cipher?.encrypt(text) ?: text

    private fun fromCloud(text: String?): String? = if (text == null) null else cipher?.decrypt(text) ?: text

    companion object {
        private const val PREFS = "com.rallatix.notepad.sharedPrefs"
        private const val QUEUE = "sharedPrefs.syncQueue"
        private const val FOLDER = "notes_sync_data_folder_19268"
        private const val FOLDER_TYPE = "application/vnd.google-apps.folder"
        private const val TEXT = "text/plain"
        private val IMAGE_TYPES = setOf(7, 8, 9, 11, 12, 13)
    }
}
