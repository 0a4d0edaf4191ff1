/*
 * Puts the note editor's screen back in order when the bottom sheet is dismissed, working through
 * the fragment's view binding.
 */
package app.listeners;

import android.content.DialogInterface;
import android.view.View;

import com.rallatix.notepad.Fragments.NoteEditFragment;

import kotlin.jvm.internal.Intrinsics;
import databinding.NoteEditBinding;

public final class NoteEditDismissListener implements DialogInterface.OnDismissListener {
    public final NoteEditFragment fragment;

    public NoteEditDismissListener(NoteEditFragment noteEditFragment) {
        this.fragment = noteEditFragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        NoteEditFragment noteEditFragment = this.fragment;
        NoteEditBinding noteEditBinding = noteEditFragment.binding;
        if (noteEditBinding != null) {
            // The toolbar is shown and the dim overlay hidden, undoing the state set while
            // the sheet was open.
            noteEditBinding.toolbarContainer.setVisibility(View.VISIBLE);
            // The binding is read a second time, so if it is unset by then the toolbar has already
            // been shown but the overlay stays visible before the exception.
            NoteEditBinding noteEditBinding2 = noteEditFragment.binding;
            if (noteEditBinding2 != null) {
                noteEditBinding2.dimOverlay.setVisibility(View.GONE);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }
}
