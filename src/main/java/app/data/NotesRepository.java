package app.data;

import com.rallatix.notepad.Model.ImagesDao;
import com.rallatix.notepad.Model.Note;
import com.rallatix.notepad.Model.NotesDao;

/**
 * Holds the DAOs it is given: inserts notes and looks up image paths for the view models.
 */
public final class NotesRepository {

    public final NotesDao notesDao;


    public NotesRepository(NotesDao notesDao) {
        this.notesDao = notesDao;
    }

    private ImagesDao imagesDao;

    public NotesRepository(NotesDao notesDao, ImagesDao imagesDao) {
        this(notesDao);
        this.imagesDao = imagesDao;
    }

    /**
     * Blocks until the note is written (a note with an existing id replaces that row) and returns
     * its row id; callers run it off the main thread.
     */
    public long insert(Note note) {
        return notesDao.simpleInsert(note);
    }

    /** Null when no image has this id; blocks, so callers run it off the main thread. */
    public String getImagePathById(long imageId) {
        return imagesDao.getImagePathById(imageId);
    }

}
