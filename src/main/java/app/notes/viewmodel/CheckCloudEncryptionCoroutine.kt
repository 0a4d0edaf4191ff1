/*
 * Checks whether the cloud already holds encrypted data and posts the result to the view model on
 * the main thread. Only mode 0 looks at Drive, where a readable credentials.txt counts as
 * encrypted data. isLoading is cleared on both the success path and the error path.
 */
package app.notes.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun checkCloudEncryptionCoroutine(viewModel: LoginViewModel, currentMode: Int) {
    try {
        var hasEncryptedFiles = false

        // Any non-zero mode skips Drive, so the status ends as 0.
        if (currentMode == 0) {
            // Check if the stored credentials file exists and can be read
            val credFileId = viewModel.googleDriveHelper.findFileId("credentials.txt", "text/plain")
            // A missing file or null content leaves the flag false, giving status 0 rather than
            // the error status.
            if (credFileId != null) {
                val content = viewModel.googleDriveHelper.readFileContent(credFileId)
                if (content != null) {
                    hasEncryptedFiles = true
                }
            }
        }

        withContext(Dispatchers.Main) {
            viewModel.isLoading.value = false

            if (hasEncryptedFiles) {
                viewModel.encryptionStatus.value = 1  // Encrypted data
            } else {
                viewModel.encryptionStatus.value = 0  // No encrypted data
            }

            viewModel.encryptionVerified = hasEncryptedFiles
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            viewModel.isLoading.value = false
            viewModel.encryptionStatus.value = 2 // Error
            viewModel.encryptionVerified = false
        }
    }
}

/** The check as PasswordLoginUiCoroutine runs it. */
class CheckCloudEncryptionCoroutine(private val viewModel: LoginViewModel, private val currentMode: Int) {
    suspend fun execute() = checkCloudEncryptionCoroutine(viewModel, currentMode)
}
