/*
 * Sends an update broadcast to every placed NotesWidget so it refreshes, adds the note id to a
 * sync queue kept as a string set in shared preferences, then schedules a sync.
 */
package com.rallatix.notepad.ViewModel

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.rallatix.notepad.Fragments.NotesWidget
import app.util2.SyncScheduler

internal fun DatabaseViewModel.updateWidgetAndSync(nId: Long) {
    val app = application.applicationContext
    Intent(app, NotesWidget::class.java).apply {
        action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        // Use an array and EXTRA_APPWIDGET_IDS instead of AppWidgetManager.EXTRA_APPWIDGET_ID
        val ids: IntArray = AppWidgetManager.getInstance(app)
            .getAppWidgetIds(ComponentName(app, NotesWidget::class.java))
        putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)

        app.sendBroadcast(this)
    }


    app.getSharedPreferences("com.rallatix.notepad.sharedPrefs", Context.MODE_PRIVATE).apply {
        // Copy the stored set; the instance returned by getStringSet must not be modified
        val syncQueue = getStringSet("sharedPrefs.syncQueue", null)?.let { HashSet(it) } ?: HashSet()
        // The queue is a set of id strings, so adding an id that is already queued changes
        // nothing.
        syncQueue.add(nId.toString())

        edit().apply {
            putStringSet("sharedPrefs.syncQueue", syncQueue)
            // commit writes synchronously, so the queue is saved before scheduleSync runs.
            commit()
        }
    }

    SyncScheduler.scheduleSync(app, false)
}
