/*
 * Makes the tapped language the adapter's selection. The tapped row is restyled at once, then
 * notifyDataSetChanged rebinds every row so the earlier choice loses its mark. position is fixed
 * when the row is bound, so this relies on rebinding after any list change.
 */
package app.widget;

import android.view.View;

import com.rallatix.notepad.note.R;

public final class LanguageClickListener implements View.OnClickListener {

    public final LanguageAdapter adapter;
    public final int position;
    public final LanguageViewHolder holder;

    public LanguageClickListener(LanguageAdapter languageAdapter, int position, LanguageViewHolder languageViewHolder) {
        this.adapter = languageAdapter;
        this.position = position;
        this.holder = languageViewHolder;
    }

    @Override
    public final void onClick(View view) {
        LanguageAdapter languageAdapter = this.adapter;
        languageAdapter.selected = (String) languageAdapter.languages.get(this.position);
        LanguageViewHolder languageViewHolder = this.holder;
        languageViewHolder.itemView.setBackgroundResource(R.drawable.box_selector_from);
        languageViewHolder.checkImage.setVisibility(0);
        languageAdapter.notifyDataSetChanged();
    }
}
