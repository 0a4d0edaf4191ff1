/*
 * Launch screen that configures Remote Config, starts a fetch whose completion goes to
 * SplashCompleteListener, then routes by the first-launch flag. On first launch it preloads an
 * interstitial and opens SelectLanguageActivity after 1.5 s; otherwise it opens MainActivity at
 * once. Both routes finish this activity.
 */
package com.rallatix.notepad;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;

import com.rallatix.notepad.note.R;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.SplashCompleteListener;
import app.ads.AdsHelper;
import app.prefs.LanguagePrefs;

public class Splash extends AppCompatActivity {

    public LanguagePrefs prefs;
    public static boolean splashEnabled = true;
    // Whether the user subscribes; only the store's answer sets it (PurchaseActivity).
    public static boolean isSubscribed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        prefs = new LanguagePrefs(Splash.this);
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // A minimum fetch interval of 0 lets each launch fetch fresh values instead of reusing
        // cached ones.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(0)
                .build();
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        // The values from this XML resource apply until a fetch activates newer ones.
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        // Because the listener is scoped to this activity, it is dropped once the activity stops.
        firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(Splash.this, new SplashCompleteListener(this));
        Log.d("XXXXXX", "getFirstLaunch " + prefs.prefs.getBoolean("key.KEY_FIRST_LAUNCH", true));

        // The flag defaults to true when absent, so a fresh install takes this branch until
        // SelectLanguageActivity writes false.
        if (prefs.prefs.getBoolean("key.KEY_FIRST_LAUNCH", true)) {
            AdsHelper.loadInterstitial(this);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.d("XXXXXX", "startActivity SelectLanguageActivity");
                    startActivity(new Intent(Splash.this, SelectLanguageActivity.class));
                    finish();
                }
            }, 1500);
        } else {
            Log.d("XXXXXX", "getSelectedLanguage " + prefs.getLanguage());
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

}
