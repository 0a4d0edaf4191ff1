/*
 * Shares a note's text, title and images through a system chooser. Each image in the adapter is
 * decoded from its path and re-encoded as a PNG in the cache's "images" directory. Each PNG is
 * then exposed as a content URI through FileProvider under the app's authority. Decoding and
 * writing run on the caller's dispatcher, and only the chooser launch is switched to Main.
 */
package com.rallatix.notepad.Fragments

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.core.content.FileProvider
import app.adapters.ImageListAdapter
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun shareNote(fragment: NoteEditFragment, shareIntent: Intent, cachedNote: String?) {
    val imageAdapter = fragment.imageRecyclerView.adapter as ImageListAdapter
    val shareableImages = arrayListOf<Uri>()
    // With no attached activity, no images are written, and the intent still carries the text and
    // subject.
    if (fragment.activity != null) {
        val directory = File(fragment.requireActivity().cacheDir, "images")
        directory.mkdirs()
        imageAdapter.imageList.forEachIndexed { index, image ->
            val file = File(image.imagePath)
            if (file.absolutePath != null) {
                // An image that is gone or unreadable is left out of the share.
                val bitmap = BitmapFactory.decodeFile(file.absolutePath) ?: return@forEachIndexed
                // Files are named by list index, so a skipped image leaves a gap: if image 0 fails
                // to decode, the next image is still written as 1.png.
                val imageFile = File(directory, "$index.png")
                // A file left by an earlier share under the same name is removed first.
                if (imageFile.exists())
                    imageFile.delete()
                FileOutputStream(imageFile).use { out ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                    out.flush()
                }
                val contentUri = FileProvider.getUriForFile(fragment.requireActivity(), "com.rallatix.notepad.fileprovider", imageFile)
                shareableImages.add(contentUri)
                // The bitmap's memory is released once it is written, because only the file is
                // shared.
                bitmap.recycle()
            }
        }
    }
    // The stream extra is set even when no image was added.
    shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, shareableImages)
    // If cachedNote is null, the text extra is set to null.
    shareIntent.putExtra(Intent.EXTRA_TEXT, cachedNote)
    shareIntent.putExtra(Intent.EXTRA_SUBJECT, fragment.noteTitle.text.toString())
    withContext(Dispatchers.Main) {
        fragment.startActivity(
            Intent.createChooser(
                shareIntent, "Share..."
            )
        )
    }
}
