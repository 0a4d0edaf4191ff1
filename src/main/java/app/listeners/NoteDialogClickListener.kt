/*
 * Handles a dialog button press, choosing its work from an action code. Subject and owner are
 * typed Any? and cast per code. Codes 0 and 1 expect a Note? and a NoteEditFragment. Code 0
 * cancels the note's unique WorkManager work, resets alarmNoteId and shows the mute icon, while
 * code 1 confirms the note and dismisses the dialog. Any other code expects a NotesAdapter and a
 * Ref holding a DatabaseViewModel, and deletes every adapter item. Passing the wrong types for a
 * code throws ClassCastException only at click time.
 */
package app.listeners

import android.content.Context
import android.content.DialogInterface
import androidx.work.WorkManager
import com.rallatix.notepad.Adapters.NotesAdapter
import com.rallatix.notepad.Fragments.NoteEditFragment
import com.rallatix.notepad.Model.Note
import com.rallatix.notepad.ViewModel.DatabaseViewModel
import com.rallatix.notepad.note.R
import kotlin.jvm.internal.Ref

class NoteDialogClickListener : DialogInterface.OnClickListener {

    @JvmField
    val action: Int

    @JvmField
    val subject: Any?

    @JvmField
    val owner: Any?

    constructor(action: Int, subject: Any?, owner: Any?) {
        this.action = action
        this.subject = subject
        this.owner = owner
    }

    /**
     * The suppression covers the unchecked cast of the generic Ref in the trash branch.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onClick(dialogInterface: DialogInterface, which: Int) {

        when (action) {

            0 -> {
                /*
                 *  Cancel the note's scheduled work and show the muted icon.
                 */
                val note = subject as Note?
                val fragment = owner as NoteEditFragment
                // A null note skips the cancellation, but the alarm id and the icon are still
                // reset.
                val nId: Long? = note?.nId
                val context: Context = fragment.requireContext()
                if (nId != null) {
                    // Only work enqueued under exactly this name is cancelled; for example, id 42L
                    // becomes the name "42".
                    WorkManager.getInstance(context).cancelUniqueWork(nId.toString())
                }
                fragment.mainViewModel.alarmNoteId = -1L
                fragment.binding.reminderIcon.setImageResource(R.drawable.ic_mute)
            }
            1 -> {
                val fragment = owner as NoteEditFragment
                val note = subject as Note?
                with(fragment) {
                    confirmNote(note)
                    dialogInterface.dismiss()
                }
            }
            else -> {
                /*
                 *  Empty the trash.
                 */
                val adapter = subject as NotesAdapter
                val viewModel = owner as Ref.ObjectRef<DatabaseViewModel?>
                if (adapter.items.isNotEmpty()) {
                    for (note in adapter.items) {
                        // Each item gets its own deleteNote call; element!! throws if the holder
                        // is still empty.
                        viewModel.element!!.deleteNote(note)
                    }
                }
            }
        }
    }

    /**
     * This constructor fixes the action to 1, so it suits only the confirm-note case.
     */
    constructor(fragment: NoteEditFragment, note: Note?) {
        this.action = 1
        this.owner = fragment
        this.subject = note
    }
}
