package app.widget;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.GlideException;

/**
 * Load listener for note images. On success it turns on outline clipping for the image view.
 */
public final class NoteImageTarget implements v3.d_2 {

    public final ImageView imageView;

    public NoteImageTarget(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public final void a(Object obj) {
        Drawable drawable = (Drawable) obj;
        // The image is clipped to the view's outline.
        this.imageView.setClipToOutline(true);
    }

    @Override
    public final void b(GlideException glideException) {
    }
}
