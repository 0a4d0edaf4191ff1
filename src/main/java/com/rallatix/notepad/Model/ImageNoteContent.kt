/*
 * Pairs nullable note text with a mutable list of Long ids that starts empty.
 */
package com.rallatix.notepad.Model

import java.util.ArrayList

data class ImageNoteContent(
    var noteContent: String?,
    var idList : ArrayList<Long> =  arrayListOf()
)
