package app.listeners

import adapters.ChecklistViewHolder
import android.content.Context
import android.view.inputmethod.InputMethodManager
import com.rallatix.notepad.Fragments.NoteEditFragment

// Kind 0 focuses the first checklist item; any other kind focuses the note text,
// moves the cursor to its end and shows the keyboard.
class FocusRunnable(
    @JvmField val fragment: NoteEditFragment,
    @JvmField val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // Returns null while the first row is not laid out, so nothing is focused then.
                val viewHolder = fragment.checklistView.findViewHolderForAdapterPosition(0) as? ChecklistViewHolder
                viewHolder?.itemView?.let { itemView ->
                    itemView.requestFocus()
                    // Follow-up for the focused item view, run after a short delay
                    itemView.postDelayed({ (itemView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(itemView.findFocus() ?: itemView, 0) }, 200)
                }
            }
            else -> {
                fragment.noteContent.requestFocus()
                // Putting the selection at the text length places the cursor after the last
                // character.
                fragment.noteContent.setSelection(fragment.noteContent.text.length)

                // An exception here is only printed, so a failed keyboard request leaves the focus
                // and cursor in place.
                try {
                    val imm = fragment.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(fragment.noteContent, 0)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
