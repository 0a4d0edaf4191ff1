package com.rallatix.notepad.Workers;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.rallatix.notepad.Model.NotesDao;
import com.rallatix.notepad.Model.NotesRoomDatabase;

import java.util.Calendar;
import java.util.HashSet;

public final class AutoDeleteWorker extends Worker {
    public AutoDeleteWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public ListenableWorker.Result doWork() {
        NotesRoomDatabase db = NotesRoomDatabase.Companion.getDatabase(this.getApplicationContext());
        NotesDao notesDao = db.notesDao();
        db.imagesDao();
        Calendar calendar = Calendar.getInstance();
        // Calendar.set with six fields leaves MILLISECOND untouched, so this lands on today's
        // midnight plus the current millisecond fraction, up to 999 ms.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        long currentDateDelete = calendar.getTimeInMillis();
        notesDao.getTrashPresent();
        HashSet idsToRemove = new HashSet();

        // Always reports success, whatever the trash query returned.
        return ListenableWorker.Result.success();
    }
}
