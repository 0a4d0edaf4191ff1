package app.adapters;

import android.widget.ImageView;

import e.c.a.m.a;
import e.c.a.m.n.r;
import e.c.a.q.f_2;
import e.c.a.q.j.h_2;

/**
 * Set on each preview image request in NoteListAdapter.loadImage.
 */
public final class ImageRequestListener implements f_2 {
    public final ImageView imageView;

    public ImageRequestListener(ImageView imageView) { this.imageView = imageView; }

    @Override
    public boolean d(r exception, Object model, h_2 target, boolean isFirstResource) { return false; }

    @Override
    public boolean f(Object resource, Object model, h_2 target, a dataSource, boolean isFirstResource) {
        // Clips the drawn image to the view's outline. Both methods return false.
        imageView.setClipToOutline(true);
        return false;
    }
}
