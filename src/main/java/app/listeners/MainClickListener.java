/*
 * Forwards a click to MainFragment.handleViewClick, passing the view given at construction rather
 * than the clicked view; every value of kind takes the same path.
 */
package app.listeners;

import android.view.View;

import com.rallatix.notepad.Fragments.MainFragment;


public final class MainClickListener implements View.OnClickListener {

    public final View view;

    public final MainFragment mainFragment;

    public final int kind;

    public MainClickListener(MainFragment mainFragment, View view, int kind) {
        this.kind = kind;
        this.mainFragment = mainFragment;
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                mainFragment.handleViewClick(this.view);
                return;
            default:
                mainFragment.handleViewClick(this.view);

        }
    }
}
