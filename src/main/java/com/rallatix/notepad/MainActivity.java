/*
 * Hosts the notepad's navigation drawer and fragments, and sets up app-wide state when it is
 * created. onCreate applies the saved language and theme, schedules daily auto-delete work, builds
 * the drawer binding, wires MainViewModel observers, and may load a note named in the launch
 * intent. The Back key is routed by drawer state and by currentFragmentId. When call display is
 * enabled, onCreate first asks for overlay permission, and onActivityResult then asks for
 * phone-state permission.
 */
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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewbinding.ViewBindings;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.work.ExistingWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.impl.WorkContinuationImpl;
import androidx.work.impl.WorkManagerImpl;

import app.rating.RatingDialogConfig;

import app.rating.PromptDialog;

import kotlin.jvm.internal.Intrinsics;

import com.rallatix.notepad.note.R;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;

import com.rallatix.notepad.Model.Note;
import com.rallatix.notepad.Model.NotesRoomDatabase;
import com.rallatix.notepad.Workers.AutoDeleteWorker;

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
import app.prefs.LanguagePrefs;
import app.ui.binding.NavDrawerBinding;


import viewmodel.MainViewModel;

import androidx.core.content.ContextCompat;

public final class MainActivity extends AppCompatActivity {

    public static final int DEFAULT_ID = 0;
    public final String tag = "MainActivity";
    /**
     * Created late in onCreate; showRateDialog needs it non-null, or Intrinsics.checkNotNull
     * throws a NullPointerException.
     */
    public LanguagePrefs settingsHelper;
    /**
     * onBackPressed chooses its action by this value, which starts at the main list fragment.
     */
    public int currentFragmentId = R.id.mainFragment;
    /**
     * Assigned in onCreate; getDrawerLayout and onBackPressed read it, so they need onCreate to
     * have run first.
     */
    public NavDrawerBinding binding;
    /**
     * Made when the activity is constructed, so it posts to the main looper; onCreate uses it to
     * bring a database result back from a worker thread.
     */
    public final Handler handler = new Handler();

    public DrawerLayout getDrawerLayout() {
        return binding.contentDrawerLayout;
    }

