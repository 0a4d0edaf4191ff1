/*
 * Groups title, content, color, type and reminder time, carrying no id or dates.
 */
package com.rallatix.notepad.Model

data class NoteContent(
    var noteTitle: String?,
    var noteContent: String?,
    var noteColor: Int?,
    var noteType: Int?,
    var reminderTime: Long
)
