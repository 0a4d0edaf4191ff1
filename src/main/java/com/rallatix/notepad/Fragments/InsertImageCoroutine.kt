/*
 * Adds one picture to the open note. It inserts an image record and shows that record in the
 * editor's image list on the main thread. It then reads the picture from a content Uri or a file
 * path, shrinks it, and writes it as JPEG to the record's image path. Finally it signals the
 * editor view model on the main thread. The list entry exists before the file is written, and the
 * signal is sent whether or not a bitmap was saved.
 */
package com.rallatix.notepad.Fragments

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.util.Log
import com.rallatix.notepad.ViewModel.DatabaseViewModel
import app.notes.viewmodel.NoteEditorViewModel
import com.bumptech.glide.Glide
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InsertImageCoroutine(
    private val databaseViewModel: DatabaseViewModel,
    private val fragment: NoteEditFragment,
    private val uri: Uri?,
    private val filePath: String?,
    private val noteEditorViewModel: NoteEditorViewModel
) {
    suspend fun run() {
        val insertedData = this.databaseViewModel.insertImage()
        withContext(Dispatchers.Main) {
            LoadImageDataCoroutine(fragment, insertedData).run()
        }
        val imagePath = insertedData.imagePath

        Log.d(fragment.TAG, "Load bitmap called.")

        val options = BitmapFactory.Options()
        // This first pass only fills outWidth and outHeight, so no pixel memory is allocated
        // before the sample size is known.
        options.inJustDecodeBounds = true

        // Only the bounds are read here
        if (uri != null) {
            fragment.requireActivity().contentResolver.openInputStream(uri).use { imageStream ->
                BitmapFactory.decodeStream(imageStream, null, options)
            }
        } else if (filePath != null) {
            BitmapFactory.decodeFile(filePath, options)
        }

        var imageHeight = options.outHeight
        var imageWidth = options.outWidth

        var scaleSize = 1

        // Example: a 4000x3000 picture gives halves of 2000x1500, and the loop doubles scaleSize
        // to 2. It then stops because 1500/2 is below 1000, and the target becomes 2000x1500. The
        // loop needs both halves at 1000 or more, so a 1200x800 picture keeps scaleSize 1 but
        // still gets a 600x400 target.
        if (imageHeight > 1000 || imageWidth > 1000) {
            val halfHeight = imageHeight / 2
            val halfWidth = imageWidth / 2

            while (halfHeight / scaleSize >= 1000 && halfWidth / scaleSize >= 1000) {
                scaleSize *= 2
            }
            imageWidth = halfWidth
            imageHeight = halfHeight
        }

        Log.d(fragment.TAG, "Measuring done")

        options.inSampleSize = scaleSize
        options.inJustDecodeBounds = false

        var bitmap: Bitmap? = null

        if (uri != null) {
            // Glide's get() blocks until the picture is decoded at the target size, so run() must
            // be called off the main thread. The sample size in options is not used on this
            // branch.
            bitmap = Glide.with(fragment.requireContext()).asBitmap().load(uri).submit(imageWidth, imageHeight).get()
        } else {
            bitmap = BitmapFactory.decodeFile(filePath, options)

            val exif = ExifInterface(filePath!!)
            val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)

            Log.d(fragment.TAG, "Orientation = $orientation")

            val matrix = Matrix()
            var needRotation = false
            // The matrix turns the decoded pixels into the orientation recorded by the EXIF tag.
            // Normal and undefined leave the bitmap as decoded.
            when (orientation) {
                ExifInterface.ORIENTATION_NORMAL -> { }
                ExifInterface.ORIENTATION_UNDEFINED -> { }
                ExifInterface.ORIENTATION_ROTATE_90 -> { matrix.setRotate(90f); needRotation = true }
                ExifInterface.ORIENTATION_ROTATE_180 -> { matrix.setRotate(180f); needRotation = true }
                ExifInterface.ORIENTATION_ROTATE_270 -> { matrix.setRotate(-90F); needRotation = true }
                ExifInterface.ORIENTATION_FLIP_VERTICAL -> { matrix.setRotate(180F); matrix.postScale(-1f, 1f); needRotation = true }
                ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> { matrix.setScale(-1f, 1f); needRotation = true }
                ExifInterface.ORIENTATION_TRANSPOSE -> { matrix.setRotate(90F); matrix.postScale(-1f, 1f); needRotation = true }
                ExifInterface.ORIENTATION_TRANSVERSE -> { matrix.setRotate(-90F); matrix.postScale(-1f, 1f); needRotation = true }
            }

            if (needRotation) {
                // The decoded bitmap is recycled only after the transformed copy exists.
                val rotatedBitmap = Bitmap.createBitmap(bitmap!!, 0, 0, bitmap.width, bitmap.height, matrix, true)
                bitmap.recycle()
                bitmap = rotatedBitmap
            }

            // The source file is removed once it has been decoded, so filePath cannot be read
            // again after this call.
            val fileToDelete = File(filePath)
            if (fileToDelete.exists()) {
                fileToDelete.delete()
            }
        }

        Log.d(fragment.TAG, "Saving...")

        if (bitmap != null) {
            //NOTE: SAVING PROCESS
            val imageFile = File(imagePath)
            // Write failures are only logged. The bitmap is still recycled and the signal below
            // still fires.
            try {
                FileOutputStream(imageFile).use { out ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)
                    out.flush()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (bitmap != null) {
                bitmap.recycle()
            }
        }
        withContext(Dispatchers.Main){
            SignalImageInsertedCoroutine(noteEditorViewModel).run()
        }

    }
}
