/*
 * Runs on the main thread to show a newly inserted image in the note editor. It makes the image
 * list visible and rewrites the current note's content as JSON holding the note text and the image
 * ids. It switches the dialog type to another code with a fresh empty adapter. It then appends the
 * image to both the adapter and the view model's image list.
 */
package com.rallatix.notepad.Fragments

import android.util.Log
import android.view.View
import app.adapters.ImageListAdapter
import com.rallatix.notepad.Model.ImageData
import com.rallatix.notepad.Model.ImageNoteContent
import com.rallatix.notepad.Model.Note
import com.google.gson.Gson

class LoadImageDataCoroutine (private val fragment: NoteEditFragment, private val data: ImageData) {
    fun run(){
        Log.d(fragment.TAG, "Load image called")

        fragment.imageRecyclerView.visibility = View.VISIBLE

        fragment.mainViewModel.note?.also{ currentNote ->

            val noteContent : String? = fragment.mainViewModel.dialogType?.let {
                // For an image note type the stored content is already JSON, so only its inner
                // text is kept. Otherwise, or when the type is null, the raw content is used.
                if (fragment.isImageNoteType(it)) Gson().fromJson(currentNote.noteContent, ImageNoteContent::class.java).noteContent
                else currentNote.noteContent
            }?: currentNote.noteContent

            // Types 1, 2, 3 and 4 become 7, 8, 11 and 12, each with an empty adapter. Any other
            // type keeps its current adapter.
            when (fragment.mainViewModel.dialogType) {
                1 -> {
                    fragment.mainViewModel.dialogType = 7
                    fragment.imageRecyclerView.adapter = ImageListAdapter(fragment.requireContext(), ArrayList(), fragment.mainViewModel)
                }

                3 -> {
                    fragment.mainViewModel.dialogType = 11
                    fragment.imageRecyclerView.adapter = ImageListAdapter(fragment.requireContext(), ArrayList(), fragment.mainViewModel)
                }
                2 -> {
                    fragment.mainViewModel.dialogType = 8
                    fragment.imageRecyclerView.adapter = ImageListAdapter(fragment.requireContext(), ArrayList(), fragment.mainViewModel)
                }
                4 -> {
                    fragment.mainViewModel.dialogType = 12
                    fragment.imageRecyclerView.adapter = ImageListAdapter(fragment.requireContext(), ArrayList(), fragment.mainViewModel)
                }
            }

            // The stored list holds the ids of the images already held, then this image's id.
            val list: ArrayList<Long> = ArrayList(fragment.mainViewModel.imageList.map { it.imageId!! } + data.imageId!!)

            // The id list is built before data is added to imageList at the end, so the new id
            // appears exactly once, last.
            val imageContent = ImageNoteContent(noteContent, list)

            val newContent = Gson().toJson(imageContent, ImageNoteContent::class.java)

            // Every field except the content is copied from the current note.
            fragment.mainViewModel.note = Note(currentNote.nId,currentNote.noteTitle, newContent, currentNote.dateCreated, currentNote.dateModified, currentNote.gDriveId, currentNote.noteType, currentNote.synced, currentNote.noteColor, currentNote.reminderTime, currentNote.pin)
        }

        fragment.imageRecyclerView.isNestedScrollingEnabled = false

        // If the cast fails the exception is swallowed, and data is still added to the view
        // model's list below.
        try{
            // the adapter may be missing or of another type
            val adapter = fragment.imageRecyclerView.adapter as ImageListAdapter
            adapter.imageList.add(data)
            adapter.notifyItemInserted(adapter.imageList.size - 1)
        }catch (e: Exception){
            //do nothing
        }

        fragment.mainViewModel.imageList.add(data)

    }
}
