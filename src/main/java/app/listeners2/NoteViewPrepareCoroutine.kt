/*
 * Collects the image ids to show for a note, loads their ImageData through the database view model
 * on the caller's dispatcher, and passes the result to NoteViewApplyCoroutine on the main thread.
 * Ids already held in the main view model take precedence over those stored in the note's image
 * content.
 */
package app.listeners2

import com.rallatix.notepad.Fragments.NoteEditFragment
import com.rallatix.notepad.Model.ImageData
import com.rallatix.notepad.Model.ImageNoteContent
import com.rallatix.notepad.Model.Note
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NoteViewPrepareCoroutine(
    private val fragment: NoteEditFragment,
    private val imageContentRef: Ref.ObjectRef<ImageNoteContent>,
    private val layoutMode: Int,
    private val note: Note?
) {

    suspend fun execute() {
        // Each image in the view model must have a non-null imageId, or the !! throws.
        val imageIds: ArrayList<Long>? =
            if (fragment.mainViewModel.images.isNotEmpty()) {
                val list = ArrayList<Long>()
                for (image in fragment.mainViewModel.images) {
                    list.add(image.imageId!!)
                }
                list
            } else {
                imageContentRef.element.idList
            }

        var imageList: ArrayList<ImageData> = ArrayList()
        // A null idList yields an empty list, which NoteViewApplyCoroutine treats as a note
        // without images.
        if (imageIds != null) {
            imageList = fragment.databaseViewModel.getImagesByIds(imageIds)
        }

        withContext(Dispatchers.Main) {
            NoteViewApplyCoroutine(
                imageList,
                fragment,
                layoutMode,
                note,
                imageContentRef
            ).execute()
        }
    }
}
