/*
 * Starts an image source for the main fragment: mode 0 launches the camera to write into a fresh
 * file, and any other mode opens the gallery picker. Both launch with startActivityForResult, so
 * the image comes back later to the fragment's result callback, tagged by the request code.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.rallatix.notepad.Fragments.MainFragment;
import com.rallatix.notepad.note.R;

import java.io.File;
import java.io.IOException;

import viewmodel.MainViewModel;

public final class MainMenuItemClickListener implements MenuItem.OnMenuItemClickListener {
    public final int mode;
    public final MainFragment fragment;

    public MainMenuItemClickListener(MainFragment mainFragment, int mode) {
        this.mode = mode;
        this.fragment = mainFragment;
    }

    @Override // android.view.MenuItem.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem it) {
        MainFragment mainFragment = this.fragment;
        switch (this.mode) {
            case 0:
                // Lets the camera app write a photo into a new image file
                File photoFile = null;
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                // Only proceeds when some app can handle the capture intent; otherwise a toast
                // reports that no camera app is available.
                if (intent.resolveActivity(mainFragment.requireActivity().getPackageManager()) != null) {
                    try {
                        photoFile = mainFragment.createImageFile();
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                    }

                    // A failed file creation is logged and leaves photoFile null, which ends here
                    // with a toast while still reporting the click as handled.
                    if (photoFile == null) {
                        Toast.makeText(mainFragment.getContext(), "Couldn't access file", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    MainViewModel mainViewModel = mainFragment.mainViewModel;
                    String absolutePath = photoFile.getAbsolutePath();
                    // Stores the target path before launching so it is known when the result
                    // arrives.
                    mainViewModel.currentPhotoPath = absolutePath;
                    // The authority is the package name plus .fileprovider and must match a
                    // FileProvider declared for the app; the content URI lets the camera app write
                    // into the file.
                    Uri photoUri = FileProvider.getUriForFile(mainFragment.requireContext(), mainFragment.requireContext().getPackageName() + ".fileprovider", photoFile);
                    intent.putExtra("output", photoUri);

                    mainFragment.startActivityForResult(intent, 1010);
                    return true;
                }
                Toast.makeText(mainFragment.getContext(), mainFragment.getString(R.string.toast_no_camera_app), Toast.LENGTH_SHORT).show();
                return true;
            default:
                // Picks an image from the gallery
                Intent pickIntent = new Intent("android.intent.action.PICK");
                pickIntent.setType("image/*");
                mainFragment.startActivityForResult(pickIntent, 1020);
                return true;
        }
    }
}
