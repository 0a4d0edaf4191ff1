/*
 * Holds the swatch image of one color picker item. The swatch color goes on its background and the
 * tick goes on its image.
 */
package app.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallatix.notepad.note.R;

public final class TickViewHolder extends RecyclerView.ViewHolder {

    public final ImageView tickImage;

    public TickViewHolder(View view) {
        super(view);
        this.tickImage = (ImageView) view.findViewById(R.id.tick_image_view);
    }
}
