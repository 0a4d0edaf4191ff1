/*
 * Turns on outline clipping for an ImageView once Glide has delivered its drawable, so the image
 * takes the view's outline shape. Load failures do nothing here.
 */
package app.adapters;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class ImageRequestListener implements RequestListener<Drawable> {
    public final ImageView imageView;

    public ImageRequestListener(ImageView imageView) { this.imageView = imageView; }

    @Override
    public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) { return false; }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        imageView.setClipToOutline(true);
        // Returning false from either callback leaves Glide to set the drawable, or the error, on
        // the target as usual; true would mean the listener had handled it.
        return false;
    }
}
