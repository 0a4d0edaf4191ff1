/*
 * Holds one language row's two labels and its check mark. The lookups are cast without null
 * checks, so a layout lacking textview, textview2 or ivDone leaves a null field that fails on
 * bind.
 */
package app.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallatix.notepad.note.R;

public final class LanguageViewHolder extends RecyclerView.ViewHolder {

    public final TextView nameText;
    public final TextView localNameText;

    public final ImageView checkImage;

    public LanguageViewHolder(View view) {
        super(view);
        this.nameText = (TextView) view.findViewById(R.id.textview);
        this.localNameText = (TextView) view.findViewById(R.id.textview2);
        this.checkImage = (ImageView) view.findViewById(R.id.ivDone);
    }
}
