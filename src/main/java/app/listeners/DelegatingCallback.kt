package app.listeners

// One callback type shared by several callers: then() dispatches on kind,
// execute() runs the scheduler step and onChanged() updates the note list screen.
// The library roles (then(), execute()) are in DelegatingCallbackLibraryRoles.kt.
class DelegatingCallback(
    @JvmField val receiver: Any?,
    @JvmField val kind: Int,
    @JvmField val captured1: Any?,
    @JvmField val captured2: Any?
) :
    androidx.lifecycle.Observer<Any?> {

    /**
     * The observed value selects the notes, archive or trash screen; null and any other value
     * leave the toolbar unchanged.
     */
    override fun onChanged(t: Any?) {
        val toolbar = receiver as androidx.appcompat.widget.Toolbar
        val fragment = captured1 as com.rallatix.notepad.Fragments.MainFragment
        val ref = captured2 as kotlin.jvm.internal.Ref.ObjectRef<*>
        when ((t as Int?)) {
            // The notes list's filter is its sort order (MainFragment.refreshList), set anew only
            // when the archive or trash filter holds; its empty state is the notes one.
            1 -> {
                toolbar.title = fragment.getString(com.rallatix.notepad.note.R.string.menu_notes)
                toolbar.menu.findItem(com.rallatix.notepad.note.R.id.empty_trash_menu_item).isVisible = false
                val notes = ref.element as com.rallatix.notepad.ViewModel.DatabaseViewModel
                if (notes.viewMode.value == 2 || notes.viewMode.value == 3) fragment.refreshList(notes)
                fragment.binding.emptyStateImage.setImageResource(com.rallatix.notepad.note.R.drawable.search_empty)
                fragment.binding.emptyStateText.text = fragment.getString(com.rallatix.notepad.note.R.string.notes_empty_message)
            }
            2 -> {
                toolbar.title = fragment.getString(com.rallatix.notepad.note.R.string.menu_archive)
                toolbar.menu.findItem(com.rallatix.notepad.note.R.id.empty_trash_menu_item).isVisible = false
                (ref.element as com.rallatix.notepad.ViewModel.DatabaseViewModel).setFilter(2)
                fragment.binding.emptyStateImage.setImageResource(com.rallatix.notepad.note.R.drawable.search_empty)
                fragment.binding.emptyStateText.text = fragment.getString(com.rallatix.notepad.note.R.string.archived_empty_message)
            }
            3 -> {
                toolbar.title = fragment.getString(com.rallatix.notepad.note.R.string.menu_trash)
                // Empty trash is offered only on the trash screen; the other two branches hide it
                // again when the screen changes.
                toolbar.menu.findItem(com.rallatix.notepad.note.R.id.empty_trash_menu_item).isVisible = true
                (ref.element as com.rallatix.notepad.ViewModel.DatabaseViewModel).setFilter(3)
                fragment.binding.emptyStateImage.setImageResource(com.rallatix.notepad.note.R.drawable.search_empty)
                fragment.binding.emptyStateText.text = fragment.getString(com.rallatix.notepad.note.R.string.trash_empty_message)
            }
            else -> {}
        }
    }
}
