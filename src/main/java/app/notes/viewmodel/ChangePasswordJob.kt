/*
 * Re-encrypts a stored credentials file under new keys and reports the outcome through
 * LoginViewModel.syncStatus. The job is itself a suspend block taking a CoroutineScope, so it can
 * be handed straight to launch. run decrypts the file found through driveHelper with keys from
 * email and password, re-keys the cipher, encrypts, and passes the ciphertext to storeCredentials.
 * LiveData is touched only on Dispatchers.Main, and each outcome clears errorMessage first: 1
 * means stored, 2 means the store failed or an exception was thrown, and 0 means nothing readable
 * was found.
 */
package app.notes.viewmodel

import app.util.FileCipher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.crypto.AEADBadTagException

class ChangePasswordJob(private val email: String, private val password: String, private val loginViewModel: LoginViewModel,
                        private val mode: Int, private val newPassword: String) : suspend (CoroutineScope) -> Unit {
    // PasswordFragment launches the job itself as the coroutine's block.
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        val cipher = FileCipher()
        cipher.setKeys(email, password)
        try {
            // Only mode 0 looks the file up, so any other mode leaves the id null and the job ends
            // with status 0.
            val credsTextId : String? = if (mode == 0) loginViewModel.driveHelper.findFile("credentials.txt", "text/plain") else null
            var credsPlaintext : String? = if (credsTextId != null) loginViewModel.driveHelper.readFile(credsTextId) else null

            if (credsPlaintext != null) {
                try {
                    credsPlaintext = cipher.decrypt(credsPlaintext)
                } catch (e: AEADBadTagException) {
                    // A failed tag check means the old keys do not match, so this case gets status
                    // 0 like a missing file, not 2.
                    credsPlaintext = null
                }
            }

            if (credsPlaintext != null) {
                // The cipher is re-keyed only after decrypting, so the encrypt below uses
                // newPassword and password.
                cipher.setKeys(newPassword, password)
                val credsCiphertext = cipher.encrypt(credsPlaintext)

                val ok = loginViewModel.storeCredentials(credsCiphertext, mode)
                withContext(Dispatchers.Main) {
                    //reset errorMessage
                    loginViewModel.errorMessage.value = null
                    loginViewModel.syncStatus.value = if (ok) 1 else 2
                }
            } else {
                withContext(Dispatchers.Main) {
                    //reset error message
                    loginViewModel.errorMessage.value = null
                    loginViewModel.syncStatus.value =
                        0  //credentials missing or not readable with the old keys
                }
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                //reset error message
                loginViewModel.errorMessage.value = null
                loginViewModel.syncStatus.value = 2
            }
        }
    }
}
