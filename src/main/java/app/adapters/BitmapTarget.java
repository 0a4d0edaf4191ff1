/*
 * Bridges a Glide bitmap load to one slider page: once the bitmap is decoded it is set on that
 * holder's zoomable image view, and clearing the load leaves the view untouched.
 */
package app.adapters;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class BitmapTarget extends CustomTarget<Bitmap> {

    public final ImageSliderAdapter.ImageSliderViewHolder holder;

    public BitmapTarget(ImageSliderAdapter.ImageSliderViewHolder imageSliderViewHolder) {
        this.holder = imageSliderViewHolder;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        this.holder.touchView.setImageBitmap(resource);
    }

    @Override
    public void onLoadCleared(Drawable drawable) {
    }
}
