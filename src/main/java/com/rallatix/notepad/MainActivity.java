package com.rallatix.notepad;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.b_2;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.e_2;
import androidx.appcompat.app.f_2;
import androidx.appcompat.app.t0_2;
import androidx.appcompat.widget.q3_2;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.work.ExistingWorkPolicy;
import androidx.work.w_2;
import androidx.work.x_2;

import rating.PromptConfig;

import rating.PromptDialog;

import runtime.Intrinsics;

import com.rallatix.notepad.note.R;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;

import scheduling.ReminderScheduler;
import scheduling.WorkEnqueuer;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import utils.AppUtils;

import app.ads.AdManager;
import app.ads.NativeAdLoader;
import app.support.ExitDialog;
import app.support.MainMenuHandler;
import app.support.NavigationKeyboardHelper;

import actions.RatingAction;

import viewmodel.MainViewModel;

import compat.ContextCompat;

/**
 * This activity hosts the navigation drawer and the nav graph. It also asks for the overlay and
 * phone-state permissions that CallEvent needs.
 */
public final class MainActivity extends AppCompatActivity {

    public static final int DEFAULT_ID = 0;
    public final String tag = "MainActivity";
    public e_2 settingsHelper;
    public int currentFragmentId = R.id.mainFragment;
    public f_2 binding;
    public final Handler handler = new Handler();
    public final b_2 overlayRunnable = new b_2(this, 11);

    public DrawerLayout getDrawerLayout() {
        return (DrawerLayout) binding.f;
    }

