/*
 * Checks a password by building a FileCipher from two strings and testing it against
 * credentials.txt on Drive, then posts the outcome to verificationStatus on the main thread. A
 * match gives 1, a failed authentication tag gives 0, and a missing or unreadable file gives 2.
 * Only mode 0 reads Drive; other modes give 0. The class wraps the check as a suspend function
 * type and turns an IOException into status 2.
 */
package app.notes.viewmodel

import app.util.FileCipher
import javax.crypto.AEADBadTagException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException

suspend fun runVerificationCoroutine(viewModel: LoginViewModel, account: String, password: String, currentMode: Int) {
    val cipher = FileCipher().apply {
        init(account, password)
    }

    // A null result means nothing could be checked; it maps to status 2, which keeps it apart from
    // a wrong password.
    val isMatch: Boolean? = when (currentMode) {
        0 -> {
            val encryptedId = viewModel.googleDriveHelper.findFileId("credentials.txt", "text/plain")
            if (encryptedId != null) {
                val encryptedData = viewModel.googleDriveHelper.readFileContent(encryptedId)
                if (encryptedData != null) {
                    // Only AEADBadTagException counts as a mismatch; any other exception from
                    // verify is not caught here.
                    try {
                        cipher.verify(encryptedData)
                        true
                    } catch (e: AEADBadTagException) {
                        false
                    }
                } else null
            } else null
        }
        else -> false
    }

    withContext(Dispatchers.Main) {
        // errorMessage is cleared before every status is posted, whatever the outcome.
        viewModel.errorMessage.value = null
        isMatch?.let {
            if (it) {
                viewModel.verificationStatus.value = 1 // Success
            } else {
                viewModel.verificationStatus.value = 0 // Failure
            }
        } ?: run {
            viewModel.verificationStatus.value = 2
        }
    }
}

/** The check as PasswordFragment launches it: the password, then the account id as the salt. */
class RunVerificationCoroutine(private val viewModel: LoginViewModel, private val password: String,
                               private val userId: String, private val currentMode: Int) : suspend (CoroutineScope) -> Unit {
    // Without a network the password cannot be checked: the error status, as for unreadable credentials.
    override suspend fun invoke(scope: CoroutineScope) = try {
        runVerificationCoroutine(viewModel, password, userId, currentMode)
    } catch (e: IOException) {
        withContext(Dispatchers.Main) {
            viewModel.errorMessage.value = null
            viewModel.verificationStatus.value = 2
        }
    }
}
