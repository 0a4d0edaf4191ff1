package com.rallatix.notepad.ViewModel

import com.rallatix.notepad.Model.Note
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Inserts off the main thread, then returns to Main for the widget broadcast and sync queueing;
 * returns the note's row id.
 */
internal suspend fun DatabaseViewModel.insert(note: Note): Long {
    val id = repository.notesDao.insert(note)
    FirebaseAnalytics.getInstance(application).logEvent("insert_done", null)
    withContext(Dispatchers.Main) { updateWidgetAndSync(id) }
    return id
}
