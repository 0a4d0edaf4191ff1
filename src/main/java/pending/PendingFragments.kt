// Compile-only placeholders for screens whose first-commit classes other issues bring into the
// build (issue 5: NoteEditFragment; issue 12: PasswordFragment; issue 10: SettingsFragment). The
// main screen's listeners name them; delete each one when its real class is built.
package com.rallatix.notepad.Fragments

import androidx.fragment.app.Fragment
import app.notes.viewmodel.LoginViewModel
import com.rallatix.notepad.Model.Note
import databinding.NoteEditBinding
import viewmodel.MainViewModel

class NoteEditFragment : Fragment() {
    lateinit var mainViewModel: MainViewModel
    lateinit var binding: NoteEditBinding
    fun confirmNote(note: Note?) {}
}

class PasswordFragment : Fragment() {
    lateinit var loginViewModel: LoginViewModel
    fun onDialogConfirmed(index: Int) {}
}

class SettingsFragment : Fragment()
