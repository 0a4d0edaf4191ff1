/*
 * Keeps a process-wide catalog of language items. The static initializer fills languages through
 * loadLanguages, which asks StringUtils.addLanguageItem to append one ItemLanguage per code,
 * copies the list into languagesByCode and then sorts the list. supportedCodes is a separate fixed
 * subset of codes, set in the same initializer. getDisplayName turns a code into a readable
 * language name with java.util.Locale, and handles the two Chinese script variants separately. All
 * state lives in public static fields, so any caller can read or reassign them after the class
 * loads.
 */
package app.util;

import android.content.Context;

import com.rallatix.notepad.Model.ItemLanguage;

import app.lang.catalog.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 *
 * Static registry of the available languages
 */

public class LanguageRegistry {

    /**
     * Code-to-item index rebuilt by loadLanguages. As a LinkedHashMap it iterates in the order
     * items were added, not in the sorted order of languages. A repeated code keeps its first
     * position but maps to the last item put.
     */
    public static LinkedHashMap<String, ItemLanguage> languagesByCode;
    /**
     * Fixed-size list from Arrays.asList: set works, but add or remove throws
     * UnsupportedOperationException.
     */
    public static List<String> supportedCodes;

    /**
     * Holds the items in sorted order once loadLanguages has finished, so an item's index here
     * need not match its position in languagesByCode.
     */
    public static ArrayList<ItemLanguage> languages;

    /**
     * Both Chinese branches test code with contains before the generic path, so a code such as
     * "zh-Hans" never reaches new Locale(code). For example, code "zh-TW" with deviceName "en"
     * returns the English name of Chinese followed by " TW", while code "fr" with deviceName "en"
     * returns "French". A null code throws NullPointerException at the first contains call.
     */
    public static String getDisplayName(Context context, String code, String deviceName) {
        if (code.contains("zh-Hans")) {
            Locale locale = Locale.SIMPLIFIED_CHINESE;
            // When deviceName equals the code itself, the name is given in Chinese. Otherwise it
            // is localised to deviceName and followed by a space and the country code CN, which
            // tells it apart from the TW variant.
            return deviceName.equals(code) ? locale.getDisplayLanguage(Locale.SIMPLIFIED_CHINESE) : locale.getDisplayLanguage(new Locale(deviceName)) + " " + Locale.SIMPLIFIED_CHINESE.getCountry();
        }
        if (code.contains("zh-TW")) {
            Locale locale = Locale.TRADITIONAL_CHINESE;
            return deviceName.equals(code) ? locale.getDisplayLanguage(Locale.TRADITIONAL_CHINESE) : locale.getDisplayLanguage(new Locale(deviceName)) + " " + Locale.TRADITIONAL_CHINESE.getCountry();
        }
        // A plain "zh" lands here, because it contains neither variant tag.
        return new Locale(code).getDisplayLanguage(new Locale(deviceName));

    }

    static {

        // Both fields start as empty collections, so the size check below always passes on class
        // load, and loadLanguages then replaces both with fresh instances.
        languages = new ArrayList<>();
        languagesByCode = new LinkedHashMap<>();
        if (languages == null || languages.size() == 0) {
            loadLanguages();
        }

        ArrayList<String> names = new ArrayList<>();
        for (ItemLanguage language : languages) {
            names.add(language.getDeviceName());
        }
        String[] languageNames = names.toArray(new String[names.size()]);

        // Runs loadLanguages again only if the first load produced no items.
        if (languages == null || languages.size() == 0) {
            loadLanguages();
        }

        ArrayList<String> codes = new ArrayList<>();
        // Each index is set to codes.size() right after the add, which makes it a one-based
        // position in the sorted list. For example, if "en" is the third code, englishIndex
        // becomes 3. It stays 0 when the code is absent.
        int englishIndex = 0;
        int spanishIndex = 0;
        for (ItemLanguage language : languages) {
            codes.add(language.getCode());
            if (language.getCode().equals("en")) {
                englishIndex = codes.size();
            }
            if (language.getCode().equals("es")) {
                spanishIndex = codes.size();
            }
        }
        String[] languageCodes = codes.toArray(new String[codes.size()]);


        // Each of these 26 codes is also passed to StringUtils.addLanguageItem in loadLanguages.
        supportedCodes = Arrays.asList("af", "ar", "bn", "cs","nl", "en", "fa","fi", "fr", "de","hi","id", "it", "ja", "ko", "mr", "ms", "pl", "pt", "ru", "es", "sv", "th", "tr", "ur", "vi");
    }

