package app.data;

import com.rallatix.notepad.Model.NotesDao;

/**
 * Holds the notes DAO it is given and adds no behaviour.
 */
public final class NotesRepository {

    public final NotesDao notesDao;


    public NotesRepository(NotesDao notesDao) {
        this.notesDao = notesDao;
    }

}
