/*
 * Load callback for an app-open ad. On success it stores the ad on the manager, along with the
 * load time in milliseconds since the epoch. A failed load changes nothing on the manager.
 */
package app.support;

import com.rallatix.notepad.AppOpenManager;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AppOpenManager manager;

    public AppOpenLoadCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    @Override
    public void onAdLoaded(AppOpenAd appOpenAd) {
        this.manager.appOpenAd = appOpenAd;
        this.manager.loadTime = new Date().getTime();
    }
}
