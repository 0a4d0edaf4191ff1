/*
 * Supplies the rows of a home-screen collection widget that lists notes. onDataSetChanged loads
 * the present notes from the Room database and, for note types 7 and 11, reads their JSON content
 * to find the first image id and cache that image's file path by list position. getViewAt then
 * builds each row from notes and that cache: a title, an optional image decoded synchronously with
 * Glide, a text preview, a background color, and a fill-in intent carrying the note id. Because
 * notes is lateinit, onDataSetChanged must run before getCount, getViewAt or getItemId is used.
 */
package app.widget

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Binder
import android.util.Log
import android.util.SparseArray
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import app.util.ColorPalette
import app.util2.SyncScheduler
import com.rallatix.notepad.Model.ImageNoteContent
import com.rallatix.notepad.Model.ImagesDao
import com.rallatix.notepad.Model.Note
import com.rallatix.notepad.Model.NotesDao
import com.rallatix.notepad.Model.NotesRoomDatabase
import com.rallatix.notepad.note.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.FutureTarget
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.io.File

class NotesRemoteViewsFactory(private val context: Context) : RemoteViewsService.RemoteViewsFactory {

    /**
     * Accessing this before the first onDataSetChanged throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var notes: List<Note>
    private val colorPalette = ColorPalette()
    /**
     * Keyed by index into notes, not by note id, so entries are only valid for the list loaded in
     * the same refresh; positions whose lookup failed or had no image id have no entry.
     */
    private val imagePaths  = SparseArray<String>()

    override fun onCreate() {
    }

    override fun onDataSetChanged() {
        Log.d(
            NotesRemoteViewsFactory::class.simpleName,
            "onDataSetChanged..."
        )
        val notesDao: NotesDao = NotesRoomDatabase.getDatabase(context).notesDao()
        val imagesDao: ImagesDao = NotesRoomDatabase.getDatabase(context).imagesDao()
        // fetch notes with the calling identity cleared
        val identityToken: Long = Binder.clearCallingIdentity()
        notes = notesDao.getAllPresent()
        // Cleared before refilling so a path cached for a position in the previous list cannot
        // attach to a different note now at that index.
        imagePaths.clear()
        // Build map of notes and their first content images
        for (i in notes.indices) {
            // Only these two types are parsed as ImageNoteContent; any other note never gets a
            // cache entry.
            if (notes[i].noteType == 7 || notes[i].noteType == 11) {
                try {
                    val gson = Gson()
                    val imgNote = gson.fromJson(
                        notes[i].noteContent,
                        ImageNoteContent::class.java
                    )
                    // Only the first id in idList is used, so a note with ids [12, 40] shows image
                    // 12, and an empty list leaves no entry.
                    if (imgNote != null && imgNote.idList.size > 0) {
                        val imgId: Long = imgNote.idList.get(0)
                        val path = imagesDao.getImagePathById(imgId)
                        imagePaths.put(i, path)
                    }
                } catch (e: JsonSyntaxException) {
                    Log.d(
                        NotesRemoteViewsFactory::class.simpleName,
                        "onDataSetChanged: " + e.message
                    )
                } catch (e: Exception) {
                    Log.d(
                        NotesRemoteViewsFactory::class.simpleName,
                        "onDataSetChanged: " + e.message
                    )
                }
            }
        }
        // Restores the identity cleared above, so the rest of the binder call runs under the
        // caller's identity again.
        Binder.restoreCallingIdentity(identityToken)
    }

    override fun onDestroy() {
    }

    override fun getCount(): Int {
        // Reflects the list from the latest onDataSetChanged call.
        return notes.size
    }

