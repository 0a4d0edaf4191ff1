/*
 * Lists a note's attached images as thumbnails and reports taps to the editor view model. Each row
 * loads its image file with Glide when the file exists; otherwise it shows a placeholder with no
 * tap action. A tap stores the whole current list in the view model and then posts the tapped
 * position as a one-time event, so whatever reacts to it can read the list and the index together.
 */
package app.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.notes.viewmodel.NoteEditorViewModel;
import app.util.OneTimeValue;

import com.rallatix.notepad.Model.ImageData;
import com.rallatix.notepad.note.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public final class ImageListAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final ArrayList<ImageData> imageList;
    public final NoteEditorViewModel viewModel;

    public ImageListAdapter(Context context, ArrayList<ImageData> list, NoteEditorViewModel mainViewModel) {
        this.context = context;
        this.imageList = list;
        this.viewModel = mainViewModel;
    }

    /**
     * Collects ids in list order; any image without an id makes this throw.
     */
    public final ArrayList<Long> getImageIds() {
        ArrayList<Long> imageIds = new ArrayList<>();
        for (ImageData imageData : this.imageList) {
            Long imageId = imageData.getImageId();
            Objects.requireNonNull(imageId);
            imageIds.add(imageId);
        }
        return imageIds;
    }

    // Publishes the current images and the tapped position.
    public static final void onImageClick(ImageListAdapter imageListAdapter, int position, View view) {
        // The list is stored before the event is posted, so it is already in place when the
        // position arrives.
        imageListAdapter.viewModel.setImages(imageListAdapter.imageList);
        imageListAdapter.viewModel.clickEvent.setValue(new OneTimeValue<>(position));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ImageListViewHolder imageListViewHolder = (ImageListViewHolder) viewHolder;
        // Checking the file here decides both what is shown and whether the row can be tapped.
        File file = new File(this.imageList.get(position).getImagePath());
        if (file.exists()) {
            Log.d("", "File exists");
            Glide.with(this.context).load(file).into(imageListViewHolder.imageView);
            // The lambda captures the position from this bind, and onImageClick posts that index
            // into the same list.
            imageListViewHolder.imageView.setOnClickListener(view -> onImageClick(this, position, view));
            return;
        }
        Log.d("", "File doesn't exists");
        // The placeholder opens nothing, whatever the recycled view opened before.
        imageListViewHolder.imageView.setOnClickListener(null);
        Integer placeholderDrawableResId = R.drawable.image_placeholder;
        Glide.with(this.context).load(placeholderDrawableResId).into(imageListViewHolder.imageView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.image_list_item, parent, false);
        return new ImageListViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.imageList.size();
    }

    public static final class ImageListViewHolder extends RecyclerView.ViewHolder {

        public final ImageView imageView;

        public ImageListViewHolder(View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.image_view);
        }
    }
}
