/*
 * Abstract PagerAdapter base that holds a DataSetObservable and requires subclasses to supply
 * checks for the pager's view id and a way to detach page fragments.
 */
package app.pager;

import android.database.DataSetObservable;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

public abstract class ObservablePagerAdapter extends PagerAdapter {
    public final DataSetObservable dataSetObservable = new DataSetObservable();

    public final void notifyDataSetChanged() {
        synchronized(this) {
        }
    }

    public abstract void checkViewId(ViewGroup pager);

    public abstract void detachFragment(Fragment fragment);
}
