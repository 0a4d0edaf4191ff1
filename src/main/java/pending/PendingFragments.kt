// Compile-only placeholder for a screen whose first-commit class another issue brings into the
// build (issue 10: SettingsFragment). The main screen's listeners (FragmentActionClickListener)
// name it; delete it when its real class is built.
package com.rallatix.notepad.Fragments

import androidx.fragment.app.Fragment

class SettingsFragment : Fragment()
