/*
 * Receives the result of one AppOpenAdManager.loadAd request and writes it into that manager's
 * public fields.
 */
package app.support;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public final class AppOpenLoadCallback2 extends AppOpenAd.AppOpenAdLoadCallback {
    public final AppOpenAdManager manager;

    public AppOpenLoadCallback2(AppOpenAdManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        AppOpenAdManager manager = this.manager;
        // Clearing isLoading lets the next loadAd call retry; no ad or time is stored.
        manager.isLoading = false;
        Log.d("AppOpenAdManager", "onAdFailedToLoad: " + error.getMessage());
    }

    @Override
    public final void onAdLoaded(AppOpenAd ad) {
        AppOpenAdManager manager = this.manager;
        manager.appOpenAd = ad;
        manager.isLoading = false;
        // Stamped here so isAdAvailable measures the ad's age from when loading finished.
        manager.loadTimeMillis = (new Date()).getTime();
        Log.d("AppOpenAdManager", "onAdLoaded.");
    }
}
