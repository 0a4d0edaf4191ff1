/*
 * Supplies the three intro slides to a ViewPager as fragments. Every attach, detach, add and
 * lifecycle cap within one pager update goes into a single FragmentTransaction. Whichever callback
 * needs it first opens that transaction, and finishUpdate commits it. currentFragment tracks the
 * selected page: setPrimaryItem lets it be resumed, caps the page it replaces at STARTED, and
 * hides that page's menu.
 */
package app.intro;

import android.view.View;
import android.view.ViewGroup;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import app.pager.ObservablePagerAdapter;

public final class IntroPagerAdapter extends ObservablePagerAdapter {
    public final FragmentManager fragmentManager;
    /**
     * Stays null between update cycles and is set only while a batch of changes is pending.
     */
    public FragmentTransaction transaction = null;
    /**
     * The fragment allowed to reach RESUMED. It is null before the first selection and after that
     * fragment is detached.
     */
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
            this.transaction = fragmentManager.beginTransaction();
        }

        transaction.detach(fragment);
        // Clearing the reference stops a detached fragment from staying primary, and lets the next
        // setPrimaryItem resume a new fragment instead of returning early.
        if (fragment.equals(this.currentFragment)) {
            currentFragment = null;
        }
    }

    @Override
    public final void checkViewId(ViewGroup pager) {
        // The fragment tags embed the container's id, so without a real id a fragment could not be
        // found again after the pager recreates its pages.
        if (pager.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    // The three intro slides.
    @Override
    public int getCount() {
        return 3;
    }

    public Fragment getItem(int position) {
        // The position travels in the fragment's arguments, so a fragment that the system
        // recreates still knows which slide to show.
        IntroSlideFragment fragment = new IntroSlideFragment();
        Bundle args = new Bundle();
        args.putInt("slider-position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void startUpdate(ViewGroup container) {
        checkViewId(container);
    }

    /**
     * Reattaches the slide's fragment when the manager still holds it (by its tag), else adds a new
     * one. Only the current slide is resumed (behavior 1); the others stay started.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        // For example, a container with id 42 at position 1 gets the tag "android:switcher:42:1".
        String tag = "android:switcher:" + container.getId() + ":" + position;
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            transaction.attach(fragment);
        } else {
            fragment = getItem(position);
            transaction.add(container.getId(), fragment, tag);
        }
        // New or reattached pages that are not selected are capped at STARTED, so only the primary
        // page is resumed.
        if (fragment != currentFragment) {
            fragment.setMenuVisibility(false);
            transaction.setMaxLifecycle(fragment, Lifecycle.State.STARTED);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        detachFragment((Fragment) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Returning early for the same fragment avoids opening an empty transaction.
        if (fragment == currentFragment) {
            return;
        }
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        if (currentFragment != null) {
            currentFragment.setMenuVisibility(false);
            transaction.setMaxLifecycle(currentFragment, Lifecycle.State.STARTED);
        }
        fragment.setMenuVisibility(true);
        transaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED);
        currentFragment = fragment;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            // Commits synchronously and without throwing after state is saved. Resetting the field
            // to null makes the next cycle start a fresh transaction.
            transaction.commitNowAllowingStateLoss();
            transaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page matches a view only when that view is its fragment's own root view.
        return ((Fragment) object).getView() == view;
    }
}
