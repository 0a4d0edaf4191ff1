/*
 * Applies a note's loaded images to the edit fragment on the main thread. With no images it hides
 * the image list, maps the layout mode and rebuilds the view model's note using the image
 * content's text. Otherwise it binds the images to a new ImageListAdapter.
 */
package app.listeners2

import android.view.View
import com.rallatix.notepad.Fragments.NoteEditFragment
import com.rallatix.notepad.Model.ImageData
import com.rallatix.notepad.Model.ImageNoteContent
import com.rallatix.notepad.Model.Note
import app.adapters.ImageListAdapter
import kotlin.jvm.internal.Ref

class NoteViewApplyCoroutine(
    private val imageListRef: ArrayList<ImageData>,
    private val fragment: NoteEditFragment,
    private val layoutMode: Int,
    private val note: Note?,
    private val imageContentRef: Ref.ObjectRef<ImageNoteContent>
) {

    suspend fun execute() {
        if (imageListRef.isEmpty()) {
            fragment.imageRecyclerView.setVisibility(View.GONE)
            // 8, 11 and 12 map to 2, 3 and 4; any other value, such as 5, becomes 1.
            fragment.mainViewModel.layoutMode =
                when (layoutMode) {
                    8 -> 2
                    11 -> 3
                    12 -> 4
                    else -> 1
                }
            // Copies every field of the given note except the content, which comes from
            // imageContentRef; both note and the ref's element must be non-null, or the !! throws.
            fragment.mainViewModel.note =
                Note(
                    note!!.nId,
                    note.noteTitle,
                    imageContentRef.element!!.noteContent,
                    note.dateCreated,
                    note.dateModified,
                    note.gDriveId,
                    note.noteType,
                    note.synced,
                    note.noteColor,
                    note.reminderTime,
                    note.pin
                )
        } else {
            val adapter: ImageListAdapter = ImageListAdapter(
                fragment.requireActivity(),
                imageListRef,
                fragment.mainViewModel
            )
            fragment.imageRecyclerView.setAdapter(adapter)
            fragment.imageRecyclerView.setNestedScrollingEnabled(false)
        }

        // Seeds the view model only when it holds no images yet, so a list already held there is
        // not replaced by the database copy.
        if (fragment.mainViewModel.images.isEmpty()) {
            fragment.mainViewModel.setImages(imageListRef)
        }
    }

}
