// Compile-only placeholder for the password screen's view model (issue 12 builds
// app/notes/viewmodel/LoginViewModel.kt); delete it then.
package app.notes.viewmodel

import androidx.lifecycle.ViewModel

class LoginViewModel : ViewModel() {
    @JvmField var loginSuccessful = false
}
