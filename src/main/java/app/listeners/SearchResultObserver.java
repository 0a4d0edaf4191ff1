package app.listeners;

import android.util.Log;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.rallatix.notepad.Adapters.NotesAdapter;
import com.rallatix.notepad.Fragments.SearchFragment;
import com.rallatix.notepad.ViewModel.DatabaseViewModel;

import java.util.List;

import viewmodel.MainViewModel;

/**
 * Renders search results. kind selects only the log label: archived for 0, trash for 1, and no log
 * otherwise. All branches show results the same way.
 */
public final class SearchResultObserver implements Observer {

    public final SearchFragment searchFragment;

    public final MainViewModel sharedViewModel;
    public final DatabaseViewModel noteViewModel;

    public final int kind;

    public SearchResultObserver(SearchFragment searchFragment, MainViewModel mainViewModel, DatabaseViewModel databaseViewModel, int kind) {
        this.kind = kind;
        this.searchFragment = searchFragment;
        this.sharedViewModel = mainViewModel;
        this.noteViewModel = databaseViewModel;
    }

    @Override
    public void onChanged(Object obj) {
        String logTag;
        String sb2;
        switch (kind)  {
            case 0:
                List list = (List) obj;
                // Null and empty lists both hide the list and show the empty view. A non-empty
                // list gets a new NotesAdapter on every emission, not an update of the old one.
                if (list != null && !list.isEmpty()) {
                    ((RecyclerView) searchFragment.recyclerView).setVisibility(0);
                    ((LinearLayout) searchFragment.binding.emptyView).setVisibility(8);
                    ((RecyclerView) searchFragment.recyclerView).setAdapter(new NotesAdapter(sharedViewModel, noteViewModel, list, searchFragment.requireContext()));
                    logTag = searchFragment.logTag;
                    sb2 = "resultArchivedList: " + list.size();
                    Log.d(logTag, sb2);
                    return;
                }
                ((RecyclerView) searchFragment.recyclerView).setVisibility(8);
                ((LinearLayout) searchFragment.binding.emptyView).setVisibility(0);
                return;
            case 1:
                List list2 = (List) obj;
                if (list2 != null && !list2.isEmpty()) {
                    ((RecyclerView) searchFragment.recyclerView).setVisibility(0);
                    ((LinearLayout) searchFragment.binding.emptyView).setVisibility(8);
                    ((RecyclerView) searchFragment.recyclerView).setAdapter(new NotesAdapter(sharedViewModel, noteViewModel, list2, searchFragment.requireContext()));
                    logTag = searchFragment.logTag;
                    sb2 = "resultTrashList: " + list2.size();
                    Log.d(logTag, sb2);
                    return;
                }
                ((RecyclerView) searchFragment.recyclerView).setVisibility(8);
                ((LinearLayout) searchFragment.binding.emptyView).setVisibility(0);
                return;
            // Same as the branches above, but nothing is logged.
            default:
                List list3 = (List) obj;
                if (list3 != null && !list3.isEmpty()) {
                    ((RecyclerView) searchFragment.recyclerView).setVisibility(0);
                    ((LinearLayout) searchFragment.binding.emptyView).setVisibility(8);
                    ((RecyclerView) searchFragment.recyclerView).setAdapter(new NotesAdapter(sharedViewModel, noteViewModel, list3, searchFragment.requireContext()));
                    return;
                }
                ((RecyclerView) searchFragment.recyclerView).setVisibility(8);
                ((LinearLayout) searchFragment.binding.emptyView).setVisibility(0);
                return;
        }
    }
}
