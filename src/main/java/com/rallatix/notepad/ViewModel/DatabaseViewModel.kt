/*
 * Holds the Room-backed note state for the UI and carries out note writes, deletes and copies,
 * plus image file bookkeeping. insertNote writes on an IO coroutine and then, on Main, refreshes
 * the home-screen widget, adds the note id to a sync queue in shared preferences and appends a
 * network-bound SyncWorker run. deleteNote removes the files of image notes, then either rewrites
 * the note through insertNote when cloud sync is set up or deletes its row. The init block builds
 * the LiveData chains first and then seeds viewMode from the stored sort preference.
 */
package com.rallatix.notepad.ViewModel

import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import app.data.NotesRepository
import com.rallatix.notepad.Fragments.NotesWidget
import com.rallatix.notepad.Model.ImageData
import com.rallatix.notepad.Model.ImageNoteContent
import com.rallatix.notepad.Model.ImagesDao
import com.rallatix.notepad.Model.Note
import com.rallatix.notepad.Model.NotesDao
import com.rallatix.notepad.Model.NotesRoomDatabase
import com.rallatix.notepad.Workers.SyncWorker
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.Calendar

/**
 * Keeps the note lists as LiveData that follow searchQuery and viewMode, so a new query or mode
 * swaps the database source without the observers subscribing again; so does each database opened
 * (a restore closes it and opens the restored file anew), whose DAOs are the ones used.
 */
class DatabaseViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * The getter calls getDatabase on every access, so it returns the DAO of the current database
     * instance rather than one cached at construction.
     */
    val notesDao: NotesDao get() = NotesRoomDatabase.getDatabase(getApplication()).notesDao()
    val imagesDao: ImagesDao get() = NotesRoomDatabase.getDatabase(getApplication()).imagesDao()
    @JvmField var repository: NotesRepository = NotesRepository(notesDao, imagesDao)
    /**
     * Registered forever in init and removed in onCleared; each emission of opened rebuilds the
     * repository so later inserts reach the reopened database.
     */
    private val reopened = Observer<NotesRoomDatabase> { repository = NotesRepository(notesDao, imagesDao) }

    var sortedNotes: LiveData<List<Note>>
    @JvmField
    val searchResults: LiveData<List<Note>>
    @JvmField
    val searchQuery: MutableLiveData<String> = MutableLiveData()

    @JvmField
    val archivedNotes: LiveData<List<Note>>
    val trashNotes: LiveData<List<Note>>

    val viewMode: MutableLiveData<Int>

    fun insertNote(note: Note) {
        FirebaseAnalytics.getInstance(getApplication()).logEvent("insert_start", null)
        // GlobalScope is not tied to the ViewModel, so the write and the sync enqueue continue
        // after the ViewModel is cleared.
        GlobalScope.launch(Dispatchers.IO) {
            val noteId = repository.insert(note)
            FirebaseAnalytics.getInstance(getApplication()).logEvent("insert_done", null)
            withContext(Dispatchers.Main) {
                getApplication<Application>().applicationContext.apply {
                    val intent = Intent(applicationContext, NotesWidget::class.java)
                    intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                    // The broadcast carries every NotesWidget id, so each placed widget refreshes.
                    val ids = AppWidgetManager.getInstance(applicationContext).getAppWidgetIds(
                        ComponentName(
                            applicationContext,
                            NotesWidget::class.java
                        )
                    )
                    intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
                    sendBroadcast(intent)

                    val sharedPrefs = getSharedPreferences(
                        "com.rallatix.notepad.sharedPrefs",
                        Context.MODE_PRIVATE
                    )

                    var syncQueue = sharedPrefs.getStringSet("sharedPrefs.syncQueue", null)
                    // The set from getStringSet is not modified in place; plusElement builds a new
                    // one. A null set starts a fresh one, and a repeated id collapses: {"3"} plus
                    // id 7 gives {"3","7"}.
                    syncQueue = syncQueue?.plusElement(noteId.toString()) ?: mutableSetOf(noteId.toString())
                    // commit writes synchronously, so the queue is stored before the work request
                    // is enqueued.
                    sharedPrefs.edit().putStringSet("sharedPrefs.syncQueue", syncQueue).commit()

                    val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
                    val inputData = Data.Builder().putBoolean("syncAll", false).build()
                    val syncWorker = OneTimeWorkRequestBuilder<SyncWorker>()
                        .setConstraints(constraints)
                        .setInputData(inputData)
                        .build()

                    // Under the unique name with APPEND, a new request queues behind any pending
                    // syncWorker chain instead of replacing it.
                    WorkManager.getInstance(applicationContext)
                        .enqueueUniqueWork(
                            "syncWorker",
                            ExistingWorkPolicy.APPEND,
                            syncWorker
                        )
                }
            }
        }
    }

    /**
     * The DAO insert runs synchronously on the caller's thread. The path is only recorded here and
     * no file is written. The name comes from the current millis, so two calls in the same
     * millisecond get the same path; millis 123456 gives "123456.jpg".
     */
    fun insertImage() : ImageData {
        Log.d("DBVM", "Insert Image called")
        val directory = getApplication<Application>().applicationContext.filesDir
        val current = Calendar.getInstance().timeInMillis
        val fileName = current.toString() + ".jpg"
        val image_path: String = File(directory.toString(), fileName).absolutePath
        val data = ImageData(
            null,
            image_path,
            current,
            current,
            null
        )
        val imageId: Long = imagesDao.insert(data)
        // The generated row id is written back so the caller holds the key of the new row.
        data.imageId = imageId
        return data
    }

    fun deleteNote(note: Note) {
        val sharedPrefs = getApplication<Application>().applicationContext.getSharedPreferences("com.rallatix.notepad.sharedPrefs", Context.MODE_PRIVATE)
        // Cloud sync counts as on whenever the key exists, whatever its value.
        val cloudSync: Boolean = sharedPrefs != null && sharedPrefs.contains("sharedPrefs.cloudType")
        var newType = 0

        // Types 9 and 13 carry JSON with an idList, and their images are removed whether or not
        // cloud sync is on.
        if (note.noteType == 9 || note.noteType == 13) {
            try {
                val imageNoteContent: ImageNoteContent = Gson().fromJson<ImageNoteContent>(
                    note.noteContent,
                    ImageNoteContent::class.java
                )
                deleteImagesByIds(imageNoteContent.idList)
            } catch (e: JsonSyntaxException) {
                // unreadable content: no images to delete
            }
            // Set even when the JSON could not be parsed, so such notes are still rewritten as
            // type 10; every other type gets 0.
            newType = 10
        }

        // With cloud sync the row is not deleted here. It is rewritten with the current time as
        // its modified date and with newType, so insertNote also puts it in the sync queue.
        if (cloudSync) {
            insertNote(Note(
                note.nId,
                note.noteTitle,
                note.noteContent,
                note.dateCreated,
                Calendar.getInstance().timeInMillis,
                note.gDriveId,
                newType,
                note.synced,
                note.noteColor,
                note.reminderTime,
                note.pin
            ))
        } else {
            viewModelScope.launch(Dispatchers.IO) {
                // Requires a saved note: a null nId throws inside the coroutine.
                notesDao.deleteNoteById(note.nId!!)
            }
        }
    }

    fun deleteImagesByIds(ids: ArrayList<Long>) {
        viewModelScope.launch(Dispatchers.IO) {
            // The blocking image query runs inside this IO coroutine.
            for (image in getImagesByIds(ids)) {
                val id = image.imageId!!
                val image_path = image.imagePath
                //delete image file
                val file = File(image_path)
                // A missing file is skipped, but its row is still deleted; the result of delete is
                // ignored.
                if (file.exists())
                    file.delete()
                //then delete image entry from db
                imagesDao.deleteImageById(id)
            }
        }
    }

    fun setViewMode(mode: Int) {
        viewMode.value = mode
    }

    fun setFilter(mode: Int) = setViewMode(mode)

    /** Writes the note over its row (same nId), like insertNote. */
    fun updateNote(note: Note) = insertNote(note)

    fun deleteImages(ids: ArrayList<Long>) = deleteImagesByIds(ids)

    /** Saves a copy of the note under the given type, title and content; image files are copied too. */
    fun copyNote(note: Note, type: Int?, title: String?, content: String) {
        viewModelScope.launch(Dispatchers.IO) { makeCopy(type, content, title, note) }
    }

    // AndroidViewModel offers only the generic getApplication(); the JVM name keeps clear of it.
    val application: Application @JvmName("application") get() = getApplication()

    private fun searchNotes(query: String) = notesDao.getSearchResult(query)

    private fun getArchivedBySearch(query: String): LiveData<List<Note>> {
        // Only an exact empty string returns the unfiltered archive. The initial query "%%" is not
        // empty, so it goes through the search DAO.
        return if (query == "")
            notesDao.archived
        else
            notesDao.getArchivedSearch(query)
    }

    private fun getTrashBySearch(query: String): LiveData<List<Note>> {
        return if (query == "")
            notesDao.trash
        else
            notesDao.getTrashSearch(query)
    }

    /**
     * Mode codes: 1 date descending, 4 date ascending, 6 name descending, 5 name ascending, 2
     * archived, 3 trash. Any other value gives no source, so sortedNotes gets nothing from it.
     */
    private fun selectNotesByViewMode(application: Application, mode: Int?): LiveData<List<Note>>? {
        return when(mode) {
            1 -> notesDao.allDateDesc
            4 -> notesDao.allDateAsc
            6 -> notesDao.allNameDesc
            5 -> notesDao.allNameAsc
            2 -> notesDao.archived
            3 -> notesDao.trash
            else -> null
        }
    }

    /**
     * The result is copied into an ArrayList; the query blocks, so callers run it off the main
     * thread, as deleteImagesByIds does.
     */
    fun getImagesByIds(ids: ArrayList<Long>) : ArrayList<ImageData> = ArrayList(imagesDao.getImagesByIds(ids))

    init {
        viewMode = MutableLiveData()
        // Seeded before the chains are built, so the first search already has a query.
        searchQuery.value = "%%"

        NotesRoomDatabase.getDatabase(application)
        val opened = NotesRoomDatabase.opened
        // observeForever needs no lifecycle owner, so the observer stays registered until
        // onCleared removes it.
        opened.observeForever(reopened)
        // The outer switchMap follows opened and the inner one follows searchQuery, so each reopen
        // builds a fresh inner chain against the new DAOs.
        searchResults = opened.switchMap { searchQuery.switchMap { query -> searchNotes(query) } }

        archivedNotes = opened.switchMap { searchQuery.switchMap {query -> getArchivedBySearch(query)} }
        trashNotes = opened.switchMap { searchQuery.switchMap {query -> getTrashBySearch(query)} }

        sortedNotes = opened.switchMap { viewMode.switchMap { mode -> selectNotesByViewMode(application, mode) } }

        val sharedPrefs = application.applicationContext!!.getSharedPreferences("com.rallatix.notepad.sharedPrefs", Context.MODE_PRIVATE)
        var query = sharedPrefs.getString("SORT_BY", "date_modified")
        var order = sharedPrefs.getString("SORT_TYPE", "DESC")
        // These are substring checks: SORT_BY "date_modified" with SORT_TYPE "DESC" gives 1, and
        // SORT_BY "title" with "ASC" gives 5.
        var mode: Int = if (query.contains("date_modified")) {
            if (order.contains("DESC")) 1 else 4
        } else {
            if (order.contains("DESC")) 6 else 5
        }
        viewMode.value = mode
    }

    /**
     * Removing the observer stops the forever subscription from outliving the ViewModel.
     */
    override fun onCleared() = NotesRoomDatabase.opened.removeObserver(reopened)
}
