/*
 * Lists language codes so the user can pick one. Each row is named in the device's language, with
 * a subtitle in that language itself. The chosen code lives in selectedLanguage: the matching row
 * is highlighted with a check, and every other row is reset because rows are recycled. Taps go to
 * a LanguageClickListener that updates the choice and rebinds the list.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.LanguageRegistry;

import com.rallatix.notepad.note.R;

import java.util.List;
import java.util.Locale;

public class LanguageAdapter extends RecyclerView.Adapter {

    public List<String> languages;
    public String selectedLanguage;
    public Activity activity;
    /**
     * Device default language taken at construction; later locale changes are not picked up by
     * this adapter.
     */
    public String currentLanguage;
    public LanguageAdapter(Activity activity, List<String> languages, String selectedLanguage) {

        this.languages = languages;
        this.selectedLanguage = selectedLanguage;

        currentLanguage = Locale.getDefault().getLanguage();
        this.activity = activity;

        activity.getSharedPreferences("MAIN_PREF", Context.MODE_PRIVATE);

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_language, parent, false);
        return new LanguageViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        LanguageViewHolder holder = (LanguageViewHolder) viewHolder;
        // The third argument sets the language the name is written in: the device's for the title,
        // the row's own code for the subtitle.
        holder.nameText.setText(LanguageRegistry.getDisplayName(activity, languages.get(position), currentLanguage));
        holder.subtitleText.setText(LanguageRegistry.getDisplayName(activity, languages.get(position), languages.get(position)));

        // Set selection state
        if (languages.get(position).equals(selectedLanguage)) {
            holder.itemView.setBackgroundResource(R.drawable.box_selector_from);
            holder.doneIcon.setVisibility(View.VISIBLE);
        } else {
            // Both the background and the check must be reset here, or a recycled row would keep
            // another row's highlight.
            holder.itemView.setBackgroundColor(holder.itemView.getContext().getResources().getColor(android.R.color.transparent));
            holder.doneIcon.setVisibility(View.GONE);
        }

        // Handle click
        holder.itemView.setOnClickListener(new LanguageClickListener(this, position, holder));
    }



    @Override
    public int getItemCount() {
        return languages.size();
    }

    public static class LanguageViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText, subtitleText;
        public ImageView doneIcon;

        public LanguageViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.textview);
            subtitleText = itemView.findViewById(R.id.textview2);
            doneIcon = itemView.findViewById(R.id.ivDone);
        }
    }
}
