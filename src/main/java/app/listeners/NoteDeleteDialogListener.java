/*
 * Confirms a note deletion from a dialog button: it asks the edit fragment to delete the held
 * note, then closes the bottom sheet.
 */
package app.listeners;

import android.content.DialogInterface;

import com.rallatix.notepad.Fragments.NoteEditFragment;
import com.rallatix.notepad.Model.Note;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class NoteDeleteDialogListener implements DialogInterface.OnClickListener {
    public final BottomSheetDialog dialog;
    public final NoteEditFragment fragment;
    public final Note note;

    public NoteDeleteDialogListener(NoteEditFragment noteEditFragment, Note note, BottomSheetDialog bottomSheetDialog) {
        this.fragment = noteEditFragment;
        this.note = note;
        this.dialog = bottomSheetDialog;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The pressed button is ignored, so any click deletes; dismissing comes after the delete
        // call.
        this.fragment.deleteNote(this.note);
        this.dialog.dismiss();
    }
}
