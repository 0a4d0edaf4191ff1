/*
 * Holds the search screen's views. bind looks each one up by id under a LinearLayout root and
 * passes them in constructor order. The constructor stores them under generic names and again
 * under the names the search code reads, so each alias shares the very same object as its generic
 * twin.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ldt.springback.view.SpringBackLayout;
import com.rallatix.notepad.note.R;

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
    // The search screen's names for its views (fragment_search), as its code reads them.
    public final ImageView backButton;
    /**
     * emptyItems and emptyView are both the LinearLayout found by id empty_items, so visibility
     * changed through one name shows through the other.
     */
    public final LinearLayout emptyItems;
    public final LinearLayout emptyView;
    public final RecyclerView resultRecyclerView;
    public final EditText searchEditText;

    // Constructor to initialize View Binding fields
    public SearchListBinding(LinearLayout linearLayoutRoot, ImageView imageViewBack,
                              LinearLayout linearLayoutList, ImageView imageViewIcon,
                              LinearLayout linearLayoutEmpty, TextView textViewEmpty,
                              RecyclerView recyclerView, ImageView imageViewClear,
                              EditText editTextSearch, SpringBackLayout springBackLayout) {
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
        // The aliases copy references already stored above; backButton, resultRecyclerView and
        // searchEditText each have exactly one generic twin.
        this.backButton = imageViewBack;
        this.emptyItems = linearLayoutEmpty;
        this.emptyView = linearLayoutEmpty;
        this.resultRecyclerView = recyclerView;
        this.searchEditText = editTextSearch;
    }

    /** Binds fragment_search, whose views stand in the constructor's order of their ids. */
    public static SearchListBinding bind(View root) {
        // bannerAd fills linearLayoutList and se1 fills imageViewClear. Each id's view must be of
        // its parameter's class, or the cast throws ClassCastException, and a missing id gives
        // null with no check.
        return new SearchListBinding((LinearLayout) root, root.findViewById(R.id.back_button),
                root.findViewById(R.id.bannerAd), root.findViewById(R.id.empty_image),
                root.findViewById(R.id.empty_items), root.findViewById(R.id.empty_text),
                root.findViewById(R.id.result_recycler_view), root.findViewById(R.id.se1),
                root.findViewById(R.id.search_edit_text), root.findViewById(R.id.springBackLayout));
    }
}
