package com.rallatix.notepad.Workers;

import android.content.Context;
import android.os.Bundle;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.rallatix.notepad.Model.NotesDao;
import com.rallatix.notepad.Model.NotesRoomDatabase;

public final class ReminderWorker extends Worker {
    @Override
    public ListenableWorker.Result doWork() {
        long id = 0;
        Object tempId = this.getInputData().getKeyValueMap().get("NOTE_ID");
        // Only a Long counts; a missing key or a value of any other type becomes -1.
        if (tempId instanceof Long) {
            id = (Long) tempId;
        } else {
            id = -1;
        }

        tempId = this.getInputData().getKeyValueMap().get("REMINDER_TIME");
        long reminderTime;
        if (tempId instanceof Long) {
            reminderTime = (Long) tempId;
        } else {
            reminderTime = -1;
        }

        // A stored -1 cannot be told apart from a missing value, so it also fails.
        if (id == -1 || reminderTime == -1) {
            // A failure result ends this work without a retry.
            return new ListenableWorker.Result.Failure();
        } else {
            NotesRoomDatabase db = NotesRoomDatabase.Companion.getDatabase(this.getApplicationContext());
            NotesDao notesDao = db.notesDao();
            notesDao.getNoteById(id);
            Bundle bundle = new Bundle();
            // The bundle carries the same id that was read from the input data.
            bundle.putLong("NOTE_ID", id);
            return ListenableWorker.Result.success();
        }
    }

    public ReminderWorker(Context context, WorkerParameters params) {
        super(context, params);
    }
}
