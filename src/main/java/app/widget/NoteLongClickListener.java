package app.widget;

import android.view.View;

import com.rallatix.notepad.Adapters.NotesAdapter;

/**
 * A long press builds the context menu for this note's position and shows it.
 */
public final class NoteLongClickListener implements View.OnLongClickListener {

    public final NotesViewHolder holder;
    public final NotesAdapter adapter;
    public final int position;

    public NoteLongClickListener(NotesViewHolder notesViewHolder, NotesAdapter notesAdapter, int position) {
        this.holder = notesViewHolder;
        this.adapter = notesAdapter;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        NotesViewHolder notesViewHolder = this.holder;
        // The menu listener is replaced on each long press, so the menu uses this holder's current
        // position.
        notesViewHolder.view.setOnCreateContextMenuListener(new NoteContextMenuListener(this.adapter, this.position));
        notesViewHolder.view.showContextMenu();
        // Returning true consumes the long press.
        return true;
    }
}
