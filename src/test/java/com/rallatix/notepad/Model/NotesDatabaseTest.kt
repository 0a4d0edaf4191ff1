package com.rallatix.notepad.Model

import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData
import app.data.NotesRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// The manifest's MyApplication is not in the build yet, so a plain Application hosts the test.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotesDatabaseTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun note(title: String, type: Int, modified: Long) =
        Note(null, title, "", 1L, modified, null, type, false, null, -1L, 0)

    /** The list's titles once Room has run the query and posted it to the main thread. */
    private fun LiveData<List<Note>>.titles(): List<String?> {
        observeForever {}
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            value?.let { return it.map(Note::noteTitle) }
            Thread.sleep(10)
        }
        throw AssertionError("no value")
    }

    /** What a process restart does to the database: the open instance goes, the file stays. */
    @After
    fun restart() {
        NotesRoomDatabase.getDatabase(app).close()
        NotesRoomDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun notesAndImagesAreStoredInTheDatabaseFileAndListedInEachOrderAndView() {
        val db = NotesRoomDatabase.getDatabase(app)
        val repository = NotesRepository(db.notesDao(), db.imagesDao())
        val images = db.imagesDao()
        val imageId = runBlocking(Dispatchers.IO) {
            repository.insert(note("b text", 1, 3))
            repository.insert(note("a list", 3, 2))
            repository.insert(note("c photo", 7, 1))
            repository.insert(note("d archived", 2, 4))
            repository.insert(note("e trashed", 5, 5))
            images.insert(ImageData(null, "/img/1.jpg", 1L, 1L, null))
            images.insert(ImageData(null, "/img/2.jpg", 1L, 1L, null))
        }
        restart()

        val reopened = NotesRoomDatabase.getDatabase(app)
        val dao = reopened.notesDao()
        assertEquals(listOf("b text", "a list", "c photo"), dao.allDateDesc.titles())
        assertEquals(listOf("c photo", "a list", "b text"), dao.allDateAsc.titles())
        assertEquals(listOf("a list", "b text", "c photo"), dao.allNameAsc.titles())
        assertEquals(listOf("c photo", "b text", "a list"), dao.allNameDesc.titles())
        assertEquals(listOf("d archived"), dao.archived.titles())
        assertEquals(listOf("e trashed"), dao.trash.titles())
        // Search leaves the trash out.
        assertEquals(listOf("d archived"), dao.getSearchResult("%ed%").titles())

        val photos = NotesRepository(dao, reopened.imagesDao())
        runBlocking(Dispatchers.IO) {
            val stored = reopened.imagesDao().getImagesByIds(listOf(imageId - 1, imageId))
            assertEquals(listOf("/img/1.jpg", "/img/2.jpg"), stored.map(ImageData::imagePath))
            assertEquals("/img/2.jpg", photos.getImagePathById(imageId))
            reopened.imagesDao().deleteImageById(imageId)
            assertNull(photos.getImagePathById(imageId))
        }
    }
}
