package com.rallatix.notepad.ViewModel

import androidx.lifecycle.LiveData
import androidx.work.testing.WorkManagerTestInitHelper
import com.rallatix.notepad.Model.ImageData
import com.rallatix.notepad.Model.ImageNoteContent
import com.rallatix.notepad.Model.Note
import com.rallatix.notepad.Model.NotesRoomDatabase
import com.google.gson.Gson
import com.rallatix.notepad.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DatabaseViewModelTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun note(title: String, type: Int, modified: Long, content: String = "") =
        Note(null, title, content, 1L, modified, null, type, false, null, -1L, 0)

    /** Waits (Host.await) for Room's background work to post a value that satisfies done. */
    private fun <T> LiveData<T>.await(done: (T) -> Boolean): T? {
        observeForever {}
        Host.await { value?.let(done) == true }
        return value
    }

    /** What a process restart does to the database: the open instance goes, the file stays. */
    @After
    fun restart() {
        NotesRoomDatabase.getDatabase(app).close()
        NotesRoomDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }

    /**
     * MainScreenTest and SearchAndTrashTest take the lists, orders, search and restart through the
     * screens; what they leave out is a trashed photo note deleted through the view model.
     */
    @Test
    fun deletingATrashedPhotoNoteDeletesItsImages() {
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        val vm = DatabaseViewModel(app)
        vm.searchQuery.value = ""
        var stored: ImageData? = null
        Thread { stored = vm.insertImage() }.apply { start(); join() }
        val image = stored!!
        File(image.imagePath).createNewFile()
        val content = Gson().toJson(ImageNoteContent("x", arrayListOf(image.imageId!!)))
        val trashed = note("f photo", 9, 6, content)
        vm.insertNote(trashed)
        val id = vm.trashNotes.await { it.size == 1 }!!.single().nId!!
        vm.deleteNote(trashed.copy(nId = id))
        assertEquals(emptyList<Note>(), vm.trashNotes.await { it.isEmpty() })
        var path: String? = "unset"
        repeat(100) {
            if (path != null) Thread { path = vm.repository.getImagePathById(image.imageId!!) }.apply { start(); join(); Thread.sleep(10) }
        }
        assertNull(path)
        assertFalse(File(image.imagePath).exists())
    }
}
