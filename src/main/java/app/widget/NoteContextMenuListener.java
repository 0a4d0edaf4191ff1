/*
 * Builds the long-press menu for one note from its type and pin value. Types 5, 6, 9 and 13 get
 * only restore and delete forever. Types 1, 3, 7 and 11 get a pin toggle and archive. Any other
 * type gets unarchive. Every type outside the first group also gets delete. Each item carries a
 * NoteMenuItemListener whose mode selects the action.
 */
package app.widget;

import android.content.Context;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;

import com.rallatix.notepad.Adapters.NotesAdapter;
import com.rallatix.notepad.Model.Note;
import com.rallatix.notepad.note.R;

public final class NoteContextMenuListener implements View.OnCreateContextMenuListener {

    public final NotesAdapter adapter;
    public final int position;

    public NoteContextMenuListener(NotesAdapter notesAdapter, int position) {
        this.adapter = notesAdapter;
        this.position = position;
    }

    @Override
    public final void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        NotesAdapter notesAdapter = this.adapter;
        Context context = notesAdapter.context;
        // Trashed notes only offer restore and permanent deletion
        if (((Note) notesAdapter.items.get(position)).getNoteType() == 5 || ((Note) notesAdapter.items.get(position)).getNoteType() == 6 || ((Note) notesAdapter.items.get(position)).getNoteType() == 9 || ((Note) notesAdapter.items.get(position)).getNoteType() == 13) {
            contextMenu.add(context.getString(R.string.action_restore)).setOnMenuItemClickListener(new NoteMenuItemListener(notesAdapter, position, 5));
            contextMenu.add(context.getString(R.string.action_delete_forever)).setOnMenuItemClickListener(new NoteMenuItemListener(notesAdapter, position, 6));
            // Returning here keeps pin, archive and delete off the menu for these types.
            return;
        }
        if (((Note) notesAdapter.items.get(position)).getNoteType() == 1 || ((Note) notesAdapter.items.get(position)).getNoteType() == 3 || ((Note) notesAdapter.items.get(position)).getNoteType() == 7 || ((Note) notesAdapter.items.get(position)).getNoteType() == 11) {
            MenuItem pinItem;
            NoteMenuItemListener noteMenuItemListener;
            Integer pin = ((Note) notesAdapter.items.get(position)).getPin();
            // A null pin counts as unpinned and offers pin with mode 1. Only a pin of 1 offers
            // unpin with mode 0.
            if (pin == null || pin.intValue() != 1) {
                pinItem = contextMenu.add(context.getString(R.string.pin));
                noteMenuItemListener = new NoteMenuItemListener(notesAdapter, position, 1);
            } else {
                pinItem = contextMenu.add(context.getString(R.string.un_pin));
                noteMenuItemListener = new NoteMenuItemListener(notesAdapter, position, 0);
            }
            pinItem.setOnMenuItemClickListener(noteMenuItemListener);
        }
        if (((Note) notesAdapter.items.get(position)).getNoteType() == 1 || ((Note) notesAdapter.items.get(position)).getNoteType() == 3 || ((Note) notesAdapter.items.get(position)).getNoteType() == 7 || ((Note) notesAdapter.items.get(position)).getNoteType() == 11) {
            contextMenu.add(context.getString(R.string.action_archive)).setOnMenuItemClickListener(new NoteMenuItemListener(notesAdapter, position, 2));
        } else {
            contextMenu.add(context.getString(R.string.action_unarchive)).setOnMenuItemClickListener(new NoteMenuItemListener(notesAdapter, position, 3));
        }
        // Mode 4 moves the note to its family's trashed type. Permanent deletion is offered only
        // for types already in the trash group.
        contextMenu.add(context.getString(R.string.action_delete)).setOnMenuItemClickListener(new NoteMenuItemListener(notesAdapter, position, 4));
    }
}
