package app.notes.viewmodel

import android.util.Base64
import android.util.Log
import app.util.FileCipher
import com.rallatix.notepad.Model.ImageData
import com.rallatix.notepad.Model.NoteFile
import com.google.gson.Gson
import java.security.SecureRandom
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun secureCloudDataCoroutine(viewModel: LoginViewModel, currentMode: Int, password: String, account: String) {
    // First, we encrypt all the user's data
    val secureRandom = SecureRandom()
    val bytes = ByteArray(32)
    secureRandom.nextBytes(bytes)
    val dataString = Base64.encodeToString(bytes, Base64.NO_WRAP)

    var success = false

    try {
        val cipher = FileCipher().apply {
            init(dataString, password)
        }

        // Get files from appropriate source based on mode
        val filesList: List<NoteFile> = if (currentMode == 0) {
            val encryptedId = viewModel.googleDriveHelper.notesFileId
            val encryptedContent = viewModel.googleDriveHelper.readFileContent(encryptedId)
            Gson().fromJson(encryptedContent, Array<NoteFile>::class.java).toList()
        } else {
            ArrayList()
        }

        // Upload the note files
        viewModel.uploadNoteFileSystem(filesList, cipher)

        // Get image files from appropriate source based on mode
        val imageFilesList: List<ImageData> = if (currentMode == 0) {
            val encryptedId = viewModel.googleDriveHelper.imagesFileId
            val encryptedContent = viewModel.googleDriveHelper.readFileContent(encryptedId) as String
            Gson().fromJson(encryptedContent, Array<ImageData>::class.java).toList()
        } else {
            ArrayList()
        }

        Log.d(viewModel.logTag, "Encrypted file system")

        // Upload the image files
        viewModel.uploadImageFileSystem(imageFilesList, cipher)
        Log.d(viewModel.logTag, "Encrypted image file system")

        success = true
    } catch (e: Exception) {
        e.printStackTrace()
    }

    // Now, we encrypt the random byte stream
    val cipher = FileCipher().apply {
        init(account, password)
    }
    val encryptedData = cipher.encrypt(dataString)
    val stored: Boolean = LoginViewModel.storeCredentials(viewModel, encryptedData, currentMode)

    withContext(Dispatchers.Main) {
        viewModel.errorMessage.value = null
        viewModel.cloudSecured.value = success && stored
    }
}

/** The securing as PasswordFragment launches it: the account id is the salt, the password the secret. */
class SecureCloudDataCoroutine(private val viewModel: LoginViewModel, private val currentMode: Int,
                               private val userId: String, private val password: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = secureCloudDataCoroutine(viewModel, currentMode, userId, password)
}
