/*
 * Keeps the static state in AppOpenManager in step with an app-open ad as it is shown. On
 * dismissal it clears the stored ad and the showing flag, tells the handler the ad is finished,
 * then requests a fresh ad. This keeps one ready for the next opening.
 */
package app.ads;

import android.app.Activity;

import app.callback.AdCallbackHandler;

import com.rallatix.notepad.adsutils.AppOpenManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class AppOpenFullScreenCallback extends FullScreenContentCallback {

    public final AdCallbackHandler callback;
    public final Activity activity;

    public AppOpenFullScreenCallback(Activity activity, AdCallbackHandler callback) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError e) {
        // A failed show still reports completion so the caller can go on, but it leaves appOpenAd
        // and isShowingAd as they were.
        this.callback.onAdFinished();
        AppOpenManager.loadAd(this.activity);
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        AppOpenManager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        this.callback.onAdFinished();
        AppOpenManager.loadAd(AppOpenManager.currentActivity);
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        AppOpenManager.isShowingAd = true;
    }
}
