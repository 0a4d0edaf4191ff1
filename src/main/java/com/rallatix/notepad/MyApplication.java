/*
 * Application object that records where the app was installed from, starts ads only for store
 * installs, refreshes home-screen note widgets and applies the saved language at process start,
 * and builds a floating overlay popup on request. showFloatView wires two listeners into the popup
 * builder. positionListener writes the last reported coordinates into leftLocation, and the
 * popup's click handler later compares leftLocation[1] with Y limits computed from the popup's
 * on-screen position to pick which screen to open. instance is set in onCreate and read through
 * getInstance by activities such as NoShowFullscreenActivity.
 */
package com.rallatix.notepad;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.BounceInterpolator;

import com.rallatix.notepad.Fragments.NotesWidget;
import com.rallatix.notepad.adsutils.AppOpenManager;
import com.rallatix.notepad.note.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import utils.AppUtils;

import app.ads.AdsHelper;
import j.b.a.e_2;
import j.b.a.g_2;
import j.b.a.k.b;
import j.b.a.k.d_2;

import java.util.HashMap;

public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Assigned in onCreate and returned by getInstance, so callers that run before onCreate see
     * null.
     */
    public static MyApplication instance;
    /**
     * True only when the installer package name is exactly com.android.vending; onCreate uses it
     * to decide whether ads start.
     */
    public static boolean installedFromPlayStore;
    // Last position reported by the floating view
    public float[] leftLocation = new float[2];

    /**
     * Handed to the popup builder as builder.q; both callbacks only log under the CallEvent tag.
     */
    public b callListener = new b() {
        @Override
        public void a() {
            Log.d("CallEvent", "onFail");
        }

        @Override
        public void onSuccess() {
            Log.d("CallEvent", "onSuccess");
        }
    };

    /**
     * Handed to the popup builder as builder.r. Each update overwrites leftLocation, so the click
     * handler reads the latest reported pair; the array is never reset, so the values carry over
     * to later showFloatView calls.
     */
    public d_2 positionListener = new d_2() {
        @Override
        public void a(int x, int y) {
            Log.d("CallEvent", "onPositionUpdate: x=" + x + " y=" + y);
            leftLocation[0] = x;
            leftLocation[1] = y;
        }
    };

    public void showFloatView() {
        Log.d("CallEvent", "showFloatView");
        View popupView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.popup_overlay, null);
        // Configure and register the floating popup window
        e_2.a = this;
        e_2.a builder = e_2.c = new e_2.a(getApplicationContext());
        Application.ActivityLifecycleCallbacks lifecycleCallbacks = e_2.a;
        if (lifecycleCallbacks != null) {
            builder.s = lifecycleCallbacks;
        }
        builder.b = popupView;
        // Fractions of the screen width (c, f) and height (g): a width of 1000 gives c = 150 and f =
        // 850.
        builder.c = (int) (builder.a.getResources().getDisplayMetrics().widthPixels * 0.15f);
        builder.f = (int) (builder.a.getResources().getDisplayMetrics().widthPixels * 0.85f);
        builder.g = (int) (builder.a.getResources().getDisplayMetrics().heightPixels * 0.3f);
        builder.j = 3;
        builder.k = 0;
        builder.l = 0;
        builder.m = 500L;
        builder.n = new BounceInterpolator();
        builder.r = positionListener;
        builder.q = callListener;
        builder.p = true;
        // The map is static and created lazily on the first call, then shared by every later call,
        // with entries keyed by builder.o.
        if (e_2.b == null) {
            e_2.b = new HashMap<>();
        }
        // If an entry already exists under the same builder.o key, e_2.a() runs first, and the put
        // below then replaces that entry.
        if (e_2.b.containsKey(builder.o)) {
            e_2.a();
        }
        if (builder.b == null) {
            throw new IllegalArgumentException("View has not been set!");
        }
        e_2.b.put(builder.o, new g_2(builder));

        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Y limits of the app and note items inside the popup; both stay 0 if the first part fails
                int browserY = 0, noteY = 0;
                try {
                    // p is a padding in pixels, and the view height minus 2p is split into thirds.
                    // Example: height 300, p 6, top at y 100 gives appItemY 100 + 96 + 6 = 202 and
                    // noteY 100 + 196 + 6 = 302.
                    int p = (int) getResources().getDimension(R.dimen._4sdp);
                    Point screenLocation = getScreenLocation(view);
                    int firstItemY = screenLocation.y;
                    int appItemY = firstItemY + (view.getHeight() - 2 * p) / 3 + p;
                    try {
                        int[] values = {0, 0};
                        view.getLocationOnScreen(values);
                        Point secondLocation = new Point(values[0], values[1]);
                        noteY = secondLocation.y + (view.getHeight() * 2 - 2 * p) / 3 + p;
                    } catch (Exception ignored) {
                    }
                    browserY = appItemY;
                } catch (Exception ignored) {
                }
                // With the limits from the example, a last reported y of 150 opens Splash, 250
                // opens a new note and 350 a new list. If only the inner lookup threw, noteY stays
                // 0, so any y above appItemY falls through to the list branch.
                if (leftLocation[1] <= browserY) {
                    Intent dialogIntent = new Intent(MyApplication.this, Splash.class);
                    // NEW_TASK is needed because an Application context has no activity task of
                    // its own; CLEAR_TOP closes whatever sits above an existing instance of the
                    // target in that task.
                    dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(dialogIntent);
                    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(MyApplication.this);
                    mFirebaseAnalytics.logEvent("click_float_app", null);
                } else if (leftLocation[1] <= noteY) {
                    Intent dialogIntent = new Intent(MyApplication.this, MainActivity.class);
                    dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Only this extra value tells this branch apart from the list branch below,
                    // since both start MainActivity.
                    dialogIntent.putExtra("widgetButtonPressed", "POPUP_NEW_NOTE");
                    startActivity(dialogIntent);
                    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(MyApplication.this);
                    mFirebaseAnalytics.logEvent("click_float_note", null);
                } else {
                    Intent dialogIntent = new Intent(MyApplication.this, MainActivity.class);
                    dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    dialogIntent.putExtra("widgetButtonPressed", "POPUP_NEW_LIST");
                    startActivity(dialogIntent);
                    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(MyApplication.this);
                    mFirebaseAnalytics.logEvent("click_float_list", null);
                }
                // Runs after whichever branch fired, even when the position lookups failed.
                e_2.a();
            }

        });

    }


    public void onCreate() {
        super.onCreate();
        instance = this;
        // getInstallerPackageName returns null when the installer is unknown, which leaves
        // installedFromPlayStore false and skips the ad setup.
        String installer = getPackageManager().getInstallerPackageName(getPackageName());
        installedFromPlayStore = installer != null && installer.equals("com.android.vending");
        if (installedFromPlayStore) {
            AdsHelper.initAds(this);
            // Constructed only for store installs, after AdsHelper.initAds.
            new AppOpenManager(this);
        }
        try {
            Context context = getApplicationContext();
            // Broadcasts ACTION_APPWIDGET_UPDATE with every current NotesWidget id so placed
            // widgets redraw at process start. With no widgets the array is empty and the
            // broadcast still goes out, and any exception is swallowed so startup continues.
            Intent intent = new Intent(context, NotesWidget.class);
            intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            int[] ids = AppWidgetManager.getInstance(context)
                    .getAppWidgetIds(new ComponentName(context, NotesWidget.class));
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
            context.sendBroadcast(intent);
        } catch (Exception ignored) {
        }


        // Reads the key name that SelectLanguageActivity writes, falling back to en when nothing
        // has been saved.
        SharedPreferences sharedPreferences = getSharedPreferences("MAIN_PREF", MODE_PRIVATE);
        String language = sharedPreferences.getString("key.KEY_LANGUAGE", "en");

        // change the language
        AppUtils.setLocale(this, language);
    }

    /**
     * All lifecycle callbacks are empty; showFloatView passes this object to the popup builder as
     * builder.s.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * Synchronized, but it only reads the static field, so it still returns null before onCreate
     * has run.
     */
    public synchronized static MyApplication getInstance() {
        return instance;
    }

    /**
     * Gives the view's top-left corner in absolute screen pixels; the popup click handler uses it
     * for its first Y limit.
     */
    public static Point getScreenLocation(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Point(location[0], location[1]);
    }

}
