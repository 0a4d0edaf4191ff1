/*
 * Pages through stored images, each shown in its own zoomable view that fills the list. Views are
 * built in code rather than inflated. Each bind turns the image's path into a File and loads it
 * through a GlideBitmapTarget bound to that holder.
 */
package app.widget;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.gesture.GestureTouchListener;
import app.view.ZoomImageView;
import com.rallatix.notepad.Model.ImageData;
import com.rallatix.notepad.ViewModel.DatabaseViewModel;

import java.io.File;
import java.util.ArrayList;

public final class ImageGalleryAdapter extends RecyclerView.Adapter {

    public final Context context;

    public final ArrayList images;

    public ImageGalleryAdapter(Context context, ArrayList<ImageData> arrayList, DatabaseViewModel databaseViewModel) {
        c5.a_2.z(arrayList, "list");
        c5.a_2.z(databaseViewModel, "databaseViewModel");
        this.context = context;
        // The list is kept by reference, so changes made to it elsewhere appear after a notify
        // call.
        this.images = arrayList;
    }

    @Override
    public final int getItemCount() {
        return this.images.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ImageViewHolder imageViewHolder = (ImageViewHolder) viewHolder;
        c5.a_2.z(imageViewHolder, "holder");
        com.bumptech.glide.RequestBuilder requestBuilder = com.bumptech.glide.Glide.with(this.context).a();
        requestBuilder.S = new File(((ImageData) this.images.get(position)).getImagePath());
        requestBuilder.U = true;
        requestBuilder.t(new GlideBitmapTarget(imageViewHolder), null, requestBuilder, z3.g_2.a);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        c5.a_2.z(viewGroup, "parent");
        Context context = viewGroup.getContext();
        c5.a_2.y(context, "getContext(...)");
        ZoomImageView zoomImageView = new ZoomImageView(context);
        // -1 is MATCH_PARENT in both directions, so each page fills the RecyclerView.
        zoomImageView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        // Each holder gets its own touch listener, tied to this image view and the RecyclerView
        // parent.
        zoomImageView.setOnTouchListener(new GestureTouchListener(2, zoomImageView, viewGroup));
        return new ImageViewHolder(zoomImageView);
    }
}
