/*
 * Holds the views of one note card, including the card that carries the note color and a pin icon.
 * Each lookup is checked at once, so a layout missing any of the six ids throws when the holder is
 * built. Each view is also stored under a second field name, and both names refer to the same
 * object.
 */
package app.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.rallatix.notepad.note.R;

import kotlin.jvm.internal.Intrinsics;

public final class NotesViewHolder extends RecyclerView.ViewHolder {

    /**
     * The whole item view. NoteLongClickListener attaches the context menu listener to it and
     * shows the menu from it.
     */
    public final View view;
    public final TextView titleText;

    public final TextView contentPreviewText;

    public final TextView dateText;

    public final CardView parentCard;

    public final ImageView imageView;

    public final ImageView pinImage;

    // The names NotesAdapter reads these views by.
    public final TextView titleView;
    public final TextView contentView;
    public final TextView dateView;
    public final CardView colorView;
    public final ImageView pinView;

    public NotesViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.title_text);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.titleText = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.content_preview_text);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.contentPreviewText = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.tvDateUpdate);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.dateText = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.parent_view);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.parentCard = (CardView) findViewById4;
        View findViewById5 = view.findViewById(R.id.image_view);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
        this.imageView = (ImageView) findViewById5;
        View findViewById6 = view.findViewById(R.id.img_pin);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(...)");
        this.pinImage = (ImageView) findViewById6;
        this.view = view;
        // The alias fields are set only after the lookups they copy; if set earlier they would
        // hold null.
        this.titleView = titleText;
        this.contentView = contentPreviewText;
        this.dateView = dateText;
        this.colorView = parentCard;
        this.pinView = pinImage;
    }
}