    public void showRateDialog() {
        Intrinsics.checkNotNull(settingsHelper);
        // Once "rate" is stored as true, the prompt is never shown again.
        boolean rate = ((SharedPreferences) settingsHelper.f).getBoolean("rate", false);
        if (rate) {
            return;
        }

        PromptConfig promptConfig = new PromptConfig(this);
        promptConfig.threshold = 5.0f;
        promptConfig.ratingAction = new RatingAction(1);
        promptConfig.positiveListener = new MainMenuHandler(this, 0);
        promptConfig.negativeListener = new MainMenuHandler(this, 1);
        new PromptDialog(this, promptConfig).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 123 is the request code used when opening the overlay settings screen in onCreate. On
        // return, phone state is requested next under code 10.
        if (requestCode == 123) {
            List<String> denied = new ArrayList<>();
            boolean readGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED;
            if (!readGranted) {
                denied.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (!denied.isEmpty()) {
                requestPermissions(denied.toArray(new String[0]), 10);
            }
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawerLayout = (DrawerLayout) binding.f;
        View drawer = drawerLayout.d(GravityCompat.START);
        // An open drawer takes the back press first, before any fragment-specific handling.
        if (drawer != null && DrawerLayout.m(drawer)) {
            ((DrawerLayout) binding.f).c(false);
        } else if (currentFragmentId == R.id.mainFragment) {
            new ExitDialog(this, new NativeAdLoader()).show();
        } else if (currentFragmentId == R.id.noteEditFragment) {
            try {
                MainViewModel viewModel = (MainViewModel) new f_2((ViewModelStoreOwner) this).l(MainViewModel.class);
                if (viewModel.shouldExit) {
                    this.finish();
                } else {
                    super.onBackPressed();
                    // The rating prompt shows when the counter is a multiple of 3 but not of 5,
                    // for example at 3, 6, 9 and 12, but not at 15.
                    if (AppUtils.adCount % 5 != 0) {
                        if (AppUtils.adCount % 3 == 0) {
                            this.showRateDialog();
                        }
                    }
                    // The counter goes up only on the normal back path, after the check, so the
                    // prompt is tested against the value before this exit.
                    ++AppUtils.adCount;
                }
            } catch (Exception e) {
                // If the view model lookup fails, the back press still goes through, but the
                // counter is not changed.
                super.onBackPressed();
            }
            Log.d("XXXXXX", "AdCount.count " + AppUtils.adCount);
            FirebaseAnalytics.getInstance(this).logEvent("NoteEditFragment_BACK", null);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("XXXXXX", "MainActivity onCreate");
        AdManager.loadInterstitial(this);
        // The locale is applied before the content view is inflated, so the layouts pick up the
        // saved language. It defaults to "en".
        AppUtils.setLocale(this, getSharedPreferences("MAIN_PREF", 0).getString("key.KEY_LANGUAGE", "en"));
        SharedPreferences sharedPreferences = getSharedPreferences("com.rallatix.notepad.sharedPrefs", 0);
        // A stored theme value of 0 selects the dark theme. It must be set before setContentView
        // to take effect.
        if (sharedPreferences.contains("sharedPrefs.currentTheme")) {
            if (sharedPreferences.getInt("sharedPrefs.currentTheme", 0) == 0) {
                this.setTheme(R.style.DarkTheme);
            }
        }
        w_2 builder = new w_2(TimeUnit.DAYS);

        x_2 autoDeleteWorker = (x_2) builder.a();
        Intrinsics.checkNotNullExpressionValue(autoDeleteWorker, "build(...)");

        // REPLACE means every launch replaces any pending "autoDelete" work with a new request,
        // instead of adding another one.
        new WorkEnqueuer(ReminderScheduler.getInstance(this), "autoDelete", ExistingWorkPolicy.REPLACE,
                Collections.singletonList(autoDeleteWorker)).enqueue();

        View baseView = this.getLayoutInflater().inflate(R.layout.activity_main_2, null, false);
        DrawerLayout drawerLayout = (DrawerLayout) baseView;
        View view = AppUtils.requireView(baseView, R.id.navigation_view);
        // This fails early with the resource name, so a layout without navigation_view can't
        // produce a half-built binding.
        if (view == null) {
            String missingId = baseView.getResources().getResourceName(R.id.navigation_view);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        binding = new f_2(drawerLayout, drawerLayout, (NavigationView) view, 16);
        setContentView((DrawerLayout) binding.d);

        MainViewModel viewModel = (MainViewModel) new f_2((ViewModelStoreOwner) this).l(MainViewModel.class);
        viewModel.menuEvent.e(this, new MainMenuHandler(this, 2));
        viewModel.adEvent.e(this, new MainMenuHandler(this, 3));
        viewModel.dialogEvent.e(this, new MainMenuHandler(this, 4));

        NavController navController = Intrinsics.Y(this);
        NavigationKeyboardHelper listener = new NavigationKeyboardHelper(this);
        ArrayDeque backStack = navController.h;
        // If there is already a destination, the listener is run once by hand, because it was
        // added after that navigation took place.
        if (!backStack.isEmpty()) {
            listener.hideKeyboardOnNavigate(navController, ((NavBackStackEntry) backStack.peekLast()).d);
        }

        navController.l.add(listener);
        ActionBar actionBar1 = this.getSupportActionBar();
        if (actionBar1 != null) {
            // clears the home-as-up display option (mask 4)
            t0_2 windowActionBar = (t0_2) actionBar1;
            q3_2 decorToolbar = (q3_2) windowActionBar.e;
            int displayOptions = decorToolbar.b;
            windowActionBar.h = true;
            decorToolbar.a(displayOptions & ~4 | 0);
        }

        ActionBar actionBar2 = this.getSupportActionBar();
        if (actionBar2 != null) {
            ((t0_2) actionBar2).e.getClass();
        }

        View headerView = ((NavigationView) this.binding.g).getHeaderView(0);
        Intrinsics.checkNotNullExpressionValue(headerView, "getHeaderView(...)");

        View headerTextView = headerView.findViewById(R.id.nav_textview);
        Intrinsics.checkNotNullExpressionValue(headerTextView, "findViewById(...)");
        TextView navTextView = (TextView) headerTextView;

        String headerText = this.getString(R.string.note);
        Intrinsics.checkNotNullExpressionValue(headerText, "getString(...)");
        // Empty strings are skipped, because setCharAt(0) would throw on them.
        if (headerText.length() > 0) {
            StringBuilder capitalized = new StringBuilder(headerText);
            capitalized.setCharAt(0, Character.toUpperCase(capitalized.charAt(0)));
            headerText = capitalized.toString();
            Intrinsics.checkNotNull(headerText);
        }

        navTextView.setText(headerText);
        ((NavigationView) binding.g).setNavigationItemSelectedListener(new MainMenuHandler(this, 5));
        settingsHelper = new e_2(this);
        settingsHelper.C();
        e_2 settingsHelper = this.settingsHelper;
        Intrinsics.checkNotNull(settingsHelper);
        // When call display is turned off, no permissions are requested at all.
        boolean showCalls = ((SharedPreferences) settingsHelper.f).getBoolean("key.SHOW_CALL", true);

        if (!showCalls) {
            return;
        }

        boolean hasOverlay = Settings.canDrawOverlays(this);
        if (!hasOverlay) {
            Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
            intent.setData(Uri.parse("package:" + this.getPackageName()));
            this.startActivityForResult(intent, 123);
            Toast.makeText(this, getResources().getString(R.string.please_grant_permission), Toast.LENGTH_SHORT).show();
            // The runnable is posted shortly after the settings screen opens and the toast is
            // shown.
            this.handler.postDelayed(this.overlayRunnable, 300L);
        } else {
            List<String> denied = new ArrayList<>();
            boolean readGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED;
            if (!readGranted) {
                denied.add(Manifest.permission.READ_PHONE_STATE);
            }

            if (!denied.isEmpty()) {
                requestPermissions(denied.toArray(new String[0]), 10);
            }
        }
    }

    @Override
    public void onDestroy() {
        MainViewModel viewModel = (MainViewModel) new f_2((ViewModelStoreOwner) this).l(MainViewModel.class);
        // The listener is cleared so that the view model, which outlives the activity, does not
        // keep a reference to it.
        viewModel.listener = null;
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
