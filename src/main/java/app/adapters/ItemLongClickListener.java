/*
 * Forwards a long press on a note row to NoteListAdapter.onItemLongClick with the holder, adapter
 * and position saved at bind time. It returns true, so the press is consumed and no click follows.
 */
package app.adapters;

import android.view.View;

public final class ItemLongClickListener implements View.OnLongClickListener {

    public final NoteListAdapter.NoteViewHolder viewHolder;

    public final NoteListAdapter adapter;

    public final int position;

    public ItemLongClickListener(NoteListAdapter.NoteViewHolder viewHolder, NoteListAdapter adapter, int position) {
        this.viewHolder = viewHolder;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        NoteListAdapter.onItemLongClick(viewHolder, adapter, position, view);
        return true;
    }
}
