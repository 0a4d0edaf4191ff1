package com.rallatix.notepad.Fragments

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.PopupMenu
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ColorPickerAdapter
import app.listeners.DateSetListener
import app.listeners.DeleteConfirmListener
import app.listeners.FocusRunnable
import app.listeners.NoteDeleteDialogListener
import app.listeners.NoteDialogClickListener
import app.listeners.NoteEditClickListener
import app.listeners.NoteEditDialogClickListener
import app.listeners.NoteEditDismissListener
import app.listeners.NoteEditMenuItemListener
import app.listeners.ReminderTimeListener
import app.listeners2.NoteEditDataCoroutine
import app.listeners2.NoteViewPrepareCoroutine
import app.util.ColorPalette
import app.util2.SyncScheduler
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.ixranix.checklistview.ChecklistView
import com.rallatix.notepad.Model.ImageNoteContent
import com.rallatix.notepad.Model.Note
import com.rallatix.notepad.ViewModel.DatabaseViewModel
import com.rallatix.notepad.ViewModel.insert
import com.rallatix.notepad.note.R
import databinding.NoteEditBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import viewmodel.MainViewModel
import java.util.Calendar
import kotlin.jvm.internal.Ref

/**
 * The note editor: a text or checklist note that MainViewModel.currentNote hands over (id -1 for a
 * new one). The note is read once per visit, shown, and written back when the editor is left;
 * discarding or deleting it leaves nothing to write. Checklists are kept as lines of "[ ] text" /
 * "[x] text"; photo notes as ImageNoteContent JSON.
 */
class NoteEditFragment : Fragment() {
    lateinit var mainViewModel: MainViewModel
    lateinit var databaseViewModel: DatabaseViewModel
    lateinit var binding: NoteEditBinding
    lateinit var noteTitle: EditText
    lateinit var noteContent: EditText
    lateinit var checklistView: ChecklistView
    lateinit var imageRecyclerView: RecyclerView
    @JvmField val TAG = "NoteEditFragment"

