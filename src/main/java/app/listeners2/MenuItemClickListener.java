package app.listeners2;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.rallatix.notepad.Fragments.MainFragment;

import kotlin.jvm.internal.Ref;
import com.rallatix.notepad.ViewModel.DatabaseViewModel;

/**
 * Sends every toolbar menu click to MainFragment.handleToolbarMenuClick. It passes along the
 * fragment, list and view model reference captured when it was created.
 */
public final class MenuItemClickListener implements Toolbar.OnMenuItemClickListener {

    public final MainFragment fragment;
    public final RecyclerView recyclerView;
    public final Ref.ObjectRef<DatabaseViewModel> viewModelRef;

    public MenuItemClickListener(MainFragment fragment,
                                 RecyclerView recyclerView, Ref.ObjectRef<DatabaseViewModel> viewModelRef) {
        this.fragment = fragment;
        this.recyclerView = recyclerView;
        this.viewModelRef = viewModelRef;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        MainFragment.handleToolbarMenuClick(fragment, recyclerView, viewModelRef, item);
        // Always reports the click as handled.
        return true;
    }
}
