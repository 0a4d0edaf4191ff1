/*
 * Shows the loading state, then starts CheckCloudEncryptionCoroutine on the IO dispatcher in the
 * view model's scope and returns without waiting for it. The check is cancelled when the view
 * model is cleared.
 */
package app.listeners2

import com.rallatix.notepad.Fragments.PasswordFragment
import app.notes.viewmodel.CheckCloudEncryptionCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

class PasswordLoginUiCoroutine(
    private val fragment: PasswordFragment,
    private val syncFlag: Int
) {

    suspend fun execute() {
        val viewModel = fragment.loginViewModel
        viewModel.isLoading.value = true
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            CheckCloudEncryptionCoroutine(viewModel, syncFlag).execute()
        }
    }
}
