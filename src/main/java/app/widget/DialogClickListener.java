/*
 * Handles the positive button of a confirmation dialog in one of two ways, chosen by kind: it
 * deletes the note at index through the notes adapter's database view model, or it hands index to
 * a password fragment. target must match kind, or the cast throws ClassCastException.
 */
package app.widget;

import android.content.DialogInterface;

import com.rallatix.notepad.Adapters.NotesAdapter;
import com.rallatix.notepad.Fragments.PasswordFragment;
import com.rallatix.notepad.Model.Note;
import com.rallatix.notepad.ViewModel.DatabaseViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    // 0: delete a note forever, otherwise: confirm in the password screen
    public final int kind;

    public final int index;
    public final Object target;

    /**
     * Arguments come in the order index, kind, target, so NoteMenuItemListener passes (position,
     * 0, adapter).
     */
    public DialogClickListener(int index, int kind, Object target) {
        this.kind = kind;
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (kind) {
            case 0:
                NotesAdapter notesAdapter = (NotesAdapter) target;
                Intrinsics.checkNotNullParameter(dialogInterface, "<unused var>");
                DatabaseViewModel databaseViewModel = notesAdapter.databaseViewModel;
                databaseViewModel.deleteNote((Note) notesAdapter.items.get(index));
                break;
            default:
                PasswordFragment passwordFragment = (PasswordFragment) target;
                Intrinsics.checkNotNullParameter(dialogInterface, "<unused var>");
                passwordFragment.onDialogConfirmed(index);
                break;
        }
    }
}