    override fun getViewAt(position: Int): RemoteViews {
        val view = RemoteViews(context.packageName, R.layout.widget_notes_item)
        // The title view is hidden rather than left blank when the title is null or empty.
        if (notes[position].noteTitle != null && notes[position].noteTitle!!.length > 0) {
            view.setViewVisibility(R.id.title_text, View.VISIBLE)
            view.setTextViewText(R.id.title_text, notes[position].noteTitle)
        } else {
            view.setViewVisibility(R.id.title_text, View.GONE)
        }

        var contentText = notes[position].noteContent
        if (notes[position].noteType == 7 || notes[position].noteType == 11) {
            // A note without a stored image path shows no image view.
            view.setViewVisibility(R.id.image_view, if (imagePaths.get(position) != null) View.VISIBLE else View.GONE)
            if (imagePaths != null) {
                try {
                    val imgFile = File(imagePaths.get(position))
                    // Glide is asked for a bitmap at a 400 by 400 target size, which bounds the
                    // memory each row's image takes.
                    val bitmapTarget: FutureTarget<Bitmap> = Glide.with(context)
                        .asBitmap()
                        .load(imgFile)
                        .submit(400, 400)
                    // This blocks until Glide finishes decoding. If it fails, the exception is
                    // swallowed and the image view stays visible with no bitmap.
                    view.setImageViewBitmap(R.id.image_view, bitmapTarget.get())
                } catch (ignored: Exception) { }
            }
        } else {
            view.setViewVisibility(R.id.image_view, View.GONE)
        }

        // When content is null, the preview view's visibility is left as the layout defines it.
        if (contentText != null) {
            // strip todo tags and deserialize json for image note
            if (notes[position].noteType == 3 && (contentText.contains("[ ]")
                        || contentText.contains("[x]"))
            ) {
                // Only checklist-style notes of type 3 that contain a "[ ]" or "[x]" marker pass
                // through replaceCheckboxMarkers.
                contentText = SyncScheduler.replaceCheckboxMarkers(contentText)
            }
            if (notes[position].noteType == 7 || notes[position].noteType == 11) {
                val gson = Gson()
                val imgNote = try {
                    gson.fromJson(contentText, ImageNoteContent::class.java)
                } catch (e: JsonSyntaxException) { null }
                // Image notes keep their text inside the JSON wrapper, so the preview shows its
                // inner content and not the raw JSON; content that is no such JSON shows as it is.
                if (imgNote != null) contentText = imgNote.noteContent
            }
            // Content that is empty after unwrapping hides the preview instead of showing an empty
            // text view.
            if (contentText != null && contentText.length > 0) {
                view.setViewVisibility(R.id.content_preview_text, View.VISIBLE)
                view.setTextViewText(R.id.content_preview_text, contentText)
            } else {
                view.setViewVisibility(R.id.content_preview_text, View.GONE)
            }
        }
        val colorCode = notes[position].noteColor
        // The stored color code is mapped to a color string by the palette; Color.parseColor
        // throws IllegalArgumentException if that string is in an unrecognized format.
        view.setInt(
            R.id.list_item_container,
            "setBackgroundColor",
            Color.parseColor(colorPalette.getColor(context, colorCode))
        )
        // The fill-in intent is merged with the widget's pending intent template, so a tap tells
        // the launched component which note was chosen through "noteIdExtra".
        val fillInIntent: Intent = Intent()
        fillInIntent.putExtra("noteIdExtra", notes[position].nId)
        view.setOnClickFillInIntent(R.id.list_item_container, fillInIntent)
        return view
    }

    override fun getLoadingView(): RemoteViews? {
        // Returning null lets the widget host show its default loading view.
        return null
    }

    override fun getViewTypeCount(): Int {
        // Every row uses the same widget_notes_item layout.
        return 1
    }

    /**
     * The id is the note's id, so it stays with the note when notes are reordered, as hasStableIds
     * promises.
     */
    override fun getItemId(position: Int): Long {
        // A note with a null id falls back to its position, so a note at position 4 without an id
        // gets id 4.
        return notes[position].nId ?: position.toLong()
    }

    override fun hasStableIds(): Boolean {
        return true
    }
}
