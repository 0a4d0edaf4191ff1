/*
 * Language picker opened on first launch or from settings. The list comes from
 * LanguageRegistry.supportedCodes, and LanguageAdapter preselects the saved language. Done saves
 * adapter.selectedLanguage, clears the first-launch flag, applies the locale to the base context,
 * and restarts MainActivity in a fresh task. The native ad container height and the last
 * loadNativeAd argument depend on whether the intent carried the setting extra.
 */
package com.rallatix.notepad;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallatix.notepad.note.R;

import androidx.appcompat.app.AppCompatActivity;

import app.adapters.LanguageAdapter;
import app.ads.AdsHelper;
import app.prefs.LanguagePrefs;
import app.util.LanguageRegistry;

import java.util.List;
import java.util.Locale;

public class SelectLanguageActivity extends AppCompatActivity {

    public LanguagePrefs prefs;
    public List<String> languages;
    public LanguageAdapter adapter;
    public AdsHelper adHelper = new AdsHelper();
    public boolean fromSettings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_language);
        AdsHelper.loadInterstitial(this);
        // Only the presence of the extra counts; its value is ignored.
        fromSettings = getIntent().hasExtra("setting");

        prefs = new LanguagePrefs(this);
        RecyclerView rvLanguages = findViewById(R.id.rvLanguages);
        rvLanguages.setLayoutManager(new LinearLayoutManager(this));
        String currentLanguage = prefs.getLanguage();
        languages = LanguageRegistry.supportedCodes;
        adapter = new LanguageAdapter(this, languages, currentLanguage);
        rvLanguages.setAdapter(adapter);

        findViewById(R.id.llDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prefs.prefs.edit().putString("key.KEY_LANGUAGE", adapter.selectedLanguage).apply();
                // With this flag false, Splash goes straight to MainActivity on later launches
                // instead of coming back here.
                prefs.prefs.edit().putBoolean("key.KEY_FIRST_LAUNCH", false).apply();
                String languageToLoad = adapter.selectedLanguage;
                Locale locale = new Locale(languageToLoad);
                Locale.setDefault(locale);
                // Locale.setDefault changes default formatting, while the configuration update
                // changes which resources the base context resolves, so strings loaded afterwards
                // come from the chosen language.
                Configuration config = getBaseContext().getResources().getConfiguration();
                config.locale = locale;
                getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());


                Intent dialogIntent = new Intent(SelectLanguageActivity.this, MainActivity.class);
                // CLEAR_TASK together with NEW_TASK drops the existing task, so every screen is
                // created again under the new locale instead of resuming with text in the old
                // language.
                dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(dialogIntent);
                finish();


            }
        });
        View adsContainer = findViewById(R.id.ads_container);

        if (fromSettings) {
            // The height is written into the existing layout params, so requestLayout is needed
            // before the new height takes effect.
            adsContainer.getLayoutParams().height = (int) getResources().getDimension(R.dimen.native_banner_height);
            adsContainer.requestLayout();
            adHelper.loadNativeAd(
                    this,
                    findViewById(R.id.my_template),
                    null,
                    2
            );
        } else {
            adsContainer.getLayoutParams().height = (int) getResources().getDimension(R.dimen.native_ad_list);
            adsContainer.requestLayout();
            // This branch differs from the settings branch only in the container height and the
            // final argument.
            adHelper.loadNativeAd(
                    this,
                    findViewById(R.id.my_template),
                    null,
                    3
            );
        }
    }
}
