/*
 * Deletes each found image's file from disk, if present, then its database row.
 */
package com.rallatix.notepad.ViewModel

import java.io.File

internal fun DatabaseViewModel.deleteImagesByIds(imageIds: ArrayList<Long>) {
    val images = getImagesByIds(imageIds)
    for (image in images) {
        val imageId = image.imageId!!
        File(image.imagePath).apply {
            if (exists())
                delete()
        }

        imagesDao.deleteImageById(imageId)
    }
}
