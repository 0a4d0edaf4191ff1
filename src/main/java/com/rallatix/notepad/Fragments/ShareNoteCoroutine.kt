/*
 * Opens the system chooser so the user can pick an app for the intent.
 */
package com.rallatix.notepad.Fragments

import android.content.Intent

class ShareNoteCoroutine(private val fragment: NoteEditFragment, private val intent: Intent){
    fun run(){
        fragment.startActivity(Intent.createChooser(intent, "Share..."))
    }
}
