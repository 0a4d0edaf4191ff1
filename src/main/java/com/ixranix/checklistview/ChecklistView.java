/*
 * Shows an editable checklist in a RecyclerView, reading four colors from XML attributes and
 * handing them to a ChecklistAdapter along with the items and the drag and undo flags.
 * setList(String) parses text in the form "✓ text" or "□ text", one item per line, into
 * ChecklistItem objects, and toString writes them back in the same form. setList(ArrayList) always
 * appends one blank item after the real ones, and toString drops the last item on the assumption
 * that it is that blank. Drags start from the adapter through the DragListener callback and are
 * run by one lazily built ItemTouchHelper that every setList reattaches.
 */
package com.ixranix.checklistview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import checklist.widget.core.ChecklistAdapter;
import checklist.widget.core.ChecklistItem;
import checklist.widget.core.ItemTouchCallback;
import checklist.widget.core.Styleable;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;

public final class ChecklistView extends RecyclerView implements ChecklistAdapter.DragListener {


    /**
     * Copied into the adapter only inside setList(ArrayList), and there is no setter, so a change
     * made after that waits for the next setList.
     */
    public boolean dragEnabled = true;
    public boolean showUndoOption = true;

    public ChecklistAdapter mAdapter;
    public final int dragHandleColor;
    public final int removeButtonColor;
    public final int textColor;
    public final int hintTextColor;

    /**
     * Built on first use and then reused, so every setList attaches the same helper; its callback
     * gets this view and all four drag directions.
     */
    public final Lazy<ItemTouchHelper> itemTouchHelperLazy =
            LazyKt.lazy(() -> new ItemTouchHelper(new ItemTouchCallback(this,
                    ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.START | ItemTouchHelper.END)));

    public ChecklistView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Colors missing from the XML fall back to black, and the hint color falls back to gray.
        TypedArray a = context.obtainStyledAttributes(
                attrs, Styleable.ChecklistView, 0, 0);
        dragHandleColor = a.getColor(Styleable.ChecklistView_dragHandleColor, Color.BLACK);
        removeButtonColor = a.getColor(Styleable.ChecklistView_removeButtonColor, Color.BLACK);
        textColor = a.getColor(Styleable.ChecklistView_textColor, Color.BLACK);
        hintTextColor = a.getColor(Styleable.ChecklistView_hintTextColor, Color.GRAY);
        a.recycle();
    }

    /**
     * Set text using the following pattern:
     * ✓ abc\n
     * □ abc\n
     * □ abc
     *
     * @param content String the text to set
     */
    public final void setList(String content) {
        ArrayList<ChecklistItem> items = new ArrayList<>();
        if (content.length() > 0) {
            // Each line becomes one item, and an empty line yields an unchecked item with empty
            // text.
            List<String> itemsList = StringsKt.split(content, new String[]{"\n"}, false, 0);
            StringBuilder strBuilder = new StringBuilder();
            for (String s : itemsList) {
                // Only the first space-separated token decides the check state, and it is then
                // dropped; the rest are rejoined with single spaces, so runs of spaces survive as
                // empty tokens. For example "✓ buy milk" gives text "buy milk", checked, while "x
                // buy" gives "buy", unchecked.
                List<String> arr = StringsKt.split(s, new String[]{" "}, false, 0);
                boolean selected = "✓".equals(arr.get(0));
                int size = arr.size();
                for (int i = 1; i < size; i++) {
                    strBuilder.append(arr.get(i));
                    if (i != arr.size() - 1)
                        strBuilder.append(" ");
                }
                items.add(new ChecklistItem(strBuilder.toString(), selected));
                // Reset so that the next line starts from an empty builder.
                strBuilder.setLength(0);
            }
        }
        setList(items);
    }

    /**
     * Also updates a live adapter, so the change applies without a new setList.
     */
    public final void setShowUndoOption(boolean showListUndoOption) {
        showUndoOption = showListUndoOption;
        if (mAdapter != null) {
            mAdapter.showUndoOption = showUndoOption;
        }
    }

    @Override
    public String toString() {
        // Copies the adapter's items and removes the last one, the blank entry that
        // setList(ArrayList) adds; items "buy milk" (checked) and "eggs" yield "✓ buy milk\n□
        // eggs" with no trailing newline.
        ArrayList<ChecklistItem> arrayList = new ArrayList<>(mAdapter.items);
        arrayList.remove(arrayList.size() - 1);

        StringBuilder strBuilder = new StringBuilder();
        for (int i = 0; i < arrayList.size(); i++) {
            strBuilder.append(arrayList.get(i).checked ? "✓ " : "□ ");
            strBuilder.append(arrayList.get(i).text);
            if (i < arrayList.size() - 1)
                strBuilder.append("\n");
        }
        return strBuilder.toString();
    }

    public final void setList(ArrayList<ChecklistItem> itemsList) {
        // Appends to the caller's own list, adding the blank row at the end that toString later
        // drops.
        itemsList.add(new ChecklistItem("", false));
        setLayoutManager(new LinearLayoutManager(getContext()));
        // A new adapter is built on every call, replacing the earlier items; the two flags are
        // copied in after setAdapter.
        mAdapter = new ChecklistAdapter(itemsList, getContext(), dragHandleColor, removeButtonColor, textColor, hintTextColor);
        mAdapter.dragListener = this;
        setAdapter(mAdapter);
        mAdapter.dragEnabled = dragEnabled;
        mAdapter.showUndoOption = showUndoOption;

        // attach the drag helper to this view, detaching it from a previous one first
        getItemTouchHelper().attachToRecyclerView(this);
    }

    private ItemTouchHelper getItemTouchHelper() {
        return itemTouchHelperLazy.getValue();
    }

    /**
     * Called by the adapter, which has this view as its dragListener, to hand a row to the shared
     * touch helper.
     */
    @Override
    public void startDrag(ChecklistAdapter.ItemViewHolder viewHolder) {
        getItemTouchHelper().startDrag(viewHolder);
    }
}
