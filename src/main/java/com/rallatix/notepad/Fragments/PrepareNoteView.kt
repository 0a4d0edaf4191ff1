/*
 * Loads a note's images and sets up the edit fragment's image list from them. The image IDs come
 * from the images already in the main view model, or else from the ID list in the note content.
 * The images are loaded through the database view model on the caller's dispatcher, and all view
 * changes are then made on Main. If nothing loads, the recycler is hidden and the layout type and
 * note are set on the view model; otherwise an adapter is attached.
 */
package com.rallatix.notepad.Fragments

import android.view.View
import com.rallatix.notepad.Adapters.ImageListAdapter
import com.rallatix.notepad.Model.ImageData
import com.rallatix.notepad.Model.ImageNoteContent
import com.rallatix.notepad.Model.Note
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun prepareNoteView(fragment: NoteEditFragment, idListRef: Ref.ObjectRef<ImageNoteContent>, viewType: Int, note: Note) {
    // In-memory view-model images take priority over the stored ID list; `!!` throws if any of
    // them has a null imageId.
    val idList = if (fragment.mainViewModel.images.isNotEmpty()) {
        val l = arrayListOf<Long>()
        fragment.mainViewModel.images.forEach {
            l.add(it.imageId!!)
        }
        l
    } else {
        idListRef.element.idList
    }

    val imageListRef = Ref.ObjectRef<ArrayList<ImageData>>()
    // Starting with an empty list means a null ID list still reaches the Main block and takes the
    // no-images branch.
    imageListRef.element = arrayListOf()
    if (idList != null) {
        imageListRef.element = fragment.databaseViewModel.loadImages(idList)
    }

    withContext(Dispatchers.Main) {
        if (imageListRef.element.isEmpty()) {
            fragment.imageRecyclerView.visibility = View.GONE
            // Layout type derived from the note's view type
            fragment.mainViewModel.layoutType = when (viewType) {
                // For example, viewType 11 gives layoutType 3, and any type not listed gives 1.
                8 -> 2
                11 -> 3
                12 -> 4
                else -> 1
            }
            // Rebuilds the note with the content text from idListRef in place of note's own
            // content; every other field is copied from note.
            fragment.mainViewModel.note = Note(
                note.nId,
                note.noteTitle,
                idListRef.element.noteContent,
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
            fragment.imageRecyclerView.adapter = ImageListAdapter(
                fragment.requireActivity(),
                imageListRef.element,
                fragment.mainViewModel
            )
            fragment.imageRecyclerView.isNestedScrollingEnabled = false
        }

        // Only an empty view-model list is filled, so images already held there are not replaced
        // by this loaded copy.
        if (fragment.mainViewModel.images.isEmpty()) {
            fragment.mainViewModel.updateImages(imageListRef.element)
        }
    }
}
