/*
 * Background job that purges the trash. It reads the trashed notes from the Room database and
 * picks those whose modified time falls before the start of today. For each photo note among them
 * it deletes the image files and rows, then it deletes the chosen notes by id in a second pass,
 * after the trash list has been fully walked.
 */
package com.rallatix.notepad.Workers;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.rallatix.notepad.Model.ImageData;
import com.rallatix.notepad.Model.ImageNoteContent;
import com.rallatix.notepad.Model.ImagesDao;
import com.rallatix.notepad.Model.Note;
import com.rallatix.notepad.Model.NotesDao;
import com.rallatix.notepad.Model.NotesRoomDatabase;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

public final class AutoDeleteWorker extends Worker {
    public AutoDeleteWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public ListenableWorker.Result doWork() {
        NotesRoomDatabase db = NotesRoomDatabase.Companion.getDatabase(this.getApplicationContext());
        NotesDao notesDao = db.notesDao();
        ImagesDao imagesDao = db.imagesDao();
        Calendar calendar = Calendar.getInstance();
        // Sets hour, minute and second to zero so the cutoff is the start of today in the device
        // time zone; milliseconds keep whatever getInstance gave them.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        long currentDateDelete = calendar.getTimeInMillis();
        List<Note> trash = notesDao.getTrashPresent();
        HashSet<Long> idsToRemove = new HashSet<>();
        // The trash empties itself of what was put there before today: a note's modified time is
        // the time it went to the trash. A photo note (types 9 and 13) takes its images with it.
        for (Note note : trash) {
            if (note.getDateModified() >= currentDateDelete) {
                continue;
            }
            idsToRemove.add(note.getNId());
            if (note.getNoteType() == 9 || note.getNoteType() == 13) {
                try {
                    ImageNoteContent content = new Gson().fromJson(note.getNoteContent(), ImageNoteContent.class);
                    for (ImageData image : imagesDao.getImagesByIds(content.getIdList())) {
                        // The file goes before the row, and the boolean from File.delete is not
                        // checked, so the row is removed even if the file remains.
                        new File(image.getImagePath()).delete();
                        imagesDao.deleteImageById(image.getImageId());
                    }
                } catch (JsonSyntaxException e) {
                    // unreadable content: no images to delete
                }
            }
        }
        for (Long id : idsToRemove) {
            notesDao.deleteNoteById(id);
        }

        // Reports success whatever was deleted, including when the trash is empty.
        return ListenableWorker.Result.success();
    }
}
