/*
 * Handles a back or up click by popping the navigation stack of the stored fragment. taskType
 * chooses which fragment class that fragment is cast to.
 */
package app.listeners;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.rallatix.notepad.Fragments.ImageGalleryFragment;
import com.rallatix.notepad.Fragments.SearchFragment;

public final class NavClickListener implements View.OnClickListener {
    public NavClickListener(Fragment fragment, int taskType) {
        this.taskType = taskType;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (taskType) {
            case 0: {
                // The cast throws ClassCastException unless kind 0 was built with an
                // ImageGalleryFragment. Every other kind expects a SearchFragment.
                ImageGalleryFragment galleryFragment = (ImageGalleryFragment) fragment;
                NavHostFragment.findNavController(galleryFragment).navigateUp();
                return;
            }
            default: {
                SearchFragment searchFragment = (SearchFragment) fragment;
                NavHostFragment.findNavController(searchFragment).navigateUp();
            }
        }
    }

    public final int taskType;
    public final Fragment fragment;
}
