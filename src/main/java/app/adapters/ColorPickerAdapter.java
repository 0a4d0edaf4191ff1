/*
 * Shows the palette as round swatches and tracks which one is picked. The picked index starts from
 * the view model's selected color and changes on a tap. The new index is pushed back to the view
 * model, and every row is then rebound so only one tick shows. The swatch count comes from the
 * palette's light colors.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.notes.viewmodel.NoteEditorViewModel;
import app.util.ColorPalette;

import com.rallatix.notepad.note.R;

import java.util.Objects;

public final class ColorPickerAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final NoteEditorViewModel viewModel;
    /**
     * Palette index of the ticked swatch, compared with each bound position.
     */
    public int selectedColor;
    public final ColorPalette colorPalette;

    public ColorPickerAdapter(Context context, NoteEditorViewModel mainViewModel) {
        this.context = context;
        this.viewModel = mainViewModel;
        this.colorPalette = new ColorPalette();
        // The view model must already hold a value; a null value makes the constructor throw.
        Object selectedColorValue = this.viewModel.getSelectedColor().getValue();
        Objects.requireNonNull(selectedColorValue);
        this.selectedColor = ((Number) selectedColorValue).intValue();
    }

    /**
     * Example: with swatch 2 ticked, tapping 5 stores 5, passes 5 to the view model and rebinds
     * all rows, which clears the tick on 2.
     */
    public static final void onColorSelected(ColorPickerAdapter adapter, int position, View view) {
        adapter.selectedColor = position;
        adapter.viewModel.setCount(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ColorPickerAdapter.ColorViewHolder colorViewHolder = (ColorPickerAdapter.ColorViewHolder) viewHolder;
        // Resource 0 clears the image, so a recycled row loses an old tick.
        colorViewHolder.tickImageView.setImageResource(position == this.selectedColor ? R.drawable.selected_color : 0);
        Drawable drawable = ContextCompat.getDrawable(this.context, R.drawable.round_color);
        if (drawable != null) {
            // The palette code for this position is parsed as a color string and tints the round
            // background.
            drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(this.colorPalette.getColorCode(this.context, Integer.valueOf(position))), PorterDuff.Mode.SRC));
        }
        colorViewHolder.tickImageView.setBackground(drawable);
        colorViewHolder.tickImageView.setOnClickListener(view -> onColorSelected(this, position, view));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.color_picker_item, parent, false);
        return new ColorViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.colorPalette.lightColors.length;
    }

    public static final class ColorViewHolder extends RecyclerView.ViewHolder {

        public final ImageView tickImageView;

        public ColorViewHolder(View itemView) {
            super(itemView);
            this.tickImageView = itemView.findViewById(R.id.tick_image_view);
        }
    }
}
