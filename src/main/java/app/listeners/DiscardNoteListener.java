package app.listeners;

import android.content.DialogInterface;

import androidx.navigation.fragment.NavHostFragment;

import com.rallatix.notepad.Fragments.NoteEditFragment;
import com.rallatix.notepad.Model.Note;

/**
 * Discards the changes made in the editor: the note stays as stored (a new one is dropped) and the
 * editor closes with nothing left to save.
 */
public class DiscardNoteListener implements DialogInterface.OnClickListener {
    public final NoteEditFragment fragment;
    public final Note note;

    public DiscardNoteListener(NoteEditFragment noteEditFragment, Note note) {
        this.fragment = noteEditFragment;
        this.note = note;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (fragment.mainViewModel.currentNote == note) {
            fragment.mainViewModel.currentNote = null;
        }
        NavHostFragment.findNavController(fragment).navigateUp();
    }
}
