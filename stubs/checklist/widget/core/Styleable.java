// Stand-in for the checklist widget library behind com.ixranix.checklistview.ChecklistView (served
// by no registry): its styleable, the colours a layout may give the list (res/values/attrs_checklist.xml).
package checklist.widget.core;

import com.rallatix.notepad.note.R;

public final class Styleable {
    public static final int[] ChecklistView = R.styleable.ChecklistView;
    public static final int ChecklistView_dragHandleColor = R.styleable.ChecklistView_dragHandleColor;
    public static final int ChecklistView_removeButtonColor = R.styleable.ChecklistView_removeButtonColor;
    public static final int ChecklistView_textColor = R.styleable.ChecklistView_textColor;
    public static final int ChecklistView_hintTextColor = R.styleable.ChecklistView_hintTextColor;
}
