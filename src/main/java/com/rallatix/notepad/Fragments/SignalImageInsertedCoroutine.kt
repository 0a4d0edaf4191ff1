/*
 * Posts a one-time true value to imageInserted, telling the editor an image insert finished.
 */
package com.rallatix.notepad.Fragments

import app.util.OneTimeValue
import app.notes.viewmodel.NoteEditorViewModel

class SignalImageInsertedCoroutine(private val viewModel: NoteEditorViewModel) {
    fun run(){
        this.viewModel.imageInserted.value = OneTimeValue(true)
    }
}
