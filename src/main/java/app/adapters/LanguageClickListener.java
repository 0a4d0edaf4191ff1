/*
 * Handles a tap on a language row: it records the row's code as the adapter's selection and
 * highlights the tapped row at once. It then rebinds all rows so the previous highlight is
 * cleared.
 */
package app.adapters;

import android.view.View;

import com.rallatix.notepad.note.R;

public class LanguageClickListener implements View.OnClickListener {

    public final LanguageAdapter adapter;
    public final int position;
    public final LanguageAdapter.LanguageViewHolder holder;

    public LanguageClickListener(LanguageAdapter adapter, int position, LanguageAdapter.LanguageViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.selectedLanguage = adapter.languages.get(position);

        holder.itemView.setBackgroundResource(R.drawable.box_selector_from);
        holder.doneIcon.setVisibility(View.VISIBLE);

        adapter.notifyDataSetChanged();
    }
}
