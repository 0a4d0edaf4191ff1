/*
 * Receives the result of an app-open ad request. A loaded ad is stored in AppOpenManager with its
 * load time in epoch milliseconds, while a failure is only logged and the stored ad is left
 * unchanged.
 */
package app.ads;

import android.util.Log;

import com.rallatix.notepad.adsutils.AppOpenManager;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {

    @Override
    public final void onAdLoaded(AppOpenAd appOpenAd) {
        AppOpenManager.appOpenAd = appOpenAd;
        AppOpenManager.loadTime = new Date().getTime();
        Log.d("AppOpenManager", "onAdLoaded");
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.d("AppOpenManager", "onAdFailedToLoad");
    }
}
