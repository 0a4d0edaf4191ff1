/*
 * Shows the note color palette as round swatches and ticks the one currently chosen. The starting
 * choice comes from the view model's note color, each bound swatch is tinted with the palette
 * color for its position, and each swatch gets a NoteClickListener of kind 0 to handle taps.
 */
package app.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import viewmodel.MainViewModel;
import com.rallatix.notepad.note.R;

public final class ColorPickerAdapter extends RecyclerView.Adapter {

    public final Context context;

    public final MainViewModel mainViewModel;
    public final androidx.appcompat.app.e_2 palette;
    /**
     * Adapter position of the ticked swatch, compared with each position in onBindViewHolder.
     */
    public int selected;

    public ColorPickerAdapter(Context context, MainViewModel mainViewModel) {
        this.context = context;
        this.mainViewModel = mainViewModel;
        this.palette = new androidx.appcompat.app.e_2(14);
        Object value = mainViewModel.getNoteColor().d();
        c5.a_2.v(value);
        // The value from getNoteColor() is cast to Number, so anything else there throws
        // ClassCastException.
        this.selected = ((Number) value).intValue();
    }

    @Override
    public final int getItemCount() {
        return ((String[]) this.palette.d).length;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final TickViewHolder tickViewHolder = (TickViewHolder) viewHolder;
        c5.a_2.z(tickViewHolder, "holder");
        if (position == this.selected) {
            tickViewHolder.tickImage.setImageResource(R.drawable.selected_color);
        } else {
            // Resource id 0 clears the tick, so a recycled holder stops showing an earlier
            // position's tick.
            tickViewHolder.tickImage.setImageResource(0);
        }
        Drawable drawable = z.j_2.getDrawable(this.context, R.drawable.round_color);
        if (drawable != null) {
            // Color.parseColor throws IllegalArgumentException for a color string it cannot parse;
            // a null drawable leaves the background cleared.
            drawable.setColorFilter(new PorterDuffColorFilter(
                    Color.parseColor(this.palette.q(this.context, Integer.valueOf(position))), PorterDuff.Mode.SRC));
        }
        tickViewHolder.tickImage.setBackground(drawable);
        tickViewHolder.tickImage.setOnClickListener(new NoteClickListener(this, position, 0));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        c5.a_2.z(viewGroup, "parent");
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.color_picker_item, viewGroup, false);
        c5.a_2.v(inflate);
        return new TickViewHolder(inflate);
    }
}
