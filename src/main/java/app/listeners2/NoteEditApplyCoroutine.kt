/*
 * Publishes a loaded note, which may be null, to the fragment's main view model and then redraws
 * the fragment's note view from it.
 */
package app.listeners2

import android.view.View
import com.rallatix.notepad.Fragments.NoteEditFragment
import com.rallatix.notepad.Model.Note

class NoteEditApplyCoroutine(
    private val fragment: NoteEditFragment,
    private val note: Note?,
    private val view: View
) {

    suspend fun execute() {
        fragment.mainViewModel.note = note
        fragment.updateNoteView()
    }
}