    /**
     * Does nothing once the "rate" preference is true; otherwise shows the prompt with a threshold
     * of 5.0 and MainMenuHandler selectors 0 and 1 as its listeners.
     */
    public void showRateDialog() {
        Intrinsics.checkNotNull(settingsHelper);
        boolean rate = settingsHelper.prefs.getBoolean("rate", false);
        if (rate) {
            return;
        }

        RatingDialogConfig promptConfig = new RatingDialogConfig(this);
        promptConfig.threshold = 5.0f;
        promptConfig.highRatingListener = new MainMenuHandler(this, 0);
        promptConfig.lowRatingListener = new MainMenuHandler(this, 1);
        new PromptDialog(this, promptConfig).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 123 is the overlay settings screen started in onCreate. The overlay result itself
        // is not checked here; only READ_PHONE_STATE is asked for next.
        if (requestCode == 123) {
            List<String> denied = new ArrayList<>();
            boolean readGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED;
            if (!readGranted) {
                denied.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (!denied.isEmpty()) {
                // The reply to code 10 arrives in onRequestPermissionsResult, which only passes it
                // on to super.
                requestPermissions(denied.toArray(new String[0]), 10);
            }
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawerLayout = binding.contentDrawerLayout;
        // Order matters: an open drawer is closed first, before any fragment-specific handling.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
        } else if (currentFragmentId == R.id.mainFragment) {
            new ExitDialog(this, new NativeAdLoader()).show();
        } else if (currentFragmentId == R.id.noteEditFragment) {
            try {
                MainViewModel viewModel = new ViewModelProvider(this).get(MainViewModel.class);
                // shouldExit is set when the activity was opened for a single note, so Back closes
                // the app rather than returning to the list.
                if (viewModel.shouldExit) {
                    this.finish();
                } else {
                    super.onBackPressed();
                    // Uses the count from before the increment: 3, 6, 9 and 12 show the dialog,
                    // while 0 and 15 are skipped because they are multiples of 5.
                    if (AppUtils.editorExitCount % 5 != 0) {
                        if (AppUtils.editorExitCount % 3 == 0) {
                            this.showRateDialog();
                        }
                    }
                    ++AppUtils.editorExitCount;
                }
            } catch (Exception e) {
                super.onBackPressed();
            }
            Log.d("XXXXXX", "AdCount.count " + AppUtils.editorExitCount);
            FirebaseAnalytics.getInstance(this).logEvent("NoteEditFragment_BACK", null);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("XXXXXX", "MainActivity onCreate");
        // Starts loading the interstitial ad before any layout work.
        AdManager.loadInterstitial(this);
        // The locale is set before inflation so that the inflated views get strings in the saved
        // language, which defaults to "en".
        AppUtils.setLocale(this, getSharedPreferences("MAIN_PREF", MODE_PRIVATE).getString("key.KEY_LANGUAGE", "en"));
        SharedPreferences sharedPreferences = getSharedPreferences("com.rallatix.notepad.sharedPrefs", MODE_PRIVATE);
        // Dark theme is used only when the key exists and holds 0, and it must be set before the
        // layout is inflated.
        if (sharedPreferences.contains("sharedPrefs.currentTheme")) {
            if (sharedPreferences.getInt("sharedPrefs.currentTheme", 0) == 0) {
                this.setTheme(R.style.DarkTheme);
            }
        }
        PeriodicWorkRequest.Builder builder = new PeriodicWorkRequest.Builder(AutoDeleteWorker.class, 1, TimeUnit.DAYS);

        PeriodicWorkRequest autoDeleteWorker = builder.build();
        Intrinsics.checkNotNullExpressionValue(autoDeleteWorker, "build(...)");

        // The unique name "autoDelete" with REPLACE means each onCreate swaps out any pending work
        // of that name instead of adding a second daily job.
        new WorkContinuationImpl(WorkManagerImpl.getInstance(this), "autoDelete", ExistingWorkPolicy.REPLACE,
                Collections.singletonList(autoDeleteWorker)).enqueue();

        // The root of the layout must be the DrawerLayout, and navigation_view is required; if it
        // is missing, a NullPointerException naming the resource is thrown.
        View baseView = this.getLayoutInflater().inflate(R.layout.activity_main_2, null, false);
        DrawerLayout drawerLayout = (DrawerLayout) baseView;
        View view = ViewBindings.findChildViewById(baseView, R.id.navigation_view);
        if (view == null) {
            String missingId = baseView.getResources().getResourceName(R.id.navigation_view);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The same DrawerLayout serves as both the root and the content drawer layout.
        binding = new NavDrawerBinding(drawerLayout, drawerLayout, (NavigationView) view);
        setContentView(binding.drawerLayout);

        MainViewModel viewModel = new ViewModelProvider(this).get(MainViewModel.class);
        // These observers are tied to this activity's lifecycle; selectors 2 to 4 pick the
        // MainMenuHandler behaviour for each LiveData.
        viewModel.syncState.observe(this, new MainMenuHandler(this, 2));
        viewModel.adEvent.observe(this, new MainMenuHandler(this, 3));
        viewModel.toolbar.observe(this, new MainMenuHandler(this, 4));
        // A widget row or a reminder notification names its note in noteIdExtra: the editor opens
        // on it (MainFragment's observer of editorOpen), and back from there leaves the app.
        long noteIdExtra = getIntent().getLongExtra("noteIdExtra", -1L);
        // -1 marks an absent extra. The Room lookup runs on a new thread, and the result is
        // applied on the main thread; a null note leaves the editor closed, but shouldExit stays
        // true.
        if (noteIdExtra != -1L) {
            viewModel.shouldExit = true;
            new Thread(() -> {
                Note note = NotesRoomDatabase.Companion.getDatabase(this).notesDao().getNoteById(noteIdExtra);
                handler.post(() -> { viewModel.currentNote = note; viewModel.setEditorOpen(note != null); });
            }).start();
        }

        // The nav_host_fragment must exist and be a NavHostFragment, or this cast or call fails.
        NavController navController = ((NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)).getNavController();
        NavigationKeyboardHelper listener = new NavigationKeyboardHelper(this);
        // If there is already a destination, the listener is run once at once, because it was
        // added after that navigation took place.
        navController.addOnDestinationChangedListener(listener);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            // clears the home-as-up display option (mask 4)
            actionBar.setDisplayHomeAsUpEnabled(false);
        }

        View headerView = this.binding.navigationView.getHeaderView(0);
        Intrinsics.checkNotNullExpressionValue(headerView, "getHeaderView(...)");

        View headerTextView = headerView.findViewById(R.id.nav_textview);
        Intrinsics.checkNotNullExpressionValue(headerTextView, "findViewById(...)");
        TextView navTextView = (TextView) headerTextView;

        String headerText = this.getString(R.string.note);
        Intrinsics.checkNotNullExpressionValue(headerText, "getString(...)");
        // Upper-cases only the first character, for example "note" becomes "Note"; an empty string
        // is skipped so that charAt(0) cannot throw.
        if (headerText.length() > 0) {
            StringBuilder capitalized = new StringBuilder(headerText);
            capitalized.setCharAt(0, Character.toUpperCase(capitalized.charAt(0)));
            headerText = capitalized.toString();
            Intrinsics.checkNotNull(headerText);
        }

        navTextView.setText(headerText);
        binding.navigationView.setNavigationItemSelectedListener(new MainMenuHandler(this, 5));
        settingsHelper = new LanguagePrefs(this);
        Intrinsics.checkNotNull(settingsHelper);
        // The preference defaults to true, so the permission flow runs unless the user has turned
        // it off.
        boolean showCalls = settingsHelper.prefs.getBoolean("key.SHOW_CALL", true);

        if (!showCalls) {
            return;
        }

        boolean hasOverlay = Settings.canDrawOverlays(this);
        // Without overlay permission, the settings page for this package opens with code 123, and
        // the phone-state request waits for onActivityResult; with the permission, it is asked for
        // right away.
        if (!hasOverlay) {
            Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
            intent.setData(Uri.parse("package:" + this.getPackageName()));
            this.startActivityForResult(intent, 123);
            Toast.makeText(this, getResources().getString(R.string.please_grant_permission), Toast.LENGTH_SHORT).show();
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
        // The view model can outlive this activity, so its listener reference is cleared before
        // destruction.
        MainViewModel viewModel = new ViewModelProvider(this).get(MainViewModel.class);
        viewModel.listener = null;
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Throws if either array is null; otherwise the result is handed to super unchanged.
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
