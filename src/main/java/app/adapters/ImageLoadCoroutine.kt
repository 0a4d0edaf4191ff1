/*
 * Looks up the stored path of a note's first image, then hands it to ImageLoadUiCoroutine on the
 * main thread, which records it in the adapter and loads it into the holder. The result travels
 * through the shared Ref holders, not a return value.
 */
package app.adapters

import com.rallatix.notepad.Model.ImageNoteContent
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ImageLoadCoroutine (
    private val imagePathRef: Ref.ObjectRef<String?>,
    private val adapter: NoteListAdapter,
    private val imageContentRef : Ref.ObjectRef<ImageNoteContent>,
    private val position : Int,
    private val holder : NoteListAdapter.NoteViewHolder
    ) {

        suspend fun execute() {
            // Any failure here, such as a null content element or an empty idList, is swallowed
            // and leaves imagePathRef holding its previous value, so the UI step still runs.
            try {
                imagePathRef.element =
                    adapter.databaseViewModel.imagesDao
                        .getImagePathById(imageContentRef.element!!.idList[0])
            } catch (_: Exception) {
            }

            withContext(Dispatchers.Main) {
                ImageLoadUiCoroutine(adapter, position, imagePathRef, holder).execute()
            }
        }

}
