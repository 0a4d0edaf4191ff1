/*
 * Carries out the action picked from a note's context menu, chosen by mode. The pin modes write a
 * pin value. Archive, unarchive, trash and restore move the note between the types of one family.
 * Delete forever asks for confirmation first. Every mode logs a named analytics event, and archive
 * and trash also show a toast.
 */
package app.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.MenuItem;
import android.widget.Toast;

import com.rallatix.notepad.Adapters.NotesAdapter;
import com.rallatix.notepad.Model.Note;
import com.rallatix.notepad.note.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;

public final class NoteMenuItemListener implements MenuItem.OnMenuItemClickListener {

    // 0: unpin, 1: pin, 2: archive, 3: unarchive, 4: trash, 5: restore, otherwise: delete forever
    public final int mode;
    public final NotesAdapter adapter;
    public final int position;

    public NoteMenuItemListener(NotesAdapter notesAdapter, int position, int mode) {
        this.mode = mode;
        this.adapter = notesAdapter;
        this.position = position;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        NotesAdapter notesAdapter = this.adapter;
        switch (this.mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(menuItem, "it");
                // 0 means unpinned, which matches the pin test in NoteContextMenuListener; mode 1
                // writes 1.
                notesAdapter.updatePin(position, 0);
                Context context = notesAdapter.context;
                if (context != null) {
                    FirebaseAnalytics.getInstance(context).logEvent("main_popup_un_pin", null);
                }
                return true;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(menuItem, "it");
                notesAdapter.updatePin(position, 1);
                Context context = notesAdapter.context;
                if (context != null) {
                    FirebaseAnalytics.getInstance(context).logEvent("main_popup_action_pin", null);
                }
                return true;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(menuItem, "it");
                int noteType = ((Note) notesAdapter.items.get(position)).getNoteType();
                // Types form families of active, archived and trashed: (1, 2, 5), (3, 4, 6), (7,
                // 8, 9), (11, 12, 13). Archiving moves a note to its family's middle member: 3
                // gives 4, 7 gives 8, 11 gives 12, and any other type, 1 included, gives 2.
                int newType = noteType != 3 ? noteType != 7 ? noteType != 11 ? 2 : 12 : 8 : 4;
                notesAdapter.updateNoteType(position, newType);
                Context context = notesAdapter.context;
                if (context != null) {
                    FirebaseAnalytics.getInstance(context).logEvent("main_popup_action_archive", null);
                }
                Toast.makeText(context, context.getString(R.string.toast_moved_to_archive), Toast.LENGTH_SHORT).show();
                return true;
            }
            case 3: {
                Intrinsics.checkNotNullParameter(menuItem, "it");
                int noteType = ((Note) notesAdapter.items.get(position)).getNoteType();
                // The inverse of archiving: 4 gives 3, 8 gives 7, 12 gives 11, and anything else
                // gives 1.
                notesAdapter.updateNoteType(position, noteType != 4 ? noteType != 8 ? noteType != 12 ? 1 : 11 : 7 : 3);
                Context context = notesAdapter.context;
                if (context != null) {
                    FirebaseAnalytics.getInstance(context).logEvent("main_popup_action_unarchive", null);
                }
                return true;
            }
            case 4: {
                Intrinsics.checkNotNullParameter(menuItem, "it");
                int noteType = ((Note) notesAdapter.items.get(position)).getNoteType();
                int newType = 5;
                // Both the active and the archived member of a family go to its trashed type: 3 or
                // 4 gives 6, 7 or 8 gives 9, 11 or 12 gives 13, and anything else keeps the
                // default 5. For example, an archived type 8 note becomes 9.
                if (noteType != 3 && noteType != 4) {
                    if (noteType != 7 && noteType != 8) {
                        if (noteType == 11 || noteType == 12) {
                            newType = 13;
                        }
                    } else {
                        newType = 9;
                    }
                } else {
                    newType = 6;
                }
                notesAdapter.updateNoteType(position, newType);
                Context context = notesAdapter.context;
                Toast.makeText(context, context.getString(R.string.toast_moved_to_trash), Toast.LENGTH_SHORT).show();
                FirebaseAnalytics.getInstance(context).logEvent("main_popup_action_delete", null);
                return true;
            }
            case 5: {
                Intrinsics.checkNotNullParameter(menuItem, "it");
                int noteType = ((Note) notesAdapter.items.get(position)).getNoteType();
                // Restoring returns the note to its family's active type, not to archive: 6 gives
                // 3, 9 gives 7, 13 gives 11, and anything else gives 1. So a note trashed from
                // archive comes back unarchived.
                notesAdapter.updateNoteType(position, noteType != 6 ? noteType != 9 ? noteType != 13 ? 1 : 11 : 7 : 3);
                Context context = notesAdapter.context;
                if (context != null) {
                    FirebaseAnalytics.getInstance(context).logEvent("main_popup_action_restore", null);
                }
                return true;
            }
            default: {
                Intrinsics.checkNotNullParameter(menuItem, "it");
                Context context = notesAdapter.context;
                // Nothing is deleted here. The yes button's DialogClickListener of kind 0 deletes
                // the note at position, no only closes the dialog, and setCancelable(false) stops
                // back presses or outside taps from closing it.
                new AlertDialog.Builder(notesAdapter.context).setTitle(context.getString(R.string.action_delete_forever)).setMessage(context.getString(R.string.question_delete_forever)).setPositiveButton(context.getString(R.string.yes), new DialogClickListener(position, 0, notesAdapter)).setNegativeButton(context.getString(R.string.no), null).setCancelable(false).show();
                FirebaseAnalytics.getInstance(context).logEvent("main_popup_action_delete_forever", null);
                return true;
            }
        }
    }
}
