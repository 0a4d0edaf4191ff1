/*
 * Holds the thumbnail image of one image list row. The lookup is checked at once, so a layout
 * without image_view throws NullPointerException when the holder is built.
 */
package app.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import com.rallatix.notepad.note.R;

public final class ImageItemViewHolder extends RecyclerView.ViewHolder {

    public final ImageView imageView;

    public ImageItemViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.image_view);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.imageView = (ImageView) findViewById;
    }
}
