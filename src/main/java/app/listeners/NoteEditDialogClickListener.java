/*
 * Click handler for the note editor's bottom-sheet actions, chosen by mode: 0 shares, 1 deletes, 2
 * asks whether to discard changes, and any other value copies the note. Share and delete dismiss
 * the sheet before calling into NoteEditFragment. The discard path leaves the sheet open and hands
 * it, together with the current note, to DiscardChangesListener. The copy path dismisses the sheet
 * only after copyNote has been called.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.rallatix.notepad.Fragments.NoteEditFragment;
import com.rallatix.notepad.Model.Note;
import com.rallatix.notepad.ViewModel.DatabaseViewModel;
import com.rallatix.notepad.note.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.jvm.internal.Intrinsics;
import viewmodel.MainViewModel;

public final class NoteEditDialogClickListener implements View.OnClickListener {
    public final BottomSheetDialog dialog;
    public final NoteEditFragment fragment;
    public final int mode;

    public NoteEditDialogClickListener(NoteEditFragment noteEditFragment, BottomSheetDialog bottomSheetDialog, int mode) {
        this.mode = mode;
        this.fragment = noteEditFragment;
        this.dialog = bottomSheetDialog;
    }

    /**
     * Same fields as the constructor above, with the dialog and fragment parameters in the other
     * order.
     */
    public NoteEditDialogClickListener(BottomSheetDialog bottomSheetDialog, NoteEditFragment noteEditFragment, int mode) {
        this.mode = mode;
        this.dialog = bottomSheetDialog;
        this.fragment = noteEditFragment;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        NoteEditFragment noteEditFragment = this.fragment;
        BottomSheetDialog bottomSheetDialog = this.dialog;
        switch (mode) {
            case 0:
                bottomSheetDialog.dismiss();
                noteEditFragment.shareNote();
                return;
            case 1:
                bottomSheetDialog.dismiss();
                noteEditFragment.deleteNote();
                return;
            case 2:
                MainViewModel mainViewModel = noteEditFragment.mainViewModel;
                if (mainViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                    throw null;
                }
                Note currentNote = mainViewModel.currentNote;
                // With no current note, the click does nothing and the sheet stays open.
                if (currentNote != null) {
                    // The no button has a null listener, so it only closes the dialog; the sheet
                    // is handed to DiscardChangesListener, which is called only on yes.
                    new AlertDialog.Builder(noteEditFragment.getActivity()).setTitle(noteEditFragment.getString(R.string.discard_changes)).setMessage(noteEditFragment.getString(R.string.discard_changes_2)).setPositiveButton(noteEditFragment.getString(R.string.yes), new DiscardChangesListener(noteEditFragment, currentNote, bottomSheetDialog)).setNegativeButton(noteEditFragment.getString(R.string.no), (DialogInterface.OnClickListener) null).setCancelable(true).show();
                }
                return;
            default:
                DatabaseViewModel databaseViewModel = noteEditFragment.databaseViewModel;
                if (databaseViewModel != null) {
                    MainViewModel mainViewModel3 = noteEditFragment.mainViewModel;
                    if (mainViewModel3 != null) {
                        Note note = mainViewModel3.currentNote;
                        Integer num = mainViewModel3.noteType;
                        EditText editText = noteEditFragment.noteTitle;
                        if (editText != null) {
                            // The copy receives the title and content as they currently stand in
                            // the editor, together with currentNote and noteType, neither of which
                            // is null-checked here.
                            databaseViewModel.copyNote(note, num, editText.getText().toString(), noteEditFragment.getContentText());
                            bottomSheetDialog.dismiss();
                            Toast.makeText(noteEditFragment.getContext(), noteEditFragment.getString(R.string.toast_copy_done), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("noteTitle");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                    throw null;
                }
                // The fields are checked in turn, and the first unset one throws before anything
                // is copied.
                Intrinsics.throwUninitializedPropertyAccessException("databaseViewModel");
                throw null;
        }
    }
}
