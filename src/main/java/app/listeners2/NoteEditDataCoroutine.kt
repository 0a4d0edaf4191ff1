/*
 * Fetches a note by id from the notes DAO on the caller's dispatcher, then switches to the main
 * thread so NoteEditApplyCoroutine can store it and redraw the fragment.
 */
package app.listeners2

import android.view.View
import com.rallatix.notepad.Fragments.NoteEditFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NoteEditDataCoroutine(
    private val fragment: NoteEditFragment,
    private val noteId: Long,
    private val view: View
) {

    suspend fun execute() {
        val note =
            fragment.databaseViewModel.notesDao.getNoteById(noteId)
        withContext(Dispatchers.Main) {
            NoteEditApplyCoroutine(fragment, note, view).execute()
        }
    }
}