    // Fills the language list, indexes it by code and sorts it
    public static void loadLanguages() {
        // New collections on every call keep repeated loads from duplicating entries. Code still
        // holding the previous list or map keeps those old objects.
        languages = new ArrayList<>();
        languagesByCode = new LinkedHashMap<>();
        // The call order sets the iteration order of languagesByCode, since the map is filled
        // before the sort. The list's final order comes from the sort alone.
        StringUtils.addLanguageItem("af", languages);
        StringUtils.addLanguageItem("sq", languages);
        StringUtils.addLanguageItem("am", languages);
        StringUtils.addLanguageItem("ar", languages);
        StringUtils.addLanguageItem("hy", languages);
        StringUtils.addLanguageItem("as", languages);
        StringUtils.addLanguageItem("ay", languages);
        StringUtils.addLanguageItem("az", languages);
        StringUtils.addLanguageItem("bm", languages);
        StringUtils.addLanguageItem("eu", languages);
        StringUtils.addLanguageItem("be", languages);
        StringUtils.addLanguageItem("bn", languages);
        StringUtils.addLanguageItem("bho", languages);
        StringUtils.addLanguageItem("bs", languages);
        StringUtils.addLanguageItem("bg", languages);
        StringUtils.addLanguageItem("my", languages);
        StringUtils.addLanguageItem("ca", languages);
        StringUtils.addLanguageItem("ceb", languages);
        StringUtils.addLanguageItem("ny", languages);
        StringUtils.addLanguageItem("zh", languages);
        StringUtils.addLanguageItem("co", languages);
        StringUtils.addLanguageItem("hr", languages);
        StringUtils.addLanguageItem("cs", languages);
        StringUtils.addLanguageItem("da", languages);
        StringUtils.addLanguageItem("dv", languages);
        StringUtils.addLanguageItem("doi", languages);
        StringUtils.addLanguageItem("nl", languages);
        StringUtils.addLanguageItem("en", languages);
        StringUtils.addLanguageItem("eo", languages);
        StringUtils.addLanguageItem("et", languages);
        StringUtils.addLanguageItem("ee", languages);
        StringUtils.addLanguageItem("tl", languages);
        StringUtils.addLanguageItem("fi", languages);
        StringUtils.addLanguageItem("fr", languages);
        StringUtils.addLanguageItem("fy", languages);
        StringUtils.addLanguageItem("gl", languages);
        StringUtils.addLanguageItem("ka", languages);
        StringUtils.addLanguageItem("de", languages);
        StringUtils.addLanguageItem("el", languages);
        StringUtils.addLanguageItem("gu", languages);
        StringUtils.addLanguageItem("ht", languages);
        StringUtils.addLanguageItem("ha", languages);
        StringUtils.addLanguageItem("haw", languages);
        StringUtils.addLanguageItem("iw", languages);
        StringUtils.addLanguageItem("hi", languages);
        StringUtils.addLanguageItem("hmn", languages);
        StringUtils.addLanguageItem("hu", languages);
        StringUtils.addLanguageItem("is", languages);
        StringUtils.addLanguageItem("ig", languages);
        StringUtils.addLanguageItem("id", languages);
        StringUtils.addLanguageItem("ga", languages);
        StringUtils.addLanguageItem("it", languages);
        StringUtils.addLanguageItem("ja", languages);
        StringUtils.addLanguageItem("jv", languages);
        StringUtils.addLanguageItem("kn", languages);
        StringUtils.addLanguageItem("kk", languages);
        StringUtils.addLanguageItem("km", languages);
        StringUtils.addLanguageItem("rw", languages);
        StringUtils.addLanguageItem("gom", languages);
        StringUtils.addLanguageItem("ko", languages);
        StringUtils.addLanguageItem("ku", languages);
        StringUtils.addLanguageItem("ky", languages);
        StringUtils.addLanguageItem("lo", languages);
        StringUtils.addLanguageItem("la", languages);
        StringUtils.addLanguageItem("lv", languages);
        StringUtils.addLanguageItem("lt", languages);
        StringUtils.addLanguageItem("ln", languages);
        StringUtils.addLanguageItem("lb", languages);
        StringUtils.addLanguageItem("mk", languages);
        StringUtils.addLanguageItem("mai", languages);
        StringUtils.addLanguageItem("mg", languages);
        StringUtils.addLanguageItem("ms", languages);
        StringUtils.addLanguageItem("ml", languages);
        StringUtils.addLanguageItem("mt", languages);
        StringUtils.addLanguageItem("mi", languages);
        StringUtils.addLanguageItem("mr", languages);
        StringUtils.addLanguageItem("mn", languages);
        StringUtils.addLanguageItem("ne", languages);
        StringUtils.addLanguageItem("no", languages);
        StringUtils.addLanguageItem("or", languages);
        StringUtils.addLanguageItem("om", languages);
        StringUtils.addLanguageItem("ps", languages);
        StringUtils.addLanguageItem("fa", languages);
        StringUtils.addLanguageItem("pl", languages);
        StringUtils.addLanguageItem("pt", languages);
        StringUtils.addLanguageItem("pa", languages);
        StringUtils.addLanguageItem("qu", languages);
        StringUtils.addLanguageItem("ro", languages);
        StringUtils.addLanguageItem("ru", languages);
        StringUtils.addLanguageItem("sm", languages);
        StringUtils.addLanguageItem("sa", languages);
        StringUtils.addLanguageItem("gd", languages);
        StringUtils.addLanguageItem("nso", languages);
        StringUtils.addLanguageItem("sr", languages);
        StringUtils.addLanguageItem("st", languages);
        StringUtils.addLanguageItem("sn", languages);
        StringUtils.addLanguageItem("sd", languages);
        StringUtils.addLanguageItem("si", languages);
        StringUtils.addLanguageItem("sk", languages);
        StringUtils.addLanguageItem("sl", languages);
        StringUtils.addLanguageItem("so", languages);
        StringUtils.addLanguageItem("es", languages);
        StringUtils.addLanguageItem("su", languages);
        StringUtils.addLanguageItem("sw", languages);
        StringUtils.addLanguageItem("sv", languages);
        StringUtils.addLanguageItem("tg", languages);
        StringUtils.addLanguageItem("ta", languages);
        StringUtils.addLanguageItem("tt", languages);
        StringUtils.addLanguageItem("te", languages);
        StringUtils.addLanguageItem("th", languages);
        StringUtils.addLanguageItem("ti", languages);
        StringUtils.addLanguageItem("ts", languages);
        StringUtils.addLanguageItem("tr", languages);
        StringUtils.addLanguageItem("tk", languages);
        StringUtils.addLanguageItem("uk", languages);
        StringUtils.addLanguageItem("ur", languages);
        StringUtils.addLanguageItem("ug", languages);
        StringUtils.addLanguageItem("uz", languages);
        StringUtils.addLanguageItem("vi", languages);
        StringUtils.addLanguageItem("cy", languages);
        StringUtils.addLanguageItem("xh", languages);
        StringUtils.addLanguageItem("yi", languages);
        StringUtils.addLanguageItem("yo", languages);
        StringUtils.addLanguageItem("zu", languages);

        // Indexes by getCode before sorting, so the map follows insertion order. A code appended
        // twice ends up pointing at the later item.
        for (ItemLanguage language : languages) {
            languagesByCode.put(language.getCode(), language);
        }

        // Uses ItemLanguage's natural ordering, which Collections.sort requires through
        // Comparable. The sort is stable, so items that compare equal keep their insertion order.
        Collections.sort(languages);
    }


}
