/*
 * Shows search results in SearchFragment's list, with kind choosing the log label: 0 logs the size
 * as an archived result, 1 as a trash result, and any other kind does not log. A non-empty list
 * replaces the recycler's adapter with a new NotesAdapter built from the shared and database view
 * models. A null or empty list hides the recycler and shows the empty view instead.
 */
package app.listeners;

import android.util.Log;
import android.view.View;

import androidx.lifecycle.Observer;

import com.rallatix.notepad.Adapters.NotesAdapter;
import com.rallatix.notepad.Fragments.SearchFragment;
import com.rallatix.notepad.ViewModel.DatabaseViewModel;

import java.util.List;

import viewmodel.MainViewModel;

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
        switch (kind)  {
            case 0:
                // The cast expects a List; null counts the same as empty.
                List list = (List) obj;
                if (list != null && !list.isEmpty()) {
                    searchFragment.recyclerView.setVisibility(View.VISIBLE);
                    searchFragment.binding.emptyView.setVisibility(View.GONE);
                    // A fresh adapter is made on each emission, so each emitted list replaces the
                    // one shown before. requireContext throws if the fragment is no longer
                    // attached.
                    searchFragment.recyclerView.setAdapter(new NotesAdapter(sharedViewModel, noteViewModel, list, searchFragment.requireContext()));
                    Log.d(searchFragment.logTag, "resultArchivedList: " + list.size());
                    return;
                }
                // The previous adapter stays attached while hidden and is replaced on the next
                // non-empty emission.
                searchFragment.recyclerView.setVisibility(View.GONE);
                searchFragment.binding.emptyView.setVisibility(View.VISIBLE);
                return;
            case 1:
                List list2 = (List) obj;
                if (list2 != null && !list2.isEmpty()) {
                    searchFragment.recyclerView.setVisibility(View.VISIBLE);
                    searchFragment.binding.emptyView.setVisibility(View.GONE);
                    searchFragment.recyclerView.setAdapter(new NotesAdapter(sharedViewModel, noteViewModel, list2, searchFragment.requireContext()));
                    Log.d(searchFragment.logTag, "resultTrashList: " + list2.size());
                    return;
                }
                searchFragment.recyclerView.setVisibility(View.GONE);
                searchFragment.binding.emptyView.setVisibility(View.VISIBLE);
                return;
            default:
                // Same steps as the two cases above, without the log line.
                List list3 = (List) obj;
                if (list3 != null && !list3.isEmpty()) {
                    searchFragment.recyclerView.setVisibility(View.VISIBLE);
                    searchFragment.binding.emptyView.setVisibility(View.GONE);
                    searchFragment.recyclerView.setAdapter(new NotesAdapter(sharedViewModel, noteViewModel, list3, searchFragment.requireContext()));
                    return;
                }
                searchFragment.recyclerView.setVisibility(View.GONE);
                searchFragment.binding.emptyView.setVisibility(View.VISIBLE);
                return;
        }
    }
}
