/*
 * Asks the user to confirm deleting an image from the gallery. On yes, it hands the same adapter,
 * fragment and both view models to an ImageDeleteListener, which does the deletion. The negative
 * button has no listener, so it only closes the dialog.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import app.widget.ImageGalleryAdapter;
import com.rallatix.notepad.Fragments.ImageGalleryFragment;
import com.rallatix.notepad.ViewModel.DatabaseViewModel;
import com.rallatix.notepad.note.R;

import viewmodel.MainViewModel;

public final class DeleteImageClickListener implements View.OnClickListener {
    public DeleteImageClickListener(ImageGalleryAdapter adapter, ImageGalleryFragment fragment, DatabaseViewModel viewModel,
                                    MainViewModel imageModel) {
        this.fragment = fragment;
        this.imageModel = imageModel;
        this.viewModel = viewModel;
        this.callbacks = adapter;
    }

    @Override
    public final void onClick(View view) {
        ImageGalleryFragment galleryFragment = fragment;
        String title = galleryFragment.getResources().getString(R.string.delete);
        String message = galleryFragment.getResources().getString(R.string.delete_question_image);
        Context context = galleryFragment.getContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        String positiveText = galleryFragment.getResources().getString(R.string.yes);
        // A new ImageDeleteListener is built on each click, so each dialog carries the references
        // held by this listener.
        builder.setTitle(title).setMessage(message).setPositiveButton(positiveText, new ImageDeleteListener(callbacks,
                galleryFragment, viewModel, imageModel)).setNegativeButton(android.R.string.no, null).show();
    }

    public final ImageGalleryFragment fragment;
    public final MainViewModel imageModel;
    public final DatabaseViewModel viewModel;
    /**
     * The gallery adapter, passed to the delete listener as its first argument.
     */
    public final ImageGalleryAdapter callbacks;
}
