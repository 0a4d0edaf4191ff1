/*
 * Dialog button handler for deleting a note, in two modes: 0 confirms deleting the note open in
 * NoteEditFragment, and any other value just goes back from the host fragment. In mode 0 the path
 * is chosen by the current note's id. A note whose id is -1 is dropped from MainViewModel, and its
 * images are deleted when its type has images. Any other non-null note is rewritten through
 * DatabaseViewModel with a mapped note type, and its reminder work is cancelled. Mode 0 always
 * ends by navigating up, and the fragment must be a NoteEditFragment because it is cast.
 */
package app.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.rallatix.notepad.Fragments.NoteEditFragment;
import com.rallatix.notepad.Model.ImageData;
import com.rallatix.notepad.Model.Note;
import com.rallatix.notepad.ViewModel.DatabaseViewModel;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;
import viewmodel.MainViewModel;

public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Fragment fragment;

    public DeleteConfirmListener(Fragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int mode = this.mode;
        switch (mode) {
            case 0:
                NoteEditFragment noteEditFragment = (NoteEditFragment) fragment;
                Context context = noteEditFragment.getContext();
                if (context != null) {
                    FirebaseAnalytics.getInstance(context).logEvent("deleteNote_Yes", (Bundle) null);
                }
                MainViewModel mainViewModel = noteEditFragment.mainViewModel;
                if (mainViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                    throw null;
                }
                Note note = mainViewModel.currentNote;
                // A missing noteType becomes 1 before the type mapping below reads it.
                if (mainViewModel.noteType == null) {
                    mainViewModel.noteType = 1;
                }
                Long nId;
                // True only for an id of exactly -1. A note with a null id takes the update branch
                // below, and a null note skips both branches and only navigates up.
                boolean hasUnsetId = note != null && (nId = note.getNId()) != null && nId.longValue() == -1L;
                if (hasUnsetId) {
                    MainViewModel mainViewModel3 = noteEditFragment.mainViewModel;
                    if (mainViewModel3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                        throw null;
                    }
                    mainViewModel3.currentNote = null;
                    if (NoteEditFragment.hasImages(note.getNoteType())) {
                        // Image ids are collected from MainViewModel.images, and checkNotNull
                        // throws on a null id before any image is deleted.
                        ArrayList arrayList = new ArrayList();
                        MainViewModel mainViewModel4 = noteEditFragment.mainViewModel;
                        if (mainViewModel4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                            throw null;
                        }
                        Iterator it = mainViewModel4.images.iterator();
                        Intrinsics.checkNotNullExpressionValue(it, "iterator(...)");
                        while (it.hasNext()) {
                            Object next = it.next();
                            Intrinsics.checkNotNullExpressionValue(next, "next(...)");
                            Long imageId = ((ImageData) next).getImageId();
                            Intrinsics.checkNotNull(imageId);
                            arrayList.add(imageId);
                        }
                        DatabaseViewModel databaseViewModel2 = noteEditFragment.databaseViewModel;
                        if (databaseViewModel2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("databaseViewModel");
                            throw null;
                        }
                        databaseViewModel2.deleteImages(arrayList);
                        MainViewModel mainViewModel5 = noteEditFragment.mainViewModel;
                        if (mainViewModel5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                            throw null;
                        }
                        // The images list is reset only after the delete has been requested.
                        mainViewModel5.setImages(null);
                    }
                } else if (note != null) {
                    MainViewModel mainViewModel2 = noteEditFragment.mainViewModel;
                    if (mainViewModel2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                        throw null;
                    }
                    // Example: a noteType of 4 maps to 6, and the default of 1 set above maps to
                    // 5.
                    Integer num = mainViewModel2.noteType;
                    // 7/8 -> 9, 3/4 -> 6, 11/12 -> 13, anything else -> 5
                    int newType = (num == null || num.intValue() != 7) && (num == null || num.intValue() != 8)
                            ? (num == null || num.intValue() != 3) && (num == null || num.intValue() != 4)
                            ? (num == null || num.intValue() != 11) && (num == null || num.intValue() != 12) ? 5 : 13 : 6
                            : 9;
                    MainViewModel mainViewModel6 = noteEditFragment.mainViewModel;
                    if (mainViewModel6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                        throw null;
                    }
                    mainViewModel6.noteType = newType;
                    DatabaseViewModel databaseViewModel = noteEditFragment.databaseViewModel;
                    if (databaseViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("databaseViewModel");
                        throw null;
                    }
                    Long noteId = note.getNId();
                    String noteTitle = note.getNoteTitle();
                    String noteContent = note.getNoteContent();
                    long dateCreated = note.getDateCreated();
                    // The modification time is set to now, while the creation time, Drive id and
                    // synced flag are copied from the old note.
                    long timeInMillis = Calendar.getInstance().getTimeInMillis();
                    String gDriveId = note.getGDriveId();
                    boolean synced = note.getSynced();
                    MainViewModel mainViewModel7 = noteEditFragment.mainViewModel;
                    if (mainViewModel7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                        throw null;
                    }
                    Integer noteColor = (Integer) mainViewModel7.getNoteColor().getValue();
                    MainViewModel mainViewModel8 = noteEditFragment.mainViewModel;
                    if (mainViewModel8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                        throw null;
                    }
                    // The current value of getPin() is passed as the category argument.
                    Integer noteCategory = (Integer) mainViewModel8.getPin().getValue();
                    databaseViewModel.updateNote(new Note(noteId, noteTitle, noteContent, dateCreated, timeInMillis, gDriveId, newType, synced,
                            noteColor, -1L, noteCategory));
                    // Reads the old note object, not the rewritten one. Unique work is named by
                    // the id's decimal string, so id 42 cancels the work named "42".
                    if (note.getReminderTime() != -1L) {
                        Long reminderNoteId = note.getNId();
                        Context requireContext = noteEditFragment.requireContext();
                        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                        if (reminderNoteId != null) {
                            String workName = reminderNoteId.toString();
                            androidx.work.WorkManager.getInstance(requireContext).cancelUniqueWork(workName);
                        }
                    }
                }
                // Reached after either branch, so the editor closes even when there was no current
                // note.
                NavHostFragment.findNavController(noteEditFragment).navigateUp();
                return;
            default:
                // This mode ignores the dialog and the button pressed, and backs out through the
                // activity only if it is still attached.
                Intrinsics.checkNotNullParameter(dialogInterface, "<unused var>");
                ComponentActivity activity = fragment.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                    return;
                }
                return;
        }
    }
}
