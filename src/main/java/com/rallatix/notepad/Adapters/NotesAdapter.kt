/*
 * Binds a list of Note records into RecyclerView rows and writes single-field edits back through
 * databaseViewModel. Each bind fills the title, the modified date in the stored language, a colour
 * tint, the pin icon and a body text chosen by noteType. For image note types, the content is
 * parsed as JSON into ImageNoteContent, and the first image's path is looked up on the IO
 * dispatcher. That path is cached by position in imagePaths and loaded with Glide. Row clicks and
 * long clicks go to listener objects that receive this adapter and the bound position.
 */
package com.rallatix.notepad.Adapters

import android.content.Context
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.util.ColorPalette
import androidx.recyclerview.widget.RecyclerView
import app.util2.SyncScheduler.Companion.replaceCheckboxMarkers as convertToList
import viewmodel.MainViewModel
import app.widget.NoteClickListener
import app.widget.NoteImageTarget
import app.widget.NoteLongClickListener
import app.widget.NotesViewHolder
import com.rallatix.notepad.Model.ImageNoteContent
import com.rallatix.notepad.Model.Note
import com.rallatix.notepad.ViewModel.DatabaseViewModel
import com.rallatix.notepad.note.R
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NotesAdapter(
    @JvmField val mainViewModel: MainViewModel,
    @JvmField val databaseViewModel: DatabaseViewModel,
    @JvmField val items: List<Note>,
    @JvmField val context: Context,
) : RecyclerView.Adapter<NotesViewHolder>() {
    /**
     * Read once when the adapter is built, with "en" as the default; it becomes the Locale for the
     * date text, so a later change is not picked up by this instance.
     */
    private val language =
        context.getSharedPreferences("MAIN_PREF", Context.MODE_PRIVATE).getString(
            "key.KEY_LANGUAGE",
            "en"
        )
    private var sharedPreferences: SharedPreferences =
        context.getSharedPreferences("com.rallatix.notepad.sharedPrefs", Context.MODE_PRIVATE)
    /**
     * getColor must return a string that Color.parseColor accepts, or binding throws
     * IllegalArgumentException.
     */
    private val colorCache = ColorPalette()
    private val maxLines = 12
    /**
     * Keyed by adapter position, not by note id. A stored null and a missing key both read back as
     * null, so a lookup that failed is launched again on every bind.
     */
    private val imagePaths = SparseArray<Any?>()
    /**
     * Copies every field of items[position] except the modified time, which becomes now, and pin;
     * items itself is not changed here.
     */
    fun updatePin(position: Int, pin: Int) {
        databaseViewModel.updateNote(
            Note(
                items[position].nId,
                items[position].noteTitle,
                items[position].noteContent,
                items[position].dateCreated,
                Calendar.getInstance().timeInMillis,
                items[position].gDriveId,
                items[position].noteType,
                items[position].synced,
                items[position].noteColor,
                items[position].reminderTime,
                pin,
            ),
        )
    }

    /**
     * Same copy as updatePin, with only noteType replaced and dateModified set to now.
     */
    fun updateNoteType(position: Int, type: Int) {
        databaseViewModel.updateNote(
            Note(
                items[position].nId,
                items[position].noteTitle,
                items[position].noteContent,
                items[position].dateCreated,
                Calendar.getInstance().timeInMillis,
                items[position].gDriveId,
                type,
                items[position].synced,
                items[position].noteColor,
                items[position].reminderTime,
                items[position].pin,
            ),
        )
    }
    private fun loadImage(path: String?, imageView: ImageView) {
        // When no path is known, the image view is left as it is.
        if (path == null) return
        val file = File(path)
        Glide.with(context).load(file).listener(NoteImageTarget(imageView)).into(imageView)

    }
    override fun onBindViewHolder(holder: NotesViewHolder, position: Int) {
        holder.contentView.maxLines = maxLines
        val titleText = items[position].noteTitle
        // An empty title hides the title view.
        if (titleText!!.isEmpty())
            holder.titleView.visibility = View.GONE
        else
            holder.titleView.visibility = View.VISIBLE
        // Titles longer than 50 characters are cut; a 60-character title shows characters 0 to 49.
        if (titleText != null && titleText.length > 50)
            holder.titleView.text = titleText.subSequence(0,50).toString()
        else
            holder.titleView.text = titleText

        holder.dateView.text =
            SimpleDateFormat("d MMM, yyyy", Locale(language!!)).format(Date(items[position].dateModified))
        holder.colorView.backgroundTintList =
            ColorStateList.valueOf(
                Color.parseColor(
                    colorCache.getColor(
                        context,
                        items[position].noteColor,
                    ),
                ),
            )
        var note = items[position].noteContent
        var imageNote: ImageNoteContent? = null
        val pin = items[position].pin
        if (pin == 1)
            holder.pinView.visibility = View.VISIBLE
        else
            holder.pinView.visibility = View.GONE
        when (items[position].noteType) {
            // These types run convertToList only when the content holds "[ ]" or "[x]"; other text
            // passes unchanged.
            3, 4, 6 -> {
                holder.imageView.visibility = View.GONE
                if (note != null && (note.contains("[ ]") || note.contains("[x]"))) {
                    note = convertToList(note)
                }
            }
            7, 8, 9, 11, 12, 13 -> {
                holder.imageView.visibility = View.VISIBLE
                // Malformed JSON leaves imageNote null, so the raw content is shown as body text.
                // The lookup's imageNote!! then throws inside its try, and the path becomes null.
                try {
                    imageNote = Gson().fromJson(note, ImageNoteContent::class.java)
                } catch (e: JsonSyntaxException) {
                }

                var imagePath = imagePaths[position]
                if (imagePath != null)
                    // A cached path skips the database lookup.
                    loadImage(imagePath as String, holder.imageView)
                else {
                    // Resolve the first image's path off the main thread and cache it per position
                    GlobalScope.launch(Dispatchers.IO) {
                        val path = try {
                            databaseViewModel.repository
                                .getImagePathById(imageNote!!.idList.get(0).toLong())
                        }catch (e: Exception){
                            null
                        }
                        // The map is written and the image loaded on the main thread, so the
                        // SparseArray is only touched from the main thread and the view is only
                        // changed there; a holder since bound to another position keeps its image.
                        withContext(Dispatchers.Main) {
                            imagePaths.put(position, path)
                            if (holder.bindingAdapterPosition == position) loadImage(path, holder.imageView)
                        }
                    }
                }
                if (imageNote != null) {
                    // For parsed image notes, the body is the JSON's noteContent rather than the
                    // raw JSON.
                    note = imageNote.noteContent
                }

            }
            else -> {
                holder.imageView.visibility = View.GONE
            }
        }
        // Null or empty body text hides the content view instead of showing a blank line.
        if (note == null || note.length == 0) holder.contentView.visibility =
            View.GONE else {
            holder.contentView.text = note
            holder.contentView.visibility = View.VISIBLE
        }
        // Listeners are rebuilt on each bind, so a recycled holder carries the position it was
        // last bound to.
        holder.itemView.setOnClickListener(NoteClickListener(this, position, 2))
        holder.itemView.setOnLongClickListener(
            NoteLongClickListener(
                holder,
                this,
                position,
            ),
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotesViewHolder {
        // Inflated with attachToRoot false; the RecyclerView adds the view to the parent itself.
        return NotesViewHolder(
            LayoutInflater.from(context).inflate(R.layout.notes_list_item, parent, false),
        )
    }

    override fun getItemCount(): Int {
        // One row per note; row positions index items directly.
        return items.size
    }
}
