package app.widget;

import androidx.recyclerview.widget.RecyclerView;

import app.view.ZoomImageView;

/**
 * Holder whose whole item view is the zoomable image.
 */
public final class ImageViewHolder extends RecyclerView.ViewHolder {

    public final ZoomImageView imageView;

    public ImageViewHolder(ZoomImageView zoomImageView) {
        super(zoomImageView);
        this.imageView = zoomImageView;
    }
}
