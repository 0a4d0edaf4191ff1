// Stand-in for the checklist widget library behind com.ixranix.checklistview.ChecklistView (served
// by no registry): one row of the list, its text and whether it is ticked.
package checklist.widget.core;

public final class ChecklistItem {
    public String text;
    public boolean checked;

    public ChecklistItem(String text, boolean checked) {
        this.text = text;
        this.checked = checked;
    }
}
