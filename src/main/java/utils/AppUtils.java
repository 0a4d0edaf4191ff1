package utils;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * The app's language switch and the count of exits from the note editor that MainActivity keeps
 * for the rating prompt.
 */
public final class AppUtils {

    public static int editorExitCount;

    /**
     * Makes the given language code the default locale and applies it to the context's resources,
     * so views inflated afterwards show the strings of that language.
     */
    public static void setLocale(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration config = context.getResources().getConfiguration();
        config.setLocale(locale);
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }
}
