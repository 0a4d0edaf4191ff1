/*
 * Pages through full-size images, each in a zoomable image view that fills the parent. Binding
 * loads the file as a bitmap through a new BitmapTarget for that holder. A touch listener on each
 * page decides, event by event, whether the parent may intercept the gesture for paging or the
 * image keeps it for zoom and pan.
 */
package app.adapters;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.rallatix.notepad.ViewModel.DatabaseViewModel;

import com.rallatix.notepad.Model.ImageData;
import com.bumptech.glide.Glide;
import com.ortiz.touchview.TouchImageView;

import java.io.File;
import java.util.ArrayList;

public final class ImageSliderAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final ArrayList<ImageData> imageList;

    public ImageSliderAdapter(Context context, ArrayList<ImageData> list, DatabaseViewModel databaseViewModel) {
        this.context = context;
        this.imageList = list;
    }

    // While pinching or while the image can still pan, the parent must not take over the gesture.
    public static final boolean onImageTouch(TouchImageView imageView, ViewGroup parent, View view, MotionEvent event) {
        int pointerCount = event.getPointerCount();
        boolean accepted = true;
        // The touched view is this same image view, so the second test holds only when it can pan
        // both ways, that is, when it is zoomed and not at either edge.
        if (pointerCount >= 2 || view.canScrollHorizontally(1) && imageView.canScrollHorizontally(-1)) {
            int action = event.getAction();
            // Down and move block interception and return false, so the image's own touch handling
            // zooms or pans; up releases the parent again and consumes the event, as does any
            // other action.
            if (action != MotionEvent.ACTION_DOWN) {
                if (action == MotionEvent.ACTION_UP) {
                    parent.requestDisallowInterceptTouchEvent(false);
                    return accepted;
                }
                if (action != MotionEvent.ACTION_MOVE) {
                    return accepted;
                }
            }
            parent.requestDisallowInterceptTouchEvent(true);
            accepted = false;
        }
        // Example: one finger at the left edge of a zoomed image fails the test, so the event is
        // consumed here and the parent stays free to page.
        return accepted;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ImageSliderViewHolder imageSliderViewHolder = (ImageSliderViewHolder) viewHolder;
        Glide.with(this.context).asBitmap().load(new File(this.imageList.get(position).getImagePath())).into(new BitmapTarget(imageSliderViewHolder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TouchImageView imageView = new TouchImageView(parent.getContext());
        // Each page fills its parent in both directions.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setOnTouchListener((view, event) -> ImageSliderAdapter.onImageTouch(imageView, parent, view, event));
        return new ImageSliderViewHolder(imageView);
    }

    @Override
    public int getItemCount() {
        return this.imageList.size();
    }

    public static final class ImageSliderViewHolder extends RecyclerView.ViewHolder {

        public final TouchImageView touchView;

        public ImageSliderViewHolder(TouchImageView view) {
            super(view);
            this.touchView = view;
        }
    }
}
