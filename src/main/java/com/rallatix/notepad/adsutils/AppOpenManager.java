/*
 * Keeps one app open ad cached in static fields and shows it when the app as a whole comes to the
 * foreground. The constructor registers for per-activity callbacks, which record the current
 * activity, and for process lifecycle events, whose ON_START decides what to do. For the splash,
 * ad, no-fullscreen and after-call activities it only preloads; elsewhere it shows the cached ad
 * if one is fresh and not already showing, and otherwise loads one. loadAd and isAdAvailable share
 * appOpenAd and loadTime, so no load starts while a fresh ad is held.
 */
package com.rallatix.notepad.adsutils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.rallatix.notepad.AfterCallActivity;
import com.rallatix.notepad.MyApplication;
import com.rallatix.notepad.NoShowFullscreenActivity;
import com.rallatix.notepad.Splash;
import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.ads.AdsHelper;
import app.ads.AppOpenCallback;
import app.ads.AppOpenListener;

import java.util.Date;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

        public interface AdLifecycleListener {

        }

        private static final String LOG_TAG = "AppOpenManager";
        public static final String adUnitId = AdsHelper.appOpenAdUnitId;
        public static boolean isShowingAd = false;
        public static AppOpenAd appOpenAd = null;
        public static AppOpenAd.AppOpenAdLoadCallback loadCallback;
        /**
         * Static; set on every activity start and resume, and cleared on any destroy.
         */
        public static Activity currentActivity;
        public final MyApplication application;
        /**
         * Time in milliseconds of the last successful load; it stays 0 until then, while appOpenAd
         * is still null.
         */
        public static long loadTime = 0;

        public AppOpenManager(MyApplication application) {
            this.application = application;
            this.application.registerActivityLifecycleCallbacks(this);
            // ProcessLifecycleOwner reports ON_START for the whole app rather than per activity,
            // and that event drives onStart below.
            ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        }

        /**
         * Returns at once when a fresh ad is cached; otherwise it starts an asynchronous load
         * whose callback replaces the cached ad and stamps its load time. A failed load only logs,
         * so the next onStart tries again.
         */
        public static void loadAd(Activity activity) {
            if (isAdAvailable()) {
                return;
            }

            loadCallback =
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdLoaded(AppOpenAd ad) {

                            AppOpenManager.appOpenAd = ad;
                            AppOpenManager.loadTime = (new Date()).getTime();

                            Log.d(LOG_TAG, "onAdLoaded");
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            Log.d(LOG_TAG, "onAdFailedToLoad");


                        }
                    };
            AdRequest request = new AdRequest.Builder().build();
            AppOpenAd.load(
                    activity, adUnitId, request,
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
        }

        /**
         * Example: an ad loaded at time t is still usable at t plus 3 h 59 min; once 14400000 ms
         * have passed it counts as stale, and onStart loads a new one.
         */
        public static boolean isAdAvailable() {
            // a loaded ad is only used for four hours
            return appOpenAd != null && (new Date()).getTime() - AppOpenManager.loadTime < 14400000L;
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public void onStart() {

            // The ad is never shown over these activities; starting one only preloads, so an ad
            // may be ready by the next time the app comes to the foreground.
            if (currentActivity instanceof Splash ||
                    currentActivity instanceof AdActivity||  currentActivity instanceof NoShowFullscreenActivity
                    ||  currentActivity instanceof AfterCallActivity) {

                loadAd(currentActivity);

            }else {

                // This listener, built for this manager, is passed with the activity into the
                // full-screen callback, which is set on the ad right before show.
                AppOpenListener appOpenListener=new AppOpenListener(this);
                    if (isShowingAd) {
                        Log.d(LOG_TAG, "The app open ad is already showing.");
                    } else if (!isAdAvailable()) {
                        Log.d(LOG_TAG, "The app open ad is not ready yet.");
                        loadAd(currentActivity);
                    } else if (!isShowingAd && isAdAvailable()){
                        Log.d(LOG_TAG, "Will show ad.");

                        AppOpenCallback callback =
                                new AppOpenCallback(appOpenListener,currentActivity);

                        appOpenAd.setFullScreenContentCallback(callback);
                        appOpenAd.show(currentActivity);
                    }else {

                        Log.d(LOG_TAG, "Can not show ad.");
                        loadAd(currentActivity);

                    }




            }
            Log.d(LOG_TAG, "onStart");


        }

        /**
         * ActivityLifecycleCallback methods.
         */
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            currentActivity = activity;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            currentActivity = activity;
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Any destroyed activity clears the reference, whichever activity was stored.
            currentActivity = null;
        }
    }
