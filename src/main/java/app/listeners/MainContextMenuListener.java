/*
 * Passes context-menu creation to the main fragment, which adds the menu items.
 */
package app.listeners;

import android.view.ContextMenu;
import android.view.View;

import com.rallatix.notepad.Fragments.MainFragment;

public final class MainContextMenuListener implements View.OnCreateContextMenuListener {
    public final int mode;
    public final MainFragment fragment;

    public MainContextMenuListener(MainFragment mainFragment, int mode) {
        this.mode = mode;
        this.fragment = mainFragment;
    }

    @Override // android.view.View.OnCreateContextMenuListener
    public final void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        MainFragment mainFragment = this.fragment;
        // Both the 0 case and every other mode call buildContextMenu with the same menu, so the
        // mode does not change the result.
        switch (this.mode) {
            case 0:
                mainFragment.buildContextMenu(contextMenu);
                return;
            default:
                mainFragment.buildContextMenu(contextMenu);
                return;
        }
    }
}
