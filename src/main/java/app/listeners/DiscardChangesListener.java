/*
 * Closes the editor's bottom sheet, then passes the click to DiscardNoteListener, which clears the
 * view model's current note when it is this note and navigates up from the editor.
 */
package app.listeners;

import android.content.DialogInterface;

import com.rallatix.notepad.Fragments.NoteEditFragment;
import com.rallatix.notepad.Model.Note;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Discard from the editor's bottom sheet: closes the sheet, then discards as DiscardNoteListener.
 */
public final class DiscardChangesListener extends DiscardNoteListener {
    public final BottomSheetDialog dialog;

    public DiscardChangesListener(NoteEditFragment noteEditFragment, Note note, BottomSheetDialog bottomSheetDialog) {
        super(noteEditFragment, note);
        this.dialog = bottomSheetDialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Dismissed before navigating, so the sheet is gone before the editor fragment is left.
        dialog.dismiss();
        super.onClick(dialogInterface, which);
    }
}
