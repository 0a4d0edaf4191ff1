package app.intro;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.pager.ObservablePagerAdapter;

public final class IntroPagerAdapter extends ObservablePagerAdapter {
    public final FragmentManager fragmentManager;
    /**
     * Created on the first detach and then shared by every later detach.
     */
    public BackStackRecord transaction = null;
    public Fragment currentFragment = null;

    public final int behavior;
    public boolean isDirty;

    public IntroPagerAdapter(FragmentManager fm) {
        this.fragmentManager = fm;

        this.behavior = 1;
    }

    @Override
    public final void detachFragment(Fragment fragment) {
        if (transaction == null) {
            this.transaction = new BackStackRecord(fragmentManager);
        }

        transaction.f(fragment);
        // Drops currentFragment when that fragment is detached, so no stale reference remains.
        if (fragment.equals(this.currentFragment)) {
            currentFragment = null;
        }
    }

    @Override
    public final void checkViewId(ViewGroup pager) {
        // The pager must have a view id. NO_ID fails at once with IllegalStateException.
        if (pager.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }
}