    /** The note has been read and shown on this visit. */
    private var loaded = false
    /** A photo note's stored image ids, written back while no image list is loaded. */
    private var storedImageIds = ArrayList<Long>()
    /** The checklist while the view is away (the text fields keep their own state). */
    private var pendingChecklist: String? = null
    private var optionsSheet: BottomSheetDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        databaseViewModel = ViewModelProvider(requireActivity()).get(DatabaseViewModel::class.java)
        // The request to open the editor is taken: the list it came from (main or search screen)
        // must not open it again when it shows once more.
        mainViewModel.setEditorOpen(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = NoteEditBinding.inflate(inflater, container, false)
        noteTitle = binding.noteTitle
        noteContent = binding.noteContent
        checklistView = binding.checklistView
        imageRecyclerView = binding.imageRecyclerView
        return binding.rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.backButton.setOnClickListener { requireActivity().onBackPressed() }
        binding.menuButton.setOnClickListener { showMenu(it) }
        binding.colorButton.setOnClickListener(NoteEditClickListener(this, binding.colorLayout, 1))
        binding.moreButton.setOnClickListener { showOptions() }
        binding.dimOverlay.setOnClickListener { hideLayouts() }
        binding.reminderIcon.setOnClickListener { pickReminder() }
        binding.colorRecyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        imageRecyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        // A tapped image of the strip opens the gallery at its position.
        mainViewModel.clickEvent.observe(viewLifecycleOwner) { event ->
            event.take()?.let { NavHostFragment.findNavController(this).navigate(R.id.imageGalleryFragment, Bundle().apply { putInt("currentPosition", it) }) }
        }
        // An image whose file is now written is bound again: shown, and opening the gallery when tapped.
        mainViewModel.imageInserted.observe(viewLifecycleOwner) { event -> event?.take()?.let { imageRecyclerView.adapter?.notifyDataSetChanged() } }
        mainViewModel.getNoteColor().observe(viewLifecycleOwner) {
            binding.rootView.setBackgroundColor(Color.parseColor(ColorPalette().getColor(requireContext(), it)))
        }
        val note = mainViewModel.currentNote
        val id = note?.nId
        if (!loaded && id != null && id != -1L) {
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) { NoteEditDataCoroutine(this@NoteEditFragment, id, view).execute() }
        } else {
            updateNoteView()
        }
        // A photo taken or picked from the main screen for this new note.
        val request = mainViewModel.pendingPhotoRequest
        if (request != 0) {
            mainViewModel.pendingPhotoRequest = 0
            onActivityResult(request, Activity.RESULT_OK, mainViewModel.pendingPhotoData)
        }
    }

    /** Shows the current note; on the first call of a visit its type, colour, pin and reminder go to the view model. */
    fun updateNoteView() {
        val note = mainViewModel.currentNote ?: return
        val first = !loaded
        if (first) {
            loaded = true
            mainViewModel.noteType = note.noteType
            mainViewModel.setCount(note.noteColor)
            mainViewModel.setPinned(note.pin ?: 0)
            mainViewModel.reminderTime = note.reminderTime
            mainViewModel.alarmNoteId = null
            mainViewModel.setImages(null)
        }
        val type = mainViewModel.noteType ?: note.noteType
        var text = note.noteContent ?: ""
        if (isImageNoteType(type)) {
            try {
                val content = Gson().fromJson(text, ImageNoteContent::class.java)
                text = content.noteContent ?: ""
                storedImageIds = content.idList
                // The strip shows the images held here, or the stored ones on the first visit.
                val ref = Ref.ObjectRef<ImageNoteContent>().apply { element = content }
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) { NoteViewPrepareCoroutine(this@NoteEditFragment, ref, type, note).execute() }
            } catch (e: JsonSyntaxException) {
                // plain text: a photo note without images yet
            }
        }
        if (first) noteTitle.setText(note.noteTitle)
        binding.reminderIcon.setImageResource(if (mainViewModel.reminderTime != -1L) R.drawable.ic_notification else R.drawable.ic_mute)
        val isNew = note.nId == null || note.nId == -1L
        if (type in CHECKLIST_TYPES) {
            noteContent.visibility = View.GONE
            checklistView.visibility = View.VISIBLE
            val prefs = requireContext().getSharedPreferences("com.rallatix.notepad.sharedPrefs", Context.MODE_PRIVATE)
            val moveChecked = prefs.getBoolean("sharedPrefs.moveCheckedToBottom", true)
            var lines = (pendingChecklist ?: text).split("\n").filter { it.isNotEmpty() }
            if (moveChecked) lines = lines.sortedBy { it.startsWith(CHECKED) }
            checklistView.setList(SyncScheduler.replaceCheckboxMarkers(lines.joinToString("\n")))
            checklistView.mAdapter.moveCheckedToBottom = moveChecked
            if (first && isNew) checklistView.post(FocusRunnable(this, 0))
        } else {
            if (first) noteContent.setText(text)
            if (first && isNew) noteContent.post(FocusRunnable(this, 1))
        }
    }

    /**
     * A photo for the note: the camera's file (1010, its path in currentPhotoPath) or the gallery's
     * picked image (1020). It is copied into the app's images and joins the strip.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            1010 -> insertImage(null, mainViewModel.currentPhotoPath)
            1020 -> data?.data?.let { insertImage(it, null) }
        }
    }

    fun insertImage(uri: Uri?, path: String?) {
        lifecycleScope.launch(Dispatchers.IO) { InsertImageCoroutine(databaseViewModel, this@NoteEditFragment, uri, path, mainViewModel).run() }
    }

    fun isImageNoteType(type: Int): Boolean = hasImages(type)

    /** The body as stored: the text, the checklist as "[ ]"/"[x]" lines, in JSON with the image ids for a photo note. */
    fun getContentText(): String {
        val type = mainViewModel.noteType ?: 1
        val text = if (type in CHECKLIST_TYPES) checklistText() else noteContent.text.toString()
        if (!isImageNoteType(type)) return text
        val ids = if (mainViewModel.images.isEmpty()) storedImageIds else ArrayList(mainViewModel.images.map { it.imageId!! })
        return Gson().toJson(ImageNoteContent(text, ids))
    }

    private fun checklistText(): String {
        if (checklistView.mAdapter == null) return pendingChecklist ?: ""
        // Items left without text are dropped.
        return checklistView.toString().split("\n").filter { it.length > 2 && it.substring(2).isNotBlank() }.joinToString("\n") {
            if (it.startsWith("✓ ")) CHECKED + it.substring(1) else UNCHECKED + it.substring(1)
        }
    }

    /** Writes the edited note over the stored one (a new one gets an id); an unchanged, empty new or trashed note is not written. */
    fun confirmNote(note: Note?) {
        if (note == null || !loaded) return
        val type = mainViewModel.noteType ?: note.noteType
        if (type in TRASH_TYPES) return
        val title = noteTitle.text.toString()
        val content = getContentText()
        val color = mainViewModel.getNoteColor().value
        val pin = mainViewModel.getPin().value ?: 0
        val reminder = if (mainViewModel.alarmNoteId == -1L) -1L else mainViewModel.reminderTime
        val isNew = note.nId == null || note.nId == -1L
        if (isNew && title.isBlank() && content.isBlank()) return
        if (!isNew && title == note.noteTitle && content == note.noteContent && type == note.noteType &&
            color == (note.noteColor ?: 0) && pin == (note.pin ?: 0) && reminder == note.reminderTime) return
        val now = Calendar.getInstance().timeInMillis
        val saved = Note(if (isNew) null else note.nId, title, content, if (isNew) now else note.dateCreated,
            now, note.gDriveId, type, false, color, reminder, pin)
        // A reminder picked for a new note waits for the id the note is stored under.
        val context = requireContext().applicationContext
        GlobalScope.launch(Dispatchers.IO) {
            val id = databaseViewModel.insert(saved)
            if (isNew && reminder != -1L) SyncScheduler.scheduleReminder(id, reminder, context)
        }
    }

    override fun onDestroyView() {
        // Leaving the editor (back, or the activity closing) saves; going on to the gallery replaces it too (isRemoving),
        // but it stays on the back stack: a view made again later keeps the checklist here.
        val toGallery = NavHostFragment.findNavController(this).currentDestination?.id == R.id.imageGalleryFragment
        if ((isRemoving && !toGallery) || requireActivity().isFinishing) {
            confirmNote(mainViewModel.currentNote)
        } else if (loaded && checklistView.mAdapter != null) {
            pendingChecklist = checklistText()
        }
        super.onDestroyView()
    }

    /**
     * The reminder icon: with a reminder set, asks to cancel it (NoteDialogClickListener 0); else
     * picks a date, then a time (DateSetListener, ReminderTimeListener).
     */
    fun pickReminder() {
        val note = mainViewModel.currentNote ?: return
        if (mainViewModel.reminderTime != -1L && mainViewModel.alarmNoteId != -1L) {
            AlertDialog.Builder(requireContext()).setMessage(R.string.cancel_reminder)
                .setPositiveButton(R.string.yes, NoteDialogClickListener(0, note, this)).setNegativeButton(R.string.no, null).show()
            return
        }
        // A reminder cancelled on this visit counts as none until a new one is picked.
        mainViewModel.reminderTime = -1L
        mainViewModel.alarmNoteId = null
        val calendar = Calendar.getInstance()
        val time = TimePickerDialog(requireContext(), ReminderTimeListener(calendar, note.nId.takeIf { it != -1L }, this),
            calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true)
        DatePickerDialog(requireContext(), DateSetListener(calendar, time), calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
    }

    /** Shows a panel (the colours) over the dimmed note; a tap on the dim closes it. */
    fun showLayout(group: ViewGroup) {
        if (group === binding.colorLayout) {
            binding.colorRecyclerView.adapter = ColorPickerAdapter(requireContext(), mainViewModel)
        }
        group.visibility = View.VISIBLE
        binding.dimOverlay.visibility = View.VISIBLE
    }

    private fun hideLayouts() {
        binding.colorLayout.visibility = View.GONE
        binding.optionsLayout.visibility = View.VISIBLE
        binding.bottomBar.visibility = View.VISIBLE
        binding.dimOverlay.visibility = View.GONE
    }

    /** The bottom sheet: share, delete, discard changes, make a copy. */
    private fun showOptions() {
        val sheet = BottomSheetDialog(requireContext())
        val view = layoutInflater.inflate(R.layout.note_edit_sheet, null)
        SHEET_ROWS.forEachIndexed { mode, id -> view.findViewById<View>(id).setOnClickListener(NoteEditDialogClickListener(this, sheet, mode)) }
        sheet.setContentView(view)
        sheet.setOnDismissListener(NoteEditDismissListener(this))
        binding.toolbarContainer.visibility = View.GONE
        binding.dimOverlay.visibility = View.VISIBLE
        optionsSheet = sheet
        sheet.show()
    }

    /** The popup menu: pin or unpin (whichever applies), delete, discard changes. */
    private fun showMenu(anchor: View) {
        val popup = PopupMenu(requireContext(), anchor)
        popup.inflate(R.menu.note_edit_menu)
        val pinned = mainViewModel.getPin().value == 1
        popup.menu.findItem(R.id.pin).isVisible = !pinned
        popup.menu.findItem(R.id.unPin).isVisible = pinned
        popup.setOnMenuItemClickListener(NoteEditMenuItemListener(this))
        popup.show()
    }

    /** Asks before the note goes to the trash (an unsaved one is dropped). */
    fun deleteNote() {
        val note = mainViewModel.currentNote
        val sheet = optionsSheet
        val yes = if (note != null && sheet != null) NoteDeleteDialogListener(this, note, sheet) else DeleteConfirmListener(this, 0)
        AlertDialog.Builder(requireContext()).setTitle(R.string.delete).setMessage(R.string.delete_question_note)
            .setPositiveButton(R.string.yes, yes).setNegativeButton(R.string.no, null).show()
    }

    /** Moves the note to the trash and closes the editor. */
    fun deleteNote(note: Note) {
        mainViewModel.currentNote = note
        DeleteConfirmListener(this, 0).onClick(null, AlertDialog.BUTTON_POSITIVE)
    }

    /** Shares the title and body as text, with a photo note's images (ShareNote.kt). */
    fun shareNote() {
        val type = mainViewModel.noteType ?: 1
        val body = if (type in CHECKLIST_TYPES) SyncScheduler.replaceCheckboxMarkers(checklistText()) else noteContent.text.toString()
        if (hasImages(type) && imageRecyclerView.adapter is app.adapters.ImageListAdapter) {
            val intent = Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/*")
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) { shareNote(this@NoteEditFragment, intent, body) }
            return
        }
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, noteTitle.text.toString()).putExtra(Intent.EXTRA_TEXT, body)
        ShareNoteCoroutine(this, intent).run()
    }

    companion object {
        private const val CHECKED = "[x]"
        private const val UNCHECKED = "[ ]"
        private val CHECKLIST_TYPES = setOf(3, 4, 6, 11, 12, 13)
        private val TRASH_TYPES = setOf(5, 6, 9, 13)
        private val SHEET_ROWS = listOf(R.id.sheet_share, R.id.sheet_delete, R.id.sheet_discard, R.id.sheet_copy)

        /** Photo notes (also archived and trashed), whose content is ImageNoteContent JSON. */
        @JvmStatic
        fun hasImages(type: Int): Boolean = type in setOf(7, 8, 9, 11, 12, 13)
    }
}
