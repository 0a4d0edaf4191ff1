// Stand-in for the checklist widget library behind com.ixranix.checklistview.ChecklistView (served
// by no registry): lets a row be dragged (by its handle) in the given directions; the trailing
// empty row stays last.
package checklist.widget.core;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ixranix.checklistview.ChecklistView;

public final class ItemTouchCallback extends ItemTouchHelper.Callback {
    private final ChecklistView view;
    private final int dragDirs;

    public ItemTouchCallback(ChecklistView view, int dragDirs) {
        this.view = view;
        this.dragDirs = dragDirs;
    }

    private boolean isItem(RecyclerView.ViewHolder holder) {
        int position = holder.getBindingAdapterPosition();
        return position >= 0 && position < view.mAdapter.items.size() - 1;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        return makeMovementFlags(view.mAdapter.dragEnabled && isItem(holder) ? dragDirs : 0, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        if (!isItem(from) || !isItem(to)) {
            return false;
        }
        int start = from.getBindingAdapterPosition();
        int end = to.getBindingAdapterPosition();
        view.mAdapter.items.add(end, view.mAdapter.items.remove(start));
        view.mAdapter.notifyItemMoved(start, end);
        return true;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
    }
}
