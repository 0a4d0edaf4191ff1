/*
 * Robolectric tests that drive the note editor through MainActivity. Each test clears the
 * first-launch flag and builds the activity. It then puts a note into the activity's
 * MainViewModel, navigates to the editor, and edits through the editor's own views. Pressing back
 * saves, and the test polls the Room database until the background write shows up. All helpers
 * share the activity field from the @Before method and the database singleton, which the @After
 * step closes and clears. Dialogs, popups, toasts and started intents are read back through
 * Robolectric shadows, and idle and await move the main looper so posted work runs.
 */
package com.rallatix.notepad.Fragments

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.work.testing.WorkManagerTestInitHelper
import adapters.ChecklistViewHolder
import app.rating.PromptDialog
import com.rallatix.notepad.Host
import com.rallatix.notepad.Host.await
import com.rallatix.notepad.Host.idle
import com.rallatix.notepad.MainActivity
import com.rallatix.notepad.Model.Note
import com.rallatix.notepad.Model.NotesRoomDatabase
import com.rallatix.notepad.note.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import utils.AppUtils
import viewmodel.MainViewModel

/** Text notes, checklists, note actions and the rating prompt: the editor reached from a second start of MainActivity, as the main screen opens it. */
@RunWith(RobolectricTestRunner::class)
class NoteEditFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: MainActivity
    private val dao get() = NotesRoomDatabase.getDatabase(app).notesDao()

    @Before
    fun start() {
        // WorkManager stays initialised across the tests of one class, with the first test's
        // context (its workers would reopen that test's database): a test WorkManager each time.
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        // commit() writes synchronously, so the flag is stored before setup() reads it and the
        // activity starts on its main screen.
        app.getSharedPreferences("MAIN_PREF", 0).edit().putBoolean("key.KEY_FIRST_LAUNCH", false).commit()
        // setup() takes the activity through create, start, resume and visible; idle then runs
        // what it posted on the way.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(500)
    }

    @After
    fun endProcess() = Host.endProcess()

    /**
     * Blocks until both queries return on the IO dispatcher. Present notes come first in the list
     * and trashed ones after, so a note moved to trash is still found.
     */
    private fun notes() = runBlocking(Dispatchers.IO) { dao.getAllPresent() + dao.getTrashPresent() }

    /** Waits for the background writes until the stored notes (trash included) pass the check. */
    private fun stored(check: (List<Note>) -> Boolean): List<Note> {
        // The check sees a fresh read on every poll, and the result is a second read taken after
        // it passed.
        await { check(notes()) }
        return notes()
    }

    /** As the main screen opens a note: into the shared view model, then the action to the editor. */
    private fun open(note: Note): NoteEditFragment {
        // Must be set before navigating, because the editor takes its note from this
        // activity-scoped view model, as it does when the main screen opens a note.
        ViewModelProvider(activity).get(MainViewModel::class.java).currentNote = note
        // The action belongs to the main screen, so open works only while the main screen is
        // shown; back() returns there between calls.
        Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(R.id.action_mainFragment_to_noteEditFragment)
        idle(500)
        // The nav host's primary navigation fragment is the one shown for the current destination.
        val editor = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as NoteEditFragment
        // A stored note is read in the background before it shows.
        await { editor.noteTitle.text.toString() == note.noteTitle }
        return editor
    }

    /**
     * A note not yet stored: id -1 and an empty title, so the title check in open passes at once.
     * The type picks the editor's mode, 1 for text and 3 for a checklist in these tests.
     */
    private fun new(type: Int) = Note(-1L, "", "", 0L, 0L, "-1", type, false, null, -1L, 0)

    /**
     * Leaving the editor is what stores the note; the idle lets the navigation and the save start.
     */
    private fun back() { activity.onBackPressed(); idle(500) }

    /**
     * Opens the editor's bottom sheet and taps the row with that id in the newest dialog.
     */
    private fun sheet(editor: NoteEditFragment, row: Int) {
        editor.binding.moreButton.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(row).performClick()
        idle(500)
    }

    /**
     * The popup's listener is called directly with the found item, since the shadow gives no view
     * to tap.
     */
    private fun menu(editor: NoteEditFragment, item: Int) {
        editor.binding.menuButton.performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(item))
    }

    /**
     * Confirms the newest alert dialog with its positive button.
     */
    private fun yes() { ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); idle(500) }

    @Test
    fun textNoteIsWrittenSavedAndReopened() {
        open(new(1)).apply { noteTitle.setText("Shopping"); noteContent.setText("milk") }
        back()
        // single() also fails if a second note was stored.
        val note = stored { it.size == 1 }.single()
        assertEquals(listOf("Shopping", "milk", 1), listOf(note.noteTitle, note.noteContent, note.noteType))

        val editor = open(note)
        assertEquals("milk", editor.noteContent.text.toString())
        editor.noteContent.setText("milk and eggs")
        back()
        // The same nId proves the second save updated the stored row; a new row would have made
        // single() fail.
        assertEquals(note.nId, stored { it.single().noteContent == "milk and eggs" }.single().nId)
    }

    @Test
    fun checklistItemsAreAddedTickedMovedRemovedAndReopened() {
        val editor = open(new(3))
        editor.noteTitle.setText("Groceries")
        val list = editor.checklistView
        // Rows exist only for laid-out positions; the list offers another empty row after the last
        // one gets text, which is why the reopened list ends in an empty item.
        fun row(i: Int) = list.findViewHolderForAdapterPosition(i) as ChecklistViewHolder
        for ((i, item) in listOf("bread", "milk", "jam").withIndex()) { row(i).text.setText(item); idle(500) }
        // Order is now milk, jam, bread, so index 1 below is jam.
        row(0).checkBox.performClick()   // ticked: moves below the unticked items
        idle(500)
        row(1).removeButton.performClick()  // "jam"
        idle(500)
        back()
        val note = stored { it.size == 1 }.single()
        // Traced: bread, milk, jam; ticking bread gives milk, jam, bread; removing index 1 leaves
        // milk, bread. Each item is stored as a "[ ] " or "[x] " line, and the trailing empty row
        // is not stored.
        assertEquals("[ ] milk\n[x] bread", note.noteContent)

        val reopened = open(note).checklistView.mAdapter.items
        assertEquals(listOf("milk" to false, "bread" to true, "" to false), reopened.map { it.text to it.checked })
    }

    @Test
    fun noteActionsColourPinCopyShareDiscardAndTrash() {
        // A null id lets the database assign one; stored() then returns the note with that id.
        runBlocking(Dispatchers.IO) { dao.insert(Note(null, "Plan", "step one", 1L, 1L, "-1", 1, false, null, -1L, 0)) }
        var editor = open(stored { it.size == 1 }.single())
        editor.binding.colorButton.performClick()
        idle(500)
        // The fourth swatch in the colour list, which the saved note reads back as colour 3.
        editor.binding.colorRecyclerView.getChildAt(3).findViewById<View>(R.id.tick_image_view).performClick()
        menu(editor, R.id.pin)
        back()
        // Waiting on the colour, not the count, because the note already exists before the save.
        val note = stored { it.single().noteColor == 3 }.single()
        assertEquals(1, note.pin)

        editor = open(note)
        sheet(editor, R.id.sheet_copy)
        assertEquals(app.getString(R.string.toast_copy_done), ShadowToast.getTextOfLatestToast())
        // The copy keeps title, content, colour and pin and gets its own id.
        val copy = stored { it.size == 2 }.first { it.nId != note.nId }
        assertEquals(listOf("Plan", "step one", 3, 1), listOf(copy.noteTitle, copy.noteContent, copy.noteColor, copy.pin))

        sheet(editor, R.id.sheet_share)
        // The share goes out as a chooser wrapping the real send intent, whose text is the note's
        // content.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals("step one", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))

        editor.noteTitle.setText("Changed")
        sheet(editor, R.id.sheet_discard)
        yes()
        // The title change is dropped on discard: both notes still read "Plan".
        assertEquals(listOf("Plan", "Plan"), notes().map { it.noteTitle })

        sheet(open(copy), R.id.sheet_delete)
        yes()
        // Delete moves the note to trash as type 5 instead of removing the row; notes() includes
        // trash, so it is still found.
        stored { it.single { n -> n.nId == copy.nId }.noteType == 5 }
    }

    @Test
    fun ratingPromptOnLeavingTheEditorAtThreeNotFifteen() {
        val prefs = app.getSharedPreferences("MAIN_PREF", 0)
        // Sets the counter, then opens and leaves a new note, returning the rating prompt only if
        // that exit showed one.
        fun leaveAt(count: Int): PromptDialog? {
            AppUtils.editorExitCount = count
            val before = ShadowDialog.getLatestDialog()
            open(new(1))
            back()
            // Compared by identity with the dialog seen before, so an earlier prompt is not
            // counted again, and a dismissed one fails isShowing.
            return (ShadowDialog.getLatestDialog() as? PromptDialog)?.takeIf { it !== before && it.isShowing }
        }
        // Count 15 gives no prompt and count 3 does; once "rate" is set, count 6 gives none.
        assertTrue(leaveAt(15) == null)
        val low = leaveAt(3)!!
        // A low rating thanks the user and sets "rate" without opening any store page.
        low.ratingBar.rating = 2f
        assertEquals("Thank you!", ShadowToast.getTextOfLatestToast())
        assertTrue(prefs.getBoolean("rate", false))
        assertTrue(leaveAt(6) == null)

        prefs.edit().putBoolean("rate", false).commit()
        // With "rate" cleared again, count 9 prompts.
        val high = leaveAt(9)!!
        high.ratingBar.rating = 5f
        idle(500)
        assertFalse(high.isShowing)
        // The review request fails here (no Play Store), so the listener opens the store page instead.
        var started: Intent? = null
        // Keeps the started intent from the poll that finds it, because nextStartedActivity
        // removes it from the queue.
        await { shadowOf(activity).nextStartedActivity?.also { started = it } != null }
        assertEquals("market://details?id=" + app.packageName, started!!.dataString)
        assertTrue(prefs.getBoolean("rate", false))
    }
}
