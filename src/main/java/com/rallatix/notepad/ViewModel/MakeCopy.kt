package com.rallatix.notepad.ViewModel

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.rallatix.notepad.Model.ImageData
import com.rallatix.notepad.Model.ImageNoteContent
import com.rallatix.notepad.Model.Note
import com.google.gson.Gson
import java.io.File
import java.io.FileOutputStream
import java.util.Calendar

/**
 * Creates a new note from content and title, keeping the source note's color and pin.
 */
internal fun DatabaseViewModel.makeCopy(codeType: Int?, content: String, title: String? = null, note: Note) {
    val creationDate: Long = Calendar.getInstance().timeInMillis

    // Only types 7, 8, 11 and 12 hold JSON with image ids; others copy content as is.
    when (codeType in listOf(7, 8, 11, 12)) {
        true -> {   // Notes with images: every image file is copied and stored under a new id

            val imageContent = Gson().fromJson(content, ImageNoteContent::class.java)
            val images: ArrayList<ImageData> = getImagesByIds(imageContent.idList)
            val idList = ArrayList<Long>()

            for (image in images) {
                var imagep = image.imagePath
                val bitmap = BitmapFactory.decodeFile(File(imagep).absolutePath)

//                Saving image
                val dirPath = application.applicationContext.filesDir.toString()

                // File names use the current milliseconds, so two images copied within one
                // millisecond share a file.
                val timeStamp = Calendar.getInstance().timeInMillis

                val mImageFile = File(dirPath, "$timeStamp.jpg")
                // An image that cannot be read or written (a missing file decodes to null) is left
                // out of the copy, with no row and no partial file.
                try {
                    FileOutputStream(mImageFile).use { fos ->
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100 /*ignored for PNG*/, fos)
                        fos.flush()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    mImageFile.delete()
                    continue
                }
//                End saving


//                Inserting image
                imagep = mImageFile.absolutePath
                val imgD = ImageData(null, imagep, timeStamp, timeStamp, null)
                imgD.imageId = imagesDao.insert(imgD)
//                End inserting

                idList.add(imgD.imageId!!)

                // Frees the decoded bitmap's memory before the next image is decoded.
                bitmap.recycle()
            }

            val imgDesc = ImageNoteContent(imageContent.noteContent, idList)
            val json = Gson().toJson(imgDesc)

            // codeType must be non-null here; a null value throws after the image copies are
            // saved.
            insertNote(Note(null, title, json, creationDate, creationDate, "-1", codeType!!, false,
                            note.noteColor, -1L, note.pin)
            )
        }

        else -> {
            insertNote(
                Note(null, title, content, creationDate, creationDate, "-1", codeType!!, false,
                     note.noteColor, -1L, note.pin))
        }
    }
}
