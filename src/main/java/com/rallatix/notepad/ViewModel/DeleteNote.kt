/*
 * Deletes a note's row by id; nId must not be null.
 */
package com.rallatix.notepad.ViewModel

import com.rallatix.notepad.Model.Note

internal fun DatabaseViewModel.deleteNote(note: Note) {
    notesDao.deleteNoteById(note.nId!!)
}
