/*
 * Deletes the image the gallery pager is showing once a dialog confirms it. The click reads the
 * pager position, deletes that image's id through the note view model, removes it from the shared
 * image list and tells the adapter. It then either leaves the screen when no images remain or
 * moves the pager to a neighbouring page. The shared list must be indexed the same way as the
 * pager.
 */
package app.listeners;

import android.content.DialogInterface;

import androidx.navigation.fragment.NavHostFragment;
import androidx.viewpager2.widget.ViewPager2;

import app.widget.ImageGalleryAdapter;

import runtime.Intrinsics;

import com.rallatix.notepad.Fragments.ImageGalleryFragment;
import com.rallatix.notepad.Model.ImageData;
import com.rallatix.notepad.Model.Note;
import com.rallatix.notepad.ViewModel.DatabaseViewModel;

import java.util.ArrayList;

import viewmodel.MainViewModel;

public final class ImageDeleteListener implements DialogInterface.OnClickListener {

    public final ImageGalleryFragment galleryFragment;

    public final DatabaseViewModel noteViewModel;

    public final ImageGalleryAdapter imageAdapter;

    public final MainViewModel sharedViewModel;

    public ImageDeleteListener(ImageGalleryAdapter imageGalleryAdapter, ImageGalleryFragment imageGalleryFragment, DatabaseViewModel databaseViewModel, MainViewModel mainViewModel) {
        this.sharedViewModel = mainViewModel;
        this.galleryFragment = imageGalleryFragment;
        this.noteViewModel = databaseViewModel;
        this.imageAdapter = imageGalleryAdapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Note note = sharedViewModel.currentNote;
        Long nId;
        // Nothing is deleted while the current note's id is -1.
        boolean isNoteIdValid = (note == null || (nId = note.getNId()) == null || nId.longValue() != -1);
        if (!isNoteIdValid) {
            return;
        }
        ArrayList imagesToDelete = new ArrayList();
        ViewPager2 viewPager = galleryFragment.viewPager;
        // A viewPager that was never set raises an exception instead of a null dereference.
        if (viewPager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewPager");
            throw null;
        }
        int position = viewPager.getCurrentItem();
        ArrayList imageList = sharedViewModel.imageList;

        // The pager position indexes the shared list directly, so both must hold the same images
        // in the same order; a null id fails the check below.
        Long imageId = ((ImageData) imageList.get(position)).getImageId();
        Intrinsics.checkNotNull(imageId);
        imagesToDelete.add(imageId);
        noteViewModel.deleteImages(imagesToDelete);
        imageList.remove(position);
        imageAdapter.notifyItemRemoved(position);
        if (imageAdapter.getItemCount() == 0 || imageList.size() == 0) {
            // With no images left the fragment's nav controller is called instead of updating the
            // pager.
            NavHostFragment.findNavController(galleryFragment).g();
        } else {
            // After removal, position points at the image that followed the deleted one. With
            // three images, deleting position 0 leaves a count of 2, and 2 > 0, so the pager stays
            // at 0. Deleting position 2 leaves a count of 2, which is not greater than 2, so it
            // moves to 1.
            if (imageAdapter.getItemCount() > position) {
                ViewPager2 viewPager22 = galleryFragment.viewPager;
                if (viewPager22 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewPager");
                    throw null;
                }
                viewPager22.setCurrentItem(position, false);
                return;
            }
            ViewPager2 viewPager23 = galleryFragment.viewPager;
            if (viewPager23 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewPager");
                throw null;
            }
            viewPager23.setCurrentItem(position - 1, false);
        }
    }
}
