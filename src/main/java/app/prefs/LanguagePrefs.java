package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class LanguagePrefs {
    public SharedPreferences prefs;

    public LanguagePrefs(Context context) {
        this.prefs = context.getSharedPreferences("MAIN_PREF", Context.MODE_PRIVATE);
    }

    /**
     * Returns the saved language code, or "en" when none is stored.
     */
    public String getLanguage() {
        return this.prefs.getString("key.KEY_LANGUAGE", "en");
    }
}
