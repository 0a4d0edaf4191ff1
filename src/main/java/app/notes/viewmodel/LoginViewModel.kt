/*
 * Holds the login screen's Drive helper, storage folder and LiveData results, and starts the
 * password coroutines on the IO dispatcher; those coroutines report back only through the LiveData
 * fields. The two upload methods re-encrypt every note and image already on Drive with a given
 * FileCipher, then overwrite the notes or images index file with the encrypted JSON of the list.
 * storeCredentials writes an encrypted value to credentials.txt, updating the file or creating it.
 * googleDriveHelper and localStoragePath must be assigned before any of these run.
 */
package app.notes.viewmodel

import android.util.Base64
import android.util.Base64InputStream
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.DriveHelper
import app.util.FileCipher
import com.rallatix.notepad.Model.ImageData
import com.rallatix.notepad.Model.NoteFile
import com.google.api.client.http.FileContent
import com.google.api.client.util.IOUtils
import com.google.gson.Gson
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoginViewModel : ViewModel() {
    /**
     * Reading this before it is assigned, directly or through driveHelper, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var googleDriveHelper: DriveHelper
    lateinit var localStoragePath: String
    val isLoading = MutableLiveData<Boolean>()
    val encryptionStatus = MutableLiveData<Int>()
    val errorMessage = MutableLiveData<String>()
    val verificationStatus = MutableLiveData<Int>()
    val cloudSecured = MutableLiveData<Boolean>()
    val syncStatus = MutableLiveData<Int>()
    val logTag = "LoginViewModel"
    /**
     * This is also the storage behind loginInitialized, so setting either one changes both.
     */
    var isSyncing = false
    /** True once the cloud holds encrypted data (credentials.txt). */
    @JvmField var encryptionEnabled = false
    /**
     * Has no storage of its own: reads and writes go to encryptionEnabled, so both names always
     * agree.
     */
    var encryptionVerified: Boolean
        get() = encryptionEnabled
        set(value) { encryptionEnabled = value }
    /** Set when the screen is left after a successful login, so leaving keeps the account. */
    @JvmField var loginSuccessful = false
    /**
     * Stores nothing itself; it reads and writes loginSuccessful.
     */
    var isRunning: Boolean
        get() = loginSuccessful
        set(value) { loginSuccessful = value }
    /** Set once the Drive folder and its files are found or made. */
    var loginInitialized: Boolean
        get() = isSyncing
        set(value) { isSyncing = value }
    var driveHelper: DriveHelper
        get() = googleDriveHelper
        set(value) { googleDriveHelper = value }

    fun storeCredentials(encryptedData: String, currentMode: Int): Boolean =
        storeCredentials(this, encryptedData, currentMode)

    // The password first and the account second, as PasswordFragment hands them to the jobs below.
    fun encryptPassword(accountType: Int, accountId: String, oldPassword: String, newPassword: String) {
        // The job runs in viewModelScope, so it is cancelled when the view model is cleared;
        // callers get no return value and must observe the LiveData fields.
        viewModelScope.launch(Dispatchers.IO) {
            ChangePasswordJob(oldPassword, accountId, this@LoginViewModel, accountType, newPassword).run()
        }
    }

    fun decryptPassword(accountType: Int, accountId: String, password: String) {
        viewModelScope.launch(Dispatchers.IO) { runVerificationCoroutine(this@LoginViewModel, password, accountId, accountType) }
    }

    fun submitPassword(mode: Int, accountId: String, password: String) {
        viewModelScope.launch(Dispatchers.IO) { secureCloudDataCoroutine(this@LoginViewModel, mode, accountId, password) }
    }

    fun uploadNoteFileSystem(noteFiles: List<NoteFile>, cipher: FileCipher) {
        // Each note is read from Drive, encrypted whole and written back under the same id. A null
        // gDriveId or null content throws and stops the loop, leaving the earlier notes already
        // rewritten.
        for (noteFile in noteFiles) {
            val contents = googleDriveHelper.readFileContent(noteFile.gDriveId) as String
            val encryptedData = cipher.encrypt(contents)
            googleDriveHelper.updateFileContent(noteFile.gDriveId!!, encryptedData)
        }
        // The index is serialized from the list as passed, so its entries and ids are unchanged;
        // only the stored bytes become ciphertext.
        val newFileSystem = Gson().toJson(noteFiles)
        val encryptedData = cipher.encrypt(newFileSystem)
        googleDriveHelper.updateFileContent(googleDriveHelper.notesFileId, encryptedData)
    }

    fun uploadImageFileSystem(fileSystem: List<ImageData>, cipher: FileCipher) {
        val oldEnc = File(localStoragePath, "temp.txt")
        val newEnc = File(localStoragePath, "temp1.txt")
        // Each image passes through two scratch files that are reused for every image. temp.txt is
        // decoded as Base64 after downloadFile and the decoded bytes go to temp1.txt.
        // encryptToFile then writes the ciphertext back to temp.txt's path, and that file is
        // uploaded.
        for (imageFile in fileSystem) {
            Log.d(logTag, "ImageId: " + imageFile.imageId)
            googleDriveHelper.downloadFile(imageFile.gDriveId, localStoragePath)
            if (newEnc.exists()) {
                newEnc.delete()
            }
            val reader: InputStream = FileInputStream(oldEnc)
            val writer: OutputStream = FileOutputStream(newEnc)
            val decoder = Base64InputStream(reader, Base64.DEFAULT)
            IOUtils.copy(decoder, writer)
            // Closing the Base64 stream also closes the FileInputStream it wraps. The writer is
            // flushed and closed before temp1.txt is reopened for encryption, so all decoded bytes
            // are on disk first.
            decoder.close()
            writer.flush()
            writer.close()
            cipher.encryptToFile(FileInputStream(newEnc), oldEnc.absolutePath)
            // Replace the Drive file's content with the encrypted image
            val content = FileContent("text/plain", File(oldEnc.absolutePath))
            // An empty metadata object is sent, so only the file content is replaced under the
            // same id.
            googleDriveHelper.driveService.files()
                .update(imageFile.gDriveId!!, com.google.api.services.drive.model.File(), content)
                .execute()
        }
        val newFileSystem = Gson().toJson(fileSystem)
        val encryptedData = cipher.encrypt(newFileSystem)
        googleDriveHelper.updateFileContent(googleDriveHelper.imagesFileId, encryptedData)
    }

    companion object {
        /**
         * Returns true only when the update or create call returns without throwing. Any exception
         * maps to false, so callers cannot tell a failed lookup from a failed write. For example,
         * with no credentials.txt yet, the file is created in rootFolderId.
         */
        fun storeCredentials(viewModel: LoginViewModel, encryptedData: String, currentMode: Int): Boolean {
            var success: Boolean
            success = try {
                // Check if credentials file exists
                val credFileId = viewModel.googleDriveHelper.findFileId("credentials.txt", "text/plain")

                if (credFileId != null) {
                    // Update existing file
                    viewModel.googleDriveHelper.updateFileContent(credFileId, encryptedData)
                } else {
                    // Create new file
                    viewModel.googleDriveHelper.createFile(
                        viewModel.googleDriveHelper.rootFolderId,
                        "credentials.txt",
                        "text/plain",
                        encryptedData
                    )
                }
                true
            } catch (e: Exception) {
                false
            }
            return success
        }
    }
}
