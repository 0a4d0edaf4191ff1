package app.ui.binding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ldt.springback.view.SpringBackLayout;

/**
 * Holds the search list views as public final fields. Each is assigned once in the constructor
 * with no null check, so a null stays null.
 */
public final class SearchListBinding {
    public final LinearLayout linearLayoutRoot;
    public final ImageView imageViewBack;
    public final LinearLayout linearLayoutList;
    public final ImageView imageViewIcon;
    public final LinearLayout linearLayoutEmpty;
    public final TextView textViewEmpty;
    public final RecyclerView recyclerView;
    public final ImageView imageViewClear;
    public final EditText editTextSearch;
    public final SpringBackLayout springBackLayout;

    // Constructor to initialize View Binding fields
    public SearchListBinding(LinearLayout linearLayoutRoot, ImageView imageViewBack,
                              LinearLayout linearLayoutList, ImageView imageViewIcon,
                              LinearLayout linearLayoutEmpty, TextView textViewEmpty,
                              RecyclerView recyclerView, ImageView imageViewClear,
                              EditText editTextSearch, SpringBackLayout springBackLayout) {
        // Four ImageView and three LinearLayout arguments share types. The call must follow this
        // exact order, or views bind to the wrong fields without any compile error.
        this.linearLayoutRoot = linearLayoutRoot;
        this.imageViewBack = imageViewBack;
        this.linearLayoutList = linearLayoutList;
        this.imageViewIcon = imageViewIcon;
        this.linearLayoutEmpty = linearLayoutEmpty;
        this.textViewEmpty = textViewEmpty;
        this.recyclerView = recyclerView;
        this.imageViewClear = imageViewClear;
        this.editTextSearch = editTextSearch;
        this.springBackLayout = springBackLayout;
    }
}
