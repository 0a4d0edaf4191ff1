package com.rallatix.notepad.ViewModel

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.work.testing.WorkManagerTestInitHelper
import com.rallatix.notepad.Model.ImageData
import com.rallatix.notepad.Model.ImageNoteContent
import com.rallatix.notepad.Model.Note
import com.rallatix.notepad.Model.NotesRoomDatabase
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DatabaseViewModelTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun note(title: String, type: Int, modified: Long, content: String = "") =
        Note(null, title, content, 1L, modified, null, type, false, null, -1L, 0)

    /** Waits (up to 3 s) for Room's background work to post a value that satisfies done. */
    private fun <T> LiveData<T>.await(done: (T) -> Boolean): T? {
        observeForever {}
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            value?.let { if (done(it)) return it }
            Thread.sleep(10)
        }
        return value
    }

    private fun assertTitles(expected: List<String>, notes: LiveData<List<Note>>) =
        assertEquals(expected, notes.await { it.map(Note::noteTitle) == expected }?.map(Note::noteTitle))

    /** What a process restart does to the database: the open instance goes, the file stays. */
    @After
    fun restart() {
        NotesRoomDatabase.getDatabase(app).close()
        NotesRoomDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun insertedNotesPersistAndAreListedInEachOrderViewAndSearch() {
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        val vm = DatabaseViewModel(app)
        for (n in listOf(note("b text", 1, 3), note("a list", 3, 2), note("c photo", 7, 1),
                         note("d archived", 2, 4), note("e trashed", 5, 5)))
            vm.insertNote(n)
        assertTitles(listOf("b text", "a list", "c photo"), vm.sortedNotes)
        vm.setViewMode(4); assertTitles(listOf("c photo", "a list", "b text"), vm.sortedNotes)
        vm.setViewMode(5); assertTitles(listOf("a list", "b text", "c photo"), vm.sortedNotes)
        vm.setViewMode(6); assertTitles(listOf("c photo", "b text", "a list"), vm.sortedNotes)
        vm.setFilter(2); assertTitles(listOf("d archived"), vm.sortedNotes)
        vm.setFilter(3); assertTitles(listOf("e trashed"), vm.sortedNotes)
        vm.searchQuery.value = "%ed%"
        assertTitles(listOf("d archived"), vm.searchResults)
        assertTitles(listOf("d archived"), vm.archivedNotes)
        assertTitles(listOf("e trashed"), vm.trashNotes)

        // Images of a trashed photo note are deleted with it.
        vm.searchQuery.value = ""
        var stored: ImageData? = null
        Thread { stored = vm.insertImage() }.apply { start(); join() }
        val content = Gson().toJson(ImageNoteContent("x", arrayListOf(stored!!.imageId!!)))
        val trashed = note("f photo", 9, 6, content)
        vm.insertNote(trashed)
        val id = vm.trashNotes.await { it.size == 2 }!!.first { it.noteTitle == "f photo" }.nId!!
        vm.deleteNote(trashed.copy(nId = id))
        assertTitles(listOf("e trashed"), vm.trashNotes)
        var path: String? = "unset"
        repeat(100) {
            if (path != null) Thread { path = vm.repository.getImagePathById(stored!!.imageId!!) }.apply { start(); join(); Thread.sleep(10) }
        }
        assertNull(path)

        // The file stays: a new process reads the notes back.
        restart()
        assertTitles(listOf("a list", "b text", "c photo"), NotesRoomDatabase.getDatabase(app).notesDao().allNameAsc)
    }
}
