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

    /**
     * Marks the first launch as done once the intro slides end, so Splash opens the main screen
     * next time.
     */
    public void onIntroFinished() {
        this.prefs.edit().putBoolean("key.KEY_FIRST_LAUNCH", false).apply();
    }
}
