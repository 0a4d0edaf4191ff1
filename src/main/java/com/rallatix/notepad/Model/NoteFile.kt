/*
 * Keeps an nId, which defaults to null, with created and modified times and gDriveId.
 */
package com.rallatix.notepad.Model

data class NoteFile(
    var nId: Long? = null,
    var dateCreated: Long,
    var dateModified: Long,
    var gDriveId: String?
)
