/*
 * Wraps the inflated fragment_note_edit layout: inflate inflates it and the private constructor
 * looks up each of the editor's views once by id. Callers then reach the views through final
 * fields instead of calling findViewById again.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixranix.checklistview.ChecklistView;
import com.rallatix.notepad.note.R;

/**
 * The views of fragment_note_edit, the note editor's layout.
 */
public final class NoteEditBinding {
    /**
     * The cast requires the layout's root to be a FrameLayout; any other root type throws
     * ClassCastException when the binding is built.
     */
    public final FrameLayout rootView;
    public final LinearLayout toolbarContainer;
    public final TextView backButton;
    public final ImageView reminderIcon;
    public final TextView menuButton;
    public final RecyclerView imageRecyclerView;
    public final EditText noteTitle;
    public final EditText noteContent;
    public final ChecklistView checklistView;
    public final LinearLayout bottomBar;
    public final LinearLayout optionsLayout;
    public final TextView colorButton;
    public final TextView moreButton;
    public final View dimOverlay;
    public final LinearLayout colorLayout;
    public final RecyclerView colorRecyclerView;

    /**
     * findViewById searches the root and all its descendants. An id the layout lacks leaves that
     * field null rather than failing here, so a wrong id shows up only when the field is first
     * used.
     */
    private NoteEditBinding(View root) {
        rootView = (FrameLayout) root;
        toolbarContainer = root.findViewById(R.id.toolbar_container);
        backButton = root.findViewById(R.id.back_button);
        reminderIcon = root.findViewById(R.id.reminder_icon);
        menuButton = root.findViewById(R.id.menu_button);
        imageRecyclerView = root.findViewById(R.id.image_recycler_view);
        noteTitle = root.findViewById(R.id.note_title);
        noteContent = root.findViewById(R.id.note_content);
        checklistView = root.findViewById(R.id.checklist_view);
        bottomBar = root.findViewById(R.id.bottom_bar);
        optionsLayout = root.findViewById(R.id.options_layout);
        colorButton = root.findViewById(R.id.color_button);
        moreButton = root.findViewById(R.id.more_button);
        dimOverlay = root.findViewById(R.id.dim_overlay);
        colorLayout = root.findViewById(R.id.color_layout);
        colorRecyclerView = root.findViewById(R.id.color_recycler_view);
    }

    /**
     * parent may be null; the inflater then applies no layout params from a parent and ignores
     * attachToParent. The binding is the only holder of the looked-up views, so callers keep it
     * for as long as they use the editor's views.
     */
    public static NoteEditBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new NoteEditBinding(inflater.inflate(R.layout.fragment_note_edit, parent, attachToParent));
    }
}
