/*
 * Runs on the main thread: caches the looked-up path, which may be null, under the list position,
 * then asks the adapter to load it into the holder's image view.
 */
package app.adapters

import kotlin.jvm.internal.Ref

class ImageLoadUiCoroutine(
    private val adapter: NoteListAdapter,
    private val position: Int,
    private val imagePathRef: Ref.ObjectRef<String?>,
    private val holder: NoteListAdapter.NoteViewHolder
) {

    suspend fun execute() {
        adapter.imagePaths.put(position, imagePathRef.element)
        adapter.loadImage(imagePathRef.element, holder.imageView)
    }

}
