/*
 * Holds one image record; imageId defaults to null and type to 0.
 */
package com.rallatix.notepad.Model

data class ImageData(
    var imageId: Long? = null,
    var imagePath: String,
    var dateCreated: Long,
    var dateModified: Long,
    var gDriveId: String?,
    var type: Int = 0,
)
