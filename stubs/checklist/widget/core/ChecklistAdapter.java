// Stand-in for the checklist widget library behind com.ixranix.checklistview.ChecklistView (served
// by no registry): the list's adapter. Each item is a row with a drag handle, a tick box, its text
// and a remove button; the last item is the empty row where a new item is typed. Ticking an item
// moves it below the unticked ones when moveCheckedToBottom is set; removing one offers an undo
// when showUndoOption is set.
package checklist.widget.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.rallatix.notepad.note.R;

import java.util.ArrayList;

import adapters.ChecklistViewHolder;

public final class ChecklistAdapter extends RecyclerView.Adapter<ChecklistAdapter.ItemViewHolder> {

    public interface DragListener {
        void startDrag(ItemViewHolder viewHolder);
    }

    public final ArrayList<ChecklistItem> items;
    private final Context context;
    private final int dragHandleColor;
    private final int removeButtonColor;
    private final int textColor;
    private final int hintTextColor;
    public DragListener dragListener;
    public boolean dragEnabled = true;
    public boolean showUndoOption = true;
    public boolean moveCheckedToBottom;

    public ChecklistAdapter(ArrayList<ChecklistItem> items, Context context, int dragHandleColor,
                            int removeButtonColor, int textColor, int hintTextColor) {
        this.items = items;
        this.context = context;
        this.dragHandleColor = dragHandleColor;
        this.removeButtonColor = removeButtonColor;
        this.textColor = textColor;
        this.hintTextColor = hintTextColor;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.checklist_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        ChecklistItem item = items.get(position);
        holder.binding = true;
        holder.text.setText(item.text);
        holder.checkBox.setChecked(item.checked);
        holder.binding = false;
        holder.showAsItem(position < items.size() - 1);
    }

    /** Moves a ticked item below the unticked ones, an unticked one up to the last unticked place. */
    private void moveByTick(int position) {
        ChecklistItem item = items.remove(position);
        int target = 0;
        while (target < items.size() - 1 && !items.get(target).checked) {
            target++;
        }
        if (item.checked) {
            target = items.size() - 1;
        }
        items.add(target, item);
        notifyItemMoved(position, target);
    }

    public final class ItemViewHolder extends ChecklistViewHolder {
        boolean binding;

        @SuppressLint("ClickableViewAccessibility")
        ItemViewHolder(View itemView) {
            super(itemView);
            text.setTextColor(textColor);
            text.setHintTextColor(hintTextColor);
            dragHandle.setImageTintList(ColorStateList.valueOf(dragHandleColor));
            removeButton.setImageTintList(ColorStateList.valueOf(removeButtonColor));
            text.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    int position = getBindingAdapterPosition();
                    if (binding || position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    items.get(position).text = s.toString();
                    // Typing in the empty last row makes it an item and adds a new empty row.
                    if (position == items.size() - 1 && s.length() > 0) {
                        showAsItem(true);
                        items.add(new ChecklistItem("", false));
                        notifyItemInserted(items.size() - 1);
                    }
                }
            });
            checkBox.setOnCheckedChangeListener((button, checked) -> {
                int position = getBindingAdapterPosition();
                if (binding || position == RecyclerView.NO_POSITION) {
                    return;
                }
                items.get(position).checked = checked;
                strike(checked);
                if (moveCheckedToBottom) {
                    moveByTick(position);
                }
            });
            removeButton.setOnClickListener(v -> {
                int position = getBindingAdapterPosition();
                if (position == RecyclerView.NO_POSITION || position == items.size() - 1) {
                    return;
                }
                Snackbar undo = Snackbar.make(v, R.string.checklist_item_removed, Snackbar.LENGTH_LONG);
                ChecklistItem removed = items.remove(position);
                notifyItemRemoved(position);
                if (showUndoOption) {
                    undo.setAction(R.string.checklist_undo, u -> {
                        int at = Math.min(position, items.size() - 1);
                        items.add(at, removed);
                        notifyItemInserted(at);
                    }).show();
                }
            });
            dragHandle.setOnTouchListener((v, event) -> {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN && dragEnabled && dragListener != null) {
                    dragListener.startDrag(this);
                }
                return false;
            });
        }

        /** An item shows its handle, box and remove button; the empty last row shows only its hint. */
        void showAsItem(boolean isItem) {
            int visibility = isItem ? View.VISIBLE : View.INVISIBLE;
            dragHandle.setVisibility(isItem && dragEnabled ? View.VISIBLE : View.INVISIBLE);
            checkBox.setVisibility(visibility);
            removeButton.setVisibility(visibility);
            text.setHint(isItem ? null : context.getString(R.string.checklist_add_item));
            strike(isItem && checkBox.isChecked());
        }

        void strike(boolean checked) {
            int flags = text.getPaintFlags();
            text.setPaintFlags(checked ? flags | Paint.STRIKE_THRU_TEXT_FLAG : flags & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
}
