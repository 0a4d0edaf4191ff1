/*
 * Lists language codes so the user can pick one, and marks the chosen row. Each row shows the
 * language's name twice: once rendered for the device's default language and once for the language
 * itself. selected holds the chosen code. Taps go to LanguageClickListener, which updates selected
 * and redraws every row.
 */
package app.widget;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.drive.LanguageHelper;
import com.rallatix.notepad.note.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class LanguageAdapter extends RecyclerView.Adapter {

    public final List languages;

    /**
     * Compared with each code by equals, so a null or unlisted value leaves every row unmarked.
     */
    public String selected;
    public final String currentLanguage;
    public final Activity activity;

    public LanguageAdapter(Activity activity, ArrayList languages, String selected) {
        this.languages = languages;
        this.selected = selected;
        // Read once at construction, so a later change of the default locale does not relabel the
        // rows.
        this.currentLanguage = Locale.getDefault().getLanguage();
        this.activity = activity;
        activity.getSharedPreferences("MAIN_PREF", 0);
    }

    @Override
    public final int getItemCount() {
        return this.languages.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        LanguageViewHolder languageViewHolder = (LanguageViewHolder) viewHolder;
        TextView textView = languageViewHolder.nameText;
        List list = this.languages;
        textView.setText(LanguageHelper.getLanguageName((String) list.get(position), this.currentLanguage));
        languageViewHolder.localNameText.setText(LanguageHelper.getLanguageName((String) list.get(position), (String) list.get(position)));
        boolean equals = ((String) list.get(position)).equals(this.selected);
        ImageView imageView = languageViewHolder.checkImage;
        if (equals) {
            languageViewHolder.itemView.setBackgroundResource(R.drawable.box_selector_from);
            // 0 is View.VISIBLE and 8 is View.GONE. Both branches set the background and the check
            // visibility because rows are recycled.
            imageView.setVisibility(0);
        } else {
            View view = languageViewHolder.itemView;
            Resources resources = view.getContext().getResources();
            view.setBackgroundColor(resources.getColor(android.R.color.transparent));
            imageView.setVisibility(8);
        }
        // Repeats the same equals test, so the text color always agrees with the mark set above.
        int color = this.activity.getColor(((String) list.get(position)).equals(this.selected) ? R.color.color_contact : R.color.colorAccent);
        languageViewHolder.nameText.setTextColor(color);
        languageViewHolder.itemView.setOnClickListener(new LanguageClickListener(this, position, languageViewHolder));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_language, viewGroup, false);
        return new LanguageViewHolder(inflate);
    }
}
