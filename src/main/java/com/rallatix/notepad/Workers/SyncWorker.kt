package com.rallatix.notepad.Workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

/**
 * The "syncWorker" work that SyncScheduler.scheduleSync, DatabaseViewModel and PasswordFragment
 * enqueue. PLACEHOLDER while the sync job is being written: it does nothing yet.
 */
class SyncWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result = Result.success()
}
