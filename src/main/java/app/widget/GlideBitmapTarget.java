/*
 * Puts a loaded Bitmap into a gallery holder's zoomable image view: d casts its argument to Bitmap
 * and shows it, and j ignores its drawable.
 */
package app.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public final class GlideBitmapTarget extends w3.c_2 {

    public final ImageViewHolder holder;

    public GlideBitmapTarget(ImageViewHolder imageViewHolder) {
        this.holder = imageViewHolder;
    }

    @Override
    public final void d(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        this.holder.imageView.setImageBitmap(bitmap);
    }

    @Override
    public final void j(Drawable drawable) {
    }
}
