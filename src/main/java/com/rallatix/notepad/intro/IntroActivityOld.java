/*
 * Onboarding screen that shows intro slides in a ViewPager with a dots indicator and loads a
 * native ad into the template view. It applies the saved language before the layout is inflated.
 * Next and skip use the same listener class, built with 0 and 1.
 */
package com.rallatix.notepad.intro;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import app.prefs.LanguagePrefs;
import androidx.viewpager.widget.ViewPager;

import app.ads.NativeAdLoader;
import utils.AppUtils;
import app.intro.IntroNextClickListener;
import app.intro.IntroPageChangeListener;
import app.intro.IntroPagerAdapter;

import com.rallatix.notepad.note.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public class IntroActivityOld extends AppCompatActivity {

    public ViewPager viewPager;
    public TextView nextButton;
    public IntroPagerAdapter adapter;
    public LanguagePrefs prefs;

    @Override
    public void onCreate(Bundle savedInstanceState)  {
        super.onCreate(savedInstanceState);
        prefs = new LanguagePrefs(this);
        // Layout-fullscreen with layout-stable lets content draw behind the status bar, which is
        // made transparent below.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);


        SharedPreferences pref = getSharedPreferences("MAIN_PREF", Context.MODE_PRIVATE);
        // Runs before setContentView so that any locale change is in effect when the layout's
        // strings are resolved; a missing key falls back to en.
        AppUtils.setLocale(this, pref.getString("key.KEY_LANGUAGE", "en"));

        setContentView(R.layout.activity_intro_old);
        viewPager = findViewById(R.id.pagerIntroSlider);
        DotsIndicator dotsIndicator = findViewById(R.id.dots_indicator);
        nextButton = findViewById(R.id.btNext);

        adapter = new IntroPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        dotsIndicator.setViewPager(viewPager);

        Window window = getWindow();
        // setStatusBarColor only takes effect when the window draws the system bar backgrounds.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        nextButton.setOnClickListener(new IntroNextClickListener(this, 0));

        findViewById(R.id.btSkip).setOnClickListener(new IntroNextClickListener(this, 1));

        viewPager.addOnPageChangeListener(new IntroPageChangeListener(this, 0));

        NativeAdLoader nativeAdLoader = new NativeAdLoader();
        ViewGroup nativeAdView = findViewById(R.id.my_template);
        nativeAdLoader.loadNativeAd(this, nativeAdView, null, 3);

    }
}
