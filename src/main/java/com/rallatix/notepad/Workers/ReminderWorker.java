/*
 * Reads the note id and the reminder time from the work input and fails when either is absent.
 * Otherwise it loads the note from Room and builds the notification with a PendingIntent. The id,
 * cast to int, serves as both the notification id and the PendingIntent request code. So a later
 * reminder for the same note replaces the shown notification and updates the intent instead of
 * adding another.
 */
package com.rallatix.notepad.Workers;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.rallatix.notepad.MainActivity;
import com.rallatix.notepad.Model.ImageNoteContent;
import com.rallatix.notepad.Model.Note;
import com.rallatix.notepad.Model.NotesDao;
import com.rallatix.notepad.Model.NotesRoomDatabase;
import com.rallatix.notepad.note.R;
import com.google.gson.Gson;

import app.util2.SyncScheduler;

/**
 * Runs at a note's reminder time (scheduled by SyncScheduler.scheduleReminder as work named by the
 * note id) and posts a notification for the note; tapping it opens MainActivity on that note.
 */
public final class ReminderWorker extends Worker {
    /**
     * Channel id used both when creating the channel and when building the notification in
     * postNotification.
     */
    public static final String CHANNEL_ID = "reminders";

    @Override
    public ListenableWorker.Result doWork() {
        long id = 0;
        // Values are read from the raw map and checked with instanceof, so a value stored under
        // another type counts as missing and becomes -1.
        Object value = this.getInputData().getKeyValueMap().get("NOTE_ID");
        if (value instanceof Long) {
            id = (Long) value;
        } else {
            id = -1;
        }

        value = this.getInputData().getKeyValueMap().get("REMINDER_TIME");
        long reminderTime;
        if (value instanceof Long) {
            reminderTime = (Long) value;
        } else {
            reminderTime = -1;
        }

        // -1 marks missing input; either one missing makes the work fail without touching the
        // database.
        if (id == -1 || reminderTime == -1) {
            return new ListenableWorker.Result.Failure();
        } else {
            NotesRoomDatabase db = NotesRoomDatabase.Companion.getDatabase(this.getApplicationContext());
            NotesDao notesDao = db.notesDao();
            Note note = notesDao.getNoteById(id);
            Bundle bundle = new Bundle();
            bundle.putLong("noteIdExtra", id);
            // A note deleted since the reminder was set has nothing to show.
            if (note != null) {
                // The cast keeps only the low 32 bits of the id, e.g. note id 5 gives notification
                // id and request code 5.
                postNotification(note, bundle, (int) id);
            }
            return ListenableWorker.Result.success();
        }
    }

    public ReminderWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    /** Posts the reminder; its tap opens MainActivity with the note id as noteIdExtra. */
    private void postNotification(Note note, Bundle extras, int notificationId) {
        Context context = getApplicationContext();
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        // The channel is created before every post; on platforms without notification channels the
        // compat call does nothing.
        manager.createNotificationChannel(new NotificationChannelCompat.Builder(CHANNEL_ID,
                NotificationManagerCompat.IMPORTANCE_HIGH).setName(context.getString(R.string.reminder_channel)).build());
        Intent intent = new Intent(context, MainActivity.class).putExtras(extras)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        String text = note.getNoteContent();
        // Photo notes keep their text inside the JSON of ImageNoteContent; checklists show ✓ and □.
        if (note.getNoteType() == 7 || note.getNoteType() == 11) {
            text = new Gson().fromJson(text, ImageNoteContent.class).getNoteContent();
        }
        manager.notify(notificationId, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(note.getNoteTitle())
                .setContentText(SyncScheduler.replaceCheckboxMarkers(text))
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build());
    }
}
