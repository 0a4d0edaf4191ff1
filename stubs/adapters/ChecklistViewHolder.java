// Stand-in for the checklist widget library behind com.ixranix.checklistview.ChecklistView (served
// by no registry): the views of one row (res/layout/checklist_item.xml): drag handle, tick box,
// text and remove button.
package adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallatix.notepad.note.R;

public class ChecklistViewHolder extends RecyclerView.ViewHolder {
    public final ImageView dragHandle;
    public final CheckBox checkBox;
    public final EditText text;
    public final ImageView removeButton;

    public ChecklistViewHolder(View itemView) {
        super(itemView);
        dragHandle = itemView.findViewById(R.id.checklist_drag_handle);
        checkBox = itemView.findViewById(R.id.checklist_check);
        text = itemView.findViewById(R.id.checklist_text);
        removeButton = itemView.findViewById(R.id.checklist_remove);
    }
}
