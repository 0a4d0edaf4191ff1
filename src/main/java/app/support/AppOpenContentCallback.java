/*
 * Instances are made per show by AppOpenAdManager.showAdIfAvailable and write straight into that
 * manager's public fields. Both closing paths reset appOpenAd to null before calling loadAd,
 * because loadAd refuses to load while isAdAvailable still sees the old ad. On display, the show
 * time goes to the static MyApplication.lastAdShownTime.
 */
package app.support;

import android.app.Activity;
import android.util.Log;

import com.rallatix.notepad.MyApplication;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.Date;

import ads.AdCallbackHandler;

/**
 * Clears the shown app open ad when it closes or fails to show, notifies the handler and loads the next ad.
 */
public final class AppOpenContentCallback extends FullScreenContentCallback {
    public final DismissCallback callback;
    public final AppOpenAdManager manager;
    public final Activity activity;

    public AppOpenContentCallback(Activity activity, AppOpenAdManager manager, AdCallbackHandler handler) {
        super();
        this.manager = manager;
        this.callback = handler;
        this.activity = activity;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        AppOpenAdManager manager = this.manager;
        manager.appOpenAd = null;
        manager.isShowing = false;
        Log.d("AppOpenAdManager", "onAdDismissedFullScreenContent.");
        DismissCallback callback = this.callback;
        if (callback != null) {
            ((AdCallbackHandler) callback).onDismiss();
        }
        // The reload uses the activity the ad was shown over, not the application's current one.
        manager.loadAd(this.activity);
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError error) {
        AppOpenAdManager manager = this.manager;
        manager.appOpenAd = null;
        manager.isShowing = false;
        // The error is only logged, so a failure to show leads to the same recovery as a normal
        // dismissal.
        Log.d("AppOpenAdManager", "onAdFailedToShowFullScreenContent: " + error.getMessage());
        DismissCallback callback = this.callback;
        if (callback != null) {
            ((AdCallbackHandler) callback).onDismiss();
        }
        manager.loadAd(this.activity);
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        // Epoch milliseconds from Date.getTime, set when the ad appears rather than when it
        // closes.
        MyApplication.lastAdShownTime = (new Date()).getTime();
        Log.d("AppOpenAdManager", "onAdShowedFullScreenContent.");
    }
}
