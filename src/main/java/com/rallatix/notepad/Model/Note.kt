/*
 * Holds every field of one note as mutable properties; only nId has a default, null, so it can be
 * left out when constructing.
 */
package com.rallatix.notepad.Model

data class Note(
    var nId: Long? = null,
    var noteTitle: String?,
    var noteContent: String?,
    var dateCreated: Long,
    var dateModified: Long,
    var gDriveId: String?,
    var noteType: Int,
    var synced: Boolean,
    var noteColor: Int?,
    var reminderTime: Long,
    var pin: Int?
)
