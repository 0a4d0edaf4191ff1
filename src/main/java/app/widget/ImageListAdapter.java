/*
 * Shows thumbnails of attached images and reports taps to the main view model. Each bind checks
 * whether the image file still exists. A file that exists is loaded with Glide and gets a click
 * listener of kind 1. A missing one shows a placeholder. getImageIds returns the ids of the listed
 * images in list order.
 */
package app.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import viewmodel.MainViewModel;
import com.rallatix.notepad.Model.ImageData;
import com.rallatix.notepad.note.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public final class ImageListAdapter extends RecyclerView.Adapter {

    public final Context context;

    /**
     * Held by reference and read by NoteClickListener when a thumbnail is tapped.
     */
    public final ArrayList images;
    public final MainViewModel mainViewModel;

    public ImageListAdapter(Context context, ArrayList<ImageData> arrayList, MainViewModel mainViewModel) {
        Intrinsics.checkNotNullParameter(arrayList, "list");
        this.context = context;
        this.images = arrayList;
        this.mainViewModel = mainViewModel;
    }

    /**
     * Builds a new list of ids in list order. An image whose id is null makes checkNotNull throw,
     * so every image must carry an id before this is called.
     */
    public final ArrayList getImageIds() {
        ArrayList arrayList = new ArrayList();
        Iterator<ImageData> iterator = this.images.iterator();
        Intrinsics.checkNotNullExpressionValue(iterator, "iterator(...)");
        while (iterator.hasNext()) {
            ImageData next = iterator.next();
            Intrinsics.checkNotNullExpressionValue(next, "next(...)");
            Long imageId = next.getImageId();
            Intrinsics.checkNotNull(imageId);
            arrayList.add(imageId);
        }
        return arrayList;
    }

    @Override
    public final int getItemCount() {
        return this.images.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ImageItemViewHolder imageItemViewHolder = (ImageItemViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(imageItemViewHolder, "holder");
        File file = new File(((ImageData) this.images.get(position)).getImagePath());
        // Checking first means a deleted or moved file shows the placeholder instead of a failed
        // load.
        boolean exists = file.exists();
        ImageView imageView = imageItemViewHolder.imageView;
        if (exists) {
            Log.d("", "File exists");
            com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(context);
            com.bumptech.glide.RequestBuilder requestBuilder = requestManager.load(file);
            requestBuilder.into(imageView);
            // The listener keeps the bind-time position. A tap hands the whole list and this
            // position to the view model.
            imageView.setOnClickListener(new NoteClickListener(this, position, 1));
        } else {
            Log.d("", "File doesn't exists");
            // The placeholder opens nothing, whatever the recycled view opened before.
            imageView.setOnClickListener(null);
            com.bumptech.glide.Glide.with(context).load(R.drawable.image_placeholder).into(imageView);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.image_list_item, viewGroup, false);
        Intrinsics.checkNotNull(inflate);
        return new ImageItemViewHolder(inflate);
    }
}
