/*
 * Keeps shared static language data and turns language codes into display names. loadLanguages
 * rebuilds the static fields languages and languagesByCode: LanguageCodes.addLanguage appends
 * items to the list for a fixed run of codes, then the map is filled from the list and the list is
 * sorted. The static initializer calls loadLanguages while languages is unset, reads the loaded
 * items, sets supportedCodes to a fixed list and leaves languages and languagesByCode as new empty
 * collections. getLanguageName uses none of this state and relies only on java.util.Locale.
 */
package app.drive;

import com.rallatix.notepad.Model.ItemLanguage;

import language.LanguageCodes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public abstract class LanguageHelper {

    /**
     * A fixed-size list from Arrays.asList: set works but add or remove throws
     * UnsupportedOperationException.
     */
    public static final List supportedCodes;
    /**
     * Public and reassigned by loadLanguages, so code holding an earlier reference keeps the
     * earlier list while the field points to the new one.
     */
    public static ArrayList languages;
    /**
     * Filled from the list before it is sorted, so its iteration order follows the addLanguage
     * calls rather than the sorted order; a code put twice keeps the item from the later put.
     */
    public static LinkedHashMap languagesByCode;

    static {
        // On first class initialization the field is null, so this always loads the list here.
        if (languages == null || languages.size() == 0) {
            loadLanguages();
        }

        ArrayList<String> deviceList = new ArrayList<>();
        // The raw list is cast element by element, so anything other than an ItemLanguage in it
        // throws ClassCastException.
        for (ItemLanguage language : (ArrayList<ItemLanguage>) languages) {
            deviceList.add(language.getDeviceName());
        }

        String[] languageDeviceCodes = deviceList.toArray(new String[deviceList.size()]);


        if (languages == null || languages.size() == 0) {
            loadLanguages();
        }

        ArrayList<String> languageList = new ArrayList<>();
        int defaultEnglish = 0;
        int autoDetect = 0;

        for (ItemLanguage language : (ArrayList<ItemLanguage>) languages) {
            languageList.add(language.getCode());

            if (language.getCode().equals("en")) {
                defaultEnglish = languageList.size();
            }

            if (language.getCode().equals("es")) {
                autoDetect = languageList.size();
            }
        }

        String[] languageCodes = languageList.toArray(new String[languageList.size()]);


        // From here the two fields hold fresh empty collections, so after class initialization the
        // filled list exists again only once loadLanguages is called.
        languages = new ArrayList<>();
        languagesByCode = new LinkedHashMap<>();

        supportedCodes = Arrays.asList("en", "af", "ar", "bn", "cs", "nl",
                "fa", "fi", "fr", "de", "hi", "id", "it", "ja", "ko", "mr", "ms", "pl", "pt", "ru", "es", "sv",
                "th", "tr", "ur", "vi");

    }

    /**
     * Throws NullPointerException when code is null, and also when targetLanguage is null, because
     * it is compared or wrapped in a Locale.
     */
    public static String getLanguageName(String code, String targetLanguage) {
        // A code that contains "zh-Hans" is matched before the general path. If targetLanguage
        // equals code exactly, the name comes in Chinese itself. Otherwise it is the Chinese name
        // in the target language plus a space and the country, so target "en" gives "Chinese CN".
        if (code.contains("zh-Hans")) {
            return targetLanguage.equals(code) ? Locale.SIMPLIFIED_CHINESE.getDisplayLanguage(Locale.SIMPLIFIED_CHINESE) : Locale.SIMPLIFIED_CHINESE.getDisplayLanguage(new Locale(targetLanguage)) + " " + Locale.SIMPLIFIED_CHINESE.getCountry();
        }

        // Same scheme for "zh-TW": target "en" gives "Chinese TW", and a target equal to the code
        // gives the name in traditional Chinese.
        if (code.contains("zh-TW")) {
            return targetLanguage.equals(code) ? Locale.TRADITIONAL_CHINESE.getDisplayLanguage(Locale.TRADITIONAL_CHINESE) : Locale.TRADITIONAL_CHINESE.getDisplayLanguage(new Locale(targetLanguage)) + " " + Locale.TRADITIONAL_CHINESE.getCountry();
        }

        // Every other code is read as a bare language. Code "fr" with target "en" gives "French",
        // and a code Locale has no name for comes back as the code itself.
        Locale loc = new Locale(code);
        return loc.getDisplayLanguage(new Locale(targetLanguage));
    }

    /**
     * Not synchronized: a call while another thread reads the fields can expose a half-filled list
     * or map.
     */
    public static void loadLanguages() {
        // New collections are built each time rather than cleared, so repeated calls don't pile
        // entries onto an earlier list.
        languages = new ArrayList<ItemLanguage>();
        languagesByCode = new LinkedHashMap<String, ItemLanguage>();

        // Each call hands the shared list to LanguageCodes, which adds the item for that code; the
        // order of these calls is the order the map keeps.
        LanguageCodes.addLanguage("af", languages);
        LanguageCodes.addLanguage("sq", languages);
        LanguageCodes.addLanguage("am", languages);
        LanguageCodes.addLanguage("ar", languages);
        LanguageCodes.addLanguage("hy", languages);
        LanguageCodes.addLanguage("as", languages);
        LanguageCodes.addLanguage("ay", languages);
        LanguageCodes.addLanguage("az", languages);
        LanguageCodes.addLanguage("bm", languages);
        LanguageCodes.addLanguage("eu", languages);
        LanguageCodes.addLanguage("be", languages);
        LanguageCodes.addLanguage("bn", languages);
        LanguageCodes.addLanguage("bho", languages);
        LanguageCodes.addLanguage("bs", languages);
        LanguageCodes.addLanguage("bg", languages);
        LanguageCodes.addLanguage("my", languages);
        LanguageCodes.addLanguage("ca", languages);
        LanguageCodes.addLanguage("ceb", languages);
        LanguageCodes.addLanguage("ny", languages);
        LanguageCodes.addLanguage("zh", languages);
        LanguageCodes.addLanguage("co", languages);
        LanguageCodes.addLanguage("hr", languages);
        LanguageCodes.addLanguage("cs", languages);
        LanguageCodes.addLanguage("da", languages);
        LanguageCodes.addLanguage("dv", languages);
        LanguageCodes.addLanguage("doi", languages);
        LanguageCodes.addLanguage("nl", languages);
        LanguageCodes.addLanguage("en", languages);
        LanguageCodes.addLanguage("eo", languages);
        LanguageCodes.addLanguage("et", languages);
        LanguageCodes.addLanguage("ee", languages);
        LanguageCodes.addLanguage("tl", languages);
        LanguageCodes.addLanguage("fi", languages);
        LanguageCodes.addLanguage("fr", languages);
        LanguageCodes.addLanguage("fy", languages);
        LanguageCodes.addLanguage("gl", languages);
        LanguageCodes.addLanguage("ka", languages);
        LanguageCodes.addLanguage("de", languages);
        LanguageCodes.addLanguage("el", languages);
        LanguageCodes.addLanguage("gu", languages);
        LanguageCodes.addLanguage("ht", languages);
        LanguageCodes.addLanguage("ha", languages);
        LanguageCodes.addLanguage("haw", languages);
        LanguageCodes.addLanguage("iw", languages);
        LanguageCodes.addLanguage("hi", languages);
        LanguageCodes.addLanguage("hmn", languages);
        LanguageCodes.addLanguage("hu", languages);
        LanguageCodes.addLanguage("is", languages);
        LanguageCodes.addLanguage("ig", languages);
        LanguageCodes.addLanguage("id", languages);
        LanguageCodes.addLanguage("ga", languages);
        LanguageCodes.addLanguage("it", languages);
        LanguageCodes.addLanguage("ja", languages);
        LanguageCodes.addLanguage("jv", languages);
        LanguageCodes.addLanguage("kn", languages);
        LanguageCodes.addLanguage("kk", languages);
        LanguageCodes.addLanguage("km", languages);
        LanguageCodes.addLanguage("rw", languages);
        LanguageCodes.addLanguage("gom", languages);
        LanguageCodes.addLanguage("ko", languages);
        LanguageCodes.addLanguage("ku", languages);
        LanguageCodes.addLanguage("ky", languages);
        LanguageCodes.addLanguage("lo", languages);
        LanguageCodes.addLanguage("la", languages);
        LanguageCodes.addLanguage("lv", languages);
        LanguageCodes.addLanguage("lt", languages);
        LanguageCodes.addLanguage("ln", languages);
        LanguageCodes.addLanguage("lb", languages);
        LanguageCodes.addLanguage("mk", languages);
        LanguageCodes.addLanguage("mai", languages);
        LanguageCodes.addLanguage("mg", languages);
        LanguageCodes.addLanguage("ms", languages);
        LanguageCodes.addLanguage("ml", languages);
        LanguageCodes.addLanguage("mt", languages);
        LanguageCodes.addLanguage("mi", languages);
        LanguageCodes.addLanguage("mr", languages);
        LanguageCodes.addLanguage("mn", languages);
        LanguageCodes.addLanguage("my", languages);
        LanguageCodes.addLanguage("ne", languages);
        LanguageCodes.addLanguage("no", languages);
        LanguageCodes.addLanguage("ny", languages);
        LanguageCodes.addLanguage("or", languages);
        LanguageCodes.addLanguage("om", languages);
        LanguageCodes.addLanguage("ps", languages);
        LanguageCodes.addLanguage("fa", languages);
        LanguageCodes.addLanguage("fa", languages);
        LanguageCodes.addLanguage("pl", languages);//Polish
        LanguageCodes.addLanguage("pt", languages);//Portuguese
        LanguageCodes.addLanguage("pa", languages);
        LanguageCodes.addLanguage("qu", languages);
        LanguageCodes.addLanguage("ro", languages);//Romanian
        LanguageCodes.addLanguage("ru", languages);//Russian
        LanguageCodes.addLanguage("sm", languages);//Samoan
        LanguageCodes.addLanguage("sa", languages);//Sanskrit
        LanguageCodes.addLanguage("gd", languages);//Scottish Gaelic
        LanguageCodes.addLanguage("nso", languages);//Sepedi
        LanguageCodes.addLanguage("sr", languages);//Serbian
        LanguageCodes.addLanguage("st", languages);//Sesotho
        LanguageCodes.addLanguage("sn", languages);
        LanguageCodes.addLanguage("sd", languages);
        LanguageCodes.addLanguage("si", languages);
        LanguageCodes.addLanguage("sk", languages);
        LanguageCodes.addLanguage("sl", languages);
        LanguageCodes.addLanguage("so", languages);
        LanguageCodes.addLanguage("es", languages);
        LanguageCodes.addLanguage("su", languages);
        LanguageCodes.addLanguage("sw", languages);
        LanguageCodes.addLanguage("sv", languages);
        LanguageCodes.addLanguage("tg", languages);
        LanguageCodes.addLanguage("ta", languages);
        LanguageCodes.addLanguage("tt", languages);
        LanguageCodes.addLanguage("te", languages);
        LanguageCodes.addLanguage("th", languages);
        LanguageCodes.addLanguage("ti", languages);
        LanguageCodes.addLanguage("ts", languages);
        LanguageCodes.addLanguage("tr", languages);
        LanguageCodes.addLanguage("tk", languages);
        LanguageCodes.addLanguage("uk", languages);
        LanguageCodes.addLanguage("ur", languages);
        LanguageCodes.addLanguage("ug", languages);
        LanguageCodes.addLanguage("uz", languages);
        LanguageCodes.addLanguage("vi", languages);
        LanguageCodes.addLanguage("cy", languages);
        LanguageCodes.addLanguage("xh", languages);
        LanguageCodes.addLanguage("yi", languages);
        LanguageCodes.addLanguage("yo", languages);
        LanguageCodes.addLanguage("zu", languages);


        // The map is filled before sorting, so it indexes the same items as the list but keeps the
        // insertion order.
        for (ItemLanguage language : (ArrayList<ItemLanguage>) languages) {
            languagesByCode.put(language.getCode(), language);
        }

        // Sorts the raw list by ItemLanguage's natural ordering; elements that are not mutually
        // Comparable throw ClassCastException.
        Collections.sort(languages);
    }


}
