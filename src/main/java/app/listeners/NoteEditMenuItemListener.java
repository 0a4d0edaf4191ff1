/*
 * Handles the editor's popup menu. Pin and unpin set MainViewModel's pinned value to 1 or 0 and
 * log an analytics event, delete calls the fragment's deleteNote, and discard asks for
 * confirmation before handing the current note to DiscardNoteListener. Every item, including
 * unknown ones, is reported as handled by returning true, unless an unset view model throws first.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.rallatix.notepad.Fragments.NoteEditFragment;
import com.rallatix.notepad.Model.Note;
import com.rallatix.notepad.note.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;
import viewmodel.MainViewModel;

public final class NoteEditMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final NoteEditFragment fragment;

    public NoteEditMenuItemListener(NoteEditFragment noteEditFragment) {
        this.fragment = noteEditFragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // A null item throws here instead of reaching the id checks.
        Intrinsics.checkNotNull(menuItem);
        int itemId = menuItem.getItemId();
        NoteEditFragment noteEditFragment = this.fragment;
        if (itemId == R.id.pin) {
            MainViewModel mainViewModel = noteEditFragment.mainViewModel;
            if (mainViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                throw null;
            }
            mainViewModel.setPinned(1);
            Context context = noteEditFragment.getContext();
            if (context != null) {
                // The event is logged only after the pinned value has been set, and only when the
                // fragment has a context.
                FirebaseAnalytics.getInstance(context).logEvent("pin", (Bundle) null);
            }
            return true;
        } else if (itemId == R.id.unPin) {
            MainViewModel mainViewModel2 = noteEditFragment.mainViewModel;
            if (mainViewModel2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                throw null;
            }
            mainViewModel2.setPinned(0);
            Context context2 = noteEditFragment.getContext();
            if (context2 != null) {
                FirebaseAnalytics.getInstance(context2).logEvent("unPin", (Bundle) null);
            }
            return true;
        } else if (itemId == R.id.delete) {
            noteEditFragment.deleteNote();
            return true;
        } else if (itemId != R.id.discard_change) {
            return true;
        } else {
            MainViewModel mainViewModel3 = noteEditFragment.mainViewModel;
            if (mainViewModel3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                throw null;
            }
            Note note = mainViewModel3.currentNote;
            // With no current note there is nothing to discard, so no dialog is shown.
            if (note == null) {
                return true;
            } else {
                // The dialog uses the delete theme and labels its yes button with the
                // discard_changes string; no and cancel only close the dialog.
                new AlertDialog.Builder(new androidx.appcompat.view.ContextThemeWrapper(noteEditFragment.getContext(), R.style.AlertDialogThemeDelete)).setTitle(noteEditFragment.getString(R.string.discard_changes)).setMessage(noteEditFragment.getString(R.string.discard_changes_2)).setPositiveButton(noteEditFragment.getString(R.string.discard_changes), new DiscardNoteListener(noteEditFragment, note)).setNegativeButton(noteEditFragment.getString(R.string.no), (DialogInterface.OnClickListener) null).setCancelable(true).show();
                return true;
            }
        }
    }
}
