// Compile-only placeholders for screens whose first-commit classes other issues bring into the
// build (issue 12: PasswordFragment). The main screen's listeners
// (FragmentActionClickListener, app/widget/DialogClickListener) name them; delete each one when
// its real class is built.
package com.rallatix.notepad.Fragments

import androidx.fragment.app.Fragment
import app.notes.viewmodel.LoginViewModel

class PasswordFragment : Fragment() {
    lateinit var loginViewModel: LoginViewModel
    fun onDialogConfirmed(index: Int) {}
}
