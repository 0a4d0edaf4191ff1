/*
 * Queues WorkManager jobs. A sync job needs a network connection and is queued behind earlier
 * syncs under one unique name. A reminder job for a note is delayed until its target time and
 * replaces any earlier reminder for the same note. The file also turns checkbox markers into
 * symbols.
 */
package app.util2

import android.content.Context

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.rallatix.notepad.Workers.ReminderWorker
import com.rallatix.notepad.Workers.SyncWorker

import java.util.Calendar
import java.util.HashMap
import java.util.concurrent.TimeUnit

class SyncScheduler {

    companion object {

        @JvmStatic
        fun scheduleSync(context: Context, syncAll: Boolean) {
            val constraintsBuilder = Constraints.Builder()
            constraintsBuilder.setRequiredNetworkType(NetworkType.CONNECTED)
            val constraints = constraintsBuilder.build()
            val inputMap = HashMap<String, Any?>().apply { put("syncAll", syncAll) }
            val data = Data.Builder().putAll(inputMap).build()
            val workBuilder = OneTimeWorkRequest.Builder(SyncWorker::class.java)
            workBuilder.setConstraints(constraints)
            workBuilder.setInputData(data)
            val syncWork = workBuilder.build()
            // APPEND chains this request after any pending or running work named syncWorker, so
            // sync runs happen one after another instead of replacing each other.
            WorkManager.getInstance(context).enqueueUniqueWork("syncWorker", ExistingWorkPolicy.APPEND, listOf(syncWork))
        }

        @JvmStatic
        fun scheduleReminder(noteId: Long?, time: Long, context: Context) {
            // A null noteId schedules nothing.
            noteId?.let { noteIdValue ->
                val inputMap = HashMap<String, Any?>().apply {put("NOTE_ID",noteIdValue); put("REMINDER_TIME", time) }
                val dataStore = Data.Builder().putAll(inputMap).build()

                val currentTime = Calendar.getInstance().timeInMillis
                // The delay is the target epoch time minus the current time. For example, a time
                // 60000 ms ahead gives a one-minute delay. A time that has already passed gives a
                // negative delay.
                val delay = time - currentTime

                val workBuilder = OneTimeWorkRequest.Builder(ReminderWorker::class.java)
                // The note id serves as both the tag and the unique work name, so REPLACE drops
                // any earlier reminder for this note.
                workBuilder.addTag(noteIdValue.toString())
                // setInitialDelay refuses a delay so large that now plus the delay would overflow.
                workBuilder.setInitialDelay(delay, TimeUnit.MILLISECONDS)
                workBuilder.setInputData(dataStore)

                val saveWork = workBuilder.build()
                WorkManager.getInstance(context).enqueueUniqueWork(noteIdValue.toString(), ExistingWorkPolicy.REPLACE, listOf(saveWork))
            }
        }

        // Replaces markdown checkbox markers with box and check mark symbols.
        @JvmStatic
        fun replaceCheckboxMarkers(input: String?): String {
            if(input == null) return ""
            // Only exact lowercase markers match. For example, "[x] done" becomes "✓ done", but
            // "[X] done" is left unchanged.
            return input.replace( "[ ]", "\u25A1" )
                .replace( "[x]", "\u2713" )
        }

    }

}
