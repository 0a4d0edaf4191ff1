/*
 * Keeps at most one app open ad for the application and shows it over an activity on request.
 * loadAd starts a Mobile Ads request whose result lands in AppOpenLoadCallback2, which stores the
 * ad and its load time. showAdIfAvailable hands the ad to AppOpenContentCallback, which clears it
 * once it closes and loads the next one. The public fields appOpenAd, isLoading, isShowing and
 * loadTimeMillis are the state these three classes share.
 */
package app.support;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.rallatix.notepad.MyApplication;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import ads.AdCallbackHandler;

/** Manager load and show Ad*/
public final class AppOpenAdManager {
    public final MyApplication application;
    public AppOpenAd appOpenAd;
    public boolean isLoading;
    public boolean isShowing;
    public long loadTimeMillis;

    public AppOpenAdManager(MyApplication application) {
        this.application = application;
        this.appOpenAd = null;
        this.isLoading = false;
        this.isShowing = false;
        this.loadTimeMillis = 0L;
    }

    public final boolean isAdAvailable() {
        // A loaded ad counts as expired after four hours.
        return this.appOpenAd != null && (new Date()).getTime() - this.loadTimeMillis < (long) 14400000;
    }

    public final void loadAd(Context context) {
        Log.d("AppOpenAdManager", "loadAd " + this.isLoading + " " + this.isAdAvailable());
        // Skips the request while one is in flight or a fresh ad is held, so repeated calls start
        // at most one load.
        if (context != null && !this.isLoading && !this.isAdAvailable()) {
            String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
            this.isLoading = true;
            AdRequest request = new AdRequest.Builder().build();
            AppOpenAd.load(context, AD_UNIT_ID, request, new AppOpenLoadCallback2(this));
        }
    }

    public final void showAdIfAvailable(Activity activity, AdCallbackHandler handler) {
        if (this.isShowing) {
            Log.d("AppOpenAdManager", "The app open ad is already showing.");
        } else if (!this.isAdAvailable()) {
            Log.d("AppOpenAdManager", "The app open ad is not ready yet.");
            // The caller is told to continue at once, as if an ad had closed. A load then starts
            // with the application's current activity, and does nothing if that is null.
            handler.onDismiss();
            this.loadAd(this.application.currentActivity);
        } else {
            Log.d("AppOpenAdManager", "Will show ad.");
            com.google.android.gms.ads.FullScreenContentCallback contentCallback = new AppOpenContentCallback(activity, this, handler);
            AppOpenAd ad = this.appOpenAd;
            ad.setFullScreenContentCallback(contentCallback);
            // Set before show, so a second call while the ad is up only logs and never calls the
            // handler.
            this.isShowing = true;
            ad.show(activity);
        }
    }
}
